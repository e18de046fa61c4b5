/*
 * A Gson TypeToken subclass that captures the generic type ArrayList of DemandAudio, so a JSON
 * array can be read into that list.
 */
package com.tortemex.fhdt.activity;

import com.google.gson.reflect.TypeToken;
import com.tortemex.fhdt.model.DemandAudio;

import java.util.ArrayList;

class DemandAudioListToken extends TypeToken<ArrayList<DemandAudio>> {
    final ProgramDetailBookActivity activity;

    DemandAudioListToken(ProgramDetailBookActivity bookActivity) {
        activity = bookActivity;
    }
}
