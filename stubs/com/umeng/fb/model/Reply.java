// Stand-in for Umeng feedback's com.umeng.fb.model.Reply: one message of a conversation.
package com.umeng.fb.model;

public class Reply {
    public String content;
    /** "dev_reply" or "user_reply". */
    public String type;
    /** "not_sent", "sending" or "sent". */
    public String status;
    public long created_at;
}
