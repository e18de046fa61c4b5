/*
 * Keeps one process-wide countdown. start records a duration and runs a TickTimer, which writes
 * the time left back through setRemaining about once a second, and getRemaining and getDuration
 * read that state. Every change to the timer, duration or remaining time goes through a
 * synchronized method, so start, stop and the timer's updates are serialized on the shared
 * instance.
 */
package com.tortemex.fhdt.toolbox;

import android.os.CountDownTimer;

public class CountdownManager {

    public static CountdownManager instance;

    private CountDownTimer timer;
    /**
     * -2 is the value stop(true) restores, so a new manager reads the same as a cleared one.
     */
    private long durationMillis = -2;
    private long remainingMillis;

    public static CountdownManager getInstance() {
        if (instance == null) {
            synchronized (CountdownManager.class) {
                if (instance == null) {
                    instance = new CountdownManager();
                }
            }
        }
        return instance;
    }

    public synchronized void start(long duration) {
        // Remaining is zeroed before any branch. A duration of 0, or a negative other than -1 and
        // -2, takes no branch and leaves any running timer as it is.
        remainingMillis = 0;
        durationMillis = duration;
        // -1 cancels the timer but keeps duration at -1 and remaining at 0. -2 cancels the timer
        // and resets both values through stop(true).
        if (durationMillis == -1) {
            stop(false);
        } else if (durationMillis == -2) {
            stop(true);
        } else if (durationMillis > 0) {
            startTimer();
        }
    }

    private synchronized void startTimer() {
        // Cancelling the previous timer first means at most one TickTimer is running. stop(false)
        // leaves the newly set duration in place.
        if (timer != null) {
            stop(false);
        }
        // With a 1000 ms interval, start(5000) gets onTick about once per second until the
        // countdown ends, and each tick is stored through setRemaining.
        timer = new TickTimer(this, durationMillis, 1000);
        timer.start();
    }

    /**
     * Package-private; TickTimer calls it on each tick.
     */
    final synchronized void setRemaining(long millisUntilFinished) {
        remainingMillis = millisUntilFinished;
    }

    public synchronized long getRemaining() {
        return remainingMillis;
    }

    public synchronized long getDuration() {
        return durationMillis;
    }

    /**
     * With clear=false this only cancels the timer and keeps duration and remaining as they are.
     */
    public synchronized void stop(boolean clear) {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (clear) {
            remainingMillis = 0;
            durationMillis = -2;
        }
    }
}
