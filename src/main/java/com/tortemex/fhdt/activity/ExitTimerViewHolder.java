package com.tortemex.fhdt.activity;

import android.widget.CheckBox;
import android.widget.TextView;

/**
 * Caches a timer row's label, remaining-time text and check mark.
 */
class ExitTimerViewHolder {
    TextView title;
    TextView remainingTime;
    CheckBox checkBox;
}
