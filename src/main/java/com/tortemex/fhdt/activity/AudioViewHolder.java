/*
 * Caches a batch-download row's checkbox and title views; the holder is stored as the row's tag.
 */
package com.tortemex.fhdt.activity;

import android.widget.TextView;

import com.tortemex.fhdt.view.CustomCheckBox;

class AudioViewHolder {
    CustomCheckBox checkBox;
    TextView titleView;
}
