/*
 * Opens the special detail screen for the tapped list row, logging a click_special event first.
 * The intent carries the activity's record as a parcelable under key_recordv and the item's id
 * under id. Taps are ignored when items is null or empty, or when the position is past its end.
 */
package com.tortemex.fhdt.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import com.tortemex.fhdt.analytics.UmengEvents;

class SpecialItemClickListener implements AdapterView.OnItemClickListener {
    final SpecialActivity activity;

    SpecialItemClickListener(SpecialActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (activity.items != null && activity.items.size() != 0 && position < activity.items.size()) {
            UmengEvents.onEvent("click_special");
            Log.e(SpecialActivity.logTag, "setOnItemClickListener position = " + position);
            Intent intent = new Intent(activity, SpecialDetailActivity.class);
            Bundle bundle = new Bundle();
            bundle.putParcelable("key_recordv", activity.record);
            intent.putExtras(bundle);
            // Position indexes items directly, with no header offset.
            intent.putExtra("id", ((SpecialItem) activity.items.get(position)).id);
            activity.startActivity(intent);
        }
    }
}
