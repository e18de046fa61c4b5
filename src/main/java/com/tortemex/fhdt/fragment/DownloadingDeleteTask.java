/*
 * Removes a set of downloads by id in the background, with a toast before and after the work. When
 * done, it reloads the fragment's list and clears selectedAudios, the edit bar and the count.
 */
package com.tortemex.fhdt.fragment;

import android.os.AsyncTask;

import com.tortemex.fhdt.application.FMApplication;
import com.tortemex.fhdt.download.DownloadManager;
import com.tortemex.fhdt.toolbox.ToastUtils;
import com.tortemex.mitaofm.android.R;

class DownloadingDeleteTask extends AsyncTask<Long, Void, Void> {

    public DownloadingDeleteTask(DownloadingFragment fragment, long[] files) {
        super();
        this.fragment = fragment;
        this.files = files;
    }

    long[] files;

    final DownloadingFragment fragment;

    @Override
    protected void onPreExecute() {
        ToastUtils.showToast(FMApplication.getInstance(), R.string.deleteing);
    }

    @Override
    protected Void doInBackground(Long... params) {
        // The ids come from the constructor, and execute's arguments are ignored. A null or empty
        // array deletes nothing.
        if (files == null || files.length == 0) {
            return null;
        } else {
            DownloadManager.deleteDownloads(fragment.getActivity(), files);
            return null;
        }

    }

    @Override
    protected void onPostExecute(Void result) {
        ToastUtils.showToast(FMApplication.getInstance(), R.string.delete_success);
        // The success toast always shows, but the fragment is updated only if it is still attached
        // to its activity.
        if (!fragment.isAdded()) {
            return;
        }
        fragment.loadDownloads();
        fragment.selectedAudios.clear();
        fragment.updateEditBar();
        fragment.setSelectedCount(0);
    }

}
