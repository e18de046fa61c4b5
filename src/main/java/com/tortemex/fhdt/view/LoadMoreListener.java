package com.tortemex.fhdt.view;

/**
 * Told by a LoadMoreListView that its end was reached and the next page is wanted.
 */
public interface LoadMoreListener {
    void onLoadMore();
}
