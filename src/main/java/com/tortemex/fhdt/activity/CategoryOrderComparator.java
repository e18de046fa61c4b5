/*
 * Orders CategoryItem objects by their order field for CategorySecondActivity. The raw Comparator
 * casts both arguments, so any other element type throws ClassCastException.
 */
package com.tortemex.fhdt.activity;

import java.util.Comparator;

// 排序
class CategoryOrderComparator implements Comparator {
    final CategorySecondActivity activity;

    CategoryOrderComparator(CategorySecondActivity activity0) {
        this.activity = activity0;
    }

    @Override
    public int compare(Object o1, Object o2) {
        return compareCategories((CategoryItem) o1, (CategoryItem) o2);
    }

    /**
     * Sorts by ascending order. An equal order returns 0.
     */
    public int compareCategories(CategoryItem left, CategoryItem right) {
        // Example: orders 3 and 1 return 1, which places the order 1 item first.
        return (left.order > right.order) ? 1 : ((left.order < right.order) ? -1 : 0);
    }
}
