/*
 * Binds each live station to a list row: its logo through Picasso, its title, its current and next
 * programme, and a playing indicator driven by the activity's play status for that station id.
 * Each row's child views are looked up once per inflated view and cached in a LiveListViewHolder
 * stored as the view tag, so later calls only rebind data.
 */
package com.tortemex.fhdt.activity;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.tortemex.fhdt.model.LiveAudio;
import com.tortemex.fhdt.view.RoundedImageView;
import com.tortemex.mitaofm.android.R;
import com.squareup.picasso.Picasso;

/**
 * Adapter that reads activity.liveList directly and keeps no copy, so changes to that list need
 * notifyDataSetChanged.
 */
public class LiveListAdapter extends BaseAdapter {
    final LiveListActivity activity;
    private LayoutInflater inflater;
    private Context context;

    public LiveListAdapter(LiveListActivity activity, Context context) {
        super();
        this.activity = activity;
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows, so the adapter can be attached before the activity has
        // loaded any data.
        return activity.liveList == null ? 0 : activity.liveList.size();
    }

    @Override
    public Object getItem(int position) {
        // Always null; rows are read straight from activity.liveList by position.
        return null;
    }

    @Override
    public long getItemId(int position) {
        // The row id is just the position, so ids do not stay with a station when the list
        // changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = null;
        LiveListViewHolder viewHolder = null;
        Log.e("tester", "getView");
        // Only a new view is inflated and has its children looked up; a recycled convertView
        // already carries its holder as the tag, which is why setTag must happen on the inflate
        // path.
        if (convertView == null) {
            viewHolder = new LiveListViewHolder();
            view = inflater.inflate(R.layout.live_list_item, parent, false);
            viewHolder.logo = (RoundedImageView) view.findViewById(R.id.logo);
            viewHolder.name = (TextView) view.findViewById(R.id.name);
            viewHolder.playing = (TextView) view.findViewById(R.id.playing);
            viewHolder.willPlay = (TextView) view.findViewById(R.id.willplay);
            viewHolder.playingAnimation = (ImageView) view.findViewById(R.id.playingani);
            view.setTag(viewHolder);
        } else {
            viewHolder = (LiveListViewHolder) convertView.getTag();
            view = convertView;
        }
        // Every field below is rebound on each call because a recycled row still shows the
        // previous station's data.
        LiveAudio audio = activity.liveList.get(position);
        // Fall back to the station logo when there is no 100x100 image
        if (TextUtils.isEmpty(audio.getImg100_100())) {
            Picasso.with(context).load(audio.getTvlogo()).into(viewHolder.logo);
        } else {
            Picasso.with(context).load(audio.getImg100_100()).into(viewHolder.logo);
        }
        viewHolder.name.setText(audio.getTitle());
        viewHolder.playing.setText(audio.getNowEpg());
        viewHolder.willPlay.setText(audio.getNextEpg());
        // The returned status picks the indicator state: 2 shows and runs the animation, 3 shows
        // it stopped, and any other value stops it and hides the view. Each branch casts the
        // background to AnimationDrawable.
        int play_status = activity.getPlayStatusOf(audio.getId(), 2);
        Log.e(activity.TAG, "playStatus = " + play_status);
        if (play_status == 2) {
            viewHolder.playingAnimation.setVisibility(View.VISIBLE);
            ((AnimationDrawable) (viewHolder.playingAnimation.getBackground())).start();
        } else if (play_status == 3) {
            viewHolder.playingAnimation.setVisibility(View.VISIBLE);
            ((AnimationDrawable) (viewHolder.playingAnimation.getBackground())).stop();
        } else {
            ((AnimationDrawable) (viewHolder.playingAnimation.getBackground())).stop();
            viewHolder.playingAnimation.setVisibility(View.GONE);
        }

        return view;
    }

}
