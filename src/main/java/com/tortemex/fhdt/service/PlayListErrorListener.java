/*
 * Volley error handler for playlist requests. It only prints the error's stack trace and does not
 * retry.
 */
package com.tortemex.fhdt.service;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class PlayListErrorListener implements Response.ErrorListener {

    final UpdateDatabaseIntentService service;

    PlayListErrorListener(UpdateDatabaseIntentService service) {
        this.service = service;
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {
        volleyError.printStackTrace();
    }
}
