/*
 * Gson type token that captures ArrayList<LiveEpg>, so the element type survives erasure while the
 * guide is parsed.
 */
package com.tortemex.fhdt.fragment;

import com.google.gson.reflect.TypeToken;
import com.tortemex.fhdt.model.LiveEpg;

import java.util.ArrayList;

class LiveEpgListType extends TypeToken<ArrayList<LiveEpg>>{

	final LiveEpgResponseListener outer;

	LiveEpgListType(LiveEpgResponseListener owner) {
		outer = owner;
	}
}
