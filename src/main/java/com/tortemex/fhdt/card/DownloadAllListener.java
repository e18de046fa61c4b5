/*
 * Click handler for a row's status icon that resumes each download in its list whose status
 * category, as reported by DownloadManager, is 2 or 4. Downloads in any other category are left as
 * they are.
 */
package com.tortemex.fhdt.card;

import android.view.View;

import com.tortemex.fhdt.application.FMApplication;
import com.tortemex.fhdt.download.DownloadManager;
import com.tortemex.fhdt.model.DownloadAudio;

import java.util.List;

class DownloadAllListener implements View.OnClickListener {
    final ListenDynamicAdapter adapter;
    final List audios;

    DownloadAllListener(ListenDynamicAdapter adapter, List<DownloadAudio> downloadAudios) {
        this.adapter = adapter;
        this.audios = downloadAudios;
    }

    @Override
    public void onClick(View view) {
        // A null or empty list makes the click do nothing.
        if (audios != null && audios.size() > 0) {
            // The field is a raw List, so each element is cast to DownloadAudio before its status
            // is read.
            for (Object audio : audios) {
                DownloadAudio item = (DownloadAudio) audio;
                int status = DownloadManager.getInstance().getStatusCategory(item.status);

                switch (status) {
                    case 2:
                        DownloadManager.resumeDownloads(FMApplication.getInstance(), item._id);
                        break;
                    case 4:
                        DownloadManager.resumeDownloads(FMApplication.getInstance(), item._id);
                        break;
                }
            }
        }
    }
}
