/*
 * Holds the play button, icon and title text of one row layout.
 */
package com.tortemex.fhdt.card;

import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

class PlayButtonRowHolder {
    ImageButton playButton;
    ImageView iconView;
    TextView titleText;
}
