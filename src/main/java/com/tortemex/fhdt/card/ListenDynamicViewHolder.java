package com.tortemex.fhdt.card;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.tortemex.fhdt.view.ProgressWheel;

/**
 * View holder for a program row (types 1 and 2) of the listen-dynamic list.
 */
class ListenDynamicViewHolder {
    View divider;
    View lineView;
    ImageView logoView;
    ImageView playView;
    ImageView statusView;
    ProgressWheel progressWheel;
    TextView titleView;
    TextView subtitleView;
}
