/*
 * Shows the current user's subscribed programs and lets the user select some of them and
 * unsubscribe them. onSubscribeReload reads the list from SubscribeManager and hands it to the
 * adapter; it runs once at creation. In selection mode a tap toggles a program in
 * selectedPrograms. Otherwise the tap builds a RecordV and calls loadShareInfo. The edit-mode
 * hooks fill or clear selectedPrograms and update the count shown.
 */
package com.tortemex.fhdt.activity;

import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.tortemex.fhdt.db.SubscribeManager;
import com.tortemex.fhdt.model.Program;
import com.tortemex.fhdt.model.RecordV;
import com.tortemex.fhdt.user.UserInfo;
import com.tortemex.mitaofm.android.R;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * 订阅列表
 */
public class SubscribeActivity extends MiniPlayBaseActivity implements
		AdapterView.OnItemClickListener {

	private ListView listView;
	/**
	 * Membership is checked with List.contains and remove, so it relies on Program.equals. Every
	 * updateEditMode call clears it.
	 */
	List<Program> selectedPrograms = new ArrayList<Program>();

	SubscribeAdapter adapter;

	private TextView editButton;


	private AdapterRefreshReceiver readProgramReceiver;
	private ReLoadUserActionReceiver reloadReceiver;

	private View footerView;

	private List<Program> programs;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setupActionBar();
		// Both receivers are registered before the layout is set, and onDestroy unregisters
		// exactly these two.
		reloadReceiver = new ReLoadUserActionReceiver(this);
		IntentFilter subscribeFilter = new IntentFilter(
				"action_reload_subscribe");
		registerReceiver(reloadReceiver, subscribeFilter);
		readProgramReceiver = new AdapterRefreshReceiver(this);
		IntentFilter readProgramFilter = new IntentFilter(
				"read_program");
		registerReceiver(readProgramReceiver, readProgramFilter);
		setContentView(R.layout.activity_subscribe);
		// bindViews must run before onSubscribeReload, because the reload sets the adapter on
		// listView.
		bindViews();
		onSubscribeReload();
	}

	private void setupActionBar() {
		View layoutView = getLayoutInflater().inflate(R.layout.actionbar_edit,
				null);
		addActionBarView(layoutView);

		TextView titleView = (TextView) layoutView
				.findViewById(R.id.actionbar_title);
		titleView.setText(R.string.title_subscribe);

		findViewById(R.id.actionbar_back).setOnClickListener(
				new CloseClickListener(this));
		editButton = (TextView) layoutView.findViewById(R.id.actionbar_edit);
		editButton.setOnClickListener(new SelectToggleListener(this));

	}

	private void bindViews() {
		footerView = getLayoutInflater().inflate(R.layout.empty_foot, null);
		listView = (ListView) findViewById(R.id.lv_favListView);
		listView.setFooterDividersEnabled(false);
		listView.setOnItemClickListener(this);
		// The empty_foot footer sits after the last program, at position programs.size(), which
		// onItemClick ignores.
		listView.addFooterView(footerView);
		attachTwitterQuickReturn(listView, null, -(int) getResources()
				.getDimension(R.dimen.default_indicator_height));
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterReceiver(reloadReceiver);
		unregisterReceiver(readProgramReceiver);
		programs = null;
		listView = null;
		adapter = null;
		footerView = null;
	}

	@Override
	protected void onSubscribeReload() {
		programs = SubscribeManager.getSubscribedPrograms(UserInfo
				.getUserId());
		if (adapter == null) {
			adapter = new SubscribeAdapter(this, programs);
			listView.setAdapter(adapter);
		} else {
			adapter.setPrograms(programs);
			adapter.notifyDataSetChanged();
		}
		View empty = findViewById(R.id.subscribe_empty);
		if (programs == null || programs.size() <= 0) {
			empty.setVisibility(View.VISIBLE);
		} else {
			empty.setVisibility(View.GONE);
			// The update time is stored in whole seconds. Long division drops the remainder, so
			// 12345 ms becomes 12.
			SubscribeManager.setSubscribeNewUpdateTime(System
					.currentTimeMillis() / 1000L);
			SubscribeManager.setSubscribeNewUpdate(false);
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Example: with 3 programs the footer is at position 3, which fails the bound check and
		// returns here.
		if (adapter == null || programs == null || programs.size() == 0
				|| (position >= programs.size())) {
			return;
		}

		if (programs != null && programs.size() > 0) {
			Program program = programs.get(position);
			if (program == null) {
				return;
			}

			if (adapter.isSelectionMode()) {
				if (selectedPrograms.contains(program)) {
					selectedPrograms.remove(program);
				} else {
					selectedPrograms.add(program);
				}
				showDeleteCount(selectedPrograms.size());
				adapter.notifyDataSetChanged();
			} else {
				// Outside selection mode, the tap builds a RecordV tagged ra/other/other/sub plus
				// the program id, and passes it with that id to loadShareInfo.
				RecordV recordV = new RecordV();
				recordV.setPtype("ra");
				recordV.setType("other");
				recordV.setVid1("other");
				recordV.setVid2("sub");
				recordV.setVid3(String.valueOf(program.getId()));
				loadShareInfo(program.getId(), recordV);
			}
		}
	}

	@Override
	protected void onEditModeEntered() {
		selectedPrograms.clear();
		showDeleteCount(0);
		adapter.notifyDataSetChanged();
		showSelectAllText();
	}

	@Override
	protected void onEditModeExited() {
		// Fills the selection with every program and shows the deselect-all text. Nothing happens
		// when programs is null.
		if (programs != null) {
			selectedPrograms.clear();
			selectedPrograms.addAll(programs);
			showDeleteCount(programs.size());
			adapter.notifyDataSetChanged();
			showDeselectAllText();
		}
	}

	@Override
	protected void onSelectionChanged() {
		if (selectedPrograms.size() > 0) {
			// Nothing is done for an empty selection. Otherwise updateEditMode(false) clears the
			// selection and turns selection mode off after the unsubscribe.
			SubscribeManager.unsubscribePrograms(selectedPrograms);
			updateEditMode(false);
		}
	}

	/**
	 * 根据编辑模式显示顶部按钮和选中计数文字
	 * 
	 * @param editMode
	 */
	void updateEditMode(boolean editMode) {
		if (editMode) {
			editButton.setText(R.string.cancel);
		} else {
			editButton.setText(R.string.edit);
		}
		selectedPrograms.clear();
		showDeleteCount(0);
		setEditMode(editMode);
		adapter.setSelectionMode(editMode);
		adapter.notifyDataSetChanged();
	}

	/**
	 * List.equals compares element by element, in order. So this is true only when the selection
	 * holds the same programs in the same order, as after onEditModeExited; selecting every
	 * program by taps in another order gives false.
	 */
	final boolean isAllSelected() {
		return this.selectedPrograms.equals(this.programs);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
}
