package com.tortemex.fhdt.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * The "mine" page list; its rows depend on the login state and are rebuilt when it changes.
 */
public class PagesListView extends ListView {

    public PagesListView(Context context) {
        super(context);
    }

    public PagesListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void onLogin() {
        invalidateViews();
    }

    public void onLogout() {
        invalidateViews();
    }
}
