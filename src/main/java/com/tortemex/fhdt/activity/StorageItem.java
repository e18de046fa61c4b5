/*
 * Holds one storage choice: type, size, selected flag and path.
 */
package com.tortemex.fhdt.activity;

class StorageItem {
    int type;
    long size;
    boolean selected;
    String path;
}
