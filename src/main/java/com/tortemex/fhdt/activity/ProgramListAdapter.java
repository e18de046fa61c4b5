/*
 * Binds the hot-ranking detail programs to standard rows. Each row has an optional rank number, a
 * cover, a name, the subscriber count in units of ten thousand and a subscribe toggle. Subscribe
 * state is read from SubscribeManager for the current user on every bind. The toggle's view id is
 * set to the row position, and a HotRankingSubscribeListener built on this adapter is attached
 * each time. getItem returns null, so callers read programs directly.
 */
package com.tortemex.fhdt.activity;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tortemex.fhdt.db.SubscribeManager;
import com.tortemex.fhdt.model.Program;
import com.tortemex.fhdt.user.UserInfo;
import com.tortemex.fhdt.view.RoundedImageView;
import com.tortemex.mitaofm.android.R;
import com.squareup.picasso.Picasso;

import java.util.List;

/**
 * 热播排行详情页的适配器
 */
public class ProgramListAdapter extends BaseAdapter {

    final HotPlayDetailActivity activity;

    private LayoutInflater inflater;
    /**
     * The raw constructor list is stored as List<Program>, so any element that is not a Program
     * fails on first bind.
     */
    List<Program> programs;
    Context context;
    /**
     * When false, the rank text is hidden and the cover keeps its layout margin.
     */
    private boolean showRank;

    public ProgramListAdapter(HotPlayDetailActivity activity, Context context, List programList, boolean showRank) {
        this.activity = activity;
        this.context = context;
        inflater = LayoutInflater.from(context);
        programs = programList;
        this.showRank = showRank;
    }

    @Override
    public int getCount() {
        return programs.size();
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
        ProgramViewHolder holder;
        if (convertView == null) {
            holder = new ProgramViewHolder();
            convertView = inflater.inflate(R.layout.specialdetail_list_item_common, parent, false);
            holder.title = (TextView) convertView.findViewById(R.id.index);
            holder.image = (RoundedImageView) convertView.findViewById(R.id.logo);
            holder.subtitle = (TextView) convertView.findViewById(R.id.name);
            holder.date = (TextView) convertView.findViewById(R.id.number);
            holder.count = (TextView) convertView.findViewById(R.id.subscribe);

            convertView.setTag(holder);
        } else {
            holder = (ProgramViewHolder) convertView.getTag();
        }
        // Set on every bind, new or recycled, so the id always matches the position now shown.
        holder.count.setId(position);

       // The first three ranks get fixed colors and the rest a resource color; the label is
       // one-based, so position 0 shows 1.
       if (showRank) {
            if (position == 0) {
                holder.title.setTextColor(Color.parseColor("#e84842"));
            } else if (position == 1) {
                holder.title.setTextColor(Color.parseColor("#fa6c2a"));
            } else if (position == 2) {
                holder.title.setTextColor(Color.parseColor("#feb14f"));
            } else {
                holder.title.setTextColor(context.getResources().getColor(R.color.input_hint_text_color));
            }
            holder.title.setText(String.valueOf(position + 1));

            // The cover's left margin is cleared only in rank mode.
            RelativeLayout.LayoutParams param = (RelativeLayout.LayoutParams) holder.image.getLayoutParams();
            param.leftMargin = 0;
            holder.image.setLayoutParams(param);
        } else {
            holder.title.setVisibility(View.GONE);
        }

        // Cover fallback order is the 100x100 image, then the program logo, then the launcher
        // icon; cancelling first stops a pending load for a recycled row from replacing the icon.
        if(TextUtils.isEmpty(programs.get(position).getImg100_100())) {
            if(TextUtils.isEmpty(programs.get(position).getProgramLogo())) {
                Picasso.with(context).cancelRequest(holder.image);
                holder.image.setImageResource(R.drawable.ic_launcher);
            } else {
                Picasso.with(context).load(programs.get(position).getProgramLogo()).into(holder.image);
            }
        } else {
            Picasso.with(context).load(programs.get(position).getImg100_100()).into(holder.image);
        }
        holder.subtitle.setText(programs.get(position).getProgramName());
        // The count is divided by 10000.0 and kept to one decimal between the subscribe and wan
        // strings, e.g. 123456 gives 12.3.
        holder.date.setText(context.getResources().getString(R.string.subscribe)
                + String.format("%.1f", programs.get(position).getSubscribesNumShow() / 10000.0)
                + context.getResources().getString(R.string.wan));

        // The label shows cancel when subscribed and subscribe otherwise, each with its own color.
        if (SubscribeManager.isSubscribed(UserInfo.getUserId(), programs.get(position).getId())) {
            holder.count.setText(context.getResources().getString(R.string.cancel));
            holder.count.setTextColor(context.getResources().getColor(R.color.bottom_text_color));
        } else {
            holder.count.setText(context.getResources().getString(R.string.subscribe));
            holder.count.setTextColor(context.getResources().getColor(R.color.main_more_text_color));
        }

        // A new listener is created on each bind; it holds only the adapter, not the position.
        holder.count.setOnClickListener(new HotRankingSubscribeListener(this));

        return convertView;
    }
}
