/*
 * Fills a grid with one cell per entry of the fragment's gridNodes list, each showing a round logo
 * and a name. The fragment owns that list, and getCount and getView read it live on every call, so
 * any change to it needs notifyDataSetChanged to appear.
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

class CategoryAdapter extends BaseAdapter {
	
	final CategoryFragment	fragment;
	private LayoutInflater	inflater;
	private Context context;
	
	public CategoryAdapter(CategoryFragment fragment, Context context) {
		this.fragment = fragment;
		this.context = context;
		inflater = LayoutInflater.from(context);
	}
	
	@Override
	public int getCount() {
		return fragment.gridNodes.size();
	}
	
	@Override
	public Object getItem(int position) {
		return null;
	}
	
	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so an id stays tied to a node only while the list order
		// is unchanged.
		return position;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		CategoryViewHolder holder;
		// A new cell is inflated once and its two views are kept in a holder in the tag. A
		// recycled cell reuses that holder, so the layout must keep the logo and name ids.
		if (convertView == null) {
			holder = new CategoryViewHolder();
			convertView = inflater.inflate(R.layout.adapter_category_circlelistitem, null);
			holder.logoView = (RoundedImageView) convertView.findViewById(R.id.logo);
			holder.nameView = (TextView) convertView.findViewById(R.id.name);
			convertView.setTag(holder);
		} else {
			holder = (CategoryViewHolder) convertView.getTag();
		}
		// Id "-1" marks the "more" cell. Other cells with no logo URL fall back to the launcher
		// icon. A pending load is cancelled and each path sets the image, so a recycled cell never
		// keeps an old one.
		Picasso.with(context).cancelRequest(holder.logoView);
		if (fragment.gridNodes.get(position).id.equals("-1")) {
			holder.logoView.setImageResource(R.drawable.more);
		} else if (TextUtils.isEmpty(fragment.gridNodes.get(position).logoUrl)){
			holder.logoView.setImageResource(R.drawable.ic_launcher);
		} else{
			Picasso.with(context).load(fragment.gridNodes.get(position).logoUrl).into(holder.logoView);
		}
		holder.nameView.setText(fragment.gridNodes.get(position).name);
		return convertView;
	}
}
