/*
 * Gson type token that keeps ArrayList<DemandAudio> at runtime, so DownloadSyncListener can parse
 * the server's download list despite generic erasure.
 */
package com.tortemex.fhdt.service;

import com.google.gson.reflect.TypeToken;
import com.tortemex.fhdt.model.DemandAudio;

import java.util.ArrayList;

class DownloadAudioListType extends TypeToken<ArrayList<DemandAudio>> {

    final DownloadSyncListener listener;

    DownloadAudioListType(DownloadSyncListener listener) {
        this.listener = listener;
    }
}
