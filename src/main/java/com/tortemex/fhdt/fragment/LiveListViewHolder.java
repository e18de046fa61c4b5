/*
 * Caches one live-list row's views so LiveListAdapter avoids repeated findViewById calls on
 * recycled rows.
 */
package com.tortemex.fhdt.fragment;

import android.widget.ImageView;
import android.widget.TextView;

import com.tortemex.fhdt.view.RoundedImageView;

class LiveListViewHolder {
    RoundedImageView logo;
    TextView name;
    TextView playing;
    TextView willPlay;
    ImageView playingAnimation;
}
