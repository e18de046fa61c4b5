package com.tortemex.fhdt.card;

import android.content.Intent;

import com.tortemex.fhdt.application.FMApplication;
import com.tortemex.fhdt.view.ProgressWheel;

/**
 * Finish animation of a row's download ring: sweeps the ring full in 36-degree steps, one every
 * 30 ms, then asks the screen to reload so the row shows its downloaded state.
 */
class WheelUpdater implements Runnable {
    final ListenDynamicAdapter adapter;
    final ProgressWheel progressWheel;
    private int progress;

    WheelUpdater(ListenDynamicAdapter adapter, ProgressWheel progressWheel) {
        this.adapter = adapter;
        this.progressWheel = progressWheel;
    }

    @Override
    public void run() {
        progress += 36;
        progressWheel.setProgress(progress);
        if (progress < 360) {
            progressWheel.postDelayed(this, 30);
        } else {
            FMApplication.getInstance().sendBroadcast(new Intent("action_reload_listen_dynamic"));
        }
    }
}
