/*
 * Click handler for a progress wheel that switches one audio's download between running and
 * paused. It looks the download up in DownloadAction by audio id. It resumes the download when its
 * status category is 2 or 4 and pauses it when the category is 0. After either change it
 * broadcasts action_reload_listen_dynamic so the list rebuilds.
 */
package com.tortemex.fhdt.card;

import android.content.Intent;
import android.view.View;

import com.tortemex.fhdt.application.FMApplication;
import com.tortemex.fhdt.db.DownloadAction;
import com.tortemex.fhdt.download.DownloadManager;
import com.tortemex.fhdt.model.DownloadAudio;

class DownloadToggleListener implements View.OnClickListener {
    final ListenDynamicAdapter adapter;
    final int audioId;

    DownloadToggleListener(ListenDynamicAdapter adapter, int audioId) {
        this.adapter = adapter;
        this.audioId = audioId;
    }

    @Override
    public void onClick(View v) {
        boolean downloaded = DownloadAction.isAudioDownloaded(audioId);

        // Audios with no download record do nothing when clicked.
        if (downloaded) {
            DownloadAudio currentAudio = DownloadAction.getDownloadByAudioId(audioId);

            if (currentAudio != null) {
                int status = DownloadManager.getInstance().getStatusCategory(currentAudio.status);

                if (status == 4 || status == 2) {
                    DownloadManager.resumeDownloads(FMApplication.getInstance(), currentAudio._id);
                    FMApplication.getInstance().sendBroadcast(new Intent("action_reload_listen_dynamic"));
                } else if (status == 0) {
                    DownloadManager.pauseDownloads(FMApplication.getInstance(), currentAudio._id);
                    FMApplication.getInstance().sendBroadcast(new Intent("action_reload_listen_dynamic"));
                } else {
                    // Any other category only reports status 1 to the adapter callback, and only
                    // in mode 0 while a callback is still attached.
                    if (adapter.mode == 0 && adapter.callback != null) {
                        adapter.callback.onViewStatusChanged(1);
                    }
                }
            }
        }
    }
}
