/*
 * Supplies range labels for the segment tabs that cover episodes past the first 100, using the
 * activity's totalNumber. The activity and inflater fields are read directly and must be assigned
 * before any call.
 */
package com.tortemex.fhdt.activity;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.tortemex.mitaofm.android.R;

/**
 * 分段标签列表，前100集之后每50集一段
 * 
 * 
 * 
 */
public class BookTabAdapter extends BaseAdapter {

    LayoutInflater inflater;

    ProgramDetailBookActivity activity;

    public BookTabAdapter() {

    }

    @Override
    public int getCount() {
        int size = 0;
        // Counts the blocks of 50 beyond the first 100, rounding up. A total of 230 leaves 130 and
        // gives 3 tabs; a total of 100 or fewer gives 0.
        int left = activity.totalNumber - 100;

        while (left > 0) {
            size++;
            left = left - 50;
        }

        return size;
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

        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = inflater.inflate(R.layout.adapter_program_detail_book_tab_item, parent, false);
            viewHolder.tabView = (TextView) convertView.findViewById(R.id.tab);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // The last tab ends at totalNumber, not at a full block. With 230 episodes the labels read
        // 101-150, 151-200 and 201-230.
        if (position + 1 == getCount()) {
            viewHolder.tabView.setText(String.valueOf(position * 50 + 101) + "-"
                    + String.valueOf(activity.totalNumber));
        } else {
            viewHolder.tabView.setText(String.valueOf(position * 50 + 101) + "-"
                    + String.valueOf(position * 50 + 50 + 100));
        }

        return convertView;
    }

}
