package com.tortemex.fhdt.activity;

/**
 * Base list row; viewType picks the layout and is fixed at construction.
 */
class HistoryListItem {
	
	/**
	 * child view type
	 */
	public final int viewType;

	/**
	 * A list item.
	 * @param viewType the type of child view
	 */
	public HistoryListItem(int viewType) {
		super();
		this.viewType = viewType;
	}
}
