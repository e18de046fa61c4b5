/*
 * Holds the logo and name views of one category row, so a recycled row skips the view lookups.
 */
package com.tortemex.fhdt.fragment;

import android.widget.TextView;

import com.tortemex.fhdt.view.RoundedImageView;

class CategoryViewHolder {

    RoundedImageView logoView;

    TextView nameView;
}
