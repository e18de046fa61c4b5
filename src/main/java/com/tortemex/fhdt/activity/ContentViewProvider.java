package com.tortemex.fhdt.activity;

import android.view.View;

/**
 * Provides a content view.
 *
 */
public interface ContentViewProvider {

	/**
	 * Returns the view this provider shows as its content.
	 */
	public View getContentView();
}
