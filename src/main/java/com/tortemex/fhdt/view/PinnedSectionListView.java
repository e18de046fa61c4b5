/*
 * Draws a copy of the current section's marked row over the top of the list, after the normal rows
 * are drawn. dispatchDraw finds the nearest marked row at or above the first visible row.
 * bindPinnedView then fetches and lays out that row from the adapter, caching it by position,
 * width and view type. The next marked row below pushes the copy upward as it approaches, and a
 * data set observer clears the cached position so changed data is bound again on the next draw.
 */
package com.tortemex.fhdt.view;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;

/**
 * A load-more list that keeps the row its adapter ({@link ListHeaderProvider}) marks as pinned
 * drawn at the top once that row scrolls off, until the next pinned row pushes it away.
 */
public class PinnedSectionListView extends LoadMoreListView {

    /**
     * The shadow under the pinned row, fading from opaque grey to fully transparent going down.
     */
    private final GradientDrawable shadowDrawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM,
            new int[]{Color.parseColor("#ffa0a0a0"), Color.parseColor("#50a0a0a0"), Color.parseColor("#00a0a0a0")});
    private boolean shadowVisible = true;
    private ListAdapter observedAdapter;
    private View pinnedView;
    private int pinnedPosition = -1;
    private int pinnedViewType;

    private final DataSetObserver dataSetObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            // Only the position is cleared: the view stays for reuse as a convertView, but the
            // next draw binds it again.
            pinnedPosition = -1;
        }

        @Override
        public void onInvalidated() {
            pinnedPosition = -1;
        }
    };

    public PinnedSectionListView(Context context) {
        super(context);
    }

    public PinnedSectionListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setShadowVisible(boolean visible) {
        shadowVisible = visible;
        invalidate();
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // The observer moves with the adapter, so changes in an old adapter no longer reset the
        // cache.
        if (observedAdapter != null) {
            observedAdapter.unregisterDataSetObserver(dataSetObserver);
        }
        observedAdapter = adapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(dataSetObserver);
        }
        pinnedView = null;
        pinnedPosition = -1;
        super.setAdapter(adapter);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        ListAdapter adapter = getAdapter();
        // LoadMoreListView adds a footer, so ListView hands back its wrapping adapter; the marks
        // are on the wrapped one.
        if (adapter instanceof HeaderViewListAdapter) {
            adapter = ((HeaderViewListAdapter) adapter).getWrappedAdapter();
        }
        if (!(adapter instanceof ListHeaderProvider) || getChildCount() == 0) {
            return;
        }
        ListHeaderProvider provider = (ListHeaderProvider) adapter;
        int headers = getHeaderViewsCount();
        int count = adapter.getCount();
        // This is negative while a header view is the top child, and no row is pinned over
        // headers.
        int first = getFirstVisiblePosition() - headers;
        if (first < 0 || count == 0) {
            return;
        }
        // The pinned row is the nearest marked row at or above the first visible row.
        int section = -1;
        // The search starts at count - 1 when only footers are visible, since first may then lie
        // past the data.
        for (int position = Math.min(first, count - 1); position >= 0; position--) {
            if (provider.isPinnedPosition(position)) {
                section = position;
                break;
            }
        }
        // A marked row that is itself first and not yet scrolled above the padding already shows
        // in place.
        if (section < 0 || (section == first && getChildAt(0).getTop() >= getPaddingTop())) {
            return;
        }
        bindPinnedView(adapter, section);

        // The next marked row below pushes the pinned one up as it arrives.
        int pinnedHeight = pinnedView.getHeight();
        int translateY = 0;
        for (int i = 1; i < getChildCount(); i++) {
            int position = getFirstVisiblePosition() + i - headers;
            if (position > section && position < count && provider.isPinnedPosition(position)) {
                // With a pinned height of 40 and the next marked row's top 25 below the padding,
                // translateY is -15, pushing the copy 15 pixels up.
                int nextTop = getChildAt(i).getTop() - getPaddingTop();
                if (nextTop < pinnedHeight) {
                    translateY = nextTop - pinnedHeight;
                }
                break;
            }
        }

        int shadowHeight = shadowVisible ? (int) (8 * getResources().getDisplayMetrics().density) : 0;
        canvas.save();
        // The clip ends where the shifted row and its shadow end, so nothing is drawn below them.
        canvas.clipRect(getPaddingLeft(), getPaddingTop(), getWidth() - getPaddingRight(),
                getPaddingTop() + pinnedHeight + translateY + shadowHeight);
        canvas.translate(getPaddingLeft(), getPaddingTop() + translateY);
        drawChild(canvas, pinnedView, getDrawingTime());
        if (shadowVisible) {
            shadowDrawable.setBounds(0, pinnedHeight, pinnedView.getWidth(), pinnedHeight + shadowHeight);
            shadowDrawable.draw(canvas);
        }
        canvas.restore();
    }

    /**
     * Gets the pinned row from the adapter, reusing the last one when its type matches, and lays
     * it out to the list's width.
     */
    private void bindPinnedView(ListAdapter adapter, int section) {
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        // The same row at the same width needs no new getView, measure or layout.
        if (section == pinnedPosition && pinnedView != null && pinnedView.getWidth() == width) {
            return;
        }
        int viewType = adapter.getItemViewType(section);
        View convertView = pinnedView != null && viewType == pinnedViewType ? pinnedView : null;
        pinnedView = adapter.getView(section, convertView, this);
        pinnedViewType = viewType;
        pinnedPosition = section;

        int heightSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        ViewGroup.LayoutParams params = pinnedView.getLayoutParams();
        // A fixed height in the row's layout params is kept; otherwise the row measures at its
        // natural height.
        if (params != null && params.height > 0) {
            heightSpec = MeasureSpec.makeMeasureSpec(params.height, MeasureSpec.EXACTLY);
        }
        pinnedView.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), heightSpec);
        pinnedView.layout(0, 0, pinnedView.getMeasuredWidth(), pinnedView.getMeasuredHeight());
    }
}
