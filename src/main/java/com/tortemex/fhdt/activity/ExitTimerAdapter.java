/*
 * Lists the sleep-timer choices of ExitTimerActivity, pairing exitLabels with exitValues by
 * position. It reads the CountdownManager singleton on every bind. A duration of -2 hides all
 * checks and remaining times. Otherwise only the row whose value equals the current duration shows
 * a check, plus the remaining time while that is above zero. ExitTimerReceiver calls
 * notifyDataSetChanged to redraw the rows.
 */
package com.tortemex.fhdt.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.tortemex.fhdt.toolbox.CountdownManager;
import com.tortemex.fhdt.toolbox.TimeFormatter;
import com.tortemex.mitaofm.android.R;

/**
 * 音频定时关闭Adapter
 */
class ExitTimerAdapter extends BaseAdapter {

    final ExitTimerActivity activity;

    ExitTimerAdapter(ExitTimerActivity activity0) {
        this.activity = activity0;
    }

    @Override
    public int getCount() {
        // labelCount must not exceed the lengths of exitLabels and exitValues, which getView and
        // getItemId index by position.
        return activity.labelCount;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        // The row id is the timer value itself, so the id passed to item clicks carries the chosen
        // duration.
        return activity.exitValues[position];
    }

    @Override
    public View getView(int position, View convertView, ViewGroup arg2) {
        ExitTimerViewHolder holder;
        if (convertView == null) {
            convertView = activity.inflater.inflate(R.layout.adapter_exit_timer, null);
            holder = new ExitTimerViewHolder();
            holder.title = (TextView) convertView.findViewById(R.id.timer_text);
            holder.remainingTime = (TextView) convertView.findViewById(R.id.timer_remain);
            holder.checkBox = (CheckBox) convertView.findViewById(R.id.timer_checkbox);
            convertView.setTag(holder);
        } else {
            holder = (ExitTimerViewHolder) convertView.getTag();
        }
        holder.title.setText(activity.exitLabels[position]);

        // 没有选中定时设置
        if (CountdownManager.getInstance().getDuration() == -2) {
            // Every branch resets both the checkbox and the text, because row views are recycled.
            holder.checkBox.setVisibility(View.GONE);
            holder.remainingTime.setText("");
            holder.remainingTime.setVisibility(View.GONE);
        } else {
            if (CountdownManager.getInstance().getDuration() == activity.exitValues[position]) {
                // 当前选中的定时设置
                holder.checkBox.setVisibility(View.VISIBLE);
                holder.checkBox.setChecked(true);
                // The remaining time is cast to int for TimeFormatter. Once it reaches 0, the row
                // keeps its check but hides the time.
                if (CountdownManager.getInstance().getRemaining() > 0) {
                    holder.remainingTime.setVisibility(View.VISIBLE);
                    holder.remainingTime.setText(TimeFormatter.formatDuration((int) CountdownManager
                            .getInstance().getRemaining()));
                } else {
                    holder.remainingTime.setVisibility(View.GONE);
                    holder.remainingTime.setText("");
                }
            } else {
                // 未选中非当前选中的定时设置
                holder.checkBox.setVisibility(View.GONE);
                holder.checkBox.setChecked(false);
                holder.remainingTime.setVisibility(View.GONE);
                holder.remainingTime.setText("");
            }
        }

        return convertView;
    }
}
