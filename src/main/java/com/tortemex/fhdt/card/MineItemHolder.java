/*
 * Caches the four icon views and the unread marker of MineListAdapter's first row.
 */
package com.tortemex.fhdt.card;

import android.widget.ImageView;

class MineItemHolder {
    ImageView subscribeView;
    ImageView downloadView;
    ImageView favoriteView;
    ImageView publishView;
    ImageView unreadView;
}
