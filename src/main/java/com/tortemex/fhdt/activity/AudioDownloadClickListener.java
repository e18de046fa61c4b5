/*
 * Handles the download button on the now-playing screen. It logs an analytics event and copies a
 * program logo onto the audio. It then either asks for confirmation through a dialog or queues the
 * download at once. Both paths use the same DemandAudio, so the logo is set before either one
 * runs.
 */
package com.tortemex.fhdt.activity;

import android.text.TextUtils;
import android.view.View;

import com.tortemex.fhdt.application.FMApplication;
import com.tortemex.fhdt.download.DownloadManager;
import com.tortemex.fhdt.model.Audio;
import com.tortemex.fhdt.model.DemandAudio;
import com.tortemex.fhdt.analytics.UmengEvents;
import com.tortemex.fhdt.toolbox.ToastUtils;
import com.tortemex.mitaofm.android.R;

class AudioDownloadClickListener implements View.OnClickListener {
    final AudioPlayActivity activity;
    final Audio audio;

    AudioDownloadClickListener(AudioPlayActivity activity, Audio audio) {
        this.activity = activity;
        this.audio = audio;
    }

    @Override
    public void onClick(View v) {
        UmengEvents.onEvent("Nowplaying_download");

        // Every audio given to this listener must be a DemandAudio, or the cast throws
        // ClassCastException on click.
        DemandAudio demandAudio = (DemandAudio) audio;
        if (activity.program != null) {
            String logo = activity.program.getImg100_100();
            // The 100x100 image is preferred and the program logo is only a fallback; if both are
            // empty, the audio's own logo is left as it was.
            if (TextUtils.isEmpty(logo)) {
                logo = activity.program.getProgramLogo();
            }
            if (!TextUtils.isEmpty(logo)) {
                demandAudio.setProgramLogo(logo);
            }
        }

        if (activity.shouldShowMobileDownloadTip()) {
            activity.showDownloadDialog(new AudioDownloadConfirmListener(this, demandAudio));
        } else {
            DownloadManager.addDemandAudio(activity, demandAudio);
            ToastUtils.showToast(FMApplication.getInstance(), R.string.download_queued);
            // Refreshes the download state straight after queueing so the screen shows the new
            // download.
            activity.updateDownloadState(audio);
        }
    }
}
