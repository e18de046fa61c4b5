/*
 * Lists specials from the server page by page and fetches the next page when the list reaches its
 * end. loadSpecials requests the current page. parseSpecials then fills the shared items list,
 * replacing its contents for a "get" and appending for a "more". onLoadMore compares the server's
 * total with the number of items held, and either increments page and requests again or tells the
 * list nothing is left.
 */
package com.tortemex.fhdt.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.tortemex.fhdt.application.FMApplication;
import com.tortemex.fhdt.model.RecordV;
import com.tortemex.fhdt.toolbox.FmApi;
import com.tortemex.fhdt.view.LoadMoreListView;
import com.tortemex.fhdt.view.LoadMoreListener;
import com.tortemex.mitaofm.android.R;
import com.squareup.picasso.Picasso;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class SpecialActivity extends MiniPlayBaseActivity implements
		LoadMoreListener {
	public static String logTag = "SpecialActivity";

	LoadMoreListView listView;
	private SpecialListAdapter adapter;

	ArrayList<SpecialItem> items;

	/**
	 * Total count reported by the server in the last parsed page; it is 0 until the first response
	 * arrives.
	 */
	private int specialCount;

	int page = 1;

	RecordV record;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		readRecord(getIntent());
		setContentView(R.layout.activity_special);
		initActionBar(getResources().getString(R.string.zhuantiliebiao));

		items = new ArrayList<SpecialItem>();

		listView = (LoadMoreListView) findViewById(R.id.list);
		listView.setOnLoadMoreListener(this);
		adapter = new SpecialListAdapter(this, this, items);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new SpecialItemClickListener(this));
		attachFooterQuickReturn(listView);

		loadSpecials("get");
	}

	private void readRecord(Intent intent) {
		Bundle bundle = intent.getExtras();
		if (bundle != null) {
			record = (RecordV) bundle.getParcelable("key_recordv");
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		Picasso.with(this).cancelTag(this);
		FMApplication.getInstance().cancelPendingRequests(
				SpecialActivity.class.getName());
		// items is null after this, which onLoadMore checks for.
		items.clear();
		items = null;
		listView = null;
		adapter = null;
	}

	final void loadSpecials(String type) {
		// Requests are tagged with the class name, the same tag onDestroy cancels.
		FmApi.getSpecial(new SpecialResponseListener(this, type),
				new SpecialErrorListener(this, type), SpecialActivity.class
						.getName(), String.valueOf(page));
	}

	void parseSpecials(String strs, String type) {
		try {
			JSONObject jo = new JSONObject(strs);
			specialCount = jo.getInt("specialCount");
			JSONArray ja = jo.getJSONArray("specialList");

			if (!type.equals("more")) {
				items.clear();
			}

			final int len = ja.length();
			for (int i = 0; i < len; i++) {
				SpecialItem item = new SpecialItem();
				item.id = ((JSONObject) ja.get(i)).getString("id");
				// getString throws JSONException when a key is absent. The catch below then ends
				// the loop, keeping the items added so far. The androidLogo fallback only covers
				// an empty img640_292 value.
				item.logoUrl = ((JSONObject) ja.get(i)).getString("img640_292");
				if (TextUtils.isEmpty(item.logoUrl)) {
					item.logoUrl = ((JSONObject) ja.get(i))
							.getString("androidLogo");
				}
				items.add(item);
			}

			adapter.notifyDataSetChanged();

		} catch (Exception e) {
			e.printStackTrace();
			if (adapter != null) {
				adapter.notifyDataSetChanged();
			}
		}
	}

	@Override
	public void onLoadMore() {
		// Example: specialCount 25 with 20 items held moves page from 1 to 2 and asks for more.
		// With 25 held, the list is told there is nothing more to load.
		if (specialCount > 0 && items != null
				&& specialCount > items.size()) {
			page++;
			loadSpecials("more");
		} else {
			listView.setNoMoreToLoad();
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
	}
}
