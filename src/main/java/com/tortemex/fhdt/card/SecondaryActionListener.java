/*
 * Click handler that reports view status 2 to the adapter's callback, and does nothing once that
 * callback is cleared.
 */
package com.tortemex.fhdt.card;

import android.view.View;

class SecondaryActionListener implements View.OnClickListener {
    final ListenDynamicAdapter adapter;

    SecondaryActionListener(ListenDynamicAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        if(adapter.callback != null) {
            adapter.callback.onViewStatusChanged(2);
        }
    }
}
