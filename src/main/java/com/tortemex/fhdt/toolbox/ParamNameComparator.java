/*
 * Orders name-value pairs by name alone with String.compareTo, giving the fixed order that FmApi's
 * request signing needs.
 */
package com.tortemex.fhdt.toolbox;

import java.util.Comparator;

import org.apache.http.message.BasicNameValuePair;

final class ParamNameComparator implements Comparator<BasicNameValuePair> {
    @Override
    public int compare(BasicNameValuePair lhs, BasicNameValuePair rhs) {
        return compareByName(lhs, rhs);
    }


    public int compareByName(BasicNameValuePair lhs, BasicNameValuePair rhs) {
        // Compares UTF-16 code units, so "Z" sorts before "a"; values are ignored, so pairs with
        // equal names compare as equal.
        return lhs.getName().compareTo(rhs.getName());
    }


}
