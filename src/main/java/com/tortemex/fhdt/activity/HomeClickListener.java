/*
 * Calls Navigator with CategorySecondActivity as the starting context; no other state is read or
 * changed.
 */
package com.tortemex.fhdt.activity;

import android.view.View;

import com.tortemex.fhdt.toolbox.Navigator;

/**
 * 跳转搜索活动
 */
class HomeClickListener implements View.OnClickListener {
    final CategorySecondActivity activity;

    HomeClickListener(CategorySecondActivity activity0) {
        this.activity = activity0;
    }

    @Override
    public void onClick(View v) {
        Navigator.startSearchActivity(activity);
    }
}
