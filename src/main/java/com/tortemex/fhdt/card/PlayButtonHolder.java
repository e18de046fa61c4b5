/*
 * Holds the play button, icon and title views of one list entry.
 */
package com.tortemex.fhdt.card;

import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

 class PlayButtonHolder {
    ImageButton playButton;
    ImageView iconView;
    TextView titleText;
}
