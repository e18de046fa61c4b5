/*
 * Caches cell views: BookItemAdapter uses only bookItemView, and BookTabAdapter uses only tabView.
 */
package com.tortemex.fhdt.activity;

import android.widget.TextView;

class ViewHolder {

    TextView bookItemView;

    TextView tabView;

}
