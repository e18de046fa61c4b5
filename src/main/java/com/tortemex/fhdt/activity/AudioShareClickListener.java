/*
 * Shares one audio from a row's share button. It picks the icon URL in this order: the audio's
 * 100x100 image, then the current program's 100x100 image, then the program logo. If the activity
 * has no program loaded yet, the work goes to ProgramLoadCallback through getMiniPlayerImage and
 * this click ends there.
 */
package com.tortemex.fhdt.activity;

import android.text.TextUtils;
import android.view.View;

import com.tortemex.fhdt.model.DemandAudio;
import com.tortemex.fhdt.analytics.UmengEvents;

class AudioShareClickListener implements View.OnClickListener {
	final ProgramDetailAdapter programdetailadapter;
	final DemandAudio audio;
	final String title;

	AudioShareClickListener(ProgramDetailAdapter programDetailAdapter, DemandAudio audio, String title) {
		super();
		this.programdetailadapter = programDetailAdapter;
		this.audio = audio;
		this.title = title;
	}

	@Override
	public void onClick(View v) {
		String iconUrl = audio.getImg100_100();
		if (TextUtils.isEmpty(iconUrl)) {
			if (programdetailadapter.activity.program == null) {
				// On this path the share happens, if at all, in ProgramLoadCallback, and the
				// analytics event below is not reported.
				audio.getMiniPlayerImage(new ProgramLoadCallback(AudioShareClickListener.this));
				return;
			}
			if (TextUtils.isEmpty(programdetailadapter.activity.program.getImg100_100())) {
				iconUrl = programdetailadapter.activity.program.getProgramLogo();
			} else {
				iconUrl = programdetailadapter.activity.program.getImg100_100();
			}
		}

		programdetailadapter.activity.shareProgram("share_audio", title, null, iconUrl,
				audio.builderShareUrl(), audio.getPlayUrl(), "ra", String.valueOf(audio.getId()));
		// Reported only when the share was started directly from this click.
		UmengEvents.reportSoundOpenShare("\u680f\u76ee\u8be6\u60c5");
	}
}
