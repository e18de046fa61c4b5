/*
 * Orders cards by numeric local type and, within one type, by local sort. For example, local types
 * 1 and 2 give 1 - 2 = -1, so the type-1 card sorts first.
 */
package com.tortemex.fhdt.fragment;

import com.tortemex.fhdt.model.Card;

import java.util.Comparator;

class CardLocalComparator implements Comparator {
    final MainFragment fragment;

    CardLocalComparator(MainFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public int compare(Object lhs, Object rhs) {
        return compareCards((Card) lhs, (Card) rhs);
    }

    public int compareCards(Card lhs, Card rhs) {
        int ret = 0;
        try {
            int l = Integer.valueOf(lhs.getLocalType());
            int r = Integer.valueOf(rhs.getLocalType());
            if (l == r) {
                ret = lhs.getLocalSort() - rhs.getLocalSort();
            } else {
                ret = l - r;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ret;
    }
}
