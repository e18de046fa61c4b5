package com.tortemex.fhdt.card;

import android.widget.TextView;

/**
 * View holder for a date header row (type 0) of the listen-dynamic list.
 */
class DateViewHolder {
    TextView dateView;
}
