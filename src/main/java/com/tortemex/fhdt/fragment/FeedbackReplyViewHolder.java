/*
 * Caches the views of one feedback row, including the failure icon and progress bar that show a
 * user reply's send state, and keeps a reference to the adapter.
 */
package com.tortemex.fhdt.fragment;

import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.tortemex.fhdt.view.RoundedImageView;

class FeedbackReplyViewHolder {

    final FeedbackReplyAdapter adapter;

    TextView contentView;

    ImageView failedIcon;

    ProgressBar progressBar;

    TextView dateView;

    RoundedImageView portraitView;

    FeedbackReplyViewHolder(FeedbackReplyAdapter adapter) {
        this.adapter = adapter;
    }
}
