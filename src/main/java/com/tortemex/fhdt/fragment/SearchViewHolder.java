package com.tortemex.fhdt.fragment;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Holds one search row's logo, name and count views so recycled rows skip the lookups.
 */
class SearchViewHolder {
    ImageView logo;
    TextView programName;
    TextView subscribeNumber;
}
