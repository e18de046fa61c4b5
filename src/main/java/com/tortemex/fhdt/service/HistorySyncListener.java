/*
 * Handles the server reply to a listen-history migration request. Each returned audio that matches
 * an old local history entry takes that entry's last play position and is saved through
 * ListenHistoryDao. On a success code it deletes "history_file" and clears update flag 1; on a
 * login error it refreshes the token, and HistorySyncCallback repeats the migration.
 */
package com.tortemex.fhdt.service;

import com.android.volley.Response;
import com.tortemex.fhdt.db.ListenHistoryDao;
import com.tortemex.fhdt.model.DemandAudio;
import com.tortemex.fhdt.model.OldListenHistory;
import com.tortemex.fhdt.model.httpModel.FMHttpResponse;
import com.tortemex.fhdt.toolbox.FmApi;
import com.tortemex.fhdt.toolbox.GsonUtils;

import java.lang.reflect.Type;
import java.util.ArrayList;

class HistorySyncListener implements Response.Listener<String> {

    final UpdateDatabaseIntentService service;
    /**
     * Old local history entries, matched against server items by audio id and reused on retry.
     */
    final ArrayList<OldListenHistory> historyList;

    HistorySyncListener(UpdateDatabaseIntentService service, ArrayList<OldListenHistory> historyList) {
        this.service = service;
        this.historyList = historyList;
    }

    @Override
    public void onResponse(String s) {
        handleHistoryResponse(s);
    }

    public void handleHistoryResponse(String response) {
        FMHttpResponse pr = FmApi.parseFmResponse(response);
        if (pr != null) {
            if (FmApi.isSuccessCode(pr.getCode())) {
                Type t = new HistoryAudioListType(this).getType();
                ArrayList<DemandAudio> list = GsonUtils.fromJson(pr.getData().toString(), t);
                if (list != null && list.size() > 0) {
                    for (DemandAudio da : list) {
                        for (OldListenHistory dal : historyList) {
                            // Only the first old entry with an equal audio id is used. Server
                            // items with no match are skipped and not saved.
                            if (dal.getAudioid() == da.getOldResourceId()) {
                                da.setListenPosition(dal.getLastPlayPosition());
                                ListenHistoryDao.saveDemandAudio(da);
                                break;
                            }
                        }

                    }
                }
                // Runs even when the list is null or empty, so the old data is discarded after any
                // success code.
                service.deleteFile("history_file");
                service.clearUpdateFlag(1);
            } else if (FmApi.isLoginErrorCode(pr.getCode())) {
                FmApi.refreshToken(new HistorySyncCallback(this));
            }
        }


    }
}
