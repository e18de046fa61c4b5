/*
 * Handles the server reply to a subscription migration request. On a success code it parses the
 * "list" array into Program items. A non-empty result is stored as guest subscriptions, the
 * dynamic feed is refreshed and the subscriptions are uploaded in batches. It then deletes
 * "subscribe_file" and clears update flag 4096. On a login error it refreshes the token, and
 * ProgramSyncCallback repeats the migration.
 */
package com.tortemex.fhdt.service;

import com.android.volley.Response;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.tortemex.fhdt.db.DynamicManager;
import com.tortemex.fhdt.db.SubscribeManager;
import com.tortemex.fhdt.model.Program;
import com.tortemex.fhdt.model.httpModel.FMHttpResponse;
import com.tortemex.fhdt.toolbox.FmApi;
import com.tortemex.fhdt.toolbox.GsonUtils;

import java.lang.reflect.Type;
import java.util.ArrayList;

class ProgramListResponseListener implements Response.Listener<String> {

    final UpdateDatabaseIntentService service;

    ProgramListResponseListener(UpdateDatabaseIntentService service) {
        this.service = service;
    }

    @Override
    public void onResponse(String s) {
        handleProgramList(s);
    }

    public void handleProgramList(String response) {

        FMHttpResponse pr = FmApi.parseFmResponse(response);
        if (pr != null) {

            if (FmApi.isSuccessCode(pr.getCode())) {
                JsonElement data = pr.getData();
                // Each missing level (data, object, "list") skips storing but still reaches the
                // file delete and flag clear.
                if (data != null) {
                    JsonObject re = data.getAsJsonObject();
                    if (re != null) {
                        JsonElement channelList = re.get("list");
                        if (channelList != null) {
                            Type t = new ProgramListType(this).getType();
                            ArrayList<Program> channels = GsonUtils.fromJson(channelList.toString(), t);
                            if (channels != null && channels.size() > 0) {
                                // Subscriptions are stored first, so the dynamic refresh and the
                                // batch upload work on the merged set.
                                SubscribeManager.storeGuestSubscriptions(channels);
                                DynamicManager.refreshDynamic();
                                SubscribeManager.uploadSubscriptionsInBatches();
                            }
                        }
                    }
                }


                // Runs on any success code, even when nothing was stored, so the old subscription
                // data is dropped.
                service.deleteFile("subscribe_file");
                service.clearUpdateFlag(4096);
            } else if (FmApi.isLoginErrorCode(pr.getCode())) {
                FmApi.refreshToken(new ProgramSyncCallback(this));
            }
        }

    }
}
