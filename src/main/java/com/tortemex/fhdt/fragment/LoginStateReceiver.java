/*
 * Forwards login-state broadcasts to the Mine fragment's pages list. A true "login" extra calls
 * onLogin and a true "logout" extra calls onLogout; if both are set, both run in that order.
 */
package com.tortemex.fhdt.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class LoginStateReceiver extends BroadcastReceiver {
    final MineFragment fragment;

    LoginStateReceiver(MineFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.getBooleanExtra("login", false)) {
            this.fragment.pagesListView.onLogin();
        }

        if (intent.getBooleanExtra("logout", false)) {
            this.fragment.pagesListView.onLogout();
        }
    }
}
