/*
 * Receives the program loaded for an audio and checks by id that it is still that audio's program.
 * If so, it loads the audio's mini player image into the activity's cover view with Picasso. A
 * null program, a different id or an empty URL leaves the cover unchanged.
 */
package com.tortemex.fhdt.activity;

import android.text.TextUtils;

import com.tortemex.fhdt.model.Audio;
import com.tortemex.fhdt.model.Program;
import com.tortemex.fhdt.toolbox.ProgramCallback;
import com.squareup.picasso.Picasso;

class MiniPlayImageCallback implements ProgramCallback {
    final MiniPlayBaseActivity activity;
    final Audio audio;

    MiniPlayImageCallback(MiniPlayBaseActivity activity, Audio audio) {
        this.activity = activity;
        this.audio = audio;
    }

    @Override
    public void onProgramLoaded(Program program) {
        if (program != null && program.getId() == audio.getProgramId()) {
            String imageUrl = audio.getMiniPlayerImage(null);
            if (!TextUtils.isEmpty(imageUrl)) {
                Picasso.with(activity).load(imageUrl).into(activity.coverImageView);

            }
        }
    }
}
