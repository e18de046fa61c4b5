package com.tortemex.fhdt.db;

import com.android.volley.Response;
import com.tortemex.fhdt.model.httpModel.FMHttpResponse;
import com.tortemex.fhdt.toolbox.FmApi;

import java.util.List;

/**
 * Listener for the favorite-list upload: when the response cannot be parsed or
 * reports a failure the local items are uploaded again; on a login error the
 * token is refreshed first. A successful response needs no further action.
 * 喜欢列表提交请求的监听类，返回无法解析或请求失败时重新提交本地列表，
 * 登录失效时先刷新token，请求成功时无需其他处理。
 */
final class FavoriteResponseListener implements Response.Listener<String> {
    /**
     * The key and both lists are kept for the retry path and the refresh path.
     */
    final String cacheKey;
    final List localItems;
    final List remoteItems;

    FavoriteResponseListener(String cacheKey, List localItems, List remoteItems) {
        this.cacheKey = cacheKey;
        this.localItems = localItems;
        this.remoteItems = remoteItems;
    }

    @Override
    public void onResponse(String response) {
        handleFavoriteResponse(response);
    }

    /**
     * Parses the favorite-list response from the server; when it cannot be
     * parsed or reports an error the local items are uploaded again, and on a
     * login error the token is refreshed instead.
     * 解析服务器返回的喜欢列表请求信息，无法解析或请求失败时重新提交本地列表数据，
     * 登录失效时改为刷新token。
     *
     * @param response 服务器返回的列表数据
     */
    public void handleFavoriteResponse(String response) {
        FMHttpResponse httpResponse = FmApi.parseFmResponse(response);
        // An unparseable response counts as a failure. The local items are uploaded again, and
        // nothing here limits repeats.
        if (httpResponse == null) {
            FavoriteManager.uploadFavorites(cacheKey, remoteItems);
        } else {
            // A successful code needs no further action.
            if (!FmApi.isSuccessCode(httpResponse.getCode())) {
                if (FmApi.isLoginErrorCode(httpResponse.getCode())) {
                    // On a login error the token is refreshed first. Its callback uploads the
                    // favorite objects (remoteItems) again.
                    FmApi.refreshToken(new FavoriteRefreshCallback(this));
                } else {
                    FavoriteManager.uploadFavorites(cacheKey, remoteItems);
                }
            }
        }
    }

}
