/*
 * Caches the views of one adapter_publish_audio row so PublishAudioAdapter looks them up once per
 * inflated row, not on every bind.
 */
package com.tortemex.fhdt.activity;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 声音文件 ViewHolder
 */
class PublishAudioViewHolder {
    public LinearLayout checkBoxLayout;
    public ImageView coverImage;
    public TextView titleView;
    public TextView subtitleView;
    public TextView timeView;
    public ImageView playButton;
    public ImageView playingIcon;
}
