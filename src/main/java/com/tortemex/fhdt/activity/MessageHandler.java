/*
 * Turns the numeric codes sent by MessageResponseListener into UI work on the message screen. Code
 * 1 follows success, code 2 a failed or unreadable response, and code 3 a login error. The
 * activity is held through WeakHandler, so getOwner returns null once it is gone, and the message
 * is then dropped.
 */
package com.tortemex.fhdt.activity;

import android.os.Message;

import com.tortemex.fhdt.application.FMApplication;
import com.tortemex.fhdt.toolbox.FmApi;
import com.tortemex.fhdt.toolbox.ToastUtils;
import com.tortemex.fhdt.toolbox.WeakHandler;

class MessageHandler extends WeakHandler<MessageActivity> {

    public MessageHandler(MessageActivity messageActivity) {
        super(messageActivity);
    }

    @Override
    public void handleMessage(Message msg) {
        MessageActivity messageActivity = getOwner();
        if (messageActivity != null) {
            switch (msg.what) {
                case 3:
                    // login expired
                    FmApi.refreshToken(messageActivity);
                    break;
                case 2:
                    // A failure ends loading and also shows a network toast, so the loading state
                    // is cleared on both success and failure.
                    messageActivity.onRequestFinished();
                    ToastUtils.showNetworkErrorToast(FMApplication.getInstance());
                    break;
                case 1:
                    messageActivity.onRequestFinished();
                    break;
            }
        }
    }

}
