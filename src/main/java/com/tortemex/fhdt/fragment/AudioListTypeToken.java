/*
 * Gives Gson the generic type ArrayList of DemandAudio, so a JSON array can be parsed straight
 * into that list type.
 */
package com.tortemex.fhdt.fragment;

import com.google.gson.reflect.TypeToken;
import com.tortemex.fhdt.model.DemandAudio;

import java.util.ArrayList;

class AudioListTypeToken extends TypeToken<ArrayList<DemandAudio>> {
	
	final SingleFragment	fragment;
	
	AudioListTypeToken(SingleFragment fragment) {
		this.fragment = fragment;
	}
	
}
