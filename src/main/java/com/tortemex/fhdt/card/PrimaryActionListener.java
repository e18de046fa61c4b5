/*
 * Click handler that reports view status 1 to the adapter's callback, and does nothing once that
 * callback is cleared.
 */
package com.tortemex.fhdt.card;

import android.view.View;

class PrimaryActionListener implements View.OnClickListener {
    final ListenDynamicAdapter adapter;

    PrimaryActionListener(ListenDynamicAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        if(this.adapter.callback != null) {
            this.adapter.callback.onViewStatusChanged(1);
        }
    }
}
