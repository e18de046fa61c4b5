// Stand-in for QuickReturn's QuickReturnListViewOnScrollListener and its Builder, with the app's
// second header. FOOTER moves the footer by the list's scroll delta; TWITTER also moves the header(s),
// each edge hiding only once the list has scrolled past its size, and both return on scrolling up.
package com.etiennelawlor.quickreturn.library.listeners;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.AbsListView;

import com.etiennelawlor.quickreturn.library.enums.QuickReturnViewType;

import java.util.ArrayList;
import java.util.List;

public class QuickReturnListViewOnScrollListener implements AbsListView.OnScrollListener {
    private final QuickReturnViewType type;
    private final QuickReturnTarget headers;
    private final QuickReturnTarget footer;
    private final int headerRange;
    private final int footerRange;
    private final boolean snappable;
    private final List<AbsListView.OnScrollListener> extraListeners = new ArrayList<AbsListView.OnScrollListener>();
    private final SparseIntArray rowHeights = new SparseIntArray();
    private int prevScrollY;

    QuickReturnListViewOnScrollListener(Builder builder) {
        type = builder.type;
        headerRange = -builder.minHeaderTranslation;
        footerRange = builder.minFooterTranslation;
        headers = new QuickReturnTarget(headerRange, -1, builder.header, builder.secondHeader);
        footer = new QuickReturnTarget(footerRange, 1, builder.footer);
        snappable = builder.snappable;
    }

    public void registerExtraOnScrollListener(AbsListView.OnScrollListener listener) {
        extraListeners.add(listener);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        for (AbsListView.OnScrollListener listener : extraListeners) {
            listener.onScrollStateChanged(view, scrollState);
        }
        if (scrollState == SCROLL_STATE_IDLE && snappable) {
            if (type == QuickReturnViewType.TWITTER) {
                headers.snap();
            }
            footer.snap();
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        for (AbsListView.OnScrollListener listener : extraListeners) {
            listener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }
        int scrollY = scrollY(view);
        int delta = scrollY - prevScrollY;
        if (delta != 0) {
            // Only TWITTER moves the headers. A BOTH listener here moves just the footer, unlike
            // the QuickReturn library, where BOTH moves header and footer together.
            if (type == QuickReturnViewType.TWITTER && (delta < 0 || scrollY > headerRange)) {
                headers.scrollBy(delta);
            }
            if (type != QuickReturnViewType.TWITTER || delta < 0 || scrollY > footerRange) {
                footer.scrollBy(delta);
            }
        }
        prevScrollY = scrollY;
    }

    /** The list's scroll offset, from the heights of the rows seen so far above the first visible one. */
    private int scrollY(AbsListView list) {
        View first = list.getChildAt(0);
        if (first == null) {
            return 0;
        }
        int position = list.getFirstVisiblePosition();
        rowHeights.put(position, first.getHeight());
        int y = Math.max(-first.getTop(), 0);
        for (int i = 0; i < position; i++) {
            y += rowHeights.get(i);
        }
        return y;
    }

    public static class Builder {
        final QuickReturnViewType type;
        View header;
        View secondHeader;
        View footer;
        int minHeaderTranslation;
        int minFooterTranslation;
        boolean snappable;

        public Builder(QuickReturnViewType type) {
            this.type = type;
        }

        public Builder header(View header) {
            this.header = header;
            return this;
        }

        /** Moved like the header. */
        public Builder secondHeader(View secondHeader) {
            this.secondHeader = secondHeader;
            return this;
        }

        public Builder footer(View footer) {
            this.footer = footer;
            return this;
        }

        /** <= 0 */
        public Builder minHeaderTranslation(int minHeaderTranslation) {
            this.minHeaderTranslation = minHeaderTranslation;
            return this;
        }

        /** >= 0 */
        public Builder minFooterTranslation(int minFooterTranslation) {
            this.minFooterTranslation = minFooterTranslation;
            return this;
        }

        public Builder isSnappable(boolean snappable) {
            this.snappable = snappable;
            return this;
        }

        public QuickReturnListViewOnScrollListener build() {
            return new QuickReturnListViewOnScrollListener(this);
        }
    }
}
