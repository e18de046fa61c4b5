/*
 * Caches the logo, name, subscriber-count and subscribe-button views of one hot program row.
 */
package com.tortemex.fhdt.fragment;

import android.widget.TextView;

import com.tortemex.fhdt.view.RoundedImageView;

class HotViewHolder {

    RoundedImageView logoView;

    TextView nameView;

    TextView numberView;

    TextView subscribeButton;

}
