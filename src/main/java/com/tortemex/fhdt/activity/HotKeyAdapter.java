/*
 * Adapter that shows the search hot keys as ranked rows, with the rank number beside each key.
 * Rows are inflated from searchhotkey_list_item and reused through a HotKeyViewHolder kept in the
 * view's tag. getItem returns null, so click handling reads the activity's hotKeys list by
 * position instead.
 */
package com.tortemex.fhdt.activity;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.tortemex.mitaofm.android.R;

import java.util.ArrayList;

public class HotKeyAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private ArrayList<String> hotKeys;
    private Context context;
    final SearchHotKeyActivity activity;

    public HotKeyAdapter(SearchHotKeyActivity activity, Context context, ArrayList<String> hotKeys) {
        super();
        this.activity = activity;
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.hotKeys = hotKeys;
    }

    @Override
    public int getCount() {
        return hotKeys.size();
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
        Log.e(SearchHotKeyActivity.TAG, "getView");
        HotKeyViewHolder h = null;
        // A new row is inflated and its views are looked up once. Recycled rows reuse the holder,
        // so every field below is set again on each call to overwrite the earlier row's values.
        if (convertView == null) {
            h = new HotKeyViewHolder();
            convertView = inflater.inflate(R.layout.searchhotkey_list_item, parent, false);
            h.rank = (TextView) convertView.findViewById(R.id.number);
            h.name = (TextView) convertView.findViewById(R.id.name);
            convertView.setTag(h);
        } else {
            h = (HotKeyViewHolder) convertView.getTag();
        }

        // Ranks 1 to 3 get their own fixed colors and later ranks get the hint-text color. The
        // else branch matters because a recycled row keeps its old color.
        if (position == 0) {
            h.rank.setTextColor(Color.parseColor("#e84842"));
        } else if (position == 1) {
            h.rank.setTextColor(Color.parseColor("#fa6c2a"));
        } else if (position == 2) {
            h.rank.setTextColor(Color.parseColor("#feb14f"));
        } else {
            h.rank.setTextColor(context.getResources().getColor(R.color.input_hint_text_color));
        }
        // Ranks are 1-based: position 0 shows 1.
        h.rank.setText(String.valueOf(position + 1));
        h.name.setText(hotKeys.get(position));

        return convertView;
    }
}
