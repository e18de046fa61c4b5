/*
 * Dialog button handler that starts the package download service for the stored url with the
 * application context, then dismisses the dialog; which is not read, so any button does this.
 */
package com.tortemex.fhdt.activity;

import android.app.Activity;
import android.content.DialogInterface;

import com.tortemex.fhdt.toolbox.Navigator;

class MainUpdateDialogListener implements DialogInterface.OnClickListener {
    final Activity activity;
    final String url;

    MainUpdateDialogListener(Activity activity, String url) {
        this.activity = activity;
        this.url = url;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Navigator.startDownloadPackageService(activity.getApplicationContext(), url);
        dialog.dismiss();
    }
}
