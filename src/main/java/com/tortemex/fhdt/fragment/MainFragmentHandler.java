/*
 * Routes the integer messages posted by the main fragment's listeners back to the fragment, and
 * drops a message when getOwner returns null. Banner results (1, 2) reload the local cache, a card
 * result (3) syncs local cards and a local-card result (5) loads cards. Failures (-1001, 2, 4, 6)
 * update the loading state and show a toast, and 7 refreshes the login token.
 */
package com.tortemex.fhdt.fragment;

import android.os.Message;

import com.tortemex.fhdt.application.FMApplication;
import com.tortemex.fhdt.toolbox.FmApi;
import com.tortemex.fhdt.toolbox.ToastUtils;
import com.tortemex.fhdt.toolbox.WeakHandler;

class MainFragmentHandler extends WeakHandler<MainFragment> {

    public MainFragmentHandler(MainFragment owner) {
        super(owner);
    }

    @Override
    public void handleMessage(Message msg) {
        MainFragment fragment = this.getOwner();
        if (fragment != null) {
            switch (msg.what) {
                // MainErrorListener posts -1001 for a NoConnectionError.
                case -1001:
                    fragment.updateLoadingState();
                    ToastUtils.showNoConnectionToast(FMApplication.getInstance());
                    break;
                case 1:
                    fragment.updateLoadingState();
                    fragment.loadLocalCache();
                    break;
                case 2:
                    fragment.updateLoadingState();
                    fragment.loadLocalCache();
                    ToastUtils.showNetworkErrorToast(FMApplication.getInstance());
                    break;
                case 3:
                    fragment.syncLocalCards();
                    break;
                case 4:
                    fragment.updateLoadingState();
                    ToastUtils.showNetworkErrorToast(FMApplication.getInstance());
                    break;
                case 5:
                    fragment.loadCards();
                    break;
                case 6:
                    fragment.updateLoadingState();
                    ToastUtils.showNetworkErrorToast(FMApplication.getInstance());
                    break;
                case 7:
                    FmApi.refreshToken(fragment);
                    break;
            }
        }
    }

}
