/*
 * Keeps the three text views of one audio row so a recycled row can skip the view lookups.
 */
package com.tortemex.fhdt.fragment;

import android.widget.TextView;

class AudioItemViewHolder {
	
	TextView	titleView;
	TextView	listenNumView;
	TextView	updateTimeView;
	
}
