/*
 * Abstract base for a playback engine: it tracks a numeric player status and the current PlayList,
 * and announces each change to the rest of the app. Each of prepare, play, pause and stop sets the
 * status, then broadcasts it as an Intent and passes it to the optional RemoteListener; prepare
 * also uploads a play statistic. Track navigation stops, moves the playlist index, re-runs
 * initMediaPlayer (which broadcasts the new audio and updates the RecordV's vid3) and prepares
 * again. Subclasses supply position, duration and seeking, which this base stubs out.
 * rePlacePlayList merges a new list around the current audio, and sendPlayTime emits a
 * listening-time record built from RecordV.
 */
package com.tortemex.fhdt.model;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;

import com.android.volley.Response;
import com.tortemex.fhdt.analytics.StatReporter;
import com.tortemex.fhdt.application.FMApplication;
import com.tortemex.fhdt.model.httpModel.FMHttpResponse;
import com.tortemex.fhdt.model.httpModel.StatData;
import com.tortemex.fhdt.toolbox.CompletionCallback;
import com.tortemex.fhdt.toolbox.FmApi;
import com.tortemex.fhdt.toolbox.TimeFormatter;
import com.tortemex.fhdt.toolbox.ToastUtils;
import com.tortemex.mitaofm.android.R;

import java.util.List;

public abstract class FMMediaPlayer {
    protected static final int DELAY = 1 * 1000;

    // 0 = stopped, 1 = preparing, 2 = playing, 3 = paused
    private int player_status;
    /**
     * May be null; every reader here checks for that before use.
     */
    private PlayList mPlayList;
    /**
     * Source of the listening-time report. initMediaPlayer keeps its vid3 in step with the current
     * audio, and sendPlayTime reports nothing unless five of its fields are non-empty.
     */
    protected RecordV mRecordV;
    /**
     * Optional; each notification is skipped while it is null.
     */
    private RemoteListener listener;
    protected boolean onError;

    /**
     * 远程播放的监听
     */
    public interface RemoteListener {
        void onStatusChanged(PlayList playList, int status, int position);
    }

    public void setRemoteListener(RemoteListener listener) {
        this.listener = listener;
    }

    public RecordV getmRecordV() {
        return mRecordV;
    }

    public void setmRecordV(RecordV mRecordV) {
        this.mRecordV = mRecordV;
    }

    public FMMediaPlayer(PlayList playList) {
        player_status = 0;
        this.mPlayList = playList;
    }

    /**
     * Returns null when no playlist is set.
     */
    protected Audio getPlayAudio() {
        if (mPlayList != null) {
            return mPlayList.getPlayAudio();
        }
        return null;
    }

    public int getPlayStatus() {
        return player_status;
    }

    public PlayList getPlayList() {
        return mPlayList;
    }

    /**
     * Broadcasts the audio info first, then stores the record. A null argument keeps the previous
     * record, so toNext and toPrevious can pass mRecordV back in and only its vid3 is refreshed.
     */
    public void initMediaPlayer(RecordV recordV) {
        sendAudioInfo();

        if (recordV != null)
            this.mRecordV = recordV;
        if (mRecordV != null) {
            Audio audio = getPlayAudio();
            if (audio != null)
                mRecordV.setVid3(audio.getVid3());
        }
    }

    private void sendAudioInfo() {
        Intent intent = new Intent("action_player_audio_info");

        Bundle bundle = new Bundle();
        // The cast requires the audio object to be Parcelable (LiveAudio is). A null audio passes
        // through the cast and is stored as null.
        bundle.putParcelable("key_audio", (Parcelable) getPlayAudio());
        intent.putExtras(bundle);
        FMApplication.getInstance().sendBroadcast(intent);

        if (listener != null)
            listener.onStatusChanged(getPlayList(), player_status, 0);
    }

    /**
     * The status is set before broadcasting, so listeners already read 1 (preparing).
     */
    public void prepare() {
        player_status = 1;
        sendPlayStatus();
        sendPlayData();
    }

    private void sendPlayData() {
        Audio audio = getPlayAudio();
        if (audio != null) {
            // Stat type 1 is what prepare reports; LiveAudio copies it into StatData as the stat
            // type.
            sendPlayData(audio.toStatData(1));
        }
    }

    final void sendPlayData(final StatData statData) {
        FmApi.saveStatData(new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                FMHttpResponse httpResponse = FmApi.parseFmResponse(response);
                // On a login error, refresh the token and send the data again
                if (httpResponse != null && !FmApi.isSuccessCode(httpResponse.getCode())
                        && FmApi.isLoginErrorCode(httpResponse.getCode())) {
                    // On a login-error response, the token is refreshed and the same StatData is
                    // sent again, but only if the refresh succeeds. Each further login-error reply
                    // repeats this cycle.
                    FmApi.refreshToken(new CompletionCallback() {
                        @Override
                        public void onComplete(boolean result) {
                            if (result) {
                                sendPlayData(statData);
                            }
                        }
                    });
                }
            }
        }, null, null, statData);
    }

    public void play() {
        player_status = 2;
        sendPlayStatus();
    }

    public void pause() {
        player_status = 3;
        sendPlayStatus();
    }

    public void stop() {
        player_status = 0;
        sendPlayStatus();
    }

    /**
     * The message is ignored in this base; the player just stops.
     */
    public void playFailed(String msg) {
        stop();
    }

    /**
     * If there is no next track, the player keeps its state for automatic advances and is stopped
     * only when the user asked. A toast is shown in both cases.
     */
    public void toNext(boolean fromUser) {
        if (hasNext()) {
            stop();

            moveToNextAudio();

            initMediaPlayer(mRecordV);
            prepare();
        } else {
            if (fromUser) {
                stop();
            }
            ToastUtils.showToast(FMApplication.getInstance(), R.string.no_next);
        }
    }

    private void moveToNextAudio() {
        if (mPlayList == null) {
            playFailed(FMApplication.getInstance().getString(R.string.empty_playlist));
            return;
        }
        // There is no bounds check here, so callers guard the move with hasNext.
        mPlayList.setPlayIndex(mPlayList.getPlayIndex() + 1);
    }

    private void moveToPreviousAudio() {
        if (mPlayList == null) {
            playFailed(FMApplication.getInstance().getString(R.string.empty_playlist));
            return;
        }
        mPlayList.setPlayIndex(mPlayList.getPlayIndex() - 1);
    }

    public void toPrevious() {
        if (hasPrevious()) {
            stop();

            moveToPreviousAudio();

            initMediaPlayer(mRecordV);
            prepare();
        } else {
            ToastUtils.showToast(FMApplication.getInstance(), R.string.no_previous);
        }
    }

    /**
     * True only when the index is before the last item. With 3 audios, index 1 gives true and
     * index 2 gives false.
     */
    public boolean hasNext() {
        boolean hasNext = false;

        PlayList playList = getPlayList();
        if (playList != null) {
            List<Audio> audios = playList.getPlayList();
            if (audios != null && audios.size() > 0) {
                if (playList.getPlayIndex() < audios.size() - 1) {
                    hasNext = true;
                }
            }
        }

        return hasNext;
    }

    public boolean hasPrevious() {
        boolean hasPrevious = false;

        PlayList playList = getPlayList();
        if (playList != null) {
            List<Audio> audios = playList.getPlayList();
            // Needs at least two audios and an index above 0; for example, index 1 of 2 gives
            // true.
            if (audios != null && audios.size() > 1) {
                if (playList.getPlayIndex() > 0) {
                    hasPrevious = true;
                }
            }
        }

        return hasPrevious;
    }


    /**
     * Subclasses override position and duration; the base returns -1, and that -1 reaches
     * listeners through sendPlayStatus.
     */
    public int getCurrentPosition() {
        return -1;
    }

    public int getDuration() {
        return -1;
    }

    /**
     * True for preparing (1) and paused (3) as well as playing (2); only stopped (0) gives false.
     */
    public boolean isPlaying() {
        return player_status != 0;
    }

    public void seekTo(int move) {

    }

    private void sendPlayStatus() {
        Intent intent = new Intent("action_player_status_changed");

        Bundle bundle = new Bundle();
        bundle.putInt("key_player_status", player_status);
        intent.putExtras(bundle);
        FMApplication.getInstance().sendBroadcast(intent);

        if (listener != null)
            listener.onStatusChanged(getPlayList(), player_status, getCurrentPosition());
    }

    /**
     * A list that is null or empty is rejected. It replaces the current list outright when the
     * current list is missing or empty, or when nothing is playing, and it is refused when play
     * types differ. Otherwise, new items are appended around the playing audio. Example: current
     * list [A,B] playing B, new list [B,C]; B is removed from the new list, giving [A,B,C] with
     * index 1. If the new list lacks the playing audio, nothing changes and false is returned.
     */
    public boolean rePlacePlayList(PlayList playList) {
        if (playList == null || playList.getPlayList() == null || playList.getPlayList().size() == 0) {
            return false;
        }
        if (mPlayList == null) {
            mPlayList = playList;
            return true;
        } else {
            if (mPlayList.getPlayList() == null || mPlayList.getPlayList().size() == 0) {
                mPlayList = playList;
                return true;
            } else {
                if (mPlayList.getPlayType() != playList.getPlayType()) {
                    return false;
                } else {
                    Audio curPlayingAudio = mPlayList.getPlayAudio();
                    if (curPlayingAudio == null) {
                        mPlayList = playList;
                        return true;
                    }

                    boolean isRePlace = false;
                    List<Audio> newPlayListAudio = playList.getPlayList();
                    if (newPlayListAudio.contains(curPlayingAudio)) {
                        // This removes the item from the caller's list object itself. Matching
                        // uses equals, so for LiveAudio the station id decides.
                        newPlayListAudio.remove(curPlayingAudio);
                        mPlayList.getPlayList().addAll(playList.getPlayList());
                        int newPlayingAudioIndex = mPlayList.getPlayList().indexOf(curPlayingAudio);
                        if (newPlayingAudioIndex != -1) {
                            mPlayList.setPlayIndex(newPlayingAudioIndex);
                            isRePlace = true;
                        }
                    }
                    return isRePlace;
                }
            }
        }
    }

    public void clearData() {
        if (mPlayList != null) {
            mPlayList.clearData();
        }
    }

    /**
     * Example: vid1 "a", vid2 "b", vid3 "7" gives vid=a_b_7. With stop true and pdur 120, the line
     * carries yn=yes$pdur=120; with pdur 0 or less it carries pdur=0.
     */
    protected void sendPlayTime(long pdur, boolean stop, String ptime) {
        if (mRecordV != null
                && !TextUtils.isEmpty(mRecordV.getPtype())
                && !TextUtils.isEmpty(mRecordV.getType())
                && !TextUtils.isEmpty(mRecordV.getVid1())
                && !TextUtils.isEmpty(mRecordV.getVid2())
                && !TextUtils.isEmpty(mRecordV.getVid3())) {
            StringBuilder builder = new StringBuilder();
            builder.append(mRecordV.getVid1())
                    .append("_")
                    .append(mRecordV.getVid2())
                    .append("_")
                    .append(mRecordV.getVid3());

            String pdurText = "0";
            if (pdur > 0) {
                pdurText = String.valueOf(pdur);
            }

            String yn;
            // When not stopping, the duration field is always sent empty, whatever pdur is.
            if (stop) {
                yn = "yes";
            } else {
                yn = "no";
                pdurText = "";
            }

            String currentDate = TimeFormatter.getCurrentDateTime();
            StatReporter.reportStat(currentDate + "#v#ptype=" + mRecordV.getPtype() + "$vid=" + builder.toString()
                    + "$type=" + mRecordV.getType() + "$yn=" + yn + "$pdur=" +
                    pdurText + "$ptime=" + ptime);
        }
    }
}
