/*
 * Handles messages for EditActivity through WeakHandler's getOwner. A what of 0 shows the help
 * popup and any other value is ignored. Nothing runs once the owner is null.
 */
package com.tortemex.fhdt.activity;

import android.os.Message;

import com.tortemex.fhdt.toolbox.WeakHandler;

class EditActivityHandler extends WeakHandler<EditActivity> {
    public EditActivityHandler(EditActivity a) {
        super(a);
    }

    @Override
    public void handleMessage(Message msg) {
        EditActivity activity = getOwner();
        if (activity != null) {
            switch (msg.what) {
                case 0:
                    activity.showHelpPopup();
                    break;
                default:
                    break;
            }
        }

    }
}
