package com.tortemex.fhdt.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * The download lists; the screen hides its bars on scroll through a quick-return listener.
 */
public class ScrollHideListView extends ListView {

    public ScrollHideListView(Context context) {
        super(context);
    }

    public ScrollHideListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
