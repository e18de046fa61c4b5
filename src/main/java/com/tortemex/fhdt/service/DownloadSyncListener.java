/*
 * Handles the server reply to a download migration request. It parses the reply and keeps only the
 * returned audios that match an entry in the old local download list. Matched audios take that
 * entry's file name and are inserted through DownloadAction. After a success code it deletes
 * "download_file" and clears update flag 256; after a login error it refreshes the token, and
 * DownloadSyncCallback repeats the migration.
 */
package com.tortemex.fhdt.service;

import com.android.volley.Response;
import com.tortemex.fhdt.db.DownloadAction;
import com.tortemex.fhdt.model.DemandAudio;
import com.tortemex.fhdt.model.OldDownloadAudio;
import com.tortemex.fhdt.model.httpModel.FMHttpResponse;
import com.tortemex.fhdt.toolbox.FmApi;
import com.tortemex.fhdt.toolbox.GsonUtils;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Iterator;

class DownloadSyncListener implements Response.Listener<String> {

    final UpdateDatabaseIntentService service;
    /**
     * Old local downloads, read by the service and matched against the server list by audio id.
     */
    final ArrayList<OldDownloadAudio> downloadList;

    DownloadSyncListener(UpdateDatabaseIntentService service, ArrayList<OldDownloadAudio> downloadList) {
        this.service = service;
        this.downloadList = downloadList;
    }

    @Override
    public void onResponse(String s) {
        handleDownloadResponse(s);
    }

    public void handleDownloadResponse(String response) {
        FMHttpResponse pr = FmApi.parseFmResponse(response);
        if (pr != null) {
            if (FmApi.isSuccessCode(pr.getCode())) {
                Type t = new DownloadAudioListType(this).getType();
                ArrayList<DemandAudio> list = GsonUtils.fromJson(pr.getData().toString(), t);
                // A null or empty list skips insertion but still reaches the file delete and flag
                // clear below.
                if (list != null && list.size() > 0) {
                    boolean find = false;
                    Iterator<DemandAudio> it = list.iterator();
                    DemandAudio temp;
                    while (it.hasNext()) {
                        temp = it.next();
                        find = false;
                        for (OldDownloadAudio mOldDownloadAudio : downloadList) {
                            // Compares the old audio id with the server item's old resource id,
                            // and the first match wins: a server item with old resource id 42
                            // takes the file name of the old entry whose audio id is 42.
                            if (mOldDownloadAudio.getAudioid() == temp.getOldResourceId()) {
                                find = true;
                                temp.setAudiofilename(mOldDownloadAudio.getAudiofilename());
                                break;
                            }
                        }
                        if (!find) {
                            // Removing through the iterator keeps the loop valid; calling
                            // list.remove here would throw ConcurrentModificationException.
                            it.remove();
                        }
                    }


                    if (list.size() > 0) {
                        DownloadAction.insertExistingAudios(list);
                    }
                }
                service.deleteFile("download_file");
                service.clearUpdateFlag(256);
            } else if (FmApi.isLoginErrorCode(pr.getCode())) {
                FmApi.refreshToken(new DownloadSyncCallback(this));
            }
        }


    }
}
