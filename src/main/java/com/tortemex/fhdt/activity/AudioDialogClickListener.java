package com.tortemex.fhdt.activity;

import android.content.DialogInterface;

import com.tortemex.fhdt.model.Audio;

class AudioDialogClickListener implements DialogInterface.OnClickListener {
    final AudioPlayActivity activity;
    final Audio audio;

    AudioDialogClickListener(AudioPlayActivity activity0, Audio audio0) {
        this.activity = activity0;
        this.audio = audio0;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Any button that reaches this listener sends the report, because which is never checked.
        activity.submitReport(audio);
    }
}
