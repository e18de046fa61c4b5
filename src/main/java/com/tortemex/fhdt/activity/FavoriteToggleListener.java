package com.tortemex.fhdt.activity;

import android.view.View;

/**
 * Flips FavoriteActivity between edit and normal mode by passing the inverse of
 * adapter.isEditMode() to switchEditMode. Clicks before the adapter exists do nothing.
 */
class FavoriteToggleListener implements View.OnClickListener {
    final FavoriteActivity activity;

    FavoriteToggleListener(FavoriteActivity activity0) {
        this.activity = activity0;
    }

    @Override
    public void onClick(View v) {
        if (activity.adapter != null) {
            if (activity.adapter.isEditMode()) {
                activity.switchEditMode(false);
            } else {
                activity.switchEditMode(true);
            }
        }
    }
}
