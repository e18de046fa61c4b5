/*
 * Binds CardResource entries from the activity's resources list to adapter_publish_audio rows,
 * reusing recycled rows through a PublishAudioViewHolder kept in the view tag. Each bind loads a
 * cover with Picasso, fills title, program name and date, and attaches a
 * PublishAudioPlayClickListener that hands the resource back to the activity to play. The play
 * button and the animated playing indicator follow activity.getPlayIconRes: a row shows as playing
 * only when that call returns the pause drawable.
 */
package com.tortemex.fhdt.activity;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tortemex.fhdt.card.ListBaseAdapter;
import com.tortemex.fhdt.model.CardResource;
import com.tortemex.mitaofm.android.R;
import com.squareup.picasso.Picasso;

import java.text.SimpleDateFormat;
import java.util.Date;

class PublishAudioAdapter extends ListBaseAdapter<CardResource> {
    final PublishAudioActivity activity;
    private boolean loaded = false;
    private Context context;

    public PublishAudioAdapter(PublishAudioActivity activity, Context context) {
        super(activity.resources, context);
        this.activity = activity;
        this.context = context;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PublishAudioViewHolder holder;
        // New rows are inflated and their views looked up once. Recycled rows take the holder back
        // from the tag, so the tag must always hold a PublishAudioViewHolder.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.adapter_publish_audio, null);
            holder = new PublishAudioViewHolder();
            holder.coverImage = (ImageView) convertView.findViewById(R.id.adapter_publish_audio_iv);
            holder.titleView = (TextView) convertView.findViewById(R.id.adapter_publish_audio_title);
            holder.subtitleView = (TextView) convertView.findViewById(R.id.adapter_publish_audio_subtitle);
            holder.timeView = (TextView) convertView.findViewById(R.id.adapter_publish_audio_time);
            holder.playButton = (ImageView) convertView.findViewById(R.id.adapter_publish_audio_play);
            holder.playingIcon = (ImageView) convertView.findViewById(R.id.playing);
            holder.checkBoxLayout = (LinearLayout) convertView.findViewById(R.id.adapter_publish_audio_cb_lay);
            convertView.setTag(holder);
        } else {
            holder = (PublishAudioViewHolder) convertView.getTag();
        }
        
        // The check box area is hidden on every bind, so a recycled row never keeps it visible.
        holder.checkBoxLayout.setVisibility(View.GONE);
        
        CardResource resource = getItem(position);
        // Every row shows the same cover: the program logo when it is set, else the bundled
        // default image.
        if (!TextUtils.isEmpty(activity.programLogo))
            Picasso.with(context).load(activity.programLogo).into(holder.coverImage);
        else
            Picasso.with(context).load(R.drawable.ic_mini_player_default_image).into(holder.coverImage);
        
        holder.titleView.setText(resource.getTitle());
        holder.subtitleView.setText(resource.getProgramName());
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd"); 
        // updateTime is a string of seconds that is multiplied by 1000 for Date, so "60" becomes
        // 60000 ms. A non-numeric value throws NumberFormatException.
        String d = format.format(new Date(Long.parseLong(resource.getUpdateTime()) * 1000));
        holder.timeView.setText(d);
        
        holder.playButton.setOnClickListener(new PublishAudioPlayClickListener(this, resource));
        int resid = Integer.parseInt(resource.getId());
        // The background of playingIcon must be an AnimationDrawable. It is started only while
        // this resource maps to the pause icon and is stopped otherwise, so recycled rows stop
        // animating.
        if (activity.getPlayIconRes(resid, 1) == R.drawable.pause) {
            holder.playingIcon.setVisibility(View.VISIBLE);
            ((AnimationDrawable) holder.playingIcon.getBackground()).start();
            holder.playButton.setImageResource(R.drawable.pause);
        } else {
            ((AnimationDrawable) holder.playingIcon.getBackground()).stop();
            holder.playingIcon.setVisibility(View.GONE);
            holder.playButton.setImageResource(R.drawable.play);
        }

        return convertView;
    }

}
