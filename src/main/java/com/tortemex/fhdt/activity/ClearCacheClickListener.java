/*
 * Dialog button handler that starts the download package service with the application context and
 * the path given at construction, then dismisses the dialog.
 */
package com.tortemex.fhdt.activity;

import android.content.DialogInterface;

import com.tortemex.fhdt.toolbox.Navigator;

class ClearCacheClickListener implements DialogInterface.OnClickListener {
    final SettingActivity activity;
    /**
     * Passed unchanged to the service on each click.
     */
    final String path;

    ClearCacheClickListener(SettingActivity activity, String path) {
        super();
        this.activity = activity;
        this.path = path;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Navigator.startDownloadPackageService(activity.getApplicationContext(), path);
        dialog.dismiss();
    }
}
