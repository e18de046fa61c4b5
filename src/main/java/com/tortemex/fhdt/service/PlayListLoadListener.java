/*
 * Handles the server reply to a playlist request for one content id and type. On a success code it
 * reads "resourceList" from the data object and parses it into DemandAudio items. A non-empty
 * result replaces the player's playlist. On a login error it refreshes the token, and
 * PlayAfterAuthCallback reloads the same content.
 */
package com.tortemex.fhdt.service;

import com.android.volley.Response;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.tortemex.fhdt.model.DemandAudio;
import com.tortemex.fhdt.model.PlayList;
import com.tortemex.fhdt.model.httpModel.FMHttpResponse;
import com.tortemex.fhdt.toolbox.FmApi;
import com.tortemex.fhdt.toolbox.GsonUtils;

import java.lang.reflect.Type;
import java.util.ArrayList;

/**
 * 获取播放列表
 */
class PlayListLoadListener implements Response.Listener<String> {

    final AudioPlayService service;
    /**
     * Kept so that PlayAfterAuthCallback can repeat the same request after the token refresh.
     */
    final String contentId;
    final String contentType;

    PlayListLoadListener(AudioPlayService service, String cId, String cType) {
        this.service = service;
        contentId = cId;
        contentType = cType;
    }

    @Override
    public void onResponse(String s) {
        handleResourceList(s);

    }

    public void handleResourceList(String response) {


        FMHttpResponse pr = FmApi.parseFmResponse(response);
        if (pr != null) {
            if (FmApi.isSuccessCode(pr.getCode())) {
                JsonObject tmp = pr.getData().getAsJsonObject();
                // The audios sit under the "resourceList" key of the data object, not directly in
                // the data.
                JsonElement j = tmp.get("resourceList");
                Type t = new DemandAudioListType(this).getType();
                ArrayList<DemandAudio> list = GsonUtils.fromJson(j.toString(), t);
                //初始化列表
                if (list != null && list.size() > 0) {
                    ArrayList<DemandAudio> mPlayList = new ArrayList<DemandAudio>();
                    mPlayList.addAll(list);
                    // Builds the new PlayList from a fresh copy of the parsed list, so the
                    // playlist does not share the parsed list.
                    final PlayList plist = new PlayList(1, mPlayList, 0);
                    // If the service has no player yet, the loaded list is dropped.
                    if (service.player != null) {
                        service.player.rePlacePlayList(plist);
                    }

                }
            } else if (FmApi.isLoginErrorCode(pr.getCode())) {
                FmApi.refreshToken(new PlayAfterAuthCallback(this));
            }
        }
    }

}
