/*
 * Lists downloaded programs from DownloadManager and, in edit mode, lets the user select items to
 * delete. programs and selectedPrograms are the shared state: clicks toggle membership, and
 * selectAll, clearSelection and setEditMode rewrite it. Each change is pushed to the host, which
 * must be a DownloadActivity, as select-all or deselect-all text plus a delete count.
 * deleteSelected passes the selected ids to DownloadedDeleteTask, and reloadDownloads refills the
 * list from DownloadManager. A header row sits at list position 0, so click positions are shifted
 * by one.
 */
package com.tortemex.fhdt.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.RelativeLayout;

import com.tortemex.fhdt.activity.ContentViewProvider;
import com.tortemex.fhdt.activity.DownloadActivity;
import com.tortemex.fhdt.activity.MiniPlayBaseActivity;
import com.tortemex.fhdt.download.DownloadManager;
import com.tortemex.fhdt.model.DownloadProgram;
import com.tortemex.fhdt.toolbox.Navigator;
import com.tortemex.fhdt.view.ScrollHideListView;
import com.tortemex.mitaofm.android.R;

import java.util.ArrayList;

public class DownloadedFragment extends Fragment implements AdapterView.OnItemClickListener {

	private ContentViewProvider listener;

	private ScrollHideListView listView;
	private DownloadedProgramAdapter adapter;

	/**
	 * programs is the shown list. selectedPrograms holds items picked from it and is cleared
	 * whenever edit mode changes.
	 */
	ArrayList<DownloadProgram> programs;
	ArrayList<DownloadProgram> selectedPrograms;
	private RelativeLayout emptyView;

	private boolean editMode = false;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		try {
			listener = (ContentViewProvider) activity;
		} catch (ClassCastException ex) {
			throw new ClassCastException(activity.toString() + " must implement IndicatorListener");
		}
	}

	@Override
	public void onDetach() {
		super.onDetach();
		listener = null;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		programs = DownloadManager.getDownloadPrograms();
		selectedPrograms = new ArrayList<DownloadProgram>();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_downloaded, container, false);
		listView = (ScrollHideListView) rootView.findViewById(R.id.downloaded_listview);
		adapter = new DownloadedProgramAdapter(this, getActivity());
		// The header takes list position 0, so onItemClick subtracts one to index programs.
		listView.addHeaderView(LayoutInflater.from(getActivity()).inflate(R.layout.view_empty, null));
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
		emptyView = (RelativeLayout) rootView.findViewById(R.id.fragment_download_empty);
		// emptyView is looked up before updateEmptyView, which uses it.
		updateEmptyView();
		return rootView;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		int indicatorHeight = getResources().getDimensionPixelSize(R.dimen.default_indicator_height);
		int indicatorOffset = com.etiennelawlor.quickreturn.library.utils.QuickReturnUtils.dp2px(getActivity(), 3);
		// Uses the same offset as the category screen: minus the indicator height, plus 3dp. The
		// host must be a MiniPlayBaseActivity, and listener must already have been set by
		// onAttach.
		int qtop = -indicatorHeight + indicatorOffset;
		((MiniPlayBaseActivity) getActivity()).attachTwitterQuickReturn(listView, listener.getContentView(), qtop);
	}

	public void clearSelection() {
		selectedPrograms.clear();
		updateSelectionState();
		updateSelectedCount(selectedPrograms.size());
		adapter.notifyDataSetChanged();
	}

	/**
	 * Copies the whole list into the selection, so the count equals programs.size() and the host
	 * shows deselect-all text.
	 */
	public void selectAll() {
		selectedPrograms.clear();
		selectedPrograms.addAll(programs);
		updateSelectionState();
		updateSelectedCount(selectedPrograms.size());
		adapter.notifyDataSetChanged();
	}

	/**
	 * Selection is cleared both when entering and when leaving edit mode, so a delete never acts
	 * on items picked in an earlier session.
	 */
	public void setEditMode(boolean editMode) {
		selectedPrograms.clear();
		this.editMode = editMode;
		updateSelectionState();
		updateSelectedCount(selectedPrograms.size());
		adapter.setEditMode(editMode);
	}

	/**
	 * Does nothing when the selection is empty. Otherwise the ids are copied, in selection order,
	 * into a long array for DownloadedDeleteTask.
	 */
	public void deleteSelected() {
		if (selectedPrograms.size() == 0) {
			return;
		}
		long[] ids = new long[selectedPrograms.size()];
		for (int i = 0; i < selectedPrograms.size(); i++) {
			ids[i] = selectedPrograms.get(i).id;
		}
		new DownloadedDeleteTask(this, ids).execute();
	}

	final void updateSelectionState() {
		// The empty case is tested first because 0 selected out of 0 programs would otherwise
		// match the all-selected branch and show deselect-all text.
		if (programs.size() == 0) {
			showNoneSelectedState();
		} else if (selectedPrograms.size() == programs.size()) {
			showAllSelectedState();
		} else {
			showNoneSelectedState();
		}
	}

	private void showAllSelectedState() {
		((DownloadActivity) getActivity()).showDeselectAllText();
	}

	private void showNoneSelectedState() {
		((DownloadActivity) getActivity()).showSelectAllText();
	}

	/**
	 * The host must be a DownloadActivity; the cast fails with any other host.
	 */
	void updateSelectedCount(int count) {
		((DownloadActivity) getActivity()).showDeleteCount(count);
	}

	/**
	 * Refills the existing list in place rather than replacing it, then refreshes the adapter and
	 * the empty view. The null branch creates the list if it is missing.
	 */
	public void reloadDownloads() {
		ArrayList<DownloadProgram> temp = DownloadManager.getDownloadPrograms();
		if (programs == null) {
			programs = new ArrayList<DownloadProgram>();
		} else {
			programs.clear();
		}
		programs.addAll(temp);
		adapter.notifyDataSetChanged();
		updateEmptyView();
	}

	private void updateEmptyView() {
		if (programs.size() == 0) {
			emptyView.setVisibility(View.VISIBLE);
		} else {
			emptyView.setVisibility(View.GONE);
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// position 0 is the header view
		if (programs == null || programs.size() == 0 || position < 1 || position > programs.size()) {
			return;
		}

		// Example: a tap on position 1 maps to programs.get(0). The guard above has already
		// rejected the header and any position past the last program.
		int currentPos = position - 1;

		if (editMode) {
			DownloadProgram clickedProgram = programs.get(currentPos);
			// contains and remove use DownloadProgram.equals, so a second tap on the same item
			// removes it again.
			if (selectedPrograms.contains(clickedProgram)) {
				selectedPrograms.remove(clickedProgram);
			} else {
				selectedPrograms.add(clickedProgram);
			}
			updateSelectionState();
			updateSelectedCount(selectedPrograms.size());
			adapter.notifyDataSetChanged();
		} else {
			DownloadProgram program = programs.get(currentPos);
			// Outside edit mode, a tap opens the downloaded-audio screen with the program's id and
			// name.
			Navigator.startDownloadAudioActivity(getActivity(), program.id, program.name);
		}

	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		programs = null;
		selectedPrograms = null;
		listView = null;
		listener = null;
		emptyView = null;
		adapter = null;
	}

}
