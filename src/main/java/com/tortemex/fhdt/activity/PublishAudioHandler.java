/*
 * Applies load results for the published audio list to its activity. The activity is held weakly,
 * so messages that arrive after it is gone are ignored. Message 1 marks a success, 2 a failed
 * load, and 3 a login error that refreshes the token with the activity as callback.
 */
package com.tortemex.fhdt.activity;

import android.os.Message;

import com.tortemex.fhdt.toolbox.FmApi;
import com.tortemex.fhdt.toolbox.WeakHandler;

class PublishAudioHandler extends WeakHandler<PublishAudioActivity> {
    public PublishAudioHandler(PublishAudioActivity publishAudioActivity) {
        super(publishAudioActivity);
    }

    @Override
    public void handleMessage(Message msg) {
        PublishAudioActivity activity = this.getOwner();
        if (activity != null) {
            switch (msg.what) {
            case 1:
                activity.updateLoadState();
                break;
            case 2:
                // On a failed "more" request, page drops by one, from 3 to 2 for example, before
                // the load state is updated.
                if (activity.requestType.equals("more")) {
                    activity.page--;
                }
                activity.updateLoadState();
                break;
            case 3:
                // Stepped back like a failure, so the retry after the refresh asks for the same page.
                if (activity.requestType.equals("more")) {
                    activity.page--;
                }
                FmApi.refreshToken(activity);
                break;
            }
        }
    }
}
