/*
 * Keeps download ids in insertion order without duplicates or negatives, with changes guarded by a
 * private lock. DownloadManager reads the head to choose which download runs next.
 */
package com.tortemex.fhdt.download;

import java.util.ArrayList;

public class DownloadQueue {
	private final Object lock = new Object();
	private final ArrayList<Long> downloadIds;
	
	public DownloadQueue() {
		downloadIds = new ArrayList<>();
	}
	
	public void addAll(long[] ids) {
        if (ids == null || ids.length == 0) return;
		for (int i = 0; i < ids.length; i++) {
			add(ids[i]);
		}
	}

	public boolean add(long id) {
		boolean success = false;
		
		// Negative ids, including the -1 used for "no id", are rejected and return false.
		if (id < 0) return success;
        synchronized(lock) {
			if (downloadIds.contains(id)) return success;
			downloadIds.add(id);
			success = true;
		}

		return success;
	}
	
	public void removeAll(long[] ids) {
		if (ids == null || ids.length == 0) return;
		for (int i = 0; i < ids.length; i++) {
			remove(ids[i]);
		}
	}
	
	public boolean remove(long id) {
		boolean success = false;
		
		if (id < 0) return success;
		
		synchronized(lock) {
			// Finds the element by value, then removes it through the int index overload at that
			// position.
			int position = downloadIds.indexOf((Long) id);
			
			if (position < 0) return success;
			
			downloadIds.remove(position);
			success = true;
		}

		return success;
	}
	
	public long peekFirstId() {
		// -1 marks an empty queue, and every DownloadManager caller compares against it.
		if (downloadIds.size() == 0) return -1;
		
		return downloadIds.get(0);
	}
}
