/*
 * Reacts to feedback sync results by ending the refresh spinner and showing the updated
 * conversation.
 */
package com.tortemex.fhdt.fragment;

import com.umeng.fb.SyncListener;
import com.umeng.fb.model.Reply;

import java.util.List;

class FeedbackSyncListener implements SyncListener {

    final CustomFeedbackFragment fragment;

    FeedbackSyncListener(CustomFeedbackFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSendUserReply(List<Reply> list) {

    }

    @Override
    public void onReceiveDevReply(List<Reply> list) {
        // The spinner started by a swipe stops only here, once developer replies arrive, before
        // the list is redrawn and scrolled to the end.
        fragment.refreshLayout.setRefreshing(false);
        fragment.replyAdapter.notifyDataSetChanged();
        fragment.scrollToBottom();
    }
}
