package com.tortemex.fhdt.db;

import com.android.volley.Response;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.tortemex.fhdt.model.httpModel.FMHttpResponse;
import com.tortemex.fhdt.toolbox.FmApi;

/**
 * Listener for the favorite-list fetch; on success with a non-empty list it
 * starts a thread that merges the list with the local favorites.
 * 喜欢列表获取请求的监听类，请求成功且列表不为空时开启线程与本地列表进行合并操作。
 */
final class DynamicFavoriteListener implements Response.Listener<String> {
    /**
     * The key is kept so the refresh callback can run the sync again.
     */
    final String favoriteKey;

    DynamicFavoriteListener(String key) {
        this.favoriteKey = key;
    }

    @Override
    public void onResponse(String response) {
        handleDynamicFavoriteResponse(response);
    }

    /**
     * Parses the list returned by the server; on success it starts the merge
     * thread, and on login error it refreshes the token and requests again.
     * 解析服务器返回的列表数据，正常情况下开启合并线程，
     * 登录失效时刷新token并重新请求。
     *
     * @param response 服务器返回的列表数据
     */
    public void handleDynamicFavoriteResponse(String response) {
        // A response that cannot be parsed is ignored without a retry.
        FMHttpResponse httpResponse = FmApi.parseFmResponse(response);
        if (httpResponse != null) {
            if (FmApi.isSuccessCode(httpResponse.getCode())) {
                JsonElement data = httpResponse.getData();
                // If data is missing or the array is empty, no merge thread starts and the local
                // favorites stay as they are.
                if (data != null) {
                    // Gson's getAsJsonArray throws when the data element is not an array.
                    JsonArray jsonArray = data.getAsJsonArray();
                    if (jsonArray != null && jsonArray.size() > 0) {
                        FavoriteManager.startUploadThread(favoriteKey, jsonArray);
                    }
                }
            } else if (FmApi.isLoginErrorCode(httpResponse.getCode())) {
                // Only a login error leads to another request, made by the callback with the same
                // key.
                FmApi.refreshToken(new DynamicFavoriteCallback(this));
            }
        }
    }

}
