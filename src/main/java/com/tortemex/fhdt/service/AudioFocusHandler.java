/*
 * Pauses and resumes AudioPlayService as Android audio focus changes. The pausedByFocus flag
 * records whether a transient focus loss paused an active player, and only that kind of pause is
 * undone when focus is gained again.
 */
package com.tortemex.fhdt.service;

import android.media.AudioManager;

class AudioFocusHandler implements AudioManager.OnAudioFocusChangeListener {

    /**
     * Set only in the transient-loss branch after a real pause, and reset once playback resumes on
     * gain.
     */
    private boolean pausedByFocus;
    final AudioPlayService service;

    AudioFocusHandler(AudioPlayService service) {
        this.service = service;
    }

    @Override
    public void onAudioFocusChange(final int focusChange) {
        switch (focusChange) {
            // gain focus
            case AudioManager.AUDIOFOCUS_GAIN:
                if (pausedByFocus) {
                    service.resumePlayback();
                    pausedByFocus = false;
                }
                break;
            // loss focus
            case AudioManager.AUDIOFOCUS_LOSS:
                // A permanent loss leaves pausedByFocus unchanged, so a later gain resumes only if
                // an earlier transient pause set the flag.
                service.pausePlayback();
                break;
            // loss focus, duck if possible
            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
                break;
            // loss focus, need to pause
            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
                // The player is paused only when getPlayStatus() returns 2; otherwise the flag
                // stays false and a later gain does nothing.
                if (service.player != null && service.player.getPlayStatus() == 2) {
                    service.player.pause();
                    pausedByFocus = true;
                }
                break;
            default:
        }
    }
}
