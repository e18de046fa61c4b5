/*
 * Picasso target that receives cover art for the playback notification. Whether the load succeeds
 * or fails, it calls AudioPlayService.updateNotification with the stored size and playlist. When
 * no bitmap is available, it decodes R.drawable.player_default_640 in its place.
 */
package com.tortemex.fhdt.service;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;

import com.tortemex.fhdt.model.PlayList;
import com.tortemex.mitaofm.android.R;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

/**
 * Passes the loaded cover image, or the default one on failure, to the service.
 */
class NotificationArtTarget implements Target {
    final AudioPlayService service;
    /**
     * Size and playlist are captured at creation and passed unchanged to every updateNotification
     * call.
     */
    private final PlayList playList;
    private final int targetWidth;
    private final int targetHeight;

    public NotificationArtTarget(AudioPlayService service, PlayList playList,
                                 final int targetWidth, final int targetHeight) {
        this.service = service;
        this.playList = playList;
        this.targetWidth = targetWidth;
        this.targetHeight = targetHeight;
    }

    @Override
    public void onBitmapLoaded(final Bitmap bitmap, final Picasso.LoadedFrom from) {
        // A null bitmap is treated like a failed load and replaced by the default cover.
        if (bitmap == null) {
            service.updateNotification(targetWidth, targetHeight, playList, BitmapFactory.decodeResource(
                    service.getResources(), R.drawable.player_default_640));
        } else {
            service.updateNotification(targetWidth, targetHeight, playList, bitmap);
        }
    }

    @Override
    public void onBitmapFailed(Drawable drawable) {
        service.updateNotification(targetWidth, targetHeight, playList, BitmapFactory.decodeResource(
                service.getResources(), R.drawable.player_default_640));
    }

    /**
     * The notification is not updated while the image loads; only the loaded or failed callbacks
     * update it.
     */
    @Override
    public void onPrepareLoad(Drawable drawable) {

    }

}
