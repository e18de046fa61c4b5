/*
 * Click handler fixed to one position when it is created. Each click calls subscribe on
 * CardEditAdapter with that stored position.
 */
package com.tortemex.fhdt.card;

import android.view.View;

 class PositionTapListener implements android.view.View.OnClickListener {

    final CardEditAdapter owner;
    final int position;

    PositionTapListener(CardEditAdapter cardeditadapter, int pos) {
        owner = cardeditadapter;
        position = pos;
    }

    public void onClick(View view) {
        owner.subscribe(position);
    }
}
