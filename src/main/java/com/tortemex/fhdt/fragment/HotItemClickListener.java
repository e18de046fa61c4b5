/*
 * HotProgramAdapter attaches this click handler to each row's subscribe button; it keeps a
 * reference to that adapter.
 */
package com.tortemex.fhdt.fragment;

import android.view.View;

class HotItemClickListener implements View.OnClickListener {

    final HotProgramAdapter adapter;

    HotItemClickListener(HotProgramAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
    }

}
