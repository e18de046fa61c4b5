/*
 * Shows the hot-program list under a blank header and hooks it to the host's quick-return
 * behaviour, so the host must be both a MiniPlayBaseActivity and a ProgramListActivity. A new
 * HotProgramAdapter that receives this fragment is set in each onStart. onDestroy cancels image
 * loads tagged with the activity and the pending requests filed under TAG.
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
import com.tortemex.fhdt.application.FMApplication;
import com.tortemex.fhdt.model.Program;
import com.tortemex.mitaofm.android.R;

import java.util.ArrayList;

public class HotFragment extends Fragment {
	public static String TAG = "HotFragment";

	private ListView listView;
	private HotProgramAdapter adapter;
	ArrayList<Program> programs;

	public HotFragment() {
		Log.e(TAG, "HotFragment");
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_hot, container,
				false);
		listView = (ListView) rootView.findViewById(R.id.list);
		// add empty view
		listView.addHeaderView(LayoutInflater.from(getActivity()).inflate(
				R.layout.view_empty, null));
		// The indicator height is truncated to whole pixels and then negated; for example, 48.7 px
		// gives -48.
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
		Log.e(TAG, "HotFragment onStart");
		// set list view adapter
		adapter = new HotProgramAdapter(this, getActivity());
		listView.setAdapter(adapter);
	}

	@Override
	public void onResume() {
		super.onResume();
		Log.e(TAG, "HotFragment onResume");
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		Log.e(TAG, "HotFragment onDestroy");
		adapter = null;
		listView = null;
		com.squareup.picasso.Picasso.with(getActivity()).cancelTag(getActivity());
		// Pending network requests are cancelled by TAG, the same tag value this class logs with.
		FMApplication.getInstance().cancelPendingRequests(TAG);
	}
}
