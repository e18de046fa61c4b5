// Stand-in for Umeng feedback's com.umeng.fb.model.Conversation. The conversation is kept on the
// device in the "umeng_feedback" SharedPreferences file. There is no feedback server: sync marks the
// user's unsent replies sent and reports, on the main thread, those replies and no developer reply.
package com.umeng.fb.model;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import com.umeng.fb.SyncListener;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class Conversation {
    private final SharedPreferences prefs;
    private final String id;
    private final List<Reply> replies = new ArrayList<Reply>();

    private Conversation(SharedPreferences prefs, String id) {
        this.prefs = prefs;
        this.id = id;
    }

    public static Conversation load(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("umeng_feedback", Context.MODE_PRIVATE);
        String id = prefs.getString("id", null);
        if (id == null) {
            id = UUID.randomUUID().toString();
            prefs.edit().putString("id", id).commit();
        }
        Conversation conversation = new Conversation(prefs, id);
        try {
            JSONArray array = new JSONArray(prefs.getString("replies", "[]"));
            for (int i = 0; i < array.length(); i++) {
                JSONObject o = array.getJSONObject(i);
                Reply reply = new Reply();
                reply.content = o.getString("content");
                reply.type = o.getString("type");
                reply.status = o.getString("status");
                reply.created_at = o.getLong("created_at");
                conversation.replies.add(reply);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return conversation;
    }

    public String getId() {
        return id;
    }

    public List<Reply> getReplyList() {
        return replies;
    }

    public void addUserReply(String content) {
        Reply reply = new Reply();
        reply.content = content;
        reply.type = "user_reply";
        reply.status = "sending";
        reply.created_at = System.currentTimeMillis();
        replies.add(reply);
        save();
    }

    public void sync(final SyncListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                List<Reply> sent = new ArrayList<Reply>();
                for (Reply reply : replies) {
                    if ("user_reply".equals(reply.type) && !"sent".equals(reply.status)) {
                        reply.status = "sent";
                        sent.add(reply);
                    }
                }
                save();
                listener.onSendUserReply(sent);
                listener.onReceiveDevReply(new ArrayList<Reply>());
            }
        });
    }

    private void save() {
        JSONArray array = new JSONArray();
        try {
            for (Reply reply : replies) {
                JSONObject o = new JSONObject();
                o.put("content", reply.content);
                o.put("type", reply.type);
                o.put("status", reply.status);
                o.put("created_at", reply.created_at);
                array.put(o);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        prefs.edit().putString("replies", array.toString()).commit();
    }
}
