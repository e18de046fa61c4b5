/*
 * Book-style variant of the detail list adapter. Rows show a rank, a 180x240 cover, a name, the
 * compere, source details and a subscribe toggle. The toggle's view id carries the row position,
 * which SubscribeClickListener uses to look up the program in programs and flip its subscription.
 * Subscribe state comes from SubscribeManager for the current user on each bind.
 */
package com.tortemex.fhdt.activity;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.tortemex.fhdt.db.SubscribeManager;
import com.tortemex.fhdt.model.Program;
import com.tortemex.fhdt.user.UserInfo;
import com.tortemex.mitaofm.android.R;
import com.squareup.picasso.Picasso;

import java.util.List;

/**
 * 热播排行详情页的适配器（书籍样式）
 */
public class TopProgramAdapter extends BaseAdapter {

    final HotPlayDetailActivity activity;

    private LayoutInflater inflater;
    /**
     * SubscribeClickListener reads this list by position; the raw constructor list must hold
     * Program elements.
     */
    List<Program> programs;
    /**
     * SubscribeClickListener also uses this context to fetch strings and colors.
     */
    Context context;
    private boolean showRank;

    public TopProgramAdapter(HotPlayDetailActivity activity, Context context, List programList, boolean showRank) {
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
            convertView = inflater.inflate(R.layout.specialdetail_list_item_book, parent, false);
            holder.title = (TextView) convertView.findViewById(R.id.index);
            holder.image = (ImageView) convertView.findViewById(R.id.logo);
            holder.subtitle = (TextView) convertView.findViewById(R.id.name);
            holder.duration = (TextView) convertView.findViewById(R.id.compere);
            holder.status = (TextView) convertView.findViewById(R.id.content);
            holder.count = (TextView) convertView.findViewById(R.id.subscribe);

            convertView.setTag(holder);
            // This runs only when the row is first inflated, so a recycled row keeps the program
            // id of the row it was created for.
            convertView.setId(programs.get(position).getId());
        } else {
            holder = (ProgramViewHolder) convertView.getTag();
        }
        // 订阅按钮的点击事件按 id 取当前位置的节目，复用的条目也要更新
        holder.count.setId(position);

       // The top three positions get fixed colors and the others a resource color; the shown
       // number is position plus one, e.g. position 2 shows 3.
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
        } else {
            holder.title.setVisibility(View.GONE);
        }

        // Cover fallback order is the 180x240 image, then the program logo, then the launcher
        // icon; the cancel stops an older load into this recycled view from overwriting the icon.
        if(TextUtils.isEmpty(programs.get(position).getImg180_240())) {
            if(TextUtils.isEmpty(programs.get(position).getProgramLogo())) {
                Picasso.with(context).cancelRequest(holder.image);
                holder.image.setImageResource(R.drawable.ic_launcher);
            } else {
                Picasso.with(context).load(programs.get(position).getProgramLogo()).into(holder.image);
            }
        } else {
            Picasso.with(context).load(programs.get(position).getImg180_240()).into(holder.image);
        }

        holder.subtitle.setText(programs.get(position).getProgramName());
        // The views held as duration and status show the compere and the source details.
        holder.duration.setText(programs.get(position).getCompere());
        holder.status.setText(programs.get(position).getSourceDetails());

        // Label and color mirror the stored subscription; SubscribeClickListener sets the same
        // pairs when clicked, so both places must use matching strings and colors.
        if (SubscribeManager.isSubscribed(UserInfo.getUserId(), programs.get(position).getId())) {
            holder.count.setText(context.getResources().getString(R.string.cancel));
            holder.count.setTextColor(context.getResources().getColor(R.color.bottom_text_color));
        } else {
            holder.count.setText(context.getResources().getString(R.string.subscribe));
            holder.count.setTextColor(context.getResources().getColor(R.color.main_more_text_color));
        }

        // A new listener per bind holds only the adapter; it finds the program through the view id
        // set above.
        holder.count.setOnClickListener(new SubscribeClickListener(this));

        return convertView;
    }
}
