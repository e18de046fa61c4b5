package com.tortemex.fhdt.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * A list that shows a loading footer and calls {@link LoadMoreListener#onLoadMore()} when the user
 * scrolls to its last row. It is not called again until the listener reports back with
 * {@link #onLoadMoreComplete()} or {@link #setNoMoreToLoad()}; both hide the footer. The listener
 * decides whether a page is left, so a later scroll to the end asks it again.
 */
public class LoadMoreListView extends ListView implements AbsListView.OnScrollListener {

    private LoadMoreListener onLoadMoreListener;
    /**
     * The caller's scroll listener; this list keeps the real one and forwards every event.
     */
    private OnScrollListener onScrollListener;
    private View footerContent;
    private boolean loading;
    private int scrollState = SCROLL_STATE_IDLE;

    public LoadMoreListView(Context context) {
        super(context);
        init(context);
    }

    public LoadMoreListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        int padding = (int) (10 * context.getResources().getDisplayMetrics().density);
        LinearLayout content = new LinearLayout(context);
        content.setGravity(Gravity.CENTER);
        content.setPadding(padding, padding, padding, padding);
        ProgressBar progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
        content.addView(progressBar);
        TextView textView = new TextView(context);
        textView.setText("加载中...");
        textView.setPadding(padding, 0, 0, 0);
        content.addView(textView);
        content.setVisibility(View.GONE);
        footerContent = content;

        // The row wraps the content, so it takes no height while the content is gone.
        LinearLayout footer = new LinearLayout(context);
        footer.addView(content, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        addFooterView(footer, null, false);
        super.setOnScrollListener(this);
    }

    public void setOnLoadMoreListener(LoadMoreListener listener) {
        onLoadMoreListener = listener;
    }

    /**
     * Ends the current load (or a failed one) and hides the footer.
     */
    public void onLoadMoreComplete() {
        loading = false;
        footerContent.setVisibility(View.GONE);
    }

    /**
     * There is nothing left to load: ends the current load and hides the footer.
     */
    public void setNoMoreToLoad() {
        loading = false;
        footerContent.setVisibility(View.GONE);
    }

    @Override
    public void setOnScrollListener(OnScrollListener listener) {
        onScrollListener = listener;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        this.scrollState = scrollState;
        if (onScrollListener != null) {
            onScrollListener.onScrollStateChanged(view, scrollState);
        }
        if (scrollState == SCROLL_STATE_IDLE) {
            checkLoadMore(getFirstVisiblePosition(), getChildCount(), getCount());
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (onScrollListener != null) {
            onScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }
        // Only the user's scrolling loads more; layout passes report scrolls while idle.
        if (scrollState != SCROLL_STATE_IDLE) {
            checkLoadMore(firstVisibleItem, visibleItemCount, totalItemCount);
        }
    }

    /**
     * Loads more once the last row before the footers is on screen.
     */
    private void checkLoadMore(int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (onLoadMoreListener == null || loading || visibleItemCount == 0) {
            return;
        }
        if (firstVisibleItem + visibleItemCount >= totalItemCount - getFooterViewsCount()) {
            loading = true;
            onLoadMoreListener.onLoadMore();
            // The listener may already have answered (no more pages); the footer shows only
            // while a load is running.
            if (loading) {
                footerContent.setVisibility(View.VISIBLE);
            }
        }
    }
}
