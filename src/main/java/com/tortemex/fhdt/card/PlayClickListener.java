/*
 * Click handler for a row's play button. If the first flag it was built with is set, it sends
 * sendCommand102; otherwise, if the second is set, it sends sendCommand103. When both are false it
 * builds a play list from the row and passes it to the adapter's activity together with the
 * adapter's shared RecordV.
 */
package com.tortemex.fhdt.card;

import android.view.View;

import com.tortemex.fhdt.model.Audio;
import com.tortemex.fhdt.model.DemandAudio;
import com.tortemex.fhdt.model.DownloadAudio;
import com.tortemex.fhdt.model.DownloadProgram;
import com.tortemex.fhdt.model.ListenDynamicItem;
import com.tortemex.fhdt.model.PlayList;
import com.tortemex.fhdt.download.DownloadManager;
import com.tortemex.fhdt.toolbox.PlayerCommands;

import java.util.ArrayList;
import java.util.List;

class PlayClickListener implements View.OnClickListener {
    final ListenDynamicAdapter adapter;
    final boolean playing;
    final boolean paused;
    final ListenDynamicItem item;

    PlayClickListener(ListenDynamicAdapter adapter, boolean isPlaying, boolean isPaused, ListenDynamicItem item) {
        this.adapter = adapter;
        this.playing = isPlaying;
        this.paused = isPaused;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        if (playing) {
            PlayerCommands.sendCommand102();
        } else if (paused) {
            PlayerCommands.sendCommand103();
        } else {
            // Subscribe rows play only the first operator audio, so the list holds zero or one
            // entries and starts at index 0. An empty operator list plays nothing.
            List<Audio> playList = new ArrayList<>();

            switch (item.getType()) {
                case ListenDynamicItem.TYPE_SUBSCRIBE:
                    if (!item.getOperatorAudioList().isEmpty()) {
                        playList.add(item.getOperatorAudioList().get(0));
                    }

                    if (playList.size() > 0) {
                        PlayList list = new PlayList(1, playList, 0);
                        // recordV is a single object owned by the adapter, so these writes replace
                        // the vid values from any earlier play.
                        adapter.recordV.setVid1("other");
                        adapter.recordV.setVid2("hpage");
                        adapter.recordV.setVid3(item.getId() + "");
                        adapter.activity.onPlay(list, false, true, adapter.recordV);
                        PlayerCommands.startPlayByIds(playList.get(0).getId() + "", playList.get(0).getProgramId() + "");
                    }
                    break;
                case ListenDynamicItem.TYPE_DOWNLOAD:
                    // Download rows queue every downloaded audio of every downloaded program, in
                    // program order, skipping null entries.
                    List<DownloadProgram> downloadPrograms = DownloadManager.getDownloadPrograms();
                    if (downloadPrograms != null && downloadPrograms.size() > 0) {
                        for (DownloadProgram program : downloadPrograms) {
                            List<DownloadAudio> downloadAudios = DownloadManager.getAudiosByProgram(program.id);
                            if (downloadAudios != null && downloadAudios.size() > 0) {
                                for (DownloadAudio audio : downloadAudios) {
                                    if (audio != null) {
                                        playList.add(audio.demandAudio);
                                    }
                                }
                            }
                        }
                    }

                    // Nothing plays when the row has no downloaded audios or its first one has no
                    // DemandAudio, even if the queue was filled.
                    List<DownloadAudio> downloadAudios = item.getDownloadedAudioList();
                    if (downloadAudios != null && downloadAudios.size() > 0) {
                        DemandAudio demandAudio = downloadAudios.get(0).demandAudio;

                        if (demandAudio != null) {
                            // The start index comes from list equality on DemandAudio; when the
                            // audio is not in the queue the value passed on is -1.
                            int startPosition = playList.indexOf(demandAudio);

                            if (playList.size() > 0) {
                                PlayList list = new PlayList(1, playList, startPosition);
                                adapter.recordV.setVid1("other");
                                adapter.recordV.setVid2("hpage");
                                adapter.recordV.setVid3(item.getId() + "");
                                adapter.activity.onPlay(list, false, true, adapter.recordV);
                            }
                        }
                    }
                    break;
            }
        }
    }
}
