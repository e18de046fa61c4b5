/*
 * Customizes drag-and-drop in EditActivity's DragSortListView so that cards stay on their side of
 * the subscribed boundary. Only rows above adapter.getSubscribedCount() can start a drag.
 * onCreateFloatView records which row floats and styles it. onDragFloatView clamps the floating
 * view against the boundary row.
 */
package com.tortemex.fhdt.activity;

import android.graphics.Point;
import android.view.MotionEvent;
import android.view.View;

import com.tortemex.fhdt.card.CardEditAdapter;
import com.tortemex.mitaofm.android.R;
import com.mobeta.android.dslv.DragSortController;
import com.mobeta.android.dslv.DragSortListView;

class EditDragSortController extends DragSortController {
    /**
     * Set in onCreateFloatView and read in onDragFloatView to choose which side of the boundary to
     * clamp to.
     */
    private int dragPosition;
    private DragSortListView listView;
    private CardEditAdapter adapter;
    final EditActivity activity;
    private int itemHeight = -1;

    public EditDragSortController(EditActivity activity0, DragSortListView dslv,
                                  CardEditAdapter madapter) {
        super(dslv);
        activity = activity0;
        this.listView = dslv;
        this.adapter = madapter;
    }

    @Override
    public View onCreateFloatView(int position) {

        dragPosition = position;
        View itemView = super.onCreateFloatView(position);
        itemView.setBackgroundResource(R.drawable.edit_card_bg);
        return itemView;
    }

    // called when drag has been released
    @Override
    public void onDestroyFloatView(View selectedView) {
        super.onDestroyFloatView(selectedView);
    }

    @Override
    public int startDragPosition(MotionEvent ev) {
        int dragPos = -1;
        int origPos = super.dragHandleHitPosition(ev);
        // 只有已订阅的项可以拖动
        if (origPos < adapter.getSubscribedCount()) {
            int mItemX = listView.getWidth();
            int x = (int) ev.getX();
            if (x < mItemX) {
                dragPos = origPos;
            }
        }
        return dragPos;
    }

    @Override
    public void onDragFloatView(View dragView, Point startPoint, Point endPoint) {
        final int first = listView.getFirstVisiblePosition();
        final int divHeight = listView.getDividerHeight();

        if (itemHeight == -1) {
            itemHeight = dragView.getHeight();
        }
        // getChildAt takes an index among visible children, so the boundary position is shifted by
        // the first visible position. The child is null when the boundary row is off screen, and
        // then no clamping happens.
        View item = listView.getChildAt(adapter.getSubscribedCount() - first);
        if (item != null) {
            // 限制在分界项下方
            if (dragPosition > adapter.getSubscribedCount()) {
                // Example: a boundary bottom of 300 and a divider of 2 give 302, so a float above
                // that is pushed down to y 302.
                int bottomLimit = item.getBottom() + divHeight;
                if (startPoint.y < bottomLimit) {
                    startPoint.y = bottomLimit;
                }
            } else { // 限制在分界项上方
                // Example: a top of 300, a divider of 2 and a float height of 80 give 218, so the
                // float stays fully above the boundary row.
                int topLimit = item.getTop() - divHeight - dragView.getHeight();
                if (startPoint.y > topLimit) {
                    startPoint.y = topLimit;
                }
            }
        }
    }

}
