/*
 * Binds the fragment's categoryNodes list to list rows, one row per node, each showing the node's
 * logo and name. The adapter reads that list from the fragment on every call, so the fragment must
 * notify the adapter after changing it. Rows are recycled through a CategoryViewHolder stored in
 * each row's tag, and logos load through Picasso.
 */
package com.tortemex.fhdt.fragment;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.tortemex.fhdt.view.RoundedImageView;
import com.tortemex.mitaofm.android.R;
import com.squareup.picasso.Picasso;

class CategoryListAdapter extends BaseAdapter {

    final CategoryFragment fragment;

    private Context context;

    private LayoutInflater inflater;

    public CategoryListAdapter(CategoryFragment fragment, Context context) {
        this.fragment = fragment;
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // The count follows the fragment's list as it is now, and there is no null check, so
        // categoryNodes must exist before the list asks for rows.
        return fragment.categoryNodes.size();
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
        CategoryViewHolder holder = null;

        if (convertView == null) {
            holder = new CategoryViewHolder();
            convertView = inflater.inflate(R.layout.adapter_category_circlelistitem, null);
            holder.logoView = (RoundedImageView) convertView.findViewById(R.id.logo);
            holder.nameView = (TextView) convertView.findViewById(R.id.name);
            convertView.setTag(holder);
        } else {
            holder = (CategoryViewHolder) convertView.getTag();
        }

        if (TextUtils.isEmpty(fragment.categoryNodes.get(position).logoUrl)) {
            // A recycled row may still have a logo load pending for the node it showed before;
            // cancelling it stops that load from overwriting the default icon set next.
            Picasso.with(context).cancelRequest(holder.logoView);
            holder.logoView.setImageResource(R.drawable.ic_launcher);
        } else {
            Picasso.with(context).load(fragment.categoryNodes.get(position).logoUrl).into(holder.logoView);
        }

        holder.nameView.setText(fragment.categoryNodes.get(position).name);
        return convertView;
    }
}
