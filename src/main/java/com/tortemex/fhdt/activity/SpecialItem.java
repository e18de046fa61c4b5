/*
 * Holds a special's id, passed to the detail screen, and its logo URL.
 */
package com.tortemex.fhdt.activity;

class SpecialItem {
    public String id;
    public String logoUrl;
}
