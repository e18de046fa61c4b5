/*
 * Deletes downloaded audios by id off the UI thread, then refreshes DownloadAudioActivity. A toast
 * is shown before the work starts. doInBackground ignores its params and uses the ids given to the
 * constructor, skipping the delete when that array is null or empty.
 */
package com.tortemex.fhdt.activity;

import android.os.AsyncTask;

import com.tortemex.fhdt.application.FMApplication;
import com.tortemex.fhdt.download.DownloadManager;
import com.tortemex.fhdt.toolbox.ToastUtils;
import com.tortemex.mitaofm.android.R;

class DeleteAudioTask extends AsyncTask<Long, Void, Void> {
    long[] ids;
    final DownloadAudioActivity activity;

    public DeleteAudioTask(DownloadAudioActivity activity0, long[] ids0) {
        this.activity = activity0;
        this.ids = ids0;
    }

    @Override
    protected void onPreExecute() {
        ToastUtils.showToast(FMApplication.getInstance(), R.string.deleteing);
    }

    @Override
    protected Void doInBackground(Long... params) {
        if (ids != null && ids.length != 0) {
            DownloadManager.deleteDownloads(activity, ids);
        }
        return null;
    }

    /**
     * Runs on the UI thread even when nothing was deleted. It reloads the list, clears the
     * selection, zeroes the count and sends the delete broadcast.
     */
    @Override
    protected void onPostExecute(Void result) {
        ToastUtils.showToast(FMApplication.getInstance(), R.string.delete_success);
        activity.reloadAudios();
        activity.selectedAudios.clear();
        activity.updateSelectAllState();
        activity.setSelectedCount(0);
        activity.sendDeleteBroadcast();
    }
}
