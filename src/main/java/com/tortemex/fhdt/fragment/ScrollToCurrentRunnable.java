/*
 * Selects the row returned by the fragment's scrollToPlaying, so the guide lands on the playing
 * programme.
 */
package com.tortemex.fhdt.fragment;

class ScrollToCurrentRunnable implements Runnable {

	final LiveEpgResponseListener outer;

	ScrollToCurrentRunnable(LiveEpgResponseListener owner) {
		outer = owner;
	}

	@Override
	public void run() {
		int scroll = outer.fragment.scrollToPlaying();
		outer.fragment.epgListView.setSelection(scroll);

	}

}
