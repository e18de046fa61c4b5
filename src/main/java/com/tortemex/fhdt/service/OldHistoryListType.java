/*
 * Gson type token that keeps ArrayList<OldListenHistory> at runtime, for reading the old local
 * listen-history records.
 */
package com.tortemex.fhdt.service;

import com.google.gson.reflect.TypeToken;
import com.tortemex.fhdt.model.OldListenHistory;

import java.util.ArrayList;

class OldHistoryListType extends TypeToken<ArrayList<OldListenHistory>> {

    final UpdateDatabaseIntentService service;

    OldHistoryListType(UpdateDatabaseIntentService service) {
        this.service = service;
    }
}
