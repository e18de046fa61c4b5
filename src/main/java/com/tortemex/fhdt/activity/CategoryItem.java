/*
 * Holds one category's id, logo URL, two titles and its sort order.
 */
package com.tortemex.fhdt.activity;

class CategoryItem {
    String categoryId;
    String logoUrl;
    String title;
    String subtitle;

    int order;
}
