package com.tortemex.fhdt.view;

/**
 * Implemented by the adapter of a PinnedSectionListView to mark the rows that stay pinned at the
 * top. Positions are adapter positions, without the list's header views.
 */
public interface ListHeaderProvider {
    boolean isPinnedPosition(int position);
}
