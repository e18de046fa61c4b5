/*
 * Caches the logo, name, subscriber-count and subscribe-button views of one latest program row.
 */
package com.tortemex.fhdt.fragment;

import android.widget.TextView;

import com.tortemex.fhdt.view.RoundedImageView;

class LatestViewHolder {

    RoundedImageView logoView;

    TextView nameView;

    TextView numberView;

    TextView subscribeButton;

}
