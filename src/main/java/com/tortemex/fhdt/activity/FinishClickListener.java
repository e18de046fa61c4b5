package com.tortemex.fhdt.activity;

import android.view.View;

/**
 * Ends CategorySecondActivity by calling finish when the attached view is clicked.
 */
class FinishClickListener implements View.OnClickListener {
    final CategorySecondActivity activity;

    FinishClickListener(CategorySecondActivity activity0) {
        this.activity = activity0;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
