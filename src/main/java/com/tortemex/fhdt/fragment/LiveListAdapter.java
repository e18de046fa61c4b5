/*
 * Adapter for the live-station list that reads rows straight from the fragment's liveAudios list
 * and keeps no copy of its own. Each row is inflated once and its views are cached in a
 * LiveListViewHolder set as the row's tag. getView loads the logo with Picasso and asks the
 * hosting MiniPlayBaseActivity for the station's play status. It then sets the animation and the
 * current and next programme text.
 */
package com.tortemex.fhdt.fragment;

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

import com.tortemex.fhdt.activity.MiniPlayBaseActivity;
import com.tortemex.fhdt.model.LiveAudio;
import com.tortemex.fhdt.view.RoundedImageView;
import com.tortemex.mitaofm.android.R;
import com.squareup.picasso.Picasso;

public class LiveListAdapter extends BaseAdapter {
    private LayoutInflater inflater;

    private Context context;
    final LiveListFragment fragment;

    public LiveListAdapter(LiveListFragment fragment, Context context) {
        this.fragment = fragment;
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the list shows no rows before data arrives.
        return this.fragment.liveAudios == null ? 0 : this.fragment.liveAudios.size();
    }

    @Override
    public Object getItem(int i) {
        // Callers get null here and must look items up in fragment.liveAudios by position.
        return null;
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the row id.
        return i;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {

        LiveListViewHolder holder;
        // A recycled view already carries its holder as its tag, so findViewById runs only when a
        // row is first inflated.
        if (convertView == null) {
            holder = new LiveListViewHolder();
            convertView = this.inflater.inflate(R.layout.live_list_item, viewGroup, false);
            holder.logo = (RoundedImageView) convertView.findViewById(R.id.logo);
            holder.name = (TextView) convertView.findViewById(R.id.name);
            holder.playing = (TextView) convertView.findViewById(R.id.playing);
            holder.willPlay = (TextView) convertView.findViewById(R.id.willplay);
            holder.playingAnimation = (ImageView) convertView.findViewById(R.id.playingani);
            convertView.setTag(holder);
        } else {
            holder = (LiveListViewHolder) convertView.getTag();
        }

        LiveAudio liveAudio = this.fragment.liveAudios.get(i);
        // fall back to the TV logo when no 100x100 image is available
        if (TextUtils.isEmpty(liveAudio.getImg100_100())) {
            Picasso.with(context).load(liveAudio.getTvlogo()).into(holder.logo);
        } else {
            Picasso.with(context).load(liveAudio.getImg100_100()).into(holder.logo);
        }
        // The hosting activity must be a MiniPlayBaseActivity, or this cast throws.
        int status = ((MiniPlayBaseActivity) this.fragment.getActivity()).getPlayStatusOf(liveAudio.getId(), 2);
        Log.e(LiveListFragment.TAG,"playStatus = "+status);
        // Status 2 shows a running animation, status 3 shows it stopped but visible, and any other
        // status stops and hides it. The view's background must be an AnimationDrawable for these
        // casts to work.
        if (status == 2) {
            holder.playingAnimation.setVisibility(View.VISIBLE);
            ((AnimationDrawable) holder.playingAnimation.getBackground()).start();
        } else if (status == 3) {
            holder.playingAnimation.setVisibility(View.VISIBLE);
            ((AnimationDrawable)holder.playingAnimation.getBackground()).stop();
        } else {
            ((AnimationDrawable)holder.playingAnimation.getBackground()).stop();
            holder.playingAnimation.setVisibility(View.GONE);
        }
        // Text is set on every bind because a recycled row still holds the previous station's
        // values.
        holder.name.setText(liveAudio.getTitle());
        holder.playing.setText(liveAudio.getNowEpg());
        holder.willPlay.setText(liveAudio.getNextEpg());
        return convertView;
    }
}
