/*
 * Turns a tap in the city list into a launch of LiveListActivity, reading the city at the tapped
 * position from the activity's cities list.
 */
package com.tortemex.fhdt.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import com.tortemex.fhdt.toolbox.AppConstants;

/**
 * Opens LiveListActivity for the tapped city. It passes the city name as title, its cityId, the
 * category id, and recordV under "key_recordv".
 */
class LiveListCityItemClickListener implements AdapterView.OnItemClickListener {
    final LiveListCityActivity activity;

    LiveListCityItemClickListener(LiveListCityActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Log.e(activity.TAG, "setOnItemClickListener position = " + position);
        Intent intent = new Intent(activity, LiveListActivity.class);
        Bundle mBundle = new Bundle();
        // recordV goes into a Bundle through putParcelable, so it must be Parcelable; the plain
        // extras below are added to the same intent afterwards.
        mBundle.putParcelable("key_recordv", activity.recordV);
        intent.putExtras(mBundle);
        intent.putExtra("title", activity.cities.get(position).name);
        // The id extra is always AppConstants.CATEGORY_5, whichever city is tapped.
        intent.putExtra("id", AppConstants.CATEGORY_5);
        intent.putExtra("cityid", activity.cities.get(position).cityId);
        activity.startActivity(intent);
    }
}
