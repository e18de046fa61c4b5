/*
 * Click handler bound at creation to one list position. Each click asks CardEditAdapter to
 * unsubscribe the entry at that position.
 */
package com.tortemex.fhdt.card;

import android.view.View;

class PositionClickListener implements android.view.View.OnClickListener {

    final CardEditAdapter owner;
    final int position;

    PositionClickListener(CardEditAdapter cardeditadapter, int pos) {
        owner = cardeditadapter;
        position = pos;
    }

    public void onClick(View view) {
        owner.unsubscribe(position);
    }
}
