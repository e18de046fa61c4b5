package com.tortemex.fhdt.fragment;

import android.widget.AbsListView;

class MainScrollListener implements AbsListView.OnScrollListener {
    final MainFragment fragment;

    MainScrollListener(MainFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // reached the bottom of the list: the edit row is in view, so show its help once
        if (firstVisibleItem != 0 && firstVisibleItem + visibleItemCount == totalItemCount && this.fragment.adapter != null && !this.fragment.adapter.isEditHelpShown()) {
            this.fragment.adapter.pendingHelpTwo = true;
            this.fragment.adapter.notifyDataSetChanged();
            // Jump to the last row so the edit row is in view.
            this.fragment.listView.setSelection(totalItemCount - 1);
        }
    }
}
