/*
 * Shows the feedback library's default conversation in a list, with a fixed greeting row as the
 * header, a send button and pull-to-refresh. onCreateView wires the views, builds the reply
 * adapter with this fragment and starts a first sync through refreshReplies. The click, refresh
 * and sync listeners are each given this fragment.
 */
package com.tortemex.fhdt.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.tortemex.mitaofm.android.R;
import com.squareup.picasso.Picasso;
import com.umeng.fb.FeedbackAgent;
import com.umeng.fb.model.Conversation;

public class CustomFeedbackFragment extends Fragment {

	EditText replyInput;

	Conversation conversation;

	SwipeRefreshLayout refreshLayout;

	FeedbackReplyAdapter replyAdapter;

	private final int viewTypeCount = 2;
	private final int viewTypeDev = 0;
	private final int viewTypeUser = 1;

	private ListView replyList;
	private Button sendButton;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_custom_feedback, container, false);
		initViews(rootView);
		final FeedbackAgent agent = new FeedbackAgent(this.getActivity());
		conversation = agent.getDefaultConversation();
		replyAdapter = new FeedbackReplyAdapter(this);

		// The greeting is a developer-reply row showing the default reply text, with its date
		// hidden. It is added before setAdapter, which older ListView versions require for header
		// views.
		View greetingView = LayoutInflater.from(getActivity()).inflate(R.layout.custom_fb_dev_reply, null);
		TextView greetingText = (TextView) greetingView.findViewById(R.id.fb_reply_content);
		greetingText.setText(R.string.umeng_fb_reply_content_default);
		greetingView.findViewById(R.id.fb_reply_date).setVisibility(View.GONE);
		replyList.addHeaderView(greetingView);
		replyList.setAdapter(replyAdapter);

		refreshReplies();
		return rootView;
	}

	private void initViews(View rootView) {
		replyList = (ListView) rootView.findViewById(R.id.fb_reply_list);
		sendButton = (Button) rootView.findViewById(R.id.fb_send_btn);
		replyInput = (EditText) rootView.findViewById(R.id.fb_send_content);
		refreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.fb_reply_refresh);
		refreshLayout.setColorSchemeResources(R.color.swipe_refresh_red, R.color.swipe_refresh_yellow);
		sendButton.setOnClickListener(new FeedbackSendClickListener(this));
		refreshLayout.setOnRefreshListener(new FeedbackRefreshListener(this));
	}

	/**
	 * When no replies are stored yet, the refresh indicator is stopped and the list is refreshed
	 * at once. A sync is started in every case, and its result goes to FeedbackSyncListener.
	 */
	final void refreshReplies() {
		if (conversation.getReplyList().size() == 0) {
			refreshLayout.setRefreshing(false);
			replyAdapter.notifyDataSetChanged();
			scrollToBottom();
		}
		conversation.sync(new FeedbackSyncListener(this));
	}

	/**
	 * The header is row 0, so row getCount() is the last reply. With 3 replies the rows are 0 to 3
	 * and the scroll targets row 3. With no replies nothing scrolls.
	 */
	final void scrollToBottom() {
		if (replyAdapter.getCount() > 0) {
			replyList.smoothScrollToPosition(replyAdapter.getCount());
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Cancels Picasso requests tagged with the host activity.
		Picasso.with(getActivity()).cancelTag(getActivity());
	}

}
