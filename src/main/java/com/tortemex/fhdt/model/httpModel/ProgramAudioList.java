package com.tortemex.fhdt.model.httpModel;

import com.tortemex.fhdt.model.DemandAudio;

import java.util.List;

/**
 * One page of a program's audios and their total count.
 */
public class ProgramAudioList {
	public int count;
	public List<DemandAudio> list;
}
