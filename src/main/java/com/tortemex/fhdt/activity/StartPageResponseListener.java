/*
 * Uses the start-page reply to decide whether to fetch a new start ad image or drop the saved one.
 * An empty body or a null envelope changes nothing.
 */
package com.tortemex.fhdt.activity;

import android.content.Intent;
import android.text.TextUtils;

import com.android.volley.Response;
import com.tortemex.fhdt.model.httpModel.FMHttpResponse;
import com.tortemex.fhdt.model.httpModel.StartPage;
import com.tortemex.fhdt.service.DownloadIntentService;
import com.tortemex.fhdt.toolbox.FmApi;
import com.tortemex.fhdt.toolbox.GsonUtils;
import com.tortemex.fhdt.toolbox.SharedPrefs;

class StartPageResponseListener implements Response.Listener {
    final MainActivity activity;

    StartPageResponseListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Object response) {
        handleResponse((String) response);
    }

    public void handleResponse(String response) {
        if (!TextUtils.isEmpty(response)) {
            FMHttpResponse br = FmApi.parseFmResponse(response);

            if (br != null) {
                if (FmApi.isSuccessCode(br.getCode())) {
                    StartPage sp = GsonUtils.fromJson(br.getData().toString(), StartPage.class);
                    // A decoded page with a non-empty img1134_750 url starts DownloadIntentService
                    // with that url under "url". A decoded page with an empty url removes
                    // last_start_ad_url. A null decode does neither.
                    if (sp != null && !TextUtils.isEmpty(sp.getImg1134_750())) {
                        Intent it = new Intent(activity, DownloadIntentService.class);
                        it.putExtra("url", sp.getImg1134_750());
                        activity.startService(it);
                    } else if (sp != null && TextUtils.isEmpty(sp.getImg1134_750())) {
                        SharedPrefs.getInstance().remove("last_start_ad_url");
                    }
                } else {
                    // Any non-success code also removes last_start_ad_url, so a failed request
                    // clears the saved ad in the same way as an empty url.
                    SharedPrefs.getInstance().remove("last_start_ad_url");
                }
            }
        }
    }
}
