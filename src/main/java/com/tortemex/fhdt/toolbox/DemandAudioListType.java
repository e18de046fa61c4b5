/*
 * Gson type token that captures ArrayList<DemandAudio> so the generic element type is kept when
 * parsing or writing JSON.
 */
package com.tortemex.fhdt.toolbox;

import com.tortemex.fhdt.model.DemandAudio;

import java.util.ArrayList;

final class DemandAudioListType extends com.google.gson.reflect.TypeToken<ArrayList<DemandAudio>> {
    
}
