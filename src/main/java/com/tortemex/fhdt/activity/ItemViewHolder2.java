package com.tortemex.fhdt.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Holds one row's label, icon and container views.
 */
class ItemViewHolder2 {
    TextView label;
    ImageView icon;
    View container;
}
