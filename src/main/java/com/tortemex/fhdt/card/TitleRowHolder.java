/*
 * Holds references to a title row's container, title text and button strip.
 */
package com.tortemex.fhdt.card;

import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

class TitleRowHolder {
    LinearLayout buttonRow;
    RelativeLayout container;
    TextView title;

    TitleRowHolder() {
    }
}
