/*
 * Applies seek requests from RemoteControlClient to the service's player, narrowing the
 * millisecond position to int, and ignores them when no player exists.
 */
package com.tortemex.fhdt.service;

import android.media.RemoteControlClient;

/**
 * 远程事件
 */
class PlaybackSeekListener implements RemoteControlClient.OnPlaybackPositionUpdateListener {

    final AudioPlayService service;

    PlaybackSeekListener(AudioPlayService service) {
        this.service = service;
    }

    /*播放位置改变*/
    @Override
    public void onPlaybackPositionUpdate(long newPositionMs) {
        /*拖动到指定位置*/
        if (service.player != null) service.player.seekTo((int) newPositionMs);
    }
}
