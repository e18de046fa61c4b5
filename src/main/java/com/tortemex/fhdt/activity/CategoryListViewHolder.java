/*
 * Caches the logo view of a category row, so recycled rows skip findViewById.
 */
package com.tortemex.fhdt.activity;

import com.tortemex.fhdt.view.RoundedImageView;

class CategoryListViewHolder {
    RoundedImageView logo;
}
