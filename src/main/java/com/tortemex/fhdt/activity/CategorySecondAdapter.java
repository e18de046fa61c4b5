/*
 * Supplies the category grid of CategorySecondActivity straight from activity.categories, casting
 * each element to CategoryItem. Cell views are reused through a CategorySecondViewHolder kept in
 * the view's tag. Each bind first loads the logo with Picasso, or uses the launcher icon when the
 * URL is empty. It then treats position 0 specially, showing that item's title over a red
 * background.
 */
package com.tortemex.fhdt.activity;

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

class CategorySecondAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    private Context context;
    final CategorySecondActivity activity;

    public CategorySecondAdapter(CategorySecondActivity activity0, Context context) {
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
        // Returns null; callers read activity.categories instead.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CategorySecondViewHolder holder;
        if (convertView == null) {
            holder = new CategorySecondViewHolder();
            convertView = inflater.inflate(R.layout.adapter_category_roundlistitem, parent,
                    false);
            holder.logo = (RoundedImageView) convertView.findViewById(R.id.logo);
            holder.name = (TextView) convertView.findViewById(R.id.name);
            convertView.setTag(holder);
        } else {
            holder = (CategorySecondViewHolder) convertView.getTag();
        }
        if (TextUtils.isEmpty(((CategoryItem) activity.categories.get(position)).logoUrl)) {
            // Cancelling the pending load stops an old request on a recycled cell from replacing
            // the fallback icon.
            Picasso.with(context).cancelRequest(holder.logo);
            holder.logo.setImageResource(R.drawable.ic_launcher);
        } else {
            Picasso.with(context).load(((CategoryItem) activity.categories.get(position)).logoUrl)
                    .into(holder.logo);
        }
        // Every cell either shows or hides the name. That way a recycled first cell does not keep
        // its title visible at another position.
        if (position == 0) {
            // 第一个显示红色背景和名称
            holder.logo.setImageResource(R.drawable.corners_red_bg);
            holder.name.setVisibility(View.VISIBLE);
            holder.name.setText(((CategoryItem) activity.categories.get(position)).title);
        } else {
            holder.name.setVisibility(View.GONE);
        }

        return convertView;
    }
}
