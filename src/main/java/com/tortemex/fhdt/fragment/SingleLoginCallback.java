/*
 * After a token refresh started by SingleResponseListener, retries the same search with that
 * listener's resourceId and requestType on success, or reports the load as failed.
 */
package com.tortemex.fhdt.fragment;

import com.tortemex.fhdt.toolbox.CompletionCallback;

class SingleLoginCallback implements CompletionCallback {
	
	final SingleResponseListener	parent;
	
	SingleLoginCallback(SingleResponseListener parent) {
		this.parent = parent;
	}
	
	@Override
	public void onComplete(boolean success) {
		if (success) {
			parent.fragment.loadSearchResults(parent.resourceId, parent.requestType);
		} else {
			parent.fragment.handleLoadFailure(parent.requestType);
		}
	}
	
}
