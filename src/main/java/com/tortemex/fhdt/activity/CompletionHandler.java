/*
 * Completion callback that, on success only, has the activity held by the given
 * AudioPlayResponseListener load a program for that listener's audio; a failed completion is
 * ignored.
 */
package com.tortemex.fhdt.activity;

import com.tortemex.fhdt.toolbox.CompletionCallback;

class CompletionHandler implements CompletionCallback
{

    final AudioPlayResponseListener source;


    CompletionHandler( AudioPlayResponseListener responseListener )
    {
        source = responseListener;
    }

    @Override
    public void onComplete( boolean success )
    {
        if ( success )
        {
            source.activity.loadProgram( source.audio );
        }
    }
}
