/*
 * Toggles the player's album subscription for the given audio's program. The subscribe flag is
 * fixed at construction, so each click acts on that snapshot and hands the opposite state to
 * setSubscribeState.
 */
package com.tortemex.fhdt.activity;

import android.view.View;
import android.widget.ImageView;

import com.tortemex.fhdt.analytics.UmengEvents;
import com.tortemex.fhdt.db.SubscribeManager;
import com.tortemex.fhdt.model.DemandAudio;

class PlayerSubscribeClickListener implements View.OnClickListener {
    final AudioPlayActivity activity;
    final boolean subscribe;
    final DemandAudio audio;
    final ImageView view;

    PlayerSubscribeClickListener(AudioPlayActivity activity, boolean subscribe, DemandAudio audio, ImageView view) {
        super();
        this.activity = activity;
        this.subscribe = subscribe;
        this.audio = audio;
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        if (subscribe) {
            SubscribeManager.unsubscribe(audio.getProgramId());
            activity.setSubscribeState(view, audio, false, true);
        } else {
            // Subscribing requires the activity's loaded program to match the audio's program id
            // and have programStatus "1". Otherwise nothing changes, but the analytics events
            // below still fire.
            if (activity.program != null && activity.program.getId() == audio.getProgramId() && activity.program.getProgramStatus() != null && activity.program.getProgramStatus().equals("1")) {
                SubscribeManager.subscribe(activity.program);
                activity.setSubscribeState(view, audio, true, true);
            }
        }
        UmengEvents.reportSubscribeAlbum("播放器");
        UmengEvents.onEvent("Nowplaying_subscribealbum");
    }
}
