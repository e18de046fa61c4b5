/*
 * Volley error handler for download sync requests. It only prints the stack trace and neither
 * clears an update flag nor deletes a file.
 */
package com.tortemex.fhdt.service;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class DownloadErrorListener implements Response.ErrorListener {

    final UpdateDatabaseIntentService service;

    DownloadErrorListener(UpdateDatabaseIntentService service) {
        this.service = service;
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {
        volleyError.printStackTrace();
    }
}
