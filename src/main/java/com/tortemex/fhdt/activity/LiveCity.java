/*
 * Plain holder that pairs a city's display name with its cityId string.
 */
package com.tortemex.fhdt.activity;

class LiveCity {
    String name;
    String cityId;
}
