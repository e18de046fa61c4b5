/*
 * Click handler for the upload row in the second row of MineListAdapter. It logs the click, then
 * opens the publish screen through Navigator. The adapter context must be an Activity for the
 * cast.
 */
package com.tortemex.fhdt.card;

import android.app.Activity;
import android.util.Log;
import android.view.View;

import com.tortemex.fhdt.toolbox.Navigator;

class UploadClickListener implements android.view.View.OnClickListener {

    final MineListAdapter owner;

    UploadClickListener(MineListAdapter minelistadapter) {
        owner = minelistadapter;
    }

    public void onClick(View view) {
        Log.d(MineListAdapter.TAG, "upload button click");
        Navigator.startPublishActivity((Activity) owner.context);
    }
}
