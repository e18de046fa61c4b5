/*
 * Splits the server's favorite array into on-demand and live audio by each object's objectType,
 * merges each group with the favorites stored locally for the user key, then broadcasts a
 * favorites reload; all parsing and merging run on this thread once start() is called.
 */
package com.tortemex.fhdt.db;

import android.content.Intent;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.tortemex.fhdt.application.FMApplication;
import com.tortemex.fhdt.model.DemandAudio;
import com.tortemex.fhdt.model.LiveAudio;
import com.tortemex.fhdt.toolbox.GsonUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Background thread that merges the favorite list returned by the network with
 * the local lists.
 * 喜欢列表返回的网络列表与本地列表进行合并的执行线程类。
 */
final class FavoriteSyncThread extends Thread {

    /** The favorite list returned by the server. */
    final JsonArray jsonArray;
    final String userKey;

    FavoriteSyncThread(JsonArray jsonArray, String userKey) {
        this.jsonArray = jsonArray;
        this.userKey = userKey;
    }

    @Override
    public void run() {
        int count = jsonArray.size();
        // Presized to the array length, the most either list can hold.
        List<DemandAudio> demandAudios = new ArrayList<DemandAudio>(count);
        List<LiveAudio> liveAudios = new ArrayList<LiveAudio>();
        for (int i = 0; i < count; i++) {
            JsonObject jsonObject = jsonArray.get(i).getAsJsonObject();
            if (jsonObject != null) {
                // 1: demand audio, 2: live audio
                int type = jsonObject.get("objectType").getAsInt();
                // Objects whose objectType is neither 1 nor 2 are skipped.
                if (type == 1) {
                    // The object is re-serialized and parsed as the model class; a null result is
                    // dropped rather than added.
                    DemandAudio demandAudio = GsonUtils.fromJson(jsonObject.toString(), DemandAudio.class);
                    if (demandAudio != null) {
                        demandAudios.add(demandAudio);
                    }
                } else if (type == 2) {
                    LiveAudio liveAudio = GsonUtils.fromJson(jsonObject.toString(), LiveAudio.class);
                    if (liveAudio != null) {
                        liveAudios.add(liveAudio);
                    }
                }
            }
        }
        // Local favorites are read only after the whole array is parsed; each merge gets the
        // remote list first and the local list second.
        List<DemandAudio> localDemandAudios = FavoriteManager.getAllDemandFavorites(userKey);
        FavoriteManager.mergeDemandFavoriteLists(demandAudios, localDemandAudios);
        List<LiveAudio> localLiveAudios = FavoriteManager.getLiveFavorites(userKey);
        FavoriteManager.mergeLiveFavoriteLists(liveAudios, localLiveAudios);
        // Sent even when both remote lists ended up empty.
        FMApplication.getInstance().sendBroadcast(new Intent("action_reload_favorite"));
    }

}
