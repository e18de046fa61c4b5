package com.tortemex.fhdt.activity;

import android.view.View;

/**
 * Closes FavoriteActivity by calling finish on it when the attached view is clicked.
 */
class FavoriteCloseListener implements View.OnClickListener {
    final FavoriteActivity activity;

    FavoriteCloseListener(FavoriteActivity activity0) {
        this.activity = activity0;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
