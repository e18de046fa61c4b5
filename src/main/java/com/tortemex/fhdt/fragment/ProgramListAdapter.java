/*
 * Binds ProgramListFragment's programs list to compact rows with an icon, a name, a subscriber
 * count and a subscribe button. The count and every item are read straight from fragment.programs,
 * and each row caches its views in a ProgramViewHolder tag. The button label follows
 * SubscribeManager's state for the current user. ProgramListSubscribeListener toggles the
 * subscription on click and calls notifyDataSetChanged here, which re-runs getView so labels
 * follow the change.
 */
package com.tortemex.fhdt.fragment;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.tortemex.fhdt.db.SubscribeManager;
import com.tortemex.fhdt.model.Program;
import com.tortemex.fhdt.user.UserInfo;
import com.tortemex.fhdt.view.RoundedImageView;
import com.tortemex.mitaofm.android.R;
import com.squareup.picasso.Picasso;

public class ProgramListAdapter extends BaseAdapter {

    final ProgramListFragment fragment;
    private Context context;
    private LayoutInflater inflater;

    public ProgramListAdapter(ProgramListFragment fragment, Context context) {
        super();
        this.fragment = fragment;
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows.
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
        Log.e("daliu", "getView");
        ProgramViewHolder holder = null;
        // Only the icon, name, count and button fields of the shared holder are filled; the
        // book-layout fields stay null.
        if (convertView == null) {
            holder = new ProgramViewHolder();
            convertView = inflater.inflate(R.layout.program_list_item, parent, false);
            holder.icon = (RoundedImageView) convertView.findViewById(R.id.icon);
            holder.programName = (TextView) convertView.findViewById(R.id.programname);
            holder.subscribeNumber = (TextView) convertView.findViewById(R.id.subscribenumber);
            holder.subscribeButton = (TextView) convertView.findViewById(R.id.subscribe);
            convertView.setTag(holder);
        } else {
            holder = (ProgramViewHolder) convertView.getTag();
        }
        final Program item = (Program) fragment.programs.get(position);
        // Icon choice: img100_100 first, then the program logo, then the launcher icon.
        if (TextUtils.isEmpty(item.getImg100_100())) {
            if(TextUtils.isEmpty(item.getProgramLogo())) {
                Picasso.with(context).load(R.drawable.ic_launcher).into(holder.icon);
            }else {
                Picasso.with(context).load(item.getProgramLogo()).into(holder.icon);
            }
        }else {
            Picasso.with(context).load(item.getImg100_100()).into(holder.icon);
        }
        holder.programName.setText(item.getProgramName());
        int subNum = item.getSubscribesNumShow();
        // Counts under 10000 print as they are, so 9876 shows "9876". Larger counts are divided by
        // 10000 and shown to one decimal with the wan suffix, so 12345 / 10000f = 1.2345 is
        // formatted as "1.2".
        if (subNum < 10000) {
            holder.subscribeNumber.setText(context.getResources().getString(R.string.subscribe) + " " + subNum);
        }else {
            holder.subscribeNumber.setText(context.getResources().getString(R.string.subscribe) + " " + (String.format("%.1f", subNum / 10000f)) + context.getResources().getString(R.string.wan));
        }
        // Both branches set text and color, so a recycled row never keeps another program's button
        // state.
        if (SubscribeManager.isSubscribed(UserInfo.getUserId(), item.getId())) {
            holder.subscribeButton.setText(context.getResources().getString(R.string.cancel));
            holder.subscribeButton.setTextColor(context.getResources().getColor(R.color.bottom_text_color));
        } else {
            holder.subscribeButton.setText(context.getResources().getString(R.string.subscribe));
            holder.subscribeButton.setTextColor(context.getResources().getColor(R.color.main_more_text_color));
        }
        // A fresh listener on every bind ties the button to the item now shown in this row.
        holder.subscribeButton.setOnClickListener(new ProgramListSubscribeListener(this, item));
        return convertView;
    }
}
