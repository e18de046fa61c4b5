/*
 * Captures the generic type ArrayList<ResourceNumResponse> so Gson can turn the response data
 * array into typed ResourceNumResponse objects.
 */
package com.tortemex.fhdt.db;

import com.google.gson.reflect.TypeToken;
import com.tortemex.fhdt.model.httpModel.ResourceNumResponse;

import java.util.ArrayList;

class ResourceNumTypeToken extends TypeToken<ArrayList<ResourceNumResponse>> {

    final ResourceNumListener listener;

    ResourceNumTypeToken(ResourceNumListener resourceNumListener) {
        listener = resourceNumListener;
    }
}
