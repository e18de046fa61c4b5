/*
 * Lists the keywords passed in the "list" string-array extra, with item clicks handled by
 * HotKeyItemClickListener and a quick-return bar attached to the list.
 */
package com.tortemex.fhdt.activity;

import android.os.Bundle;
import android.widget.ListView;

import com.tortemex.mitaofm.android.R;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

public class SearchHotKeyActivity extends MiniPlayBaseActivity {
	private ListView listView;
	private HotKeyAdapter hotKeyAdapter;
	ArrayList<String> hotKeys;
	public static String TAG = "SearchHotKeyActivity";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.hotkey_main);
		hotKeys = getIntent().getStringArrayListExtra("list");
		listView = (ListView) findViewById(R.id.listview);
		hotKeyAdapter = new HotKeyAdapter(this, this, hotKeys);
		listView.setAdapter(hotKeyAdapter);

		initActionBar(getString(R.string.resouguanjianci));

		listView.setOnItemClickListener(new HotKeyItemClickListener(this));
		// The offset passed to the quick-return helper is the indicator height, negated and
		// truncated to whole pixels.
		attachTwitterQuickReturn(listView, null, -(int) this.getResources().getDimension(R.dimen.default_indicator_height));

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Requires the "list" extra to have been present; the list taken from the intent is
		// emptied and then released.
		hotKeys.clear();
		hotKeys = null;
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
