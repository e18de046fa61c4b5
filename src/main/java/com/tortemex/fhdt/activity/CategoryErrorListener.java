/*
 * Reports a failed Volley request for CategorySecondActivity by showing a toast built from the
 * error. Nothing else happens, so there is no retry and no state change.
 */
package com.tortemex.fhdt.activity;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.tortemex.fhdt.toolbox.ToastUtils;

class CategoryErrorListener implements Response.ErrorListener {
    CategoryErrorListener(CategorySecondActivity a) {
        this.activity = a;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        ToastUtils.showVolleyErrorToast(error);
    }

    final CategorySecondActivity activity;
}
