/*
 * Holds references to a card row's left and right containers, its image and its overlay view.
 */
package com.tortemex.fhdt.card;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

class CardLayoutHolder {
    RelativeLayout leftContainer;
    ImageView image;
    View overlay;
    RelativeLayout rightContainer;

    CardLayoutHolder() {
    }
}
