/*
 * Adapter for the specials list, one logo image per row on alternating backgrounds. Rows come from
 * special_list_item with a SpecialViewHolder kept in the view tag, and Picasso loads each logo
 * from the SpecialItem's logoUrl. getItem returns null, so clicks are resolved against the
 * activity's items instead.
 */
package com.tortemex.fhdt.activity;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;

import com.tortemex.fhdt.view.RoundedImageView;
import com.tortemex.mitaofm.android.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

/**
 * 专辑List的adapter类
 *
 */
public class SpecialListAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private ArrayList<SpecialItem> specials;
    private Context context;
    final SpecialActivity activity;

    public SpecialListAdapter(SpecialActivity activity, Context context, ArrayList<SpecialItem> specials) {
        super();
        this.activity = activity;
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.specials = specials;
    }

    @Override
    public int getCount() {
        return specials.size();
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
        SpecialViewHolder h = null;
        if (convertView == null) {
            h = new SpecialViewHolder();
            convertView = inflater.inflate(R.layout.special_list_item, parent, false);
            h.root = (RelativeLayout) convertView.findViewById(R.id.root);
            h.logo = (RoundedImageView) convertView.findViewById(R.id.logo);
            convertView.setTag(h);
        } else {
            h = (SpecialViewHolder) convertView.getTag();
        }

        // Checks the low bit: odd positions get purewhite_bg and even ones purebackground_bg. The
        // background is set every time because recycled rows keep their old one.
        if ((position & 1) == 1) {
            h.root.setBackgroundResource(R.drawable.purewhite_bg);
        } else {
            h.root.setBackgroundResource(R.drawable.purebackground_bg);
        }

        if (TextUtils.isEmpty(specials.get(position).logoUrl)) {
            // Cancelling first stops a Picasso load started for this recycled view's previous row
            // from replacing the placeholder set next.
            Picasso.with(context).cancelRequest(h.logo);
            h.logo.setImageResource(R.drawable.ic_launcher);
        } else {
            // Picasso replaces any earlier request aimed at h.logo, so a recycled view shows only
            // this row's logo.
            Picasso.with(context).load(specials.get(position).logoUrl).into(h.logo);
        }
        return convertView;
    }
}
