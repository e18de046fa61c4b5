/*
 * Delivers messages to StartActivity without keeping it alive: message what 11 calls
 * onStartTimeout, and other codes, or any message after the owner is gone, are ignored.
 */
package com.tortemex.fhdt.activity;

import android.os.Message;

import com.tortemex.fhdt.toolbox.WeakHandler;

class StartHandler extends WeakHandler<StartActivity> {
    public StartHandler(StartActivity owner) {
        super(owner);
    }

    @Override
    public void handleMessage(Message msg) {
        StartActivity owner = getOwner();
        if (owner == null) {
            return;
        }
        switch (msg.what) {
            case 11:
                owner.onStartTimeout();
                break;
        }
    }
}
