package com.tortemex.fhdt.activity;

import com.tortemex.fhdt.model.Program;
import com.tortemex.fhdt.toolbox.ProgramCallback;

/**
 * Finishes a deferred audio share once the program has loaded. It shares only if the loaded
 * program's id matches the audio's program id.
 */
class ProgramLoadCallback implements ProgramCallback {
	final AudioShareClickListener audioShareClickListener;

	ProgramLoadCallback(AudioShareClickListener audioShareClickListener) {
		super();
		this.audioShareClickListener = audioShareClickListener;
	}

	@Override
	public void onProgramLoaded(Program program) {
		// A null program or one for another program ends here with nothing shared.
		if (program == null || (program.getId() != audioShareClickListener.audio.getProgramId())) {
			return;
		}
		// Unlike the direct share path, this passes the audio's program name and takes the icon
		// from getMiniPlayerImage(null).
		audioShareClickListener.programdetailadapter.activity.shareProgram("share_audio",
				audioShareClickListener.title, audioShareClickListener.audio.getProgramName(),
				audioShareClickListener.audio.getMiniPlayerImage(null),
				audioShareClickListener.audio.builderShareUrl(), audioShareClickListener.audio.getPlayUrl(),
				"ra", String.valueOf(audioShareClickListener.audio.getId()));
	}
}
