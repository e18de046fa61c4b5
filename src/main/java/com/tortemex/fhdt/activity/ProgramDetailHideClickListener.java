/*
 * Hides the expanded description panel with GONE, so the panel also gives up its layout space
 * until it is shown again.
 */
package com.tortemex.fhdt.activity;

import android.view.View;

class ProgramDetailHideClickListener implements View.OnClickListener {

    final ProgramDetailActivity activity;

    ProgramDetailHideClickListener(ProgramDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.moreContentLayout.setVisibility(View.GONE);
    }

}
