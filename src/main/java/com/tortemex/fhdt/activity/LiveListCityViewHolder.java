/*
 * Caches the name TextView of one city row so that getView skips findViewById when a row is
 * reused.
 */
package com.tortemex.fhdt.activity;

import android.widget.TextView;

class LiveListCityViewHolder {
    TextView name;
}
