/*
 * Deletes one search record when its row's delete icon is tapped. The icon id, set by
 * SearchRecordAdapter, is used as the index into searchRecords.
 */
package com.tortemex.fhdt.activity;

import android.view.View;

import com.tortemex.fhdt.db.SearchRecordDao;

class SearchRecordDeleteClickListener implements View.OnClickListener {
    final SearchRecordAdapter adapter;
    
    SearchRecordDeleteClickListener(SearchRecordAdapter adapter) {
        this.adapter = adapter;
    }
    
    @Override
    public void onClick(View v) {
        // The record is deleted from storage before it is removed from the list, since removing it
        // shifts later entries. The history list is hidden once it is empty.
        SearchRecordDao.deleteSearchRecord(adapter.activity.searchRecords.get(v.getId()));
        adapter.activity.searchRecords.remove(v.getId());
        adapter.activity.recordAdapter.notifyDataSetChanged();
        if (adapter.activity.searchRecords.size() == 0) {
            adapter.activity.listView.setVisibility(View.GONE);
        }
    }
}
