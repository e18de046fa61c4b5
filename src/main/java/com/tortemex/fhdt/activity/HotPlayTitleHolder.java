/*
 * Caches the single text view of a hot-ranking group header row.
 */
package com.tortemex.fhdt.activity;

import android.widget.TextView;

class HotPlayTitleHolder{

    TextView title;
}
