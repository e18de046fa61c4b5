/*
 * Caches a hot-key row's rank and name text views for reuse.
 */
package com.tortemex.fhdt.activity;

import android.widget.TextView;

class HotKeyViewHolder {
    TextView rank;
    TextView name;
}
