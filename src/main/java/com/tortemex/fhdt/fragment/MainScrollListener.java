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
        // reached the bottom of the list: show the loading footer
        if (firstVisibleItem != 0 && firstVisibleItem + visibleItemCount == totalItemCount && this.fragment.adapter != null && !this.fragment.adapter.canLoadMore()) {
            this.fragment.adapter.loadingMore = true;
            this.fragment.adapter.notifyDataSetChanged();
            // Jump to the last row so the footer is in view.
            this.fragment.listView.setSelection(totalItemCount - 1);
        }
    }
}
