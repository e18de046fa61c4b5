/*
 * Caches a special row's root layout and rounded logo view.
 */
package com.tortemex.fhdt.activity;

import android.widget.RelativeLayout;

import com.tortemex.fhdt.view.RoundedImageView;

class SpecialViewHolder {
    RelativeLayout root;
    RoundedImageView logo;
}
