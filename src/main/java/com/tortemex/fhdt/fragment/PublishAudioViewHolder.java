/*
 * Holds the looked-up views of one published audio row. PublishAudioAdapter fills it once per
 * inflated row and keeps it in the view tag.
 */
package com.tortemex.fhdt.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.tortemex.fhdt.view.CustomCheckBox;

class PublishAudioViewHolder {
	
	public ImageView		coverImage;
	public TextView			titleView;
	public TextView			subtitleView;
	public TextView			timeView;
	public ImageView		playButton;
	public View				checkBoxLayout;
	public CustomCheckBox	checkBox;
	public ImageView		playingIcon;
	
}
