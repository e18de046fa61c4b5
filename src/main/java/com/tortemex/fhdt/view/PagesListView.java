package com.tortemex.fhdt.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * The "mine" page list; its rows depend on the login state and are rebuilt when it changes. It
 * lays out all its rows at full height, inside the page's ScrollView.
 */
public class PagesListView extends ListView {

    public PagesListView(Context context) {
        super(context);
    }

    public PagesListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
    }

    public void onLogin() {
        invalidateViews();
    }

    public void onLogout() {
        invalidateViews();
    }
}
