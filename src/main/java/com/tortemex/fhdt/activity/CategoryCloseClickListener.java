/*
 * Closes the category screen by calling finish directly on the stored CategoryActivity when the
 * view is clicked.
 */
package com.tortemex.fhdt.activity;

import android.view.View;

class CategoryCloseClickListener implements View.OnClickListener {
    final CategoryActivity activity;


    CategoryCloseClickListener(CategoryActivity baseActivity) {
        activity = baseActivity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
