/*
 * Runnable that refreshes playback progress once a service is bound and always reposts itself on
 * mainHandler after 1000 ms, so it keeps polling until it is removed from that handler.
 */
package com.tortemex.fhdt.activity;

class ProgressUpdater implements Runnable
{

    final AudioPlayActivity activity;


    ProgressUpdater( AudioPlayActivity audioPlayActivity )
    {
        activity = audioPlayActivity;
    }

    @Override
    public void run()
    {
        if ( activity.audioPlayService != null )
        {
            activity.updateProgress();
        }
        AudioPlayActivity.mainHandler.postDelayed( this, 1000L );
    }
}
