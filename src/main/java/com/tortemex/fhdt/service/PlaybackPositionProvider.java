/*
 * Gives RemoteControlClient the current playback position, taken from the service's player, or 0
 * when no player exists.
 */
package com.tortemex.fhdt.service;

import android.media.RemoteControlClient;

/**
 * 远程事件
 */
class PlaybackPositionProvider implements RemoteControlClient.OnGetPlaybackPositionListener {

    final AudioPlayService service;

    PlaybackPositionProvider(AudioPlayService service) {
        this.service = service;
    }

    @Override
    public long onGetPlaybackPosition() {
        return (service.player != null) ? service.player.getCurrentPosition() : 0;
    }
}
