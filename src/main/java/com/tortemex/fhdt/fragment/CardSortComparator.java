/*
 * Orders cards by numeric local type. Within type 1 it compares the server sort value, and within
 * any other type it compares the local sort. For example, two type-1 cards with sort 5 and 3 give
 * 5 - 3 = 2, so the second card comes first.
 */
package com.tortemex.fhdt.fragment;

import com.tortemex.fhdt.model.Card;

import java.util.Comparator;

class CardSortComparator implements Comparator {
    final MainFragment fragment;

    CardSortComparator(MainFragment fragment) {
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
            if (l == r && l == 1) {
                ret = lhs.getSort() - rhs.getSort();
            } else if (l == r) {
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
