/*
 * Countdown timer tied to a CountdownManager. Each tick stores the time left on its owner and
 * signals CountdownNotifier, and finishing signals it once more.
 */
package com.tortemex.fhdt.toolbox;

import android.os.CountDownTimer;

class TickTimer extends CountDownTimer {

    final CountdownManager owner;

    TickTimer(CountdownManager owner, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.owner = owner;
    }

    @Override
    public void onFinish() {
        // Remaining time is not reset here, so getRemaining keeps the value from the last tick
        // after the countdown ends.
        CountdownNotifier.notifyFinished();
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // The time left is stored before the notification, so a getRemaining call made while
        // handling the tick already sees the new value.
        owner.setRemaining(millisUntilFinished);
        CountdownNotifier.notifyTick();
    }
}
