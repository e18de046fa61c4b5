/*
 * Sends the text typed on the feedback screen as a user reply and shows it at once.
 */
package com.tortemex.fhdt.fragment;

import android.text.TextUtils;
import android.view.View;

class FeedbackSendClickListener implements View.OnClickListener {

    final CustomFeedbackFragment fragment;

    FeedbackSendClickListener(CustomFeedbackFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        String reply = fragment.replyInput.getText().toString();
        // The input is cleared before the empty check. Only non-empty text is added to the
        // conversation, shown, scrolled to and followed by refreshReplies.
        fragment.replyInput.getEditableText().clear();
        if (!TextUtils.isEmpty(reply)) {
            fragment.conversation.addUserReply(reply);
            fragment.replyAdapter.notifyDataSetChanged();
            fragment.scrollToBottom();
            fragment.refreshReplies();
        }
    }
}
