/*
 * Receives the start of a location request, then a province and city pair or null.
 */
package com.tortemex.fhdt.toolbox;

public interface LocationCallback {
    void onRequestStart();

    void onLocation(String[] location);
}
