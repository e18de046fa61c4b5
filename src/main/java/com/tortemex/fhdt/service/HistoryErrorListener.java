/*
 * Volley error handler for history sync requests. It only prints the stack trace and neither
 * clears the flag nor retries.
 */
package com.tortemex.fhdt.service;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class HistoryErrorListener implements Response.ErrorListener {

    final UpdateDatabaseIntentService service;

    HistoryErrorListener(UpdateDatabaseIntentService service) {
        this.service = service;
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {
        volleyError.printStackTrace();
    }
}
