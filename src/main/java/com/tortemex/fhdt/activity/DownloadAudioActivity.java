/*
 * Lists the downloaded audios of one program, identified by the "program_id" and "program_name"
 * intent extras. The list comes from DownloadManager.getAudiosByProgram. Its sort order is a
 * per-program string kept by DownloadAction and toggled between " asc" and " desc" from the order
 * row. Edit mode keeps a separate selectedAudios list; item clicks toggle entries in it, the base
 * class's select-all callbacks fill or empty it, and deletion runs DeleteAudioTask with its ids.
 * Outside edit mode, a click builds a play list from every downloaded program and starts at the
 * clicked audio.
 */
package com.tortemex.fhdt.activity;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.tortemex.fhdt.analytics.UmengEvents;
import com.tortemex.fhdt.db.DownloadAction;
import com.tortemex.fhdt.download.DownloadManager;
import com.tortemex.fhdt.model.Audio;
import com.tortemex.fhdt.model.DownloadAudio;
import com.tortemex.fhdt.model.DownloadProgram;
import com.tortemex.fhdt.model.PlayList;
import com.tortemex.fhdt.model.RecordV;
import com.tortemex.mitaofm.android.R;
import com.umeng.analytics.MobclickAgent;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Iterator;

public class DownloadAudioActivity extends MiniPlayBaseActivity implements View.OnClickListener,
		AdapterView.OnItemClickListener {

	private String programName;
	private long programId;
	private ImageView backButton5;
	private TextView editButton;
	/**
	 * reloadAudios refills this same object rather than assigning a new one, so every holder of
	 * the reference sees the new contents.
	 */
	ArrayList<DownloadAudio> audios;
	/**
	 * Subset of audios chosen in edit mode, in click order; it is emptied whenever edit mode is
	 * entered or left.
	 */
	ArrayList<DownloadAudio> selectedAudios;
	private ListView listView;
	private DownloadAudioAdapter audioAdapter;
	private DownloadAudioReceiver updateReceiver;
	private LinearLayout orderLayout;
	private ImageView orderIcon;
	/**
	 * Either " desc" or another value that is treated as ascending; the leading space is part of
	 * the stored string.
	 */
	private String sortOrder;
	private boolean editMode = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_download_audio);

		// programId is 0 when the extra is missing.
		programId = getIntent().getLongExtra("program_id", 0L);
		programName = getIntent().getStringExtra("program_name");

		// Needs programName already read, since the action-bar title is set from it.
		setupActionBar();

		updateReceiver = new DownloadAudioReceiver(this);
		IntentFilter filter = new IntentFilter();
		filter.addAction("update_finish");
		registerReceiver(updateReceiver, filter);

		orderLayout = (LinearLayout) findViewById(R.id.order_lay);
		orderLayout.setOnClickListener(this);
		orderIcon = (ImageView) findViewById(R.id.order_lay_iv);
		// orderIcon must be found before this call, because loadSortOrder sets its image.
		loadSortOrder();
		audios = DownloadManager.getAudiosByProgram(programId);
		selectedAudios = new ArrayList<DownloadAudio>();
		listView = (ListView) findViewById(R.id.download_audio_listview);
		audioAdapter = new DownloadAudioAdapter(this, this);
		listView.setAdapter(audioAdapter);
		listView.setOnItemClickListener(this);
	}

	private void loadSortOrder() {
		sortOrder = DownloadAction.getProgramOrder(programId);

		// Only the exact string " desc" shows the down icon; any other stored value shows the up
		// icon.
		if (sortOrder.equals(" desc")) {
			orderIcon.setImageResource(R.drawable.order_down);
		} else {
			orderIcon.setImageResource(R.drawable.order_up);
		}
	}

	private void setupActionBar() {
		LayoutInflater inflator = getLayoutInflater();
		View v = inflator.inflate(R.layout.actionbar_edit, null);
		addActionBarView(v);
		TextView titleView = (TextView) v.findViewById(R.id.actionbar_title);
		titleView.setText(programName);
		backButton5 = (ImageView) v.findViewById(R.id.actionbar_back);
		backButton5.setOnClickListener(this);
		editButton = (TextView) v.findViewById(R.id.actionbar_edit);
		editButton.setOnClickListener(this);
	}

	/**
	 * The local list shadows the field. Its elements are copied into the existing field list, and
	 * then the adapter is notified.
	 */
	final void reloadAudios() {
		ArrayList<DownloadAudio> audios = DownloadManager.getAudiosByProgram(programId);
		this.audios.clear();
		this.audios.addAll(audios);
		audioAdapter.notifyDataSetChanged();
	}

	@Override
	public void onDestroy() {
		unregisterReceiver(updateReceiver);
		super.onDestroy();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.actionbar_back:
				finish();
				break;
			case R.id.actionbar_edit:
				toggleEditMode();
				break;
			case R.id.order_lay:
				toggleSortOrder();
				break;
		}
	}

	/**
	 * Writes the opposite order for this program, then re-reads it so that sortOrder and the icon
	 * match what was stored, and finally reloads the list.
	 */
	private void toggleSortOrder() {
		if (sortOrder.equals(" desc")) {
			DownloadAction.updateProgramOrder(programId, " asc");
		} else {
			DownloadAction.updateProgramOrder(programId, " desc");
		}

		loadSortOrder();
		reloadAudios();
	}

	private void toggleEditMode() {
		if (editMode) {
			exitEditMode();
		} else {
			enterEditMode();
		}
	}

	private void exitEditMode() {
		setEditMode(false);
		showMiniPlayer();
		editMode = false;
		editButton.setText(R.string.category_edit);
		applyEditMode(false);
	}

	private void enterEditMode() {
		setEditMode(true);
		hideMiniPlayer();
		editMode = true;
		editButton.setText(R.string.button_cancel_download);
		applyEditMode(true);
	}

	/**
	 * Entering and leaving edit mode both start from an empty selection, so the count shows 0 and
	 * the select-all label is refreshed.
	 */
	private void applyEditMode(boolean inEditMode) {
		selectedAudios.clear();
		updateSelectAllState();
		setSelectedCount(selectedAudios.size());
		audioAdapter.setEditMode(inEditMode);
	}

	/**
	 * The empty check comes first because with no audios, 0 selected equals 0 total, which would
	 * otherwise show the deselect-all text.
	 */
	final void updateSelectAllState() {
		if (audios.size() == 0) {
			showSelectAllText();
		} else if (selectedAudios.size() == audios.size()) {
			showDeselectAllText();
		} else {
			showSelectAllText();
		}
	}

	void setSelectedCount(int count) {
		super.showDeleteCount(count);
	}

	/**
	 * While in edit mode, empties the selection and refreshes the label, the count and the rows.
	 */
	@Override
	protected void onEditModeEntered() {
		if (editMode) {
			selectedAudios.clear();
			updateSelectAllState();
			setSelectedCount(selectedAudios.size());
			audioAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * While in edit mode, selects every audio, so the count equals audios.size().
	 */
	@Override
	protected void onEditModeExited() {
		if (editMode) {
			selectedAudios.clear();
			selectedAudios.addAll(audios);
			updateSelectAllState();
			setSelectedCount(selectedAudios.size());
			audioAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * Returns early outside edit mode or with an empty selection. Otherwise ids are collected in
	 * selection order; for example, selecting rows with _id 7 then 3 gives {7, 3}.
	 */
	@Override
	protected void onSelectionChanged() {
		if (!editMode || selectedAudios.size() == 0) return;
		long[] ids = new long[selectedAudios.size()];
		for (int i = 0; i < selectedAudios.size(); i++) {
			ids[i] = selectedAudios.get(i)._id;
		}
		DeleteAudioTask task = new DeleteAudioTask(this, ids);
		task.execute();
	}

	final void sendDeleteBroadcast() {
		Intent intent = new Intent("update_delete");
		sendBroadcast(intent);
	}

	/**
	 * Formats a byte count as megabytes with two decimals. Three extra decimal digits are built
	 * from the remainder, then BigDecimal setScale(2, 4) rounds half up. Example: 1572864 gives 1
	 * whole MB and a remainder of 524288, which yields digits 5, 0, 0, so "1.500" rounds to
	 * "1.50MB". A negative input is returned as its plain number with no unit, and 0 gives
	 * "0.00MB".
	 */
	static String formatSize(long fileS) {
		String fileSizeString = "";
		if (fileS < 0) {
			return fileSizeString = fileS + "";
		}
		long Save_fileS1 = fileS % (1024 * 1024);
		long Save_fileS2 = Save_fileS1 * 10 % (1024 * 1024);
		long Save_fileS3 = Save_fileS2 * 10 % (1024 * 1024);

		long muoms = fileS / (1024 * 1024);
		String mb = String.valueOf(muoms)
				+ "."
				+ String.valueOf(Save_fileS1 * 10 / (1024 * 1024))
				+ String.valueOf(Save_fileS2 * 10 / (1024 * 1024))
				+ String.valueOf(Save_fileS3 * 10 / (1024 * 1024));
		BigDecimal bb = new BigDecimal(mb);
		String sss = "" + bb.setScale(2, 4);
		sss = String.format("%s", sss);
		fileSizeString = sss + "MB";
		return fileSizeString;
	}

	/**
	 * In edit mode a click toggles the row's audio in selectedAudios and refreshes the labels;
	 * otherwise it records an event and starts playback.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (editMode) {
			DownloadAudio audio = audios.get(position);
			if (selectedAudios.contains(audio)) {
				selectedAudios.remove(audio);
			} else {
				selectedAudios.add(audio);
			}
			updateSelectAllState();
			setSelectedCount(selectedAudios.size());
			audioAdapter.notifyDataSetChanged();
		} else {
			UmengEvents.onEvent("downloadsound_play");
			playAudio(position);
		}
	}

	private void playAudio(int position) {
		if (audios == null || audios.size() == 0) return;
		ArrayList<Audio> list = new ArrayList<Audio>();
		// The play list spans every downloaded program, not only this one, and each entry gets its
		// downloaded file path set before it is added.
		Iterator<DownloadProgram> downloadPrograms = DownloadManager.getDownloadPrograms().iterator();

		while (downloadPrograms.hasNext()) {
			DownloadProgram downloadProgram = downloadPrograms.next();
			ArrayList<DownloadAudio> downloadAudios = DownloadManager.getAudiosByProgram(downloadProgram.id);
			for (DownloadAudio audio : downloadAudios) {
				audio.demandAudio.setLocalFilePath(audio.filename);
				list.add(audio.demandAudio);
			}
		}

		// The start index is where the clicked audio's demandAudio sits in that combined list;
		// List.indexOf returns -1 if no element equals it.
		PlayList playList = new PlayList(1, list, list.indexOf(audios.get(position).demandAudio));
		// Describes the play source with fixed type fields and this program's id as vid3.
		RecordV recordV = new RecordV();
		recordV.setPtype("ra");
		recordV.setType("other");
		recordV.setVid1("other");
		recordV.setVid2("dload");
		recordV.setVid3(String.valueOf(programId));
		playListIfIdle(playList, true, false, recordV);
	}

	/**
	 * The null check guards against a call before onCreate has created the adapter.
	 */
	@Override
	public void onPlayStatusChanged(int state) {
		super.onPlayStatusChanged(state);
		if (audioAdapter != null) {
			audioAdapter.notifyDataSetChanged();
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
