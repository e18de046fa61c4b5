package com.tortemex.fhdt.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Redraws ExitTimerActivity's timer list on any broadcast, whatever its action. timerAdapter must
 * be set before the first broadcast arrives.
 */
class ExitTimerReceiver extends BroadcastReceiver {
    final ExitTimerActivity activity;

    ExitTimerReceiver(ExitTimerActivity activity0) {
        this.activity = activity0;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        activity.timerAdapter.notifyDataSetChanged();
    }
}
