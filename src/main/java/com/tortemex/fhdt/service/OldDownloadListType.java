/*
 * Gson type token that keeps ArrayList<OldDownloadAudio> at runtime, for reading the old local
 * download records.
 */
package com.tortemex.fhdt.service;

import com.google.gson.reflect.TypeToken;
import com.tortemex.fhdt.model.OldDownloadAudio;

import java.util.ArrayList;

class OldDownloadListType extends TypeToken<ArrayList<OldDownloadAudio>> {

    final UpdateDatabaseIntentService service;

    OldDownloadListType(UpdateDatabaseIntentService service) {
        this.service = service;
    }
}
