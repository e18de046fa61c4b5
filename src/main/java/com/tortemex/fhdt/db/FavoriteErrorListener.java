package com.tortemex.fhdt.db;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import java.util.List;

/**
 * Listener for the favorite-list response error; it uploads the local items again.
 * 喜欢列表请求错误监听类，出错时重新提交本地列表数据。
 */
final class FavoriteErrorListener implements Response.ErrorListener {
    final String cacheKey;
    /** The local favorites to re-upload on failure. */
    final List localItems;

    FavoriteErrorListener(String cacheKey, List localItems) {
        this.cacheKey = cacheKey;
        this.localItems = localItems;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // Every network error uploads the same local items again under the same key. Nothing here
        // counts or limits these retries.
        FavoriteManager.uploadFavorites(cacheKey, localItems);
    }

}
