/*
 * Links the audio seek bar to playback: the position label follows every progress change,
 * including changes the user did not make, while a seek is sent only when the drag ends.
 */
package com.tortemex.fhdt.activity;

import android.widget.SeekBar;

import com.tortemex.fhdt.toolbox.PlayerCommands;
import com.tortemex.fhdt.toolbox.TimeFormatter;

class AudioPlaySeekBarListener implements SeekBar.OnSeekBarChangeListener {

    final AudioPlayActivity activity;

    AudioPlaySeekBarListener(AudioPlayActivity audioPlayActivity) {
        this.activity = audioPlayActivity;
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // Both callbacks do nothing until the activity has a play service.
        if (activity.audioPlayService != null) {
            PlayerCommands.seekTo(seekBar.getProgress());
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (activity.audioPlayService != null) {
            activity.currentPositionText.setText(TimeFormatter.formatDuration(progress));
        }
    }
}
