/*
 * Shows one category of live stations from FmApi.getLiveList, page by page, in a LoadMoreListView.
 * The category id, city id and title come from intent extras. For AppConstants.CATEGORY_3, the
 * province stored in the "location" preferences is first matched against the server's city list,
 * and the matching id becomes cityId before the first page is requested. Response listeners call
 * back into parseLiveList, which replaces liveList on "get" and appends on "more", while page and
 * totalCount drive onLoadMore. Requests are tagged with the class name, or the class name plus
 * "city", and onDestroy cancels both tags.
 */
package com.tortemex.fhdt.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.tortemex.fhdt.application.FMApplication;
import com.tortemex.fhdt.model.LiveAudio;
import com.tortemex.fhdt.model.RecordV;
import com.tortemex.fhdt.toolbox.AppConstants;
import com.tortemex.fhdt.toolbox.FmApi;
import com.tortemex.fhdt.toolbox.GsonUtils;
import com.tortemex.fhdt.view.LoadMoreListView;
import com.tortemex.fhdt.view.LoadMoreListener;
import com.tortemex.mitaofm.android.R;
import com.squareup.picasso.Picasso;
import com.umeng.analytics.MobclickAgent;

import java.lang.reflect.Type;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class LiveListActivity extends MiniPlayBaseActivity implements LoadMoreListener {

    public static String TAG = "LiveListActivity";

    LoadMoreListView listView;

    private LiveListAdapter adapter;

    private String title;

    private String categoryId;

    private String cityId;

    private int totalCount;

    /**
     * One-based page number, advanced before a "more" request and rolled back when that request
     * returns nothing or fails, so the next scroll asks for the same page again.
     */
    int page = 1;

    ArrayList<LiveAudio> liveList;

    private String province;

    RecordV recordV;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_live_list);
        readIntent(getIntent());
        liveList = new ArrayList<LiveAudio>();
        title = getIntent().getStringExtra("title");
        categoryId = getIntent().getStringExtra("id");
        cityId = getIntent().getStringExtra("cityid");
        // A missing cityid extra is sent as an empty string.
        if (cityId == null) {
            cityId = "";
        }
        Log.d(TAG, "mId = " + categoryId);
        Log.d(TAG, "mCityId = " + cityId);
        initActionBar(title);
        listView = (LoadMoreListView) findViewById(R.id.list);
        listView.setOnLoadMoreListener(this);
        listView.setOnItemClickListener(new LiveListItemClickListener(this));
        // For CATEGORY_3 with no stored province, no request is made and the list stays empty.
        if (categoryId.equals(AppConstants.CATEGORY_3)) {
            android.content.SharedPreferences sharedPreferences = this.getSharedPreferences("location", Context.MODE_PRIVATE);
            province = sharedPreferences.getString("province", "");
            Log.d(TAG, "mLocation = " + province);
            if (!TextUtils.isEmpty(province)) {
                requestCityList();
            }
        } else {
            loadLiveList("get");
        }
        attachFooterQuickReturn(listView);
    }

    private void readIntent(final Intent intent) {
        if (intent != null) {
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                recordV = (RecordV) bundle.getParcelable("key_recordv");
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (liveList != null) {
            liveList.clear();
            liveList = null;
        }
        Picasso.with(this).cancelTag(this);
        FMApplication.getInstance().cancelPendingRequests(LiveListActivity.class.getName());
        FMApplication.getInstance().cancelPendingRequests(LiveListActivity.class.getName() + "city");
    }

    final void loadLiveList(String type) {
        Log.d(TAG, "getLiveList");
        // The type string ("get" or "more") travels through both listeners back to parseLiveList,
        // and the tag matches the one cancelled in onDestroy.
        FmApi.getLiveList(new LiveListResponseListener(this, type), new LiveListErrorListener(this, type),
                LiveListActivity.class.getName(), String.valueOf(page), categoryId, cityId);
    }

    final void requestCityList() {
        Log.d(TAG, "getLiveCityList");
        FmApi.getLiveCityList(new LiveListDataListener(this), null, LiveListActivity.class.getName() + "city");
    }

    /**
     * Reads totalCount from "count" and the stations from "list" with Gson. A non-empty "get" page
     * replaces liveList and a non-empty "more" page appends to it, while an empty or failed "more"
     * page steps page back by one. The adapter is created on the first parse, even a failed one,
     * and is only notified after that.
     */
    void parseLiveList(String response, String type) {
        Log.d(TAG, "parseJson");
        try {
            JSONObject json = new JSONObject(response);
            totalCount = json.getInt("count");
            Type typeToken = new LiveAudioListTypeToken(this).getType();
            ArrayList<LiveAudio> liveAudios = GsonUtils.fromJsonList(json.get("list").toString(), typeToken);
            if (liveAudios != null && liveAudios.size() > 0) {
                if (!type.equals("more")) {
                    liveList.clear();
                }
                liveList.addAll(liveAudios);
            } else {
                if (type.equals("more")) {
                    page--;
                    listView.onLoadMoreComplete();
                }
            }
            if ("more".equals(type)) {
                listView.onLoadMoreComplete();
            }
        } catch (Exception e) {
            e.printStackTrace();
            if ("more".equals(type)) {
                page--;
                listView.onLoadMoreComplete();
            }
        }
        if (adapter == null) {
            adapter = new LiveListAdapter(this, this);
            listView.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Matches by substring: a stored province "Guangdong Province" matches the provinceName
     * "Guangdong". The first match in array order sets cityId and starts one "get" load; with no
     * match, nothing is loaded. JSON errors are printed and then dropped.
     */
    final void matchProvinceCity(String json) {
        try {
            JSONArray array = new JSONArray(json);
            int length = array.length();
            for (int i = 0; i < length; i++) {
                String name = ((JSONObject) array.get(i)).getString("provinceName");
                if (province.contains(name)) {
                    cityId = ((JSONObject) array.get(i)).getString("id");
                    loadLiveList("get");
                    break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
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
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onPlayStatusChanged(int state) {
        super.onPlayStatusChanged(state);
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onLoadMore() {
        // Stops when the count is zero or unknown, the list is gone, or every item is loaded. With
        // a count of 45, a list of 40 requests the next page, and a list of 45 ends loading.
        if (totalCount <= 0 || (liveList == null || totalCount <= liveList.size())) {
            listView.setNoMoreToLoad();
        } else {
            page++;
            loadLiveList("more");
        }
    }
}
