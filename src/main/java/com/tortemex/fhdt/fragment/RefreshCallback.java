/*
 * After a token refresh, reloads the guide only on success; a failed refresh leaves the list
 * unchanged.
 */
package com.tortemex.fhdt.fragment;

import com.tortemex.fhdt.toolbox.CompletionCallback;

class RefreshCallback implements CompletionCallback {

	final LiveEpgResponseListener outer;

	RefreshCallback(LiveEpgResponseListener owner) {
		outer = owner;
	}

	@Override
	public void onComplete(boolean success) {
		if (success) {
			outer.fragment.loadEpg();
		}

	}

}
