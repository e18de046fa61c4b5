/*
 * Loads the dynamic items of one category off the main thread and inserts date header items among
 * them. onStartLoading forces a fresh load every time the loader starts, because no result is
 * cached. A header is added whenever an item's day differs from the current header's day, so items
 * of one day share a header only when they are adjacent in the source list.
 */
package com.tortemex.fhdt.activity;

import android.content.Context;
import android.support.v4.content.AsyncTaskLoader;

import com.tortemex.fhdt.db.DynamicManager;
import com.tortemex.fhdt.model.ListenDynamicItem;
import com.tortemex.fhdt.toolbox.TimeFormatter;

import java.util.ArrayList;
import java.util.List;

class ListenDynamicLoader extends AsyncTaskLoader<List<ListenDynamicItem>> {

	private int category = 0;
	
	@Override
	public List<ListenDynamicItem> loadInBackground() {
		return loadItems();
	}

	public ListenDynamicLoader(Context context, int category) {
		super(context);
		this.category = category;
	}
	
	@Override
	protected void onStartLoading() {
		forceLoad();
	}
	
	public List<ListenDynamicItem> loadItems() {
		List<ListenDynamicItem> itemList = DynamicManager.getDynamicItems(category);
		return groupByDate(itemList);
	}
	
	private List<ListenDynamicItem> groupByDate(List<ListenDynamicItem> itemList) {
		List<ListenDynamicItem> groupedList = null;
		// Null or empty input yields null rather than an empty list, so the consumer must handle
		// null.
		if (itemList != null && itemList.size() > 0) {
			groupedList = new ArrayList<ListenDynamicItem>();
			// Update times are in seconds, so the millisecond clock is divided to match them.
			long now = System.currentTimeMillis() / 1000;
			long firstTime = itemList.get(0).getDynamicUpdateTime();
			ListenDynamicItem table = new ListenDynamicItem(ListenDynamicItem.TYPE_DATE);
			table.setDynamicUpdateTime(firstTime);
			groupedList.add(table);
			// Once a header falls outside the current week and is not the next day, showPerItem
			// stays true, and every later item is appended under that header without new headers.
			// Example: items dated today, today, two weeks ago and three weeks ago give
			// header(today), item, item, header(two weeks ago), item, item.
			boolean showPerItem = !TimeFormatter.isSameWeek(now, firstTime) 
					&& !TimeFormatter.isNextDay(now, firstTime);
			for (ListenDynamicItem item : itemList) {
				if (showPerItem) {
					groupedList.add(item);
				} else if (TimeFormatter.isSameDay(firstTime, item.getDynamicUpdateTime())) {
					groupedList.add(item);
				} else {
					firstTime = item.getDynamicUpdateTime();
					table = new ListenDynamicItem(ListenDynamicItem.TYPE_DATE);
					table.setDynamicUpdateTime(firstTime);
					groupedList.add(table);
					groupedList.add(item);
					if (!TimeFormatter.isSameWeek(now, firstTime) 
							&& !TimeFormatter.isNextDay(now, firstTime)) {
						showPerItem = true;
					}
				}
			}
		}
		return groupedList;
	}
}
