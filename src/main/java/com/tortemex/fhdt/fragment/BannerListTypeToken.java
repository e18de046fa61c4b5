/*
 * Captures the same ArrayList<BannerData> type for Gson; BannerResponseListener creates one to
 * parse the banner JSON.
 */
package com.tortemex.fhdt.fragment;

import com.google.gson.reflect.TypeToken;
import com.tortemex.fhdt.model.BannerData;

import java.util.ArrayList;

class BannerListTypeToken extends TypeToken<ArrayList<BannerData>> {
    final BannerResponseListener parent;

    BannerListTypeToken(BannerResponseListener parent) {
        this.parent = parent;
    }
}
