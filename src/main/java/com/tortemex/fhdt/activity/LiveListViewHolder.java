/*
 * Caches the five child views of one live station row so that recycled rows skip findViewById.
 */
package com.tortemex.fhdt.activity;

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
