/*
 * Holds one hot-ranking row's id, logo URL, title and content, read directly by other classes.
 */
package com.tortemex.fhdt.activity;

class HotPlayItem {

    String id;
    String logo;
    String title;
    String content;
}
