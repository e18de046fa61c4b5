/*
 * Caches one download row's views: title, size, checkbox, its edit-mode area and the playing icon.
 */
package com.tortemex.fhdt.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.tortemex.fhdt.view.CustomCheckBox;

class DownloadAudioViewHolder {
    TextView name;
    TextView size;
    CustomCheckBox checkBox;
    View divider;
    ImageView playingIcon;
}
