/*
 * Lists the fragment's audios with title, play count and relative update time. Count and rows read
 * fragment.audios live, and the suffix texts come from the fragment's resources, so the fragment
 * must be attached while rows are drawn.
 */
package com.tortemex.fhdt.fragment;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.tortemex.fhdt.application.FMApplication;
import com.tortemex.fhdt.model.DemandAudio;
import com.tortemex.fhdt.toolbox.TimeFormatter;
import com.tortemex.mitaofm.android.R;

public class SingleAudioAdapter extends BaseAdapter {
	
	final SingleFragment		fragment;
	
	private LayoutInflater		inflater;
	
	public SingleAudioAdapter(SingleFragment fragment) {
		super();
		this.fragment = fragment;
		// The inflater comes from the application context, not from the fragment's activity.
		inflater = (LayoutInflater) FMApplication.getInstance().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}
	
	@Override
	public int getCount() {
		return fragment.audios.size();
	}
	
	@Override
	public Object getItem(int position) {
		return null;
	}
	
	@Override
	public long getItemId(int position) {
		return position;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		AudioItemViewHolder holder;
		if (convertView == null) {
			holder = new AudioItemViewHolder();
			// Inflating with the parent and false applies the row's layout params without
			// attaching it, which the ListView does itself.
			convertView = inflater.inflate(R.layout.search_list_item1, parent, false);
			holder.titleView = (TextView) convertView.findViewById(R.id.name);
			holder.listenNumView = (TextView) convertView.findViewById(R.id.listennum);
			holder.updateTimeView = (TextView) convertView.findViewById(R.id.updatetime);
			convertView.setTag(holder);
		} else {
			holder = (AudioItemViewHolder) convertView.getTag();
		}
		
		DemandAudio demandAudio = fragment.audios.get(position);
		
		holder.titleView.setText(demandAudio.getTitle());
		// getListenNumShow must be a numeric string. Up to 10000 it is shown as is with the bofang
		// suffix. Above that it is divided by 10000 to one decimal with the wanbofang suffix, so
		// "25340" shows "2.5" plus that suffix.
		if (Integer.valueOf(demandAudio.getListenNumShow()) <= 10000) {
			holder.listenNumView
					.setText(demandAudio.getListenNumShow() + fragment.getResources().getString(R.string.bofang));
		} else {
			holder.listenNumView.setText(String.format("%.1f", Double.valueOf(demandAudio.getListenNumShow()) / 10000)
					+ fragment.getResources().getString(R.string.wanbofang));
		}
		// The creation time is turned into relative text by TimeFormatter, followed by the update
		// string.
		holder.updateTimeView.setText(TimeFormatter.formatRelativeTime(demandAudio.getCreateTime())
				+ fragment.getResources().getString(R.string.update));
		return convertView;
	}
}
