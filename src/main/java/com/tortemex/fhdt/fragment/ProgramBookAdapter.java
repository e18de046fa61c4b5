/*
 * Binds the fragment's programs list to book-style rows, reading the row count and every item
 * straight from fragment.programs at bind time, so a change to that list is drawn only after
 * notifyDataSetChanged. Each row keeps its views in a ProgramViewHolder stored as the view tag. It
 * shows the first non-empty image and picks the description source from the fragment's tag. Its
 * subscribe button is labelled from SubscribeManager's current state, and a tap goes to
 * ProgramBookSubscribeListener, which flips the subscription and refreshes this adapter.
 */
package com.tortemex.fhdt.fragment;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.tortemex.fhdt.activity.ProgramListActivity;
import com.tortemex.fhdt.db.SubscribeManager;
import com.tortemex.fhdt.model.Program;
import com.tortemex.fhdt.user.UserInfo;
import com.tortemex.mitaofm.android.R;
import com.squareup.picasso.Picasso;

public class ProgramBookAdapter extends BaseAdapter {

    final ProgramListFragment fragment;
    private Context context;
    private LayoutInflater inflater;

    public ProgramBookAdapter(ProgramListFragment fragment, Context context) {
        super();
        this.fragment = fragment;
        Log.e(ProgramListFragment.TAG, "BookAdapter");
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows, so the list can be attached before any data arrives.
        return fragment.programs == null ? 0 : fragment.programs.size();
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
        Log.e(ProgramListFragment.TAG, "BookAdapter,getView");
        ProgramViewHolder holder = null;
        // Child views are looked up only when a row is first inflated; a recycled row reuses the
        // holder from its tag and skips the findViewById calls.
        if (convertView == null) {
            holder = new ProgramViewHolder();
            convertView = inflater.inflate(R.layout.specialdetail_list_item_book, parent, false);
            holder.indexLabel = (TextView) convertView.findViewById(R.id.index);
            holder.logo = (ImageView) convertView.findViewById(R.id.logo);
            holder.title = (TextView) convertView.findViewById(R.id.name);
            holder.episodeCount = (TextView) convertView.findViewById(R.id.number);
            holder.host = (TextView) convertView.findViewById(R.id.compere);
            holder.description = (TextView) convertView.findViewById(R.id.content);
            holder.subscribeButton = (TextView) convertView.findViewById(R.id.subscribe);
            convertView.setTag(holder);
        } else {
            holder = (ProgramViewHolder) convertView.getTag();
        }
        // programs is indexed by position without a bounds check, so it must still match the size
        // last reported by getCount.
        final Program item = (Program) fragment.programs.get(position);
        // Hidden on every bind, so a recycled row never shows it.
        holder.indexLabel.setVisibility(View.GONE);
        // Image choice: img180_240 first, then the program logo, then the launcher icon when both
        // are empty.
        if (TextUtils.isEmpty(item.getImg180_240())) {
            if(TextUtils.isEmpty(item.getProgramLogo())) {
                Picasso.with(context).load(R.drawable.ic_launcher).into(holder.logo);
            }else {
                Picasso.with(context).load(item.getProgramLogo()).into(holder.logo);
            }
        }else {
            Picasso.with(context).load(item.getImg180_240()).into(holder.logo);
        }
        holder.title.setText(item.getProgramName());
        holder.host.setText(item.getCompere());
        // tag must be non-null here, or equals throws; a tag equal to ProgramListActivity.typeOne
        // takes the description from getReProgramDetails.
        if (fragment.tag.equals(ProgramListActivity.typeOne)) {
            holder.description.setText(item.getReProgramDetails());
        } else {
            holder.description.setText(item.getProgramDetails());
        }
        holder.episodeCount.setVisibility(View.VISIBLE);
        // The R.string.ji text is appended right after the number with no space, so 12 resources
        // show as "12" followed by that string.
        holder.episodeCount.setText(item.getResourceNum() + context.getResources().getString(R.string.ji));
        // Both branches set the text and the color, so a recycled row never keeps the previous
        // program's button state.
        if (SubscribeManager.isSubscribed(UserInfo.getUserId(), item.getId())) {
            holder.subscribeButton.setText(context.getResources().getString(R.string.cancel));
            holder.subscribeButton.setTextColor(context.getResources().getColor(R.color.bottom_text_color));
        } else {
            holder.subscribeButton.setText(context.getResources().getString(R.string.subscribe));
            holder.subscribeButton.setTextColor(context.getResources().getColor(R.color.main_more_text_color));
        }
        // A new listener on every bind ties the button to the item now shown in this row,
        // replacing the one left from the row's earlier use.
        holder.subscribeButton.setOnClickListener(new ProgramBookSubscribeListener(this, item));
        return convertView;
    }
}
