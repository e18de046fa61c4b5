/*
 * Lists the activity's cities as single-text rows and reads activity.cities directly without a
 * copy, so a change to that list only shows after notifyDataSetChanged. Each inflated row caches
 * its name view in a LiveListCityViewHolder set as the view tag.
 */
package com.tortemex.fhdt.activity;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.tortemex.mitaofm.android.R;

public class LiveListCityAdapter extends BaseAdapter {
    final LiveListCityActivity activity;
    private LayoutInflater inflater;

    public LiveListCityAdapter(LiveListCityActivity activity, Context context) {
        super();
        this.activity = activity;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // A null cities list yields no rows.
        return activity.cities == null ? 0 : activity.cities.size();
    }

    @Override
    public Object getItem(int position) {
        // Always null; callers read activity.cities by position instead.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = null;
        LiveListCityViewHolder viewHolder = null;
        Log.e("tester", "getView");
        // Only a new row is inflated and has its name view looked up; recycled rows reuse the
        // holder from their tag.
        if (convertView == null) {
            viewHolder = new LiveListCityViewHolder();
            view = inflater.inflate(R.layout.live_list_city_item, parent, false);
            viewHolder.name = (TextView) view.findViewById(R.id.name);
            view.setTag(viewHolder);
        } else {
            viewHolder = (LiveListCityViewHolder) convertView.getTag();
            view = convertView;
        }
        viewHolder.name.setText(activity.cities.get(position).name);

        return view;
    }

}
