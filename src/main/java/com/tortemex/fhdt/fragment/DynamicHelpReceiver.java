/*
 * On a broadcast, refreshes the main fragment's adapter and arranges the dynamic help the first
 * time. The "showDynamicHelp" flag is saved before anything is shown, so later broadcasts only
 * redraw. A visible fragment gets pendingHelpOne set and its list jumps to the top; a hidden one
 * gets scrollPending instead.
 */
package com.tortemex.fhdt.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.tortemex.fhdt.toolbox.SharedPrefs;

class DynamicHelpReceiver extends BroadcastReceiver {
    final MainFragment fragment;

    DynamicHelpReceiver(MainFragment fragment) {
        this.fragment = fragment;
    }


    @Override
    public void onReceive(Context context, Intent intent) {
        // With no adapter yet, the broadcast is ignored and the flag stays unset, so the help can
        // still appear on a later broadcast.
        if (this.fragment.adapter != null) {
            // show the dynamic help only once
            if (!SharedPrefs.getInstance().getBoolean("showDynamicHelp")) {
                SharedPrefs.getInstance().saveBoolean("showDynamicHelp", true);
                if (this.fragment.userVisible) {
                    this.fragment.adapter.pendingHelpOne = true;
                    this.fragment.adapter.notifyDataSetChanged();
                    this.fragment.listView.setSelection(0);
                } else {
                    // While hidden, only a pending scroll is recorded; pendingHelpOne is not set here.
                    this.fragment.scrollPending = true;
                    this.fragment.adapter.notifyDataSetChanged();
                }
            } else {
                this.fragment.adapter.notifyDataSetChanged();
            }
        }
    }
}
