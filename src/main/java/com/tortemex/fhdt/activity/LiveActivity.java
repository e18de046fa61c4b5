/*
 * Hosts four live-radio lists (local, country, province, network) in a ViewPager with a tab
 * indicator. Each page is a LiveListFragment created with its type code and with the RecordV read
 * from the launching intent. The activity keeps all four fragments and passes events on to them:
 * resume and play-status changes refresh their adapters, favorite reloads go to the province
 * fragment, and cached-record reloads go to the network fragment. A receiver for
 * "action_reload_favorite" stays registered from onCreate to onDestroy.
 */
package com.tortemex.fhdt.activity;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.tortemex.fhdt.fragment.LiveListFragment;
import com.tortemex.fhdt.model.RecordV;
import com.tortemex.mitaofm.android.R;
import com.umeng.analytics.MobclickAgent;
import com.viewpagerindicator.CustomTabPageIndicator;

public class LiveActivity extends MiniPlayBaseActivity {

    public static String TAG = "LiveActivity";

    /**
     * Type codes handed to LiveListFragment.newInstance, one per tab: "1" local, "2" country, "3"
     * province, "4" network.
     */
    public static String TYPE_LOCAL = "1";
    public static String TYPE_COUNTRY = "2";
    public static String TYPE_PROVINCE = "3";
    public static String TYPE_NETWORK = "4";

    private ViewPager viewPager;

    CustomTabPageIndicator tabIndicator;

    LiveListFragment localFragment;

    LiveListFragment countryFragment;

    LiveListFragment provinceFragment;

    LiveListFragment networkFragment;

    private TextView localTab;
    private TextView countryTab;
    private TextView provinceTab;
    private TextView networkTab;
    private ReLoadUserActionReceiver reloadReceiver;

    RecordV recordV;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before the newInstance calls below, which pass recordV; without a key_recordv
        // extra, null is passed to every fragment.
        readIntent(getIntent());
        reloadReceiver = new ReLoadUserActionReceiver(this);
        IntentFilter filter = new IntentFilter("action_reload_favorite");
        registerReceiver(reloadReceiver, filter);
        setContentView(R.layout.activity_live);
        initActionBar(getResources().getString(R.string.live));
        localTab = (TextView) findViewById(R.id.bendi);
        localTab.setOnClickListener(new LiveLocalClickListener(this));
        countryTab = (TextView) findViewById(R.id.guojiatai);
        countryTab.setOnClickListener(new LiveCountryClickListener(this));
        provinceTab = (TextView) findViewById(R.id.shengshitai);
        provinceTab.setOnClickListener(new LiveProvinceClickListener(this));
        networkTab = (TextView) findViewById(R.id.wangluotai);
        networkTab.setOnClickListener(new LiveNetworkClickListener(this));
        localFragment = LiveListFragment.newInstance(TYPE_LOCAL, recordV);
        countryFragment = LiveListFragment.newInstance(TYPE_COUNTRY, recordV);
        provinceFragment = LiveListFragment.newInstance(TYPE_PROVINCE, recordV);
        networkFragment = LiveListFragment.newInstance(TYPE_NETWORK, recordV);

        viewPager = (ViewPager) findViewById(R.id.activity_main_viewpager);
        viewPager.setAdapter(new LivePagerAdapter(this, getSupportFragmentManager()));
        // With four pages, a limit of 4 keeps every other page's fragment retained while one is
        // shown.
        viewPager.setOffscreenPageLimit(4);
        tabIndicator = (CustomTabPageIndicator) findViewById(R.id.activity_main_indicator);
        tabIndicator.setViewPager(viewPager);
        tabIndicator.setOnPageChangeListener(new LivePageChangeListener(this));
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
        unregisterReceiver(reloadReceiver);
        viewPager = null;
        tabIndicator = null;
        localFragment = null;
        countryFragment = null;
        provinceFragment = null;
        networkFragment = null;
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
        // On each resume, favorites reload in the province fragment, cached records reload in the
        // network fragment, and the local and country adapters are refreshed, so all four
        // fragments are touched.
        onFavoriteReload();
        reloadCachedRecords();
        if (localFragment != null) {
            localFragment.refreshAdapter();
        }
        if (countryFragment != null) {
            countryFragment.refreshAdapter();
        }
    }

    @Override
    protected void onFavoriteReload() {
        if (null != provinceFragment) {
            provinceFragment.reloadLocalAudios();
        }
    }

    /**
     * Not an override; only the network fragment takes part.
     */
    protected void reloadCachedRecords() {
        if (null != networkFragment) {
            networkFragment.reloadCachedRecords();
        }
    }

    @Override
    public void onPlayStatusChanged(int state) {
        super.onPlayStatusChanged(state);
        // All four fragments are refreshed, so the play state updates on whichever page is
        // visible.
        if (provinceFragment != null) {
            provinceFragment.refreshAdapter();
        }
        if (countryFragment != null) {
            countryFragment.refreshAdapter();
        }
        if (localFragment != null) {
            localFragment.refreshAdapter();
        }
        if (networkFragment != null) {
            networkFragment.refreshAdapter();
        }
    }
}
