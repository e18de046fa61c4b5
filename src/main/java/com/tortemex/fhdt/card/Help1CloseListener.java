package com.tortemex.fhdt.card;

import android.view.View;

/**
 * Closes the first help popup. helpPopupOne must exist by the time this view is clicked.
 */
class Help1CloseListener implements View.OnClickListener {

    final MainAdapter owner;

    Help1CloseListener(MainAdapter owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.helpPopupOne.dismiss();
    }

}
