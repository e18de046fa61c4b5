package com.tortemex.fhdt.activity;

import android.view.View;

/**
 * Hides the clicked view itself with GONE, so it also gives up its layout space; EditActivity is
 * only stored.
 */
class HideViewClickListener implements View.OnClickListener {
    final EditActivity activity;

    HideViewClickListener(EditActivity activity0) {
        this.activity = activity0;
    }

    @Override
    public void onClick(View v) {
        v.setVisibility(View.GONE);
    }
}
