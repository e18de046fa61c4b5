/*
 * Click handler that makes the given storage location current. The tapped view's tag must hold a
 * Boolean selected state. If it was not selected, item.path is saved as the current path,
 * StorageHelper reloads it, and the list is refreshed.
 */
package com.tortemex.fhdt.activity;

import android.view.View;

import com.tortemex.fhdt.download.StorageHelper;
import com.tortemex.fhdt.toolbox.SharedPrefs;

class StorageToggleListener implements View.OnClickListener {
    final SettingStorageActivity activity;
    final StorageItem item;

    StorageToggleListener(SettingStorageActivity activity, StorageItem item) {
        super();
        this.activity = activity;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        // Set on every click, even when the tapped item was already selected.
        activity.pathChanged = true;
        boolean selected = (Boolean) (v.getTag());
        if (!selected) {
            SharedPrefs.getInstance().saveString(StorageHelper.currentPathKey, item.path);
            StorageHelper.loadCurrentPath();
            activity.refreshStorageList();
        }
    }
}
