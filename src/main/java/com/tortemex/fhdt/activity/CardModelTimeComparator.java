/*
 * Orders CardModel objects by updateTime, newest first. It goes through the raw Comparator
 * interface, so compare casts both arguments and throws ClassCastException on anything else.
 */
package com.tortemex.fhdt.activity;

import com.tortemex.fhdt.model.CardModel;

import java.util.Comparator;

class CardModelTimeComparator implements Comparator {
    final RecommendActivity activity;

    CardModelTimeComparator(RecommendActivity activity) {
        this.activity = activity;
    }

    @Override
    public int compare(Object first, Object second) {
        return compareByUpdateTime((CardModel) first, (CardModel) second);
    }

    // newest first
    public int compareByUpdateTime(CardModel model, CardModel other) {
        byte result;
        // Example: an updateTime of 200 against 100 gives -1, so the 200 card sorts ahead of the
        // 100 card. Equal times give 0.
        if (model.updateTime > other.updateTime)
            result = -1;
        else if (model.updateTime == other.updateTime)
            result = 0;
        else
            result = 1;
        return result;
    }
}
