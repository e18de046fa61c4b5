/*
 * Gson type token that keeps ArrayList<DemandAudio> at runtime, so FavoriteSyncListener can parse
 * the favorites returned by the server.
 */
package com.tortemex.fhdt.service;

import com.google.gson.reflect.TypeToken;
import com.tortemex.fhdt.model.DemandAudio;

import java.util.ArrayList;

class FavoriteAudioListType extends TypeToken<ArrayList<DemandAudio>> {

    final FavoriteSyncListener listener;

    FavoriteAudioListType(FavoriteSyncListener listener) {
        this.listener = listener;
    }
}
