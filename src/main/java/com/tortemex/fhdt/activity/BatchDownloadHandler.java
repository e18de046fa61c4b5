/*
 * Runs BatchDownloadActivity's reactions to load messages on its weakly held owner, and drops the
 * messages once that owner is gone.
 */
package com.tortemex.fhdt.activity;

import android.os.Message;

import com.tortemex.fhdt.toolbox.FmApi;
import com.tortemex.fhdt.toolbox.WeakHandler;

class BatchDownloadHandler extends WeakHandler<BatchDownloadActivity> {

    public BatchDownloadHandler(BatchDownloadActivity activity) {
        super(activity);
    }

    @Override
    public void handleMessage(Message msg) {
        BatchDownloadActivity self = getOwner();
        if (self == null) {
            return;
        }
        switch (msg.what) {
            case 1:
                self.onLoadFinished();
                break;
            case 2:
                // A failed 'more' request takes page back by one, for example from 3 to 2; other
                // request types leave page unchanged.
                if (self.requestType.equals("more")) {
                    self.page--;
                }
                self.onLoadFinished();
                break;
            case 3:
                FmApi.refreshToken(self);
                break;
        }
    }
}
