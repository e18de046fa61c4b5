/*
 * Handles the server reply to a favorites migration request. On a success code, any returned
 * audios are merged through FavoriteManager, "fav_file" is deleted and update flag 16 is cleared.
 * On a login error, the token is refreshed and FavoriteSyncCallback repeats the migration.
 */
package com.tortemex.fhdt.service;

import com.android.volley.Response;
import com.tortemex.fhdt.db.FavoriteManager;
import com.tortemex.fhdt.model.DemandAudio;
import com.tortemex.fhdt.model.httpModel.FMHttpResponse;
import com.tortemex.fhdt.toolbox.FmApi;
import com.tortemex.fhdt.toolbox.GsonUtils;

import java.lang.reflect.Type;
import java.util.ArrayList;

class FavoriteSyncListener implements Response.Listener<String> {

    final UpdateDatabaseIntentService service;
    /**
     * Old favorites, kept only so the retry after a token refresh can send them again.
     */
    final ArrayList favoriteList;

    FavoriteSyncListener(UpdateDatabaseIntentService service, ArrayList favoriteList) {
        this.service = service;
        this.favoriteList = favoriteList;
    }

    @Override
    public void onResponse(String s) {
        handleFavoriteResponse(s);
    }

    public void handleFavoriteResponse(String response) {
        FMHttpResponse pr = FmApi.parseFmResponse(response);
        if (pr != null) {
            if (FmApi.isSuccessCode(pr.getCode())) {
                Type t = new FavoriteAudioListType(this).getType();
                ArrayList<DemandAudio> list = GsonUtils.fromJson(pr.getData().toString(), t);
                // An empty or null list merges nothing, but the file delete and flag clear still
                // run.
                if (list != null && list.size() > 0) {
                    FavoriteManager.mergeGuestDemandFavorites(list);
                }

                service.deleteFile("fav_file");
                service.clearUpdateFlag(16);
            } else if (FmApi.isLoginErrorCode(pr.getCode())) {
                FmApi.refreshToken(new FavoriteSyncCallback(this));
            }
        }
    }


}
