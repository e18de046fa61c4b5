/*
 * Gson type token that captures ArrayList<LiveAudio> so the generic element type is kept for JSON
 * conversion.
 */
package com.tortemex.fhdt.toolbox;

import com.tortemex.fhdt.model.LiveAudio;

import java.util.ArrayList;

final class LiveAudioListType extends com.google.gson.reflect.TypeToken<ArrayList<LiveAudio>> {
    
}
