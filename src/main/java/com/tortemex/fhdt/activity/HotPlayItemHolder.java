/*
 * Caches the logo, title and content views of one entry row for reuse.
 */
package com.tortemex.fhdt.activity;

import android.widget.TextView;

import com.tortemex.fhdt.view.RoundedImageView;

class HotPlayItemHolder {

    RoundedImageView logo;
    TextView title;
    TextView content;
}
