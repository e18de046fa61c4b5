/*
 * Holds the looked-up views of one published program row. PublishProgramAdapter keeps it in the
 * view tag.
 */
package com.tortemex.fhdt.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.tortemex.fhdt.view.CustomCheckBox;

class PublishProgramViewHolder {
	
	public ImageView		logoView;
	public TextView			nameView;
	public TextView			timeView;
	public CustomCheckBox	checkBox;
	public View				checkBoxLayout;
	
}
