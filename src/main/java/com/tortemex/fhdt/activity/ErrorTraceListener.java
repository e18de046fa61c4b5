/*
 * Volley error listener that prints the error's stack trace and does nothing else, so a failed
 * request brings no visible reaction.
 */
package com.tortemex.fhdt.activity;

import com.android.volley.VolleyError;

class ErrorTraceListener implements com.android.volley.Response.ErrorListener
{

    final AudioPlayActivity activity;


    ErrorTraceListener( AudioPlayActivity audioPlayActivity )
    {
        activity = audioPlayActivity;
    }

    @Override
    public void onErrorResponse( VolleyError volleyError )
    {
        volleyError.printStackTrace();
    }
}
