/*
 * Handles the unread-message count reply for GetMyMessageService. It compares the server's count
 * with the count already shown for the current user. When the server has more, it saves the
 * difference under "message_number" and broadcasts it with the "message_filter" action.
 */
package com.tortemex.fhdt.service;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.android.volley.Response;
import com.google.gson.JsonElement;
import com.tortemex.fhdt.application.FMApplication;
import com.tortemex.fhdt.message.MessageCountStore;
import com.tortemex.fhdt.model.httpModel.FMHttpResponse;
import com.tortemex.fhdt.model.httpModel.MessageResponse;
import com.tortemex.fhdt.toolbox.FmApi;
import com.tortemex.fhdt.toolbox.GsonUtils;
import com.tortemex.fhdt.toolbox.SharedPrefs;
import com.tortemex.fhdt.user.UserInfo;

/**
 * 消息服务监听
 */
class MessageCountListener implements Response.Listener<String> {

    final GetMyMessageService service;

    MessageCountListener(GetMyMessageService service) {
        this.service = service;
    }

    @Override
    public void onResponse(String s) {
        handleMessageResponse(s);
    }

    public void handleMessageResponse(String response) {
        Log.d("GetMyMessageService", response);
        // An empty response, an unparsable one, or a code other than 0 ends the method silently.
        if (!TextUtils.isEmpty(response)) {
            FMHttpResponse res = FmApi.parseFmResponse(response);
            if (res == null) {
                return;
            }
            if (res.getCode() == 0) {
                JsonElement data = res.getData();
                String str = data.toString();
                MessageResponse msr = GsonUtils.fromJson(str, MessageResponse.class);
                // An empty count skips the update. A non-numeric count makes Integer.valueOf throw
                // NumberFormatException.
                if (!TextUtils.isEmpty(msr.count)) {
                    int lastMessageCount = Integer.valueOf(msr.count);
                    int showedCount = MessageCountStore.getMessageCount(UserInfo.getUserId());
                    // For example, a server count of 7 with 5 already shown gives 2, which is then
                    // saved and broadcast.
                    int showNumber = lastMessageCount - showedCount;
                    // A zero or negative difference sends no broadcast and leaves the stored value
                    // unchanged.
                    if (showNumber > 0) {
                        Intent i = new Intent("message_filter");
                        i.putExtra("message_number", showNumber);
                        SharedPrefs.getInstance().saveInt("message_number", showNumber);
                        FMApplication.getInstance().sendBroadcast(i);
                    }
                }
            }
        }

    }
}
