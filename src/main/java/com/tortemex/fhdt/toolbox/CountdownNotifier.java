package com.tortemex.fhdt.toolbox;

import android.content.Intent;

import com.tortemex.fhdt.application.FMApplication;

/**
 * Reports the exit timer: each tick broadcasts "exit_timer" so the screens show the remaining time;
 * when the timer runs out the app exits through Navigator.restartApp, whose "appExit" intent makes
 * MainActivity stop the player and finish.
 */
class CountdownNotifier {

    static void notifyTick() {
        FMApplication.getInstance().sendBroadcast(new Intent("exit_timer"));
    }

    static void notifyFinished() {
        Navigator.restartApp();
    }
}
