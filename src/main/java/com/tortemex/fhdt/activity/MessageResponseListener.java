/*
 * Handles the message list response by parsing the server envelope. On code 0 it decodes a
 * MessageResponse, clears the unread count and passes the data to the activity. Each outcome ends
 * by sending MessageHandler a code. Code 1 follows success and code 3 a login error code. Code 2
 * covers an empty body, an unparsable envelope, a payload that decodes to null, or any other code.
 */
package com.tortemex.fhdt.activity;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.android.volley.Response;
import com.tortemex.fhdt.user.UserInfo;
import com.tortemex.fhdt.model.httpModel.FMHttpResponse;
import com.tortemex.fhdt.model.httpModel.MessageResponse;
import com.tortemex.fhdt.message.MessageCountStore;
import com.tortemex.fhdt.toolbox.FmApi;
import com.tortemex.fhdt.toolbox.GsonUtils;
import com.tortemex.fhdt.toolbox.SharedPrefs;

class MessageResponseListener implements Response.Listener {
    final MessageActivity activity;

    MessageResponseListener(MessageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Object response) {
        handleResponse((String) response);
    }

    public void handleResponse(String response) {
        Log.d("MessageActivity", response);
        if (!TextUtils.isEmpty(response)) {
            FMHttpResponse fmHttpResponse = FmApi.parseFmResponse(response);
            if (fmHttpResponse != null && fmHttpResponse.getCode() == 0) {
                MessageResponse messageResponse = GsonUtils.fromJson(fmHttpResponse.getData().toString(),
                        MessageResponse.class);
                NotificationManager manager = (NotificationManager) activity
                        .getSystemService(Context.NOTIFICATION_SERVICE);
                // Notification 1334 is cancelled as soon as the envelope reports success, even if
                // the payload then fails to decode.
                manager.cancel(1334);
                if (messageResponse != null) {
                    // The unread count is reset in three places: a "message_filter" broadcast
                    // carrying 0, the saved preference, and the per-user MessageCountStore, which
                    // takes the count from the response.
                    Intent intent = new Intent("message_filter");
                    intent.putExtra("message_number", 0);
                    SharedPrefs.getInstance().saveInt("message_number", 0);
                    activity.sendBroadcast(intent);
                    MessageCountStore.setMessageCount(UserInfo.getUserId(), Integer.valueOf(messageResponse.count));
                    activity.handleResponse(messageResponse);
                    // Code 1 is sent after handleResponse so the list data is in place before
                    // loading ends.
                    activity.handler.sendEmptyMessage(1);
                } else {
                    activity.handler.sendEmptyMessage(2);
                }
            } else if (fmHttpResponse != null && FmApi.isLoginErrorCode(fmHttpResponse.getCode())) {
                activity.handler.sendEmptyMessage(3);
            } else {
                activity.handler.sendEmptyMessage(2);
            }
        } else {
            activity.handler.sendEmptyMessage(2);
        }
    }
}
