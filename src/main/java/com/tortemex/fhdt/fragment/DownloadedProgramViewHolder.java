/*
 * Caches the views of one downloaded-program row, including the check box and its wrapping layout,
 * whose visibility follows edit mode.
 */
package com.tortemex.fhdt.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.tortemex.fhdt.view.CustomCheckBox;

class DownloadedProgramViewHolder {
    public ImageView logoView;

    public TextView nameView;

    public TextView numView;

    public CustomCheckBox checkBox;

    public View checkLayout;

}
