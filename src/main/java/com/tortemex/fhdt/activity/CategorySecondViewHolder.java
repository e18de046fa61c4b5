/*
 * Caches the logo and name views of a second-level category cell.
 */
package com.tortemex.fhdt.activity;

import android.widget.TextView;

import com.tortemex.fhdt.view.RoundedImageView;

class CategorySecondViewHolder {
    RoundedImageView logo;
    TextView name;
}
