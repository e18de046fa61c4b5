/*
 * Caches one row's child views for both program adapters. ProgramBookAdapter fills the first seven
 * fields, and ProgramListAdapter fills subscribeButton and the last three.
 */
package com.tortemex.fhdt.fragment;

import android.widget.ImageView;
import android.widget.TextView;

import com.tortemex.fhdt.view.RoundedImageView;

class ProgramViewHolder {
    ImageView logo;
    TextView indexLabel;
    TextView title;
    TextView episodeCount;
    TextView host;
    TextView description;
    TextView subscribeButton;

    RoundedImageView icon;
    TextView programName;
    TextView subscribeNumber;
}
