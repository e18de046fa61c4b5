/*
 * Caches the views of one history audio row so getView can rebind them without repeating the
 * findViewById lookups.
 */
package com.tortemex.fhdt.activity;

import android.widget.ImageView;
import android.widget.TextView;

import com.tortemex.fhdt.view.CustomCheckBox;

public class HistoryAudioViewHolder {
	CustomCheckBox checkBox;

	ImageView cover;
	
	TextView title;
	
	TextView duration;
	
	TextView position;
}
