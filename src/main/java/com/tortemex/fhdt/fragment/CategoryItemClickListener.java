/*
 * Routes a tap on a category grid cell to the screen that shows that category. The tapped node is
 * read from the fragment's gridNodes. A "more" cell at position 15 opens CategoryActivity with the
 * fragment's overflowNodes. Any other node is dispatched on its type and isChild values to
 * SpecialActivity, LiveActivity, the fragment's own openCategory, or the program list, each given
 * a RecordV built from the node id. Both paths report a category name to UmengEvents after
 * navigating.
 */
package com.tortemex.fhdt.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import com.tortemex.fhdt.activity.CategoryActivity;
import com.tortemex.fhdt.activity.LiveActivity;
import com.tortemex.fhdt.activity.SpecialActivity;
import com.tortemex.fhdt.analytics.UmengEvents;
import com.tortemex.fhdt.model.RecordV;
import com.tortemex.fhdt.toolbox.AppConstants;
import com.tortemex.fhdt.toolbox.Navigator;
import com.tortemex.mitaofm.android.R;

class CategoryItemClickListener implements AdapterView.OnItemClickListener {

	final CategoryFragment fragment;

	CategoryItemClickListener(CategoryFragment owner) {
		fragment = owner;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
		Log.d("CategoryFragment", "mContentGridview, position = " + position);
		// The grid position indexes gridNodes directly, with no header offset.
		CategoryFragment.Node node = fragment.gridNodes.get(position);
		// Only the cell at index 15 whose id is the sentinel "-1" counts as "more"; a "-1" id at
		// any other position falls through to the type checks below.
		if (position == 15 && node.id.equals("-1")) {
			Intent intent = new Intent(fragment.getActivity(),
					CategoryActivity.class);
			intent.putExtra("list", fragment.overflowNodes);
			intent.putExtra("name",
					fragment.getResources().getString(R.string.more));
			fragment.getActivity().startActivity(intent);

			UmengEvents.reportFirstCategory(fragment.getResources().getString(
					R.string.more));
		} else {
			// STATUS_2 nodes open SpecialActivity with ptype "ra", vid1 set to the node id and
			// vid2 set to "0", passed under the "key_recordv" bundle key.
			if (node.type.equals(AppConstants.STATUS_2)) { // 专辑分类
				Intent intent = new Intent(fragment.getActivity(),
						SpecialActivity.class);
				Bundle bundle = new Bundle();
				RecordV recordV = new RecordV();
				recordV.setPtype("ra");
				recordV.setType("content");
				recordV.setVid1(String.valueOf(node.id));
				recordV.setVid2("0");
				bundle.putParcelable("key_recordv", recordV);
				intent.putExtras(bundle);
				fragment.startActivity(intent);
			} else if (node.type.equals(AppConstants.STATUS_3)) { // 直播分类
				Intent intent = new Intent(fragment.getActivity(),
						LiveActivity.class);
				Bundle bundle = new Bundle();
				RecordV recordV = new RecordV();
				recordV.setPtype("la");
				recordV.setType("content");
				recordV.setVid1(String.valueOf(node.id));
				recordV.setVid2("0");
				bundle.putParcelable("key_recordv", recordV);
				intent.putExtras(bundle);
				fragment.startActivity(intent);
			} else {
				// Nodes whose isChild equals TYPE_1 open inside the fragment and get no vid2; all
				// others go to the program list with vid2 "0".
				if (node.isChild.equals(AppConstants.TYPE_1)) {
					RecordV recordV = new RecordV();
					recordV.setPtype("ra");
					recordV.setType("content");
					recordV.setVid1(String.valueOf(node.id));
					fragment.openCategory(node.name, node.id, node.type,
							recordV);
				} else {
					RecordV recordV = new RecordV();
					recordV.setPtype("ra");
					recordV.setType("content");
					recordV.setVid1(String.valueOf(node.id));
					recordV.setVid2("0");
					Navigator.startProgramListActivity(fragment.getActivity(),
							node.id, node.name, node.type, recordV);
				}
			}
			// This runs after each non-"more" branch, so every normal tap reports the node's own
			// name.
			UmengEvents.reportFirstCategory(node.name);
		}

	}

}
