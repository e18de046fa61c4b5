/*
 * Gson TypeToken that captures ArrayList<LiveAudio>, giving the live list fragment the generic
 * type to parse into.
 */
package com.tortemex.fhdt.fragment;

import com.google.gson.reflect.TypeToken;
import com.tortemex.fhdt.model.LiveAudio;

import java.util.ArrayList;

class LiveAudioListToken extends TypeToken<ArrayList<LiveAudio>> {
    final LiveListFragment fragment;

    LiveAudioListToken(LiveListFragment fragment) {
        this.fragment = fragment;
    }
}
