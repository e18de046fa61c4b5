/*
 * Supplies the rows of a live programme guide list: a fixed title row at position 0, followed by
 * one row per LiveEpg entry. Every entry therefore sits one position below its list index. The
 * entry that is playing now is drawn in red.
 */
package com.tortemex.fhdt.fragment;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.tortemex.fhdt.model.LiveEpg;
import com.tortemex.mitaofm.android.R;

import java.util.ArrayList;

class LiveEpgAdapter extends BaseAdapter {
	final LiveEpgFragment fragment;
	private LayoutInflater inflater;
	private ArrayList<LiveEpg> epgList;

	public LiveEpgAdapter(LiveEpgFragment fragment,
			ArrayList epgList2) {
		this.fragment = fragment;
		epgList = epgList2;
		inflater = (LayoutInflater) fragment.getActivity().getSystemService(
				Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		// One is added for the title row, so a null list still yields a count of 1 and shows only
		// the title.
		return epgList != null ? epgList.size() + 1 : 1;
	}

	@Override
	public Object getItem(int position) {
		// Position 0 is the title row and maps to null; any other position maps to index
		// position-1. For example, with 3 entries the count is 4 and position 3 reads index 2.
		return position == 0 ? null : epgList != null ? epgList
				.get(position - 1) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		if (view == null) {
			// Recycled views are reused as they are. The inflated root must be a TextView, because
			// it is cast directly below.
			view = inflater.inflate(R.layout.adapter_epg_item, null);
		}

		TextView epgNameView = (TextView) view;
		if (position == 0) {
			epgNameView.setText(R.string.epg_list);
			// The colour is set on every path because a recycled view may still carry the red of a
			// playing row.
			epgNameView.setTextColor(Color.parseColor("#333333"));
		} else {
			LiveEpg epg = (LiveEpg) getItem(position);
			epgNameView.setText(epg.getBeginTime() + "-" + epg.getEndTime()
					+ "  " + epg.getPname());
			// A playing value of "1" marks the current programme and turns the row red; any other
			// value resets it to grey.
			if ("1".equals(epg.getPlaying())) {
				epgNameView.setTextColor(Color.parseColor("#e84842"));
			} else {
				epgNameView.setTextColor(Color.parseColor("#333333"));
			}

		}

		return view;
	}

}
