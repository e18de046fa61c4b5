/*
 * On click, dismisses the owner's second help popup; helpPopupTwo must already be set when the
 * click arrives.
 */
package com.tortemex.fhdt.card;

import android.view.View;

class PopupDismissClickListener implements View.OnClickListener {

    final MainAdapter owner;

    PopupDismissClickListener(MainAdapter owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.helpPopupTwo.dismiss();
    }

}
