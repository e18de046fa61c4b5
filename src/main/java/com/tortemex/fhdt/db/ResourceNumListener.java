/*
 * Handles the server reply that lists resource counts per program. A success code with data is
 * parsed into ResourceNumResponse objects and passed to SubscribeManager.startResourceCountUpdate.
 * A login error refreshes the token, and ResourceRetryCallback then re-sends the stored resources
 * list.
 */
package com.tortemex.fhdt.db;

import com.android.volley.Response;
import com.tortemex.fhdt.model.httpModel.FMHttpResponse;
import com.tortemex.fhdt.model.httpModel.ResourceNumResponse;
import com.tortemex.fhdt.toolbox.FmApi;
import com.tortemex.fhdt.toolbox.GsonUtils;

import java.lang.reflect.Type;
import java.util.ArrayList;

final class ResourceNumListener implements Response.Listener<String> {

    final java.util.List resources;

    ResourceNumListener(java.util.List resList) {
        resources = resList;
    }

    @Override
    public void onResponse(String response) {
        handleResourceResponse(response);
    }

    public void handleResourceResponse(String content) {
        FMHttpResponse fmResponse = FmApi.parseFmResponse(content);
        if (fmResponse != null) {
            int code = fmResponse.getCode();
            if (FmApi.isSuccessCode(code)) {
                com.google.gson.JsonElement element = fmResponse.getData();
                if (element != null) {
                    Type type = new ResourceNumTypeToken(this).getType();
                    ArrayList<ResourceNumResponse> nums =
                            GsonUtils.fromJsonList(element.toString(), type);
                    // A null or empty list starts no update, so the local counts stay unchanged.
                    if (nums != null && nums.size() > 0) {
                        SubscribeManager.startResourceCountUpdate(nums);
                    }
                }
            } else if (FmApi.isLoginErrorCode(code)) {
                FmApi.refreshToken(new ResourceRetryCallback(this));
            }

        }
    }

}
