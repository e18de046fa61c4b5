/*
 * Gson type token that keeps the ArrayList<DemandAudio> generic type at runtime, so
 * PlayListLoadListener can parse its resource list.
 */
package com.tortemex.fhdt.service;

import com.google.gson.reflect.TypeToken;
import com.tortemex.fhdt.model.DemandAudio;

import java.util.ArrayList;

class DemandAudioListType extends TypeToken<ArrayList<DemandAudio>> {

    final PlayListLoadListener listener;

    DemandAudioListType(PlayListLoadListener listener) {
        this.listener = listener;
    }
}
