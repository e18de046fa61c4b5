/*
 * Caches a message row's four child views so recycled rows skip findViewById.
 */
package com.tortemex.fhdt.activity;

import android.widget.ImageView;
import android.widget.TextView;

class MessageViewHolder {
    ImageView avatar;
    TextView nameView;
    TextView contentView;
    TextView timeView;
}
