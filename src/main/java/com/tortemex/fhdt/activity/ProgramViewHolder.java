/*
 * Caches the image and text views of one program row so an adapter can rebind them without
 * repeated lookups.
 */
package com.tortemex.fhdt.activity;

import android.widget.ImageView;
import android.widget.TextView;

class ProgramViewHolder {
	ImageView image;
	
	TextView title;	
	
	TextView subtitle;
	
	TextView status;
	
	TextView date;
	
	TextView count;
	
	TextView duration;
}
