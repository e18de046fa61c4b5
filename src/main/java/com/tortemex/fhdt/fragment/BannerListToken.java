/*
 * Gson TypeToken that captures ArrayList<BannerData>, so getType() returns the full generic list
 * type for parsing.
 */
package com.tortemex.fhdt.fragment;

import com.google.gson.reflect.TypeToken;
import com.tortemex.fhdt.model.BannerData;

import java.util.ArrayList;

class BannerListToken extends TypeToken<ArrayList<BannerData>> {
    final MainFragment fragment;

    BannerListToken(MainFragment fragment) {
        this.fragment = fragment;
    }
}
