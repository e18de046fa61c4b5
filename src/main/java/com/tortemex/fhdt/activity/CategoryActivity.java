/*
 * Shows the sub-categories passed in the "list" extra as a grid, under a title from the "name"
 * extra and with its own search-style title bar. Taps on the grid go to CategoryItemClickListener.
 * openSecondCategory opens CategorySecondActivity with the chosen name, id, type and RecordV.
 * onDestroy cancels image loads tagged with the activity and drops its references.
 */
package com.tortemex.fhdt.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.etiennelawlor.quickreturn.library.views.NotifyingScrollView;
import com.tortemex.fhdt.fragment.CategoryFragment;
import com.tortemex.fhdt.model.RecordV;
import com.tortemex.fhdt.view.NoScrollGridView;
import com.tortemex.mitaofm.android.R;
import com.squareup.picasso.Picasso;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

public class CategoryActivity extends MiniPlayBaseActivity {
	public static String	TAG	= "CategoryActivity";

	private ImageView backButton2, searchButton2;
	private TextView titleView3;

	private NotifyingScrollView scrollView;
	private CategoryListAdapter adapter;
	private NoScrollGridView gridView;
	ArrayList<CategoryFragment.Node> categories;

	@SuppressWarnings("unchecked")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_secondcategory_main);
		initActionBarViews();
		titleView3.setText(getIntent().getStringExtra("name"));
		// The "list" extra must be present, since the log line right after dereferences it.
		categories = (ArrayList<CategoryFragment.Node>) getIntent().getSerializableExtra("list");
		Log.d(TAG, "mList.size() = " + categories.size());
		scrollView = (NotifyingScrollView) findViewById(R.id.root);
		gridView = (NoScrollGridView) findViewById(R.id.gridview);
		adapter = new CategoryListAdapter(CategoryActivity.this, this);
		gridView.setAdapter(adapter);

		gridView.setOnItemClickListener(new CategoryItemClickListener(this));
		attachScrollViewQuickReturn(scrollView);
	}

	/**
	 * Picasso cancelTag stops pending loads tagged with this activity; the list taken from the
	 * intent is cleared before the fields are set to null.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		Picasso.with(this).cancelTag(this);
		categories.clear();
		categories = null;
		gridView = null;
		adapter = null;
		backButton2 = null;
		titleView3 = null;
		searchButton2 = null;
		scrollView = null;

	}

	/**
	 * The RecordV goes into a separate Bundle under "key_recordv", which putExtras merges into the
	 * intent's extras.
	 */
	void openSecondCategory(String name, String id, String type,RecordV from) {
		Intent intent = new Intent(CategoryActivity.this, CategorySecondActivity.class);
		intent.putExtra("name", name);
		intent.putExtra("id", id);
		intent.putExtra("type", type);
		Bundle bunder = new Bundle();
		bunder.putParcelable("key_recordv", from);
		intent.putExtras(bunder);
		startActivity(intent);
	}

	/**
	 * Works like initSearchActionBar but fills this class's own view fields and listeners;
	 * addActionBarView requires super.onCreate to have run.
	 */
	private void initActionBarViews() {
		final View actionBarView = LayoutInflater.from(CategoryActivity.this).inflate(R.layout.common_actionbar_withsearch, null);
		addActionBarView(actionBarView);
		backButton2 = (ImageView) actionBarView.findViewById(R.id.back);
		titleView3 = (TextView) actionBarView.findViewById(R.id.title);
		searchButton2 = (ImageView) actionBarView.findViewById(R.id.search);
		backButton2.setOnClickListener(new CategoryCloseClickListener(CategoryActivity.this));
		searchButton2.setOnClickListener(new CategoryToolboxClickListener(CategoryActivity.this));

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
