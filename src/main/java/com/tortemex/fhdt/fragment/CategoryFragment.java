/*
 * Shows two grids of category nodes built from a JSON document, which is first read from a private
 * preferences cache and then requested over the network. Loading starts only once the view exists,
 * the page is visible and dataLoaded is false. setUserVisibleHint and onViewCreated both lead into
 * loadIfReady, so whichever arrives last starts the load. parseCategories rebuilds the three node
 * lists, caps the content grid with a "more" entry, and creates or refreshes the two adapters,
 * which are built with this fragment. onDestroy cancels the image loads and network requests
 * tagged for this screen.
 */
package com.tortemex.fhdt.fragment;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.etiennelawlor.quickreturn.library.views.NotifyingScrollView;
import com.tortemex.fhdt.activity.CategorySecondActivity;
import com.tortemex.fhdt.activity.ContentViewProvider;
import com.tortemex.fhdt.activity.MiniPlayBaseActivity;
import com.tortemex.fhdt.application.FMApplication;
import com.tortemex.fhdt.model.RecordV;
import com.tortemex.fhdt.toolbox.FmApi;
import com.tortemex.fhdt.view.NoScrollGridView;
import com.tortemex.mitaofm.android.R;
import com.squareup.picasso.Picasso;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;
import org.quanqi.circularprogress.CircularProgressView;

public class CategoryFragment extends Fragment {
	private NotifyingScrollView scrollView;
	private NoScrollGridView contentGrid;
	private CategoryAdapter contentAdapter;
	private NoScrollGridView styleGrid;
	private CategoryListAdapter styleAdapter;

	private ContentViewProvider listener;

	/**
	 * parseCategories rebuilds these lists. categoryNodes comes from the first element of the JSON
	 * list. gridNodes comes from the second element and is capped. overflowNodes holds the entries
	 * cut from gridNodes.
	 */
	ArrayList<Node> gridNodes;
	ArrayList<Node> overflowNodes;
	ArrayList<Node> categoryNodes;

	CircularProgressView loadingView;

	/**
	 * loadIfReady checks userVisible, viewCreated and dataLoaded. fromCache records that cached
	 * JSON was parsed, so the network fetch does not show the spinner over it.
	 */
	private boolean userVisible;
	private boolean viewCreated;
	boolean dataLoaded;
	private boolean fromCache;

	public CategoryFragment() {

	}

	/**
	 * The visibility hint can arrive before onCreateView, so loading goes through loadIfReady,
	 * which also checks viewCreated.
	 */
	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		userVisible = isVisibleToUser;
		if (userVisible) {
			onVisible();
		}
	}

	private void onVisible() {
		loadIfReady();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Log.d("CategoryFragment", "onCreate");
		gridNodes = new ArrayList<Node>();
		overflowNodes = new ArrayList<Node>();
		categoryNodes = new ArrayList<Node>();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		Log.d("CategoryFragment", "onCreateView");
		View rootView = inflater.inflate(R.layout.fragment_category, container, false);
		loadingView = (CircularProgressView) rootView.findViewById(R.id.loading);
		contentGrid = (NoScrollGridView) rootView.findViewById(R.id.content_gridview);
		styleGrid = (NoScrollGridView) rootView.findViewById(R.id.style_gridview);
		scrollView = (NotifyingScrollView) rootView.findViewById(R.id.scrollView);
		contentGrid.setOnItemClickListener(new CategoryItemClickListener(this));
		styleGrid.setOnItemClickListener(new CategoryStyleItemClickListener(this));
		return rootView;
	}

	/**
	 * The cache is read before the fetch so cached content appears at once, and fromCache is set
	 * before fetchCategories decides on the spinner. This method does not set dataLoaded, so later
	 * visibility changes load again until dataLoaded is set.
	 */
	private void loadIfReady() {
		if (viewCreated && userVisible && !dataLoaded) {
			loadCachedCategories();
			fetchCategories();
		}
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		Log.d("CategoryFragment", "onViewCreated");
		// qtop lifts the quick-return view by the indicator height minus 3dp. For example, a 48px
		// indicator with 3dp = 6px at density 2 gives qtop = -42. The host must be a
		// MiniPlayBaseActivity, and listener must already have been set by onAttach.
		int indicatorHeight = getResources().getDimensionPixelSize(R.dimen.default_indicator_height);
		int indicatorOffset = com.etiennelawlor.quickreturn.library.utils.QuickReturnUtils.dp2px(getActivity(), 3);
		int qtop = -indicatorHeight + indicatorOffset;
		((MiniPlayBaseActivity) getActivity()).attachBothQuickReturn(scrollView, listener.getContentView(), qtop);
		// viewCreated is set only after the quick-return hookup, and loadIfReady runs here in case
		// the visibility hint came first.
		viewCreated = true;
		loadIfReady();
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// The host must implement ContentViewProvider. The cast failure is rethrown with the
		// host's name, so a wrong host fails at attach rather than later in onViewCreated.
		try {
			listener = (ContentViewProvider) activity;
		} catch (ClassCastException ex) {
			throw new ClassCastException(activity.toString() + " must implement IndicatorListener");
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		Log.d("CategoryFragment", "onDestroy");
		// The lists are cleared and set to null here, so parseCategories must not run after this
		// point.
		gridNodes.clear();
		gridNodes = null;
		overflowNodes.clear();
		overflowNodes = null;
		categoryNodes.clear();
		categoryNodes = null;
		scrollView = null;
		contentGrid = null;
		contentAdapter = null;
		styleGrid = null;
		styleAdapter = null;
		listener = null;
		// Cancels Picasso loads tagged with the activity, and network requests tagged with this
		// class name, which is the tag fetchCategories passes to FmApi.getCategory.
		Picasso.with(getActivity()).cancelTag(getActivity());
		FMApplication.getInstance().cancelPendingRequests(CategoryFragment.class.getName());
	}

	@Override
	public void onDetach() {
		super.onDetach();
		listener = null;
	}

	/**
	 * Starts CategorySecondActivity with name, id and type as string extras and recordV as a
	 * Parcelable under key_recordv. It needs an attached fragment because getActivity() is used
	 * for both the intent and the start.
	 */
	final void openCategory(String name, String id, String type, RecordV recordV) {
		Intent intent = new Intent(getActivity(), CategorySecondActivity.class);
		intent.putExtra("name", name);
		intent.putExtra("id", id);
		Bundle bundle = new Bundle();
		bundle.putParcelable("key_recordv", recordV);
		intent.putExtras(bundle);
		intent.putExtra("type", type);
		getActivity().startActivity(intent);
	}

	private void fetchCategories() {
		// The spinner is shown only when no cached JSON was parsed; on a cache hit the cached
		// grids stay visible during the request.
		if (!fromCache) {
			loadingView.setVisibility(View.VISIBLE);
		}
		Log.d("CategoryFragment", "getCategory");
		FmApi.getCategory(new CategoryResponseListener(this), new CategoryErrorListener(this), CategoryFragment.class.getName());
	}

	private void loadCachedCategories() {
		Log.d("CategoryFragment", "getCategoryFromNative");
		// Reads the preferences file and key that saveCache writes. An empty or missing value
		// leaves the lists untouched and fromCache false.
		SharedPreferences sp = getActivity().getSharedPreferences("category", Activity.MODE_PRIVATE);
		String json = sp.getString("category", "");
		Log.d("CategoryFragment", "json = " + json);
		if (!TextUtils.isEmpty(json)) {
			fromCache = true;
			parseCategories(json);
		}
	}

	/**
	 * Overwrites the cached JSON that loadCachedCategories reads on the next load. commit() writes
	 * synchronously on the calling thread.
	 */
	final void saveCache(String json) {
		SharedPreferences sp = getActivity().getSharedPreferences("category", Activity.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		editor.putString("category", json);
		editor.commit();
	}

	/**
	 * Expects an object whose list array has at least two elements, each with a channelContent
	 * array. Element 0 fills categoryNodes, taking the logo from nodeLogo, and element 1 fills
	 * gridNodes, taking the logo from mitaoLogo. Every entry needs all five string keys, or
	 * getString throws.
	 */
	final void parseCategories(String json) {
		Log.d("CategoryFragment", "parseJson");
		// The lists are cleared first, so after a parse error they keep only the entries added
		// before the failure, and the catch block refreshes the adapters with that state.
		gridNodes.clear();
		overflowNodes.clear();
		categoryNodes.clear();
		try {
			JSONArray jsonArray = new JSONObject(json).getJSONArray("list");
			JSONObject jObject = (JSONObject) jsonArray.get(0);
			JSONArray categoryNodeArray = jObject.getJSONArray("channelContent");
			jObject = (JSONObject) jsonArray.get(1);
			JSONArray gridNodeArray = jObject.getJSONArray("channelContent");
			for (int i = 0; i < categoryNodeArray.length(); i++) {
				Node categoryNode = new Node();
				jObject = (JSONObject) categoryNodeArray.get(i);
				categoryNode.name = jObject.getString("nodeName");
				categoryNode.logoUrl = jObject.getString("nodeLogo");
				categoryNode.id = jObject.getString("id");
				categoryNode.type = jObject.getString("categoryType");
				categoryNode.isChild = jObject.getString("isChild");
				categoryNodes.add(categoryNode);
			}
			for (int i = 0; i < gridNodeArray.length(); i++) {
				Node gridNode = new Node();
				jObject = (JSONObject) gridNodeArray.get(i);
				gridNode.name = jObject.getString("nodeName");
				gridNode.logoUrl = jObject.getString("mitaoLogo");
				gridNode.id = jObject.getString("id");
				gridNode.type = jObject.getString("categoryType");
				gridNode.isChild = jObject.getString("isChild");
				gridNodes.add(gridNode);
			}

			// keep 15 entries in the grid, move the rest to the overflow list and append a "more" entry
			if (gridNodes.size() > 16) {
				// Example with 20 entries: the loop removes entries 20 to 17, and the next line
				// removes entry 16. That leaves 15 entries plus the more node, so 16 cells, and
				// overflowNodes holds 20 down to 16 in reverse order. With exactly 16 entries
				// nothing moves and no more node is added.
				while (gridNodes.size() > 16) {
					overflowNodes.add(gridNodes.remove(gridNodes.size() - 1));
				}
				overflowNodes.add(gridNodes.remove(gridNodes.size() - 1));
				// The more node has id "-1" and an empty logo; its type and isChild stay null.
				Node moreNode = new Node();
				moreNode.name = getResources().getString(R.string.more);
				moreNode.logoUrl = "";
				moreNode.id = "-1";
				gridNodes.add(moreNode);
			}

			// Adapters are created on the first successful parse and only notified afterwards, so
			// each grid keeps one adapter across cache and network results.
			if (contentAdapter == null) {
				contentAdapter = new CategoryAdapter(this, getActivity());
				contentGrid.setAdapter(contentAdapter);
			} else {
				contentAdapter.notifyDataSetChanged();
			}

			if (styleAdapter == null) {
				styleAdapter = new CategoryListAdapter(this, getActivity());
				styleGrid.setAdapter(styleAdapter);
			} else {
				styleAdapter.notifyDataSetChanged();
			}

		} catch (Exception e) {
			e.printStackTrace();
			if (contentAdapter != null) {
				contentAdapter.notifyDataSetChanged();
			}
			if (styleAdapter != null) {
				styleAdapter.notifyDataSetChanged();
			}
		}

		// Runs after both success and failure, so the scroll view is shown even when parsing
		// failed.
		scrollView.setVisibility(View.VISIBLE);
	}

	/**
	 * Holds one category entry. All fields are strings, id and isChild included, stored as read
	 * from the JSON.
	 */
	public static class Node implements Serializable {

		private static final long serialVersionUID = 1L;

		public String name, logoUrl, id, type, isChild;

		public Node() {
		}
	}

}
