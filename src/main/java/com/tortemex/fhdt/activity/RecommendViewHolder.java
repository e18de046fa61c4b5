/*
 * Holds the views of one card row so RecommendAdapter finds them once per inflated row.
 */
package com.tortemex.fhdt.activity;

import android.widget.ImageView;
import android.widget.TextView;

public class RecommendViewHolder {
    ImageView coverImage;
    TextView nameView;
    TextView durationView;
    ImageView playButton;

}
