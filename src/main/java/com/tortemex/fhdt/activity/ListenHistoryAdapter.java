/*
 * Shows listen history as one flat list of date headers (view type 0) and audio rows (view type
 * 1). buildItems turns the audio list into that flat list, and getView inflates or reuses a row
 * for each type. In edit mode, each audio row's check box writes into the activity's selectedList
 * through a HistoryAudioCheckListener. When the list is non-empty, position 0 is always a header
 * and is reported as pinned.
 */
package com.tortemex.fhdt.activity;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.tortemex.fhdt.model.DemandAudio;
import com.tortemex.fhdt.toolbox.TimeFormatter;
import com.tortemex.fhdt.view.CustomCheckBox;
import com.tortemex.fhdt.view.ListHeaderProvider;
import com.tortemex.mitaofm.android.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

class ListenHistoryAdapter extends BaseAdapter implements ListHeaderProvider {
	
	final ListenHistoryActivity activity;
	
	/**
	 * This is null when the last audio list given was null, and getCount then reports zero rows.
	 */
	private List<HistoryListItem> items;
	
	private boolean editMode;

	public boolean getEditMode() {
		return editMode;
	}

	/**
	 * Nothing is notified here, so rows show the new mode only after they are rebound, for example
	 * after notifyDataSetChanged.
	 */
	public void setEditMode(boolean editMode) {
		this.editMode = editMode;
	}

	public ListenHistoryAdapter(ListenHistoryActivity activity, List<DemandAudio> audioList, boolean editMode) {
		this.activity = activity;
		buildItems(audioList);
		this.editMode = editMode;
	}
	
	/**
	 * Update audio list.
	 * @param audios A new list of audios to be shown.
	 */
	public void setAudios(List<DemandAudio> audios) {
		// No observer is notified, so the caller has to call notifyDataSetChanged to redraw.
		buildItems(audios);
	}
	
	/**
	 * Groups audios under day headers in the same way ListenDynamicLoader does. A new header
	 * starts whenever an audio's create time falls on a different day from the current header's
	 * day.
	 */
	private void buildItems(List<DemandAudio> audios) {
		if (audios == null) {
			this.items = null;
		} else {
			if (this.items == null) {
				this.items = new ArrayList<HistoryListItem>();
			}
			if (items.size() > 0) {
				items.clear();
			}
			items = new ArrayList<HistoryListItem>();
			long now = System.currentTimeMillis() / 1000;
			// The first audio's create time, in seconds like now, opens the first header.
			long firstTime = audios.get(0).getListenHistoryCreateTime();
			HistoryDateItem table = new HistoryDateItem(0, 
					TimeFormatter.formatDayLabel(firstTime));
			items.add(table);
			// Once a header is outside the current week and is not the next day, every remaining
			// audio goes under it without more headers. Example: audios from today, yesterday and
			// two weeks ago, then one more from last month, give headers for today, yesterday and
			// two weeks ago, and the last-month audio joins that final group.
			boolean showPerItem = !TimeFormatter.isSameWeek(now, firstTime) 
					&& !TimeFormatter.isNextDay(now, firstTime);
			for (DemandAudio audio : audios) {
				if (showPerItem) {
					HistoryAudioItem item = new HistoryAudioItem(1, audio);
					items.add(item);
				} else if (TimeFormatter.isSameDay(firstTime, audio.getListenHistoryCreateTime())) {
					HistoryAudioItem item = new HistoryAudioItem(1, audio);
					items.add(item);
				} else {
					firstTime = audio.getListenHistoryCreateTime();
					table = new HistoryDateItem(0, 
							TimeFormatter.formatDayLabel(firstTime));
					items.add(table);
					HistoryAudioItem item = new HistoryAudioItem(1, audio);
					items.add(item);
					if (!TimeFormatter.isSameWeek(now, firstTime) 
							&& !TimeFormatter.isNextDay(now, firstTime)) {
						showPerItem = true;
					}
				}
			}
		}
	}
	
	@Override
	public int getCount() {
		return items == null ? 0 : items.size();
	}

	@Override
	public Object getItem(int position) {
		return items == null || position < 0 || position >= items.size() ? null : items.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids are not stable across rebuilds.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		// The type is read first so the matching layout is inflated or restored.
		final int itemViewType = getItemViewType(position);
		
		HistoryAudioViewHolder holder = null;
		View view = null;
		// Only audio rows are inflated in this branch; header views are created in the type 0 case
		// below.
		if (convertView == null) {
			view = convertView;
			switch (itemViewType) {
			case 1:
				//inflate view
				view = activity.getLayoutInflater().inflate(R.layout.adapter_listen_history_audio, parent, false);
				//construct view holder
				holder = new HistoryAudioViewHolder();
				holder.checkBox = (CustomCheckBox) view.findViewById(R.id.cb_select);
				holder.cover = (ImageView) view.findViewById(R.id.iv_history_audio_image);
				holder.title = (TextView) view.findViewById(R.id.tv_audio_name);
				holder.position = (TextView) view.findViewById(R.id.tv_listen_position);
				holder.duration = (TextView) view.findViewById(R.id.tv_audio_duration);
				//keep holder in view
				view.setTag(holder);
				break;
			}
		} else {
			// A recycled header falls through this switch with view still null, so the type 0
			// branch below inflates a new header instead of reusing convertView.
			switch (itemViewType) {
			case 1:
				//restore holder from view
				view = convertView;
				holder = (HistoryAudioViewHolder) view.getTag();
				break;
			}
		}
		
		//get current item
		HistoryListItem o = (HistoryListItem) getItem(position);
		
		switch (itemViewType) {
		case 0:
			if (view == null) {
				// Inflating without a parent drops the root's XML layout params, so the
				// AbsListView params set next supply the row height.
				view = activity.getLayoutInflater().inflate(R.layout.adapter_listen_history_date, null);
			}
			//set layout spec
			final AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, 
					(int)view.getResources().getDimension(R.dimen.height_of_listen_history_date_item));
			view.setLayoutParams(layoutParams);
			//update their state
			HistoryDateItem table = (HistoryDateItem) o;
			((TextView)view.findViewById(R.id.tv_date)).setText(table.date);
			break;
			
		case 1:
			//bind data to view
			DemandAudio audio = ((HistoryAudioItem)o).audio;
			// Cover fallback order: the 100x100 image, then the program logo, then the small
			// picture, and finally the default drawable.
			String pictureUrl100_100 = audio.getImg100_100();
			if (TextUtils.isEmpty(pictureUrl100_100)) {
				pictureUrl100_100 = audio.getProgramLogo();
			}
			if (TextUtils.isEmpty(pictureUrl100_100)) {
				pictureUrl100_100 = audio.getSmallPictureUrl();
			}
			if (TextUtils.isEmpty(pictureUrl100_100)) {
				// Loading the default drawable explicitly stops a recycled row from keeping the
				// previous audio's cover.
				Picasso.with(activity).load(R.drawable.ic_mini_player_default_image).into(holder.cover);
			} else {
				Picasso.with(activity).load(pictureUrl100_100)
					.placeholder(R.drawable.ic_mini_player_default_image)
					.error(R.drawable.ic_mini_player_default_image)
					.into(holder.cover);
			}
			holder.title.setText(audio.getTitle());
			holder.duration.setText(audio.getProgramName());
			String statusText = getStatusText(audio, audio.getListenPosition());
			holder.position.setText(statusText);
			//bind and update check box state
			bindCheckBox(holder, audio);
			break;
		}
		
		return view;
	}

	/**
	 * Returns the listening text when this audio is actively playing. Otherwise it returns the
	 * complete text when position and duration are within 5000 ms of each other; for example,
	 * 1,797,000 of 1,800,000 counts as complete. In all other cases it returns
	 * "position/duration".
	 */
	private String getStatusText(DemandAudio audio, int currentPostion) {
		String statusText;
		// The playing check comes before the completion check, so a nearly finished audio that is
		// still playing shows as listening.
		if (activity.isAudioActivelyPlaying(1, audio.getId())) {
			//正在听
			statusText = activity.getString(R.string.listening);
		} else {
			if (Math.abs(audio.getDuration() - audio.getListenPosition()) <= 5 * 1000) {
				//已听完
				statusText = activity.getString(R.string.listen_complete);
			} else {
				//已听30分钟
				String position = TimeFormatter.formatDurationMs(audio.getListenPosition()) + "/" 
						+ TimeFormatter.formatDurationMs(audio.getDuration());
				statusText = activity.getString(R.string.listen_position, position);
			}
		}
		return statusText;
	}
	
	/**
	 * The checked state is reset from selectedList on every bind, so a recycled row never keeps
	 * another audio's tick. Outside edit mode the box is GONE and keeps its old listener.
	 */
	private void bindCheckBox(HistoryAudioViewHolder holder, DemandAudio audio) {
		if (editMode) {
			holder.checkBox.setVisibility(View.VISIBLE);
			holder.checkBox.setOnClickListener(new HistoryAudioCheckListener(this, audio));
			holder.checkBox.setChecked(activity.selectedList.contains(audio));
		} else {
			holder.checkBox.setVisibility(View.GONE);
		}
	}
	
	@Override
	public boolean isPinnedPosition(int position) {
		// Only the first row is pinned.
		return position == 0;
	}

	@Override
	public int getViewTypeCount() {
		// Must cover both viewType values, 0 and 1, so the list recycles headers and audio rows
		// separately.
		return 2;
	}

	@Override
	public int getItemViewType(int position) {
		HistoryListItem o = (HistoryListItem) getItem(position);
		// An out-of-range position has no item and falls back to the BaseAdapter default type,
		// which is 0.
		return o == null ? super.getItemViewType(position) : o.viewType;
	}
}
