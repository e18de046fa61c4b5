/*
 * List row of type 0 holding the date label shown above a group of cards.
 */
package com.tortemex.fhdt.activity;

/**
 *
 * 推荐列表中的日期标题
*/
class DateHeaderItem extends ListItem {
    public String dateText;

    public DateHeaderItem(int type, String dateText) {
        super(type);
        this.dateText = dateText;
    }
}
