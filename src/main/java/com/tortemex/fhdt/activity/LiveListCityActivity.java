/*
 * Lists the provinces returned by FmApi.getLiveCityList for picking live stations. onCreate reads
 * a RecordV from the intent, sets up the list and starts the request. The response listener then
 * calls parseCities, which turns each JSON entry into a LiveCity holding its id and provinceName
 * and sets a new adapter. Row taps go to LiveListCityItemClickListener, and onDestroy cancels the
 * request by its class-name tag.
 */
package com.tortemex.fhdt.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.ListView;

import com.tortemex.fhdt.application.FMApplication;
import com.tortemex.fhdt.model.RecordV;
import com.tortemex.fhdt.toolbox.FmApi;
import com.tortemex.mitaofm.android.R;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class LiveListCityActivity extends MiniPlayBaseActivity {

    public static String TAG = "LiveListCityActivity";

    private ListView listView;

    private LiveListCityAdapter cityAdapter;

    /**
     * Filled by parseCities, then cleared and set to null in onDestroy.
     */
    ArrayList<LiveCity> cities = new ArrayList<LiveCity>();

    RecordV recordV;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        readIntent(getIntent());
        setContentView(R.layout.activity_live_list);
        initActionBar(getResources().getString(R.string.shengshitai));
        listView = (ListView) findViewById(R.id.list);
        listView.setOnItemClickListener(new LiveListCityItemClickListener(this));
        requestCityList();
    }

    private void readIntent(final Intent intent) {
        Bundle bundle = intent.getExtras();
        if (bundle != null) {
            // Without a key_recordv extra, recordV stays null.
            recordV = (RecordV) bundle.getParcelable("key_recordv");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        cities.clear();
        cities = null;
        // Same tag as the request in requestCityList, so only this screen's pending requests are
        // cancelled.
        FMApplication.getInstance().cancelPendingRequests(LiveListCityActivity.class.getName());
    }

    final void requestCityList() {
        Log.d(TAG, "getLiveCityList");
        FmApi.getLiveCityList(new LiveListCityResponseListener(this), null, LiveListCityActivity.class.getName());
    }

    final void parseCities(String json) {
        // A parse error partway through keeps the entries already added, and the adapter is still
        // set. If the third entry lacks "id", the first two are shown.
        try {
            JSONArray array = new JSONArray(json);
            int length = array.length();
            for (int i = 0; i < length; i++) {
                LiveCity city = new LiveCity();
                city.cityId = ((JSONObject) array.get(i)).getString("id");
                city.name = ((JSONObject) array.get(i)).getString("provinceName");
                cities.add(city);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        cityAdapter = new LiveListCityAdapter(this, this);
        listView.setAdapter(cityAdapter);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }
}
