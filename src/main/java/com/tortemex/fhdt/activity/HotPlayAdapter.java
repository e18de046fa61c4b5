/*
 * Renders the hot-ranking list as two kinds of rows: group headers at positions 0 and 3, and entry
 * rows everywhere else. getItemViewType decides the kind, and getView inflates and caches a
 * matching holder for it. Header text comes from the activity's firstGroupName and
 * secondGroupName. Position 0 is reported as pinned through ListHeaderProvider.
 */
package com.tortemex.fhdt.activity;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.tortemex.fhdt.view.ListHeaderProvider;
import com.tortemex.fhdt.view.RoundedImageView;
import com.tortemex.mitaofm.android.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class HotPlayAdapter extends BaseAdapter implements ListHeaderProvider {

    final HotPlayActivity activity;

    private LayoutInflater inflater;

    /**
     * Indexed directly by list position, so positions 0 and 3 still occupy slots whose data is
     * never read.
     */
    private ArrayList<HotPlayItem> items;

    /**
     * The raw list is stored as ArrayList<HotPlayItem>, so its elements must be HotPlayItem or
     * binding fails with a cast error.
     */
    public HotPlayAdapter(HotPlayActivity activity, Context context, ArrayList items) {
        this.activity = activity;
        inflater = LayoutInflater.from(context);
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        Log.e(HotPlayActivity.TAG, "getView");
        // The view type doubles as the layout choice: 0 for a header, 1 for an entry.
        int layoutRes = getItemViewType(position);
        HotPlayTitleHolder title = null;
        HotPlayItemHolder itemHolder = null;

        // The list only hands back a recycled view of the same type, so its tag can be cast to the
        // holder that matches layoutRes.
        if (convertView == null) {
            switch (layoutRes) {
                case 0:
                    title = new HotPlayTitleHolder();
                    convertView = activity.getLayoutInflater().inflate(R.layout.adapter_hotplay_listitem_type0, parent, false);
                    title.title = (TextView) convertView.findViewById(R.id.title);
                    convertView.setTag(title);
                    break;
                case 1:
                    itemHolder = new HotPlayItemHolder();
                    convertView = inflater.inflate(R.layout.adapter_hotplay_listitem_type1, parent, false);
                    itemHolder.logo = (RoundedImageView) convertView.findViewById(R.id.logo);
                    itemHolder.title = (TextView) convertView.findViewById(R.id.title);
                    itemHolder.content = (TextView) convertView.findViewById(R.id.content);
                    convertView.setTag(itemHolder);
                    break;
            }
        } else {
            if (layoutRes == 0) {
                title = (HotPlayTitleHolder) convertView.getTag();
            } else {
                itemHolder = (HotPlayItemHolder) convertView.getTag();
            }
        }

        if (layoutRes == 0) {
            // Only positions 0 and 3 reach here; each gets its group name and a leading icon.
            if (position == 0) {
                title.title.setText(activity.firstGroupName);
                title.title.setCompoundDrawablesWithIntrinsicBounds(activity.getResources().getDrawable(R.drawable.hotplay_1), null, null, null);
            } else if (position == 3) {
                title.title.setText(activity.secondGroupName);
                title.title.setCompoundDrawablesWithIntrinsicBounds(activity.getResources().getDrawable(R.drawable.hotplay_2), null, null, null);
            }

        } else {
            // An empty logo loads the launcher icon instead, so a recycled row does not keep an
            // old image.
            if (TextUtils.isEmpty(items.get(position).logo)) {
                Picasso.with(activity).load(R.drawable.ic_launcher).into(itemHolder.logo);
            } else {
                Picasso.with(activity).load(items.get(position).logo).into(itemHolder.logo);
            }
            itemHolder.title.setText(items.get(position).title);
            itemHolder.content.setText(items.get(position).content);
        }


        return convertView;
    }

    @Override
    public boolean isPinnedPosition(int position) {
        // Only position 0 reports as pinned; the header at position 3 does not.
        return position == 0;
    }

    @Override
    public int getViewTypeCount() {
        // This count must match the two values getItemViewType returns so that recycled views go
        // only to rows of the same type.
        return 2;
    }

    @Override
    public int getItemViewType(final int position) {

        if (position == 0 || position == 3) {
            return 0;
        } else {
            return 1;
        }
    }
}
