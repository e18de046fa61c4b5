/*
 * Shows the latest-program list under a blank header and hooks it to the host's quick-return
 * behaviour, so the host must be both a MiniPlayBaseActivity and a ProgramListActivity. A new
 * LatestProgramAdapter that receives this fragment is set in each onStart. onDestroy drops the
 * view and adapter references and cancels image loads tagged with the activity.
 */
package com.tortemex.fhdt.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.tortemex.fhdt.activity.MiniPlayBaseActivity;
import com.tortemex.fhdt.activity.ProgramListActivity;
import com.tortemex.fhdt.model.Program;
import com.tortemex.mitaofm.android.R;

import java.util.ArrayList;

public class LatestFragment extends Fragment {
	public static String TAG = "LatestFragment";

	private ListView listView;
	private LatestProgramAdapter adapter;
	ArrayList<Program> programs;

	public LatestFragment() {
		Log.e(TAG, "LatestFragment");
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Log.e("xiaoming", "LatestFragment onCreate");
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_latest, container,
				false);

		listView = (ListView) rootView.findViewById(R.id.list);
		// add empty view
		listView.addHeaderView(LayoutInflater.from(getActivity()).inflate(
				R.layout.view_empty, null));
		// The indicator height is truncated to whole pixels and then negated before it is passed
		// as the quick-return padding.
		int extraPadding = -(int) getActivity().getResources().getDimension(
				R.dimen.default_indicator_height);
		((MiniPlayBaseActivity) getActivity()).attachTwitterQuickReturn(
				listView, ((ProgramListActivity) getActivity())
						.getContentView(), extraPadding);
		return rootView;
	}

	@Override
	public void onStart() {
		super.onStart();
		Log.e(TAG, "LatestFragment onStart");
		// set list view adapter
		adapter = new LatestProgramAdapter(this, getActivity());
		listView.setAdapter(adapter);
	}

	@Override
	public void onResume() {
		super.onResume();
		Log.e(TAG, "LatestFragment onResume");
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		Log.e(TAG, "LatestFragment onDestroy");
		adapter = null;
		listView = null;
		// Only Picasso loads tagged with the activity are cancelled here.
		com.squareup.picasso.Picasso.with(getActivity()).cancelTag(getActivity());
	}
	
	
}
