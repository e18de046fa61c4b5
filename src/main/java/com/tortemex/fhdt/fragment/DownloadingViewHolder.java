/*
 * Caches the views of one download row: the logo, the title, the status line, the progress bar
 * with its byte text, and the check box with the layout whose visibility follows edit mode.
 */
package com.tortemex.fhdt.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.tortemex.fhdt.view.CustomCheckBox;

class DownloadingViewHolder {
    public ImageView logoView;

    public TextView titleView;

    public TextView toastView;

    public ProgressBar progressBar;

    public TextView progressText;

    public CustomCheckBox checkBox;

    public View checkLayout;

}
