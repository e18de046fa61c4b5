// Stand-in for QuickReturn's QuickReturnListViewOnScrollListener, under the obfuscated names the
// app calls. FOOTER moves the footer by the list's scroll delta; TWITTER also moves the header(s),
// each edge hiding only once the list has scrolled past its size, and both return on scrolling up.
package com.etiennelawlor.quickreturn.library.a;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.AbsListView;

import com.etiennelawlor.quickreturn.library.enums.QuickReturnViewType;

import java.util.ArrayList;
import java.util.List;

public class a implements AbsListView.OnScrollListener {
    private final QuickReturnViewType type;
    private final QuickReturnTarget headers;
    private final QuickReturnTarget footer;
    private final int headerRange;
    private final int footerRange;
    private final boolean snappable;
    private final List<AbsListView.OnScrollListener> extraListeners = new ArrayList<AbsListView.OnScrollListener>();
    private final SparseIntArray rowHeights = new SparseIntArray();
    private int prevScrollY;

    a(c builder) {
        type = builder.type;
        headerRange = -builder.minHeaderTranslation;
        footerRange = builder.minFooterTranslation;
        headers = new QuickReturnTarget(headerRange, -1, builder.header, builder.secondHeader);
        footer = new QuickReturnTarget(footerRange, 1, builder.footer);
        snappable = builder.snappable;
    }

    /** registerExtraOnScrollListener */
    public void a(AbsListView.OnScrollListener listener) {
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
}
