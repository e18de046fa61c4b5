/*
 * Shows the user's messages page by page from FmApi.getMsgList, always ending the list with one
 * locally built footer message. requestType records which entry point started the request ("get",
 * "refresh" or "more"). The response and finish callbacks read it to decide whether to replace or
 * append and which loading UI to reset. "get" and "refresh" restart at page 1, while "more"
 * advances pageNumber by one. The server's count in totalCount decides whether onLoadMore fetches
 * another page. requestType is a single shared field, so a newer request changes how an older
 * response still in flight is handled.
 */
package com.tortemex.fhdt.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import com.tortemex.fhdt.model.MyMessage;
import com.tortemex.fhdt.model.httpModel.MessageResponse;
import com.tortemex.fhdt.toolbox.CompletionCallback;
import com.tortemex.fhdt.toolbox.FmApi;
import com.tortemex.fhdt.toolbox.TimeFormatter;
import com.tortemex.fhdt.view.LoadMoreListView;
import com.tortemex.fhdt.view.LoadMoreListener;
import com.tortemex.mitaofm.android.R;
import com.squareup.picasso.Picasso;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

import org.quanqi.circularprogress.CircularProgressView;

public class MessageActivity extends MiniPlayBaseActivity implements CompletionCallback, LoadMoreListener {
	private LoadMoreListView listView;
	private MessageListAdapter adapter;
	private CircularProgressView progressView;
	ArrayList<MyMessage> messages;
	LayoutInflater inflater;
	private String requestType = "get";
	private int pageNumber = 1;
	/**
	 * Stays -1 until the first response; with an empty list the check in onLoadMore is -1 > -1,
	 * which is false, so nothing more is loaded.
	 */
	private int totalCount = -1;
	final MessageHandler handler = new MessageHandler(this);

	// Lets the response listener hand a result to the private handleResponse.
	static void deliverResponse(MessageActivity activity, MessageResponse response) {
		activity.handleResponse(response);
	}

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_message);
		setActionBarTitleRes(R.string.title_activity_message);
		messages = new ArrayList<MyMessage>();
		listView = (LoadMoreListView) findViewById(R.id.message_listview);
		progressView = (CircularProgressView) findViewById(R.id.message_progress);
		adapter = new MessageListAdapter(this, messages, this);
		listView.setAdapter(adapter);
		listView.setOnLoadMoreListener(this);
		inflater = LayoutInflater.from(this);
		loadMessages();
	}

	public void resetPage() {
		pageNumber = 1;
	}

	public void loadMessages() {
		requestType = "get";
		resetPage();
		requestMessages();
	}

	public void refreshMessages() {
		requestType = "refresh";
        resetPage();
		requestMessages();
	}

	public void loadMoreMessages() {
		requestType = "more";
		// The page number is raised before the request, so the response for "more" is treated as
		// the next page.
		pageNumber += 1;
		requestMessages();
	}

	@Override
	public void onLoadMore() {
		// The list also holds the local footer message, which is not counted. Example: count 25
		// with 20 loaded gives 21 items, so more is loaded.
		if (totalCount > messages.size() - 1) {
			loadMoreMessages();
		} else {
			listView.setNoMoreToLoad();
		}
	}

	public void requestMessages() {
		if (requestType.equals("get")) {
			// Only the initial "get" hides the list behind the spinner; refresh and load-more
			// leave the list on screen.
			progressView.setVisibility(View.VISIBLE);
			listView.setVisibility(View.INVISIBLE);
		}
		String time = String.valueOf(TimeFormatter.getStoredTime());
		FmApi.getMsgList(new MessageResponseListener(this), new MessageErrorListener(this), "MessageActivity", time,
				String.valueOf(pageNumber));
	}

	final void onRequestFinished() {
		if (requestType.equals("get")) {
			progressView.setVisibility(View.GONE);
			listView.setVisibility(View.VISIBLE);
		}
		if (requestType.equals("more")) {
			listView.onLoadMoreComplete();
		}
	}

	void handleResponse(MessageResponse response) {
		if (response.list != null) {
			// Integer.parseInt throws NumberFormatException if the count is missing or not
			// numeric.
			totalCount = Integer.parseInt(response.count);
			// Only a full replacement adds the footer; "more" inserts before the existing footer.
			if (requestType.equals("refresh") || requestType.equals("get")) {
				messages.clear();
				messages.addAll(response.list);
				addFooterMessage();
				adapter.notifyDataSetChanged();
			} else {
				// Inserting at size - 1 keeps the footer last. Example: 20 messages plus the
				// footer make 21 items, so 20 new ones go in at index 20 and the footer moves to
				// index 40.
				messages.addAll(messages.size() - 1, response.list);
				adapter.notifyDataSetChanged();
			}
		}
	}

	private void addFooterMessage() {
		MyMessage message = new MyMessage();
		message.setUserName(getString(R.string.message_user_name));
		message.setMsgContent(getString(R.string.message_default));
		// The footer copies the last real message's creation time, or the stored time when the
		// response list was empty.
		String time = messages.size() > 0 ? messages.get(messages.size() - 1).getCreateTime() : String.valueOf(TimeFormatter.getStoredTime());
		message.setCreateTime(time);
		messages.add(message);
	}

    @Override
    public void onComplete(boolean success) {
        // A successful completion reloads from page 1: "get" again with the spinner, and any other
        // type as a refresh.
        if (success) {
            if (requestType.equals("get")) {
                loadMessages();
            } else {
                refreshMessages();
            }
        }
    }

    @Override
	protected void onDestroy() {
		super.onDestroy();
		// Drops pending handler messages so none reach this activity after it is destroyed, then
		// cancels Picasso loads tagged with it.
		handler.removeCallbacksAndMessages(null);
		Picasso.with(this).cancelTag(this);
	}
}
