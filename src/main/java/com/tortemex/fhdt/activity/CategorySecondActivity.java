/*
 * Shows the subcategories of one category in a grid. onCreate takes the category name and id from
 * the launching intent, plus an optional RecordV parcel under "key_recordv". It builds a custom
 * action bar whose title shows the name, then asks FmApi for the second-level list, with listeners
 * bound to this activity and the class name as request tag. parseCategories turns a JSON array
 * response into CategoryItem entries, adds a leading "all" entry, sorts them and installs the grid
 * adapter. onDestroy cancels requests under that same tag and drops view and list references.
 */
package com.tortemex.fhdt.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.etiennelawlor.quickreturn.library.views.NotifyingScrollView;
import com.tortemex.fhdt.application.FMApplication;
import com.tortemex.fhdt.model.RecordV;
import com.tortemex.fhdt.toolbox.FmApi;
import com.tortemex.mitaofm.android.R;
import com.squareup.picasso.Picasso;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import org.json.JSONArray;
import org.json.JSONObject;

public class CategorySecondActivity extends MiniPlayBaseActivity {

	private NotifyingScrollView scrollView;
	private GridView gridView;
	ArrayList<CategoryItem> categories = new ArrayList<CategoryItem>();
	private CategorySecondAdapter categoryAdapter;
	/**
	 * Compares CategoryItem entries; parseCategories uses it to order the parsed list before the
	 * adapter is attached.
	 */
	private Comparator<CategoryItem> sortComparator = new CategoryOrderComparator(this);
	private ImageView backButton3;
	private TextView titleView4;
	private ImageView searchButton3;
	private String categoryName;
	String categoryId;
	public static String logTag = "CategorySecondActivity";
	RecordV record;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_secondcategory_main);
		// Must run before the title is set below, because setupActionBar is what assigns
		// titleView4.
		setupActionBar();

		scrollView = (NotifyingScrollView) findViewById(R.id.root);
		gridView = (GridView) findViewById(R.id.gridview);
		attachFooterQuickReturn(gridView);
		gridView.setOnItemClickListener(new SecondCategoryItemClickListener(this));

		categoryName = getIntent().getStringExtra("name");
		categoryId = getIntent().getStringExtra("id");
		// Leaves record null when the intent carries no extras.
		readRecord(getIntent());
		titleView4.setText(categoryName);
		Log.d(logTag, "name = " + categoryName);
		Log.d(logTag, "id = " + categoryId);

		// Starts the network request; the grid has no adapter until a response is parsed.
		loadCategories();

		attachScrollViewQuickReturn(scrollView);
	}

	private void readRecord(Intent intent) {
		Bundle extras = intent.getExtras();
		if (extras != null) {
			record = extras.getParcelable("key_recordv");
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Uses the same tag that loadCategories passes to FmApi, so only this screen's outstanding
		// requests are cancelled.
		FMApplication.getInstance().cancelPendingRequests(CategorySecondActivity.class.getName());
		// Cancels Picasso loads tagged with this activity.
		Picasso.with(this).cancelTag(this);
		categories.clear();
		categories = null;
		scrollView = null;
		gridView = null;
		categoryAdapter = null;
		backButton3 = null;
		titleView4 = null;
		searchButton3 = null;
		sortComparator = null;
	}

	private void setupActionBar() {

		LayoutInflater inflator = LayoutInflater.from(this);
		View v = inflator.inflate(R.layout.common_actionbar_withsearch, null);

		// add this view to the actionbar.
		addActionBarView(v);

		backButton3 = (ImageView) v.findViewById(R.id.back);
		titleView4 = (TextView) v.findViewById(R.id.title);
		searchButton3 = (ImageView) v.findViewById(R.id.search);

		backButton3.setOnClickListener(new FinishClickListener(this));
		searchButton3.setOnClickListener(new HomeClickListener(this));
	}

	private void loadCategories() {
		Log.d(logTag, "getCategorySecond");

		// The class name is the request tag matched by cancelPendingRequests in onDestroy;
		// categoryId selects which parent's children are fetched.
		FmApi.getSecondCategory(new CategoryResponseListener(this), new CategoryErrorListener(this),
				CategorySecondActivity.class.getName(), categoryId);
	}

	/**
	 * Any exception, from JSON or indexing, is logged and leaves the grid without an adapter.
	 */
	final void parseCategories(String response) {
		try {
			JSONArray array = new JSONArray(response);

			// Synthetic first entry: titled with the localized "all" string, with no logo and the
			// parent's own categoryId rather than a child id.
			CategoryItem allProgram = new CategoryItem();
			allProgram.title = getResources().getString(R.string.all);
			allProgram.logoUrl = "";
			allProgram.categoryId = categoryId;
			allProgram.order = -10000;// 放在第一位
			categories.add(allProgram);

			int count = array.length();
			for (int i = 0; i < count; i++) {
				CategoryItem item = new CategoryItem();
				// getString throws for a missing nodeName, nodeLogo, id or categoryType, which
				// aborts the whole parse into the catch; nodeSort uses optInt, so a missing sort
				// value becomes 0.
				JSONObject object = (JSONObject) array.get(i);
				item.title = object.getString("nodeName");
				item.logoUrl = object.getString("nodeLogo");
				item.categoryId = object.getString("id");
				item.subtitle = object.getString("categoryType");
				item.order = object.optInt("nodeSort");
				categories.add(item);
			}
			// The "all" entry borrows categoryType from the first parsed child. With an empty
			// array the list holds only that entry, so get(1) throws and the catch leaves the grid
			// without an adapter.
			categories.get(0).subtitle = categories.get(1).subtitle;
			// Sorting runs after the "all" entry is added, so its order of -10000 is compared with
			// the children's nodeSort values, for example 0, 3 and 7.
			Collections.sort(categories, sortComparator);
			categoryAdapter = new CategorySecondAdapter(this, this);
			gridView.setAdapter(categoryAdapter);

		} catch (Exception e) {
			Log.e(logTag, "failed to parse second categories", e);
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
