/*
 * Holds the views of one special detail row, found once at inflation and reused while the row is
 * recycled; the adapter stores it as the row's tag.
 */
package com.tortemex.fhdt.activity;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tortemex.fhdt.view.RoundedImageView;

class SpecialDetailViewHolder {
	RoundedImageView logo;
    TextView title;
    TextView name;
    TextView updateTime;
    ImageView playingIcon;
    ImageView statusIcon;
    RelativeLayout expandLayout;
    LinearLayout footer;
    ImageView downloadIcon;
    ImageView shareIcon;
    ImageView favoriteIcon;
    ImageView expandHint;
}
