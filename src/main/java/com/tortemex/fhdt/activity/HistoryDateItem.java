/*
 * A history header row that carries a preformatted day label; the adapter gives it view type 0.
 */
package com.tortemex.fhdt.activity;

class HistoryDateItem extends HistoryListItem {

	public String date;
	
	public HistoryDateItem(int viewType, String groupDate) {
		super(viewType);
		this.date = groupDate;
	}
}
