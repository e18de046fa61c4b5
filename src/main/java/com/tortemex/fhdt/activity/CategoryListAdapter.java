/*
 * Supplies the rows of a CategoryActivity list by reading activity.categories directly on every
 * call, so it keeps no copy of its own. getView reuses row views through a CategoryListViewHolder
 * stored as the view's tag. It loads each logo with Picasso, or falls back to the launcher icon
 * when the URL is empty.
 */
package com.tortemex.fhdt.activity;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.tortemex.fhdt.view.RoundedImageView;
import com.tortemex.mitaofm.android.R;
import com.squareup.picasso.Picasso;

class CategoryListAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    private Context context;
    final CategoryActivity activity;

    public CategoryListAdapter(CategoryActivity activity0, Context context) {
        this.activity = activity0;
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return activity.categories.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns null, so callers must read activity.categories themselves instead of using
        // getItem.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CategoryListViewHolder holder;
        if (convertView == null) {
            holder = new CategoryListViewHolder();
            convertView = inflater.inflate(R.layout.adapter_category_roundlistitem, parent,
                    false);
            holder.logo = (RoundedImageView) convertView.findViewById(R.id.logo);
            convertView.setTag(holder);
        } else {
            holder = (CategoryListViewHolder) convertView.getTag();
        }
        // Cancelling the pending Picasso load first stops an earlier request on a recycled row
        // from later overwriting the fallback icon.
        if (TextUtils.isEmpty(activity.categories.get(position).logoUrl)) {
            Picasso.with(context).cancelRequest(holder.logo);
            holder.logo.setImageResource(R.drawable.ic_launcher);
        } else {
            Picasso.with(context).load(activity.categories.get(position).logoUrl).into(holder.logo);
        }
        return convertView;
    }
}
