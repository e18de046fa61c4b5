/*
 * Caches the child views of one list row; ProgramDetailAdapter stores it as the row's tag, so
 * recycled rows skip findViewById.
 */
package com.tortemex.fhdt.activity;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

class ItemViewHolder {
	TextView name, listen, fav, duration, updateTime;
	ImageView download, playing, favorite, share, expandHint;
	RelativeLayout expand;
	LinearLayout footer;
}
