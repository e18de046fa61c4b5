/*
 * Holds one subscription row's views, found once at inflation and reused through the row tag while
 * the row is recycled.
 */
package com.tortemex.fhdt.activity;

import android.widget.ImageView;
import android.widget.TextView;

import com.tortemex.fhdt.view.CustomCheckBox;

class SubscribeViewHolder{
	final SubscribeActivity activity;
	
	SubscribeViewHolder(SubscribeActivity activity){
		this.activity = activity;
	}
	
    ImageView icon;
    CustomCheckBox checkBox;
    TextView programName;
    TextView subscribeNumber;
    TextView unreadBadge;
}
