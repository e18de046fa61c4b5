/*
 * Binds ProgramFragment's search results to rows showing a logo, a program name and a subscriber
 * count. Rows are recycled through a SearchViewHolder kept as the view tag. Every value is read
 * from fragment.programs at bind time, so the fragment must notify this adapter after changing
 * that list. There is no subscribe button on these rows.
 */
package com.tortemex.fhdt.fragment;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.tortemex.fhdt.application.FMApplication;
import com.tortemex.fhdt.model.Program;
import com.tortemex.mitaofm.android.R;
import com.squareup.picasso.Picasso;

public class SearchProgramAdapter extends BaseAdapter {

    final ProgramFragment fragment;
    private Context context;
    private LayoutInflater inflater;
    public SearchProgramAdapter(ProgramFragment fragment, Context context) {
        super();
        this.fragment = fragment;
        this.context = context;
        // The inflater comes from the application instance; the context argument is used only for
        // Picasso and resource lookups.
        inflater = (LayoutInflater) FMApplication.getInstance().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        // There is no null check here, so programs must be non-null before the list asks for a
        // count.
        return fragment.programs.size();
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
        SearchViewHolder holder = null;
        if (convertView == null) {
            holder = new SearchViewHolder();
            convertView = inflater.inflate(R.layout.search_list_item0, parent, false);
            holder.logo = (ImageView) convertView.findViewById(R.id.logo);
            holder.programName = (TextView) convertView.findViewById(R.id.programname);
            holder.subscribeNumber = (TextView) convertView.findViewById(R.id.subscribenumber);
            convertView.setTag(holder);
        } else {
            holder = (SearchViewHolder) convertView.getTag();
        }
        final Program item = fragment.programs.get(position);
        // Logo choice: img100_100 first, then the program logo, then the launcher icon.
        if (TextUtils.isEmpty(item.getImg100_100())) {
            if(TextUtils.isEmpty(item.getProgramLogo())) {
                Picasso.with(context).load(R.drawable.ic_launcher).into(holder.logo);
            }else {
                Picasso.with(context).load(item.getProgramLogo()).into(holder.logo);
            }
        }else {
            Picasso.with(context).load(item.getImg100_100()).into(holder.logo);
        }
        holder.programName.setText(item.getProgramName());
        int subNum = item.getSubscribesNumShow();
        // Counts below 11000 print in full, so 10500 shows "10500". From 11000 up the count is
        // divided by 10000 and formatted to one decimal with the wan suffix, so 11000 gives "1.1"
        // and 25000 gives "2.5".
        if (subNum < 11000) {
            holder.subscribeNumber.setText(context.getResources().getString(R.string.subscribe) + " " + subNum);
        }else {
            holder.subscribeNumber.setText(context.getResources().getString(R.string.subscribe) + " " + (String.format("%.1f", subNum / 10000f)) + context.getResources().getString(R.string.wan));
        }
        return convertView;
    }
}
