package com.tortemex.fhdt.db;

import com.tortemex.fhdt.model.ListenDynamicItem;

import java.util.Comparator;

/**
 * A comparator for comparing dynamic items by update time in descending order.
 * 动态更新项按更新时间降序比较器。
 */
final class DynamicTimeComparator implements Comparator<ListenDynamicItem> {

    /**
     * Delegates so the descending-time rule lives in one public method that can also be called
     * directly.
     */
    @Override
    public int compare(ListenDynamicItem lhs, ListenDynamicItem rhs) {
        return compareUpdateTime(lhs, rhs);
    }

    /**
     * 比较两个动态项的更新时间，较新的排在前面。
     *
     * @param lhs 待比较对象
     * @param rhs 比较参数
     * @return 比较结果
     */
    public int compareUpdateTime(ListenDynamicItem lhs, ListenDynamicItem rhs) {
        // Branches instead of subtracting, since the difference of two long times may not fit the
        // int result. Equal times give 0.
        long time1 = lhs.getDynamicUpdateTime();
        long time2 = rhs.getDynamicUpdateTime();
        int result = 0;
        // The larger (newer) time returns -1, so it sorts first.
        if (time1 > time2) {
            result = -1;
        } else if (time1 < time2) {
            result = 1;
        }
        return result;
    }
}
