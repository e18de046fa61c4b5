/*
 * Holds references to a thumbnail's container, image and overlay view so they can be reused.
 */
package com.tortemex.fhdt.card;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

class CardThumbHolder {
    RelativeLayout container;
    ImageView image;
    View overlay;

    CardThumbHolder() {
    }
}
