/*
 * Handles a program lookup response. On a success code it opens the program detail screen. On a
 * login error it refreshes the token, and ProgramFetchCompleteListener then calls loadShareInfo.
 */
package com.tortemex.fhdt.activity;

import com.android.volley.Response;
import com.tortemex.fhdt.model.Program;
import com.tortemex.fhdt.model.RecordV;
import com.tortemex.fhdt.model.httpModel.FMHttpResponse;
import com.tortemex.fhdt.toolbox.FmApi;
import com.tortemex.fhdt.toolbox.GsonUtils;
import com.tortemex.fhdt.toolbox.Navigator;

class ProgramFetchResponseListener implements Response.Listener<String> {

    final BaseActivity activity;
    final int position;
    final RecordV record;


    ProgramFetchResponseListener(BaseActivity baseActivity, int position, RecordV record) {
        this.activity = baseActivity;
        this.position = position;
        this.record = record;
    }

    @Override
    public void onResponse(String response) {
        handleProgramResponse(response);
    }

    public void handleProgramResponse(String response) {
        FMHttpResponse fmHttpResponse = FmApi.parseFmResponse(response);
        // Unparseable responses, null programs and codes that are neither success nor login error
        // all end silently.
        if (fmHttpResponse == null) {
            return;
        }

        if (FmApi.isSuccessCode(fmHttpResponse.getCode())) {
            Program program = GsonUtils.fromJson(fmHttpResponse.getData().toString(), Program.class);
            if (program == null) {
                return;
            }
            int id = program.getId();
            // The detail screen opens only when the returned id equals position. For example,
            // position 42 with id 42 passes "42" and getIsYss as a string, while id 43 is ignored.
            if (id == position) {
                Navigator.startProgramDetailActivityByType(activity, String.valueOf(position),
                        String.valueOf(program.getIsYss()), record);
            }
        } else if (FmApi.isLoginErrorCode(fmHttpResponse.getCode())) {
            FmApi.refreshToken(new ProgramFetchCompleteListener(this));
        }
    }
}
