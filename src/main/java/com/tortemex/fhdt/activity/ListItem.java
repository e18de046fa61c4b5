/*
 * Base row whose type is the value RecommendAdapter returns as that row's view type.
 */
package com.tortemex.fhdt.activity;

class ListItem {
    public final int type;

    public ListItem(int type) {
        this.type = type;
    }
}
