package com.tortemex.fhdt.fragment;

import android.os.Message;

import com.tortemex.fhdt.application.FMApplication;
import com.tortemex.fhdt.toolbox.FmApi;
import com.tortemex.fhdt.toolbox.ToastUtils;
import com.tortemex.fhdt.toolbox.WeakHandler;
import com.tortemex.mitaofm.android.R;

/**
 * Turns the listeners' message codes into UI updates. When getOwner returns null because the
 * fragment is gone, the message is dropped.
 */
class PublishAudioHandler extends WeakHandler<PublishAudioFragment> {

	public PublishAudioHandler(PublishAudioFragment o) {
		super(o);
	}

	@Override
	public void handleMessage(final Message msg) {
		final PublishAudioFragment fragment = getOwner();
		if (fragment != null) {
			switch (msg.what) {
				// refresh succeeded
				case 1: {
					fragment.updateView();
					break;
				}
				// refresh failed
				case 2: {
					// A failed "more" load takes page back one step, so the next "more" request
					// asks for the same page again.
					if (fragment.mode.equals("more")) {
						fragment.page--;
					}
					fragment.updateView();
					break;
				}
				// login expired
				case 3: {
					// Stepped back like a failure, so the retry after the refresh asks for the
					// same page.
					if (fragment.mode.equals("more")) {
						fragment.page--;
					}
					FmApi.refreshToken(fragment);
					break;
				}
				// delete succeeded
				case 4: {
					ToastUtils.showToast(FMApplication.getInstance(), R.string.delete_success);
					fragment.saveSelection();
					break;
				}
				// delete failed
				case 5: {
					ToastUtils.showNetworkErrorToast(FMApplication.getInstance());
					break;
				}
				default:
					break;
			}
		}
	}

}
