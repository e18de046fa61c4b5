/*
 * Handles the server reply to a program-list request for categoryId. On success it parses the data
 * array into Program objects and passes them to SubscribeManager.syncProgramsAsync with the same
 * key. On a login error it refreshes the token, and ProgramRetryCallback then repeats the sync for
 * that key.
 */
package com.tortemex.fhdt.db;

import com.android.volley.Response;
import com.tortemex.fhdt.model.Program;
import com.tortemex.fhdt.model.httpModel.FMHttpResponse;
import com.tortemex.fhdt.toolbox.FmApi;
import com.tortemex.fhdt.toolbox.GsonUtils;

import java.lang.reflect.Type;
import java.util.ArrayList;

final class ProgramListListener implements Response.Listener<String> {

    final String categoryId;

    ProgramListListener(String category) {
        categoryId = category;
    }

    @Override
    public void onResponse(String content) {
        handleProgramResponse(content);
    }

    public void handleProgramResponse(String content) {
        FMHttpResponse fmResponse = FmApi.parseFmResponse(content);
        if (fmResponse != null) {
            if (FmApi.isSuccessCode(fmResponse.getCode())) {
                com.google.gson.JsonElement element = fmResponse.getData();
                // Missing data skips the sync entirely.
                if (element != null) {
                    // A TypeToken subclass is needed because Gson can recover ArrayList<Program>
                    // only from a class that names the generic type.
                    Type type = new com.tortemex.fhdt.db.ProgramListTypeToken(this).getType();
                    ArrayList<Program> programs = GsonUtils.fromJsonList(element.toString(), type);
                    SubscribeManager.syncProgramsAsync(categoryId, programs);
                }
            } else if (FmApi.isLoginErrorCode(fmResponse.getCode())) {
                FmApi.refreshToken(new com.tortemex.fhdt.db.ProgramRetryCallback(this));
            }
        }
    }

}
