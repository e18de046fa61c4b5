/*
 * Caches a search-record row's label, icon and container views.
 */
package com.tortemex.fhdt.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

class SearchRecordViewHolder {
    TextView label;
    ImageView icon;
    View container;
}
