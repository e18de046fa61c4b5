/*
 * Routes clicks on the mini player. The bar opens the full play screen, the play button acts on
 * the current play status, and the next button sends command 105. For status 0 the service's
 * current playlist is restarted, sometimes after a confirmation dialog. That dialog's buttons are
 * CancelDialogListener and ContinuePlayListener, which hold this listener to reach the activity.
 */
package com.tortemex.fhdt.activity;

import android.app.AlertDialog;
import android.view.View;

import com.tortemex.fhdt.model.Audio;
import com.tortemex.fhdt.model.PlayList;
import com.tortemex.fhdt.analytics.UmengEvents;
import com.tortemex.fhdt.toolbox.PlayerCommands;
import com.tortemex.mitaofm.android.R;

class MiniPlayControlClickListener implements View.OnClickListener {
    final MiniPlayBaseActivity activity;

    MiniPlayControlClickListener(MiniPlayBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_mini_play:
                UmengEvents.onEvent("click_miniplayer");
                activity.startPlayActivity(null);
                break;
            case R.id.iv_miniplayer_play:
                // playService may still be null before the service binds; it is passed to
                // getPlayStatus as it is.
                int playStatus = PlayerCommands.getPlayStatus(activity.playService);
                // Status 3 and 2 send the play/pause toggle 103; any status other than 3, 2 or
                // 0 does nothing.
                if (playStatus == 3) {
                    PlayerCommands.sendCommand103();
                } else if (playStatus == 2) {
                    PlayerCommands.sendCommand103();
                } else if (playStatus == 0) {
                    // Each link is checked because the service may be unbound or may hold no
                    // player or playlist yet; if any is missing, the tap does nothing.
                    if (activity.playService != null && activity.playService.getMediaPlayer() != null && activity.playService.getMediaPlayer().getPlayList() != null) {
                        PlayList playList = activity.playService.getMediaPlayer().getPlayList();
                        Audio audio = playList.getPlayAudio();
                        // On a mobile network that needs the tip, ask for confirmation before
                        // restarting the playlist; otherwise start it at once.
                        boolean sured = activity.shouldShowMobileTip(audio.getId());
                        if (sured) {
                            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                            builder.setTitle(R.string.toast_title)
                                    .setMessage(R.string.play_open_sure_message)
                                    .setNegativeButton(R.string.cancel, new CancelDialogListener(this))
                                    .setPositiveButton("继续播放", new ContinuePlayListener(this));
                            builder.create().show();
                        } else {
                            // Uses the activity's recordV, which MiniPlayServiceConnection sets
                            // from the cache or from the player.
                            PlayerCommands.startPlayList(null, ((MiniPlayBaseActivity) activity).recordV);
                        }
                    }
                }
                break;
            case R.id.iv_miniplayer_next:
                PlayerCommands.sendCommand105();
                break;
        }
    }
}
