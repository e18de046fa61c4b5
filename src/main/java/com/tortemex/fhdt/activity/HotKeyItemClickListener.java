/*
 * Returns the tapped hot key to the caller: it puts the key under the hotkey extra, sets RESULT_OK
 * and finishes the hot key screen.
 */
package com.tortemex.fhdt.activity;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

class HotKeyItemClickListener implements AdapterView.OnItemClickListener {
    final SearchHotKeyActivity activity;

    HotKeyItemClickListener(SearchHotKeyActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Log.e(SearchHotKeyActivity.TAG, "setOnItemClickListener position = " + position);
        Intent i = new Intent();
        // Reads the activity's list directly because the adapter's getItem returns null. Position
        // indexes it as-is.
        i.putExtra("hotkey", (String) activity.hotKeys.get(position));
        activity.setResult(Activity.RESULT_OK, i);
        activity.finish();
    }
}
