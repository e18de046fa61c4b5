/*
 * Gson TypeToken subclass that captures ArrayList<LiveAudio>, so a JSON array can be decoded with
 * its element type; the activity field is only stored.
 */
package com.tortemex.fhdt.activity;

import com.google.gson.reflect.TypeToken;
import com.tortemex.fhdt.model.LiveAudio;

import java.util.ArrayList;

class LiveAudioListTypeToken extends TypeToken<ArrayList<LiveAudio>> {
    final LiveListActivity activity;

    LiveAudioListTypeToken(LiveListActivity activity) {
        this.activity = activity;
    }
}
