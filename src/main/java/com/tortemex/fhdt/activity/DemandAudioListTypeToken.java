/*
 * A Gson TypeToken subclass that keeps the generic type ArrayList<DemandAudio> at runtime, so JSON
 * can be parsed straight into a list of audios.
 */
package com.tortemex.fhdt.activity;

import com.google.gson.reflect.TypeToken;
import com.tortemex.fhdt.model.DemandAudio;

import java.util.ArrayList;

class DemandAudioListTypeToken extends TypeToken<ArrayList<DemandAudio>> {

	final ProgramDetailActivity activity;

	DemandAudioListTypeToken(ProgramDetailActivity activity) {
		super();
		this.activity = activity;
	}

}
