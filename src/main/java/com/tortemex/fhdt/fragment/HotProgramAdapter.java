/*
 * Shows the fragment's programs list as rows with a logo, a program name, a subscriber count and a
 * subscribe button. The list is read from the fragment on every call, and a missing list counts as
 * empty. Rows are recycled through HotViewHolder, and each bind attaches a new
 * HotItemClickListener to the row's button.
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

import com.tortemex.fhdt.model.Program;
import com.tortemex.fhdt.view.RoundedImageView;
import com.tortemex.mitaofm.android.R;
import com.squareup.picasso.Picasso;

public class HotProgramAdapter extends BaseAdapter {

    final HotFragment fragment;

    private Context context;

    private LayoutInflater inflater;

    public HotProgramAdapter(HotFragment fragment, Context context) {
        this.fragment = fragment;
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // A null list yields zero rows, so the list view can be attached before the fragment has
        // loaded any programs.
        return (fragment.programs == null) ? 0 : fragment.programs.size();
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
        Log.e("devuser", "getView");
        HotViewHolder holder = null;
        if (convertView == null) {
            holder = new HotViewHolder();

            // Passing the parent with false applies the list's layout parameters to the row
            // without attaching it, since the list adds the row itself.
            convertView = inflater.inflate(R.layout.program_list_item, parent, false);

            holder.logoView = (RoundedImageView) convertView.findViewById(R.id.icon);
            holder.nameView = (TextView) convertView.findViewById(R.id.programname);
            holder.numberView = (TextView) convertView.findViewById(R.id.subscribenumber);
            holder.subscribeButton = (TextView) convertView.findViewById(R.id.subscribe);
            convertView.setTag(holder);
        } else {
            holder = (HotViewHolder) convertView.getTag();
        }
        Program program = fragment.programs.get(position);
        String logoUrl = program.getImg100_100();

        // A missing logo URL falls back to a bundled icon. It is loaded through Picasso, so it
        // also replaces any pending load on the recycled view.
        if (!TextUtils.isEmpty(logoUrl)) {
            Picasso.with(context).load(logoUrl).into(holder.logoView);
        } else {
            Picasso.with(context).load(R.drawable.ic_launcher).into(holder.logoView);
        }
        holder.nameView.setText(program.getProgramName());
        int subNumber = program.getSubscribesNumShow();
        // Counts below 11000 show as they are. Larger counts are divided by 10000, printed with
        // one decimal in the default locale and followed by the wan string. For example, 23456
        // becomes 2.3 and 11000 becomes 1.1.
        if (subNumber < 11000) {
            holder.numberView.setText(context.getResources().getString(R.string.subscribe) + " " + subNumber);
        } else {
            holder.numberView.setText(context.getResources().getString(R.string.subscribe) + " "
                    + String.format("%.1f", ((float) subNumber) / 10000)
                    + context.getResources().getString(R.string.wan));
        }
        holder.subscribeButton.setOnClickListener(new HotItemClickListener(this));
        return convertView;
    }
}
