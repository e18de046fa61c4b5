/*
 * Runnable that shows a share-failed text toast through the application instance when it runs.
 */
package com.tortemex.fhdt.activity;

import com.tortemex.fhdt.application.FMApplication;
import com.tortemex.fhdt.toolbox.ToastUtils;

class ShareFailedRunnable implements Runnable {
    final ShareContentActivity activity;

    ShareFailedRunnable(ShareContentActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void run() {
        ToastUtils.showToastText(FMApplication.getInstance(), "分享失败");
    }
}
