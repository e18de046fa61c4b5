/*
 * Closes EditActivity's popupWindow on any click. The popup must exist by then, or the call throws
 * NullPointerException.
 */
package com.tortemex.fhdt.activity;

import android.view.View;

class DismissPopupClickListener implements View.OnClickListener {
    final EditActivity activity;

    DismissPopupClickListener(EditActivity activity0) {
        this.activity = activity0;
    }

    @Override
    public void onClick(View v) {
        activity.popupWindow.dismiss();
    }
}
