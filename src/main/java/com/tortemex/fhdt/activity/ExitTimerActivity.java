/*
 * Lets the user pick an exit timer from a list. Its labels and values come from two parallel
 * resource arrays, indexed by the clicked position. A click starts CountdownManager with the
 * chosen value, with two special cases: the value that is already running and the value -1. The
 * list is refreshed after each click, and a receiver registered for "exit_timer" is removed in
 * onDestroy.
 */
package com.tortemex.fhdt.activity;

import android.content.IntentFilter;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.tortemex.fhdt.analytics.UmengEvents;
import com.tortemex.fhdt.application.FMApplication;
import com.tortemex.fhdt.toolbox.CountdownManager;
import com.tortemex.fhdt.toolbox.Navigator;
import com.tortemex.fhdt.toolbox.ToastUtils;
import com.tortemex.mitaofm.android.R;
import com.umeng.analytics.MobclickAgent;

public class ExitTimerActivity extends MiniPlayBaseActivity implements AdapterView.OnItemClickListener {

	private ListView timerListView;
	ExitTimerAdapter timerAdapter;
	/**
	 * Parallel to exitValues: the label at a position belongs to the value at the same position.
	 */
	String[] exitLabels;
	int[] exitValues;
	int labelCount;
	LayoutInflater inflater;
	private ExitTimerReceiver timerReceiver;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_exit_timer);
		inflater = LayoutInflater.from(this);
		Resources res = getResources();
		exitLabels = res.getStringArray(R.array.exit_string);
		exitValues = res.getIntArray(R.array.exit_int);
		labelCount = exitLabels.length;
		setActionBarTitleRes(R.string.title_activity_exit_timer);
		timerListView = (ListView) findViewById(R.id.exit_listview);
		timerAdapter = new ExitTimerAdapter(this);
		timerListView.setAdapter(timerAdapter);
		timerListView.setOnItemClickListener(this);

		timerReceiver = new ExitTimerReceiver(this);
		IntentFilter timerFilter = new IntentFilter("exit_timer");
		registerReceiver(timerReceiver, timerFilter);
	}

	@Override
	protected void onDestroy() {
		unregisterReceiver(timerReceiver);
		super.onDestroy();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The int is widened to long so it can be compared with getDuration and passed to start.
		long time = exitValues[position];
		// Clicking the value that already equals the running duration calls start(-2L) instead and
		// shows a fixed toast text.
		if (time == CountdownManager.getInstance().getDuration()) {
			CountdownManager.getInstance().start(-2L);
			ToastUtils.showToastText(getApplicationContext(), "已取消定时关闭");
		} else if (time == -1L) {
			int playingType = getPlayingType();
			if (playingType == 2) {
				CountdownManager.getInstance().start(time);
				Navigator.sendExitTimerBroadcast();
				UmengEvents.reportTimeoutTime(getString(R.string.exit_play));
				ToastUtils.showToast(FMApplication.getInstance(), R.string.exit_play);
			} else if (playingType == 1) {
				ToastUtils.showToast(FMApplication.getInstance(), R.string.exit_play_live);
			} else {
				ToastUtils.showToast(FMApplication.getInstance(), R.string.exit_play_no);
			}
		} else {
			CountdownManager.getInstance().start(time);
			// The value is turned into minutes by dividing by 1000 and then by 60; for example,
			// 1800000 becomes 30 for both the toast and the report.
			String s = getString(R.string.exit_toast, time / 1000L / 60L);
			UmengEvents.reportTimeoutTime(String.valueOf(time / 1000L / 60L) + "分钟");
			ToastUtils.showToastText(getApplicationContext(), s);
		}
		// Refreshes the rows in every branch so the list reflects the countdown state.
		timerAdapter.notifyDataSetChanged();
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
