/*
 * Binds each audio of the activity's special into a list row and wires the row's play, download,
 * share, favorite and expand controls to small listener classes. Rows are read straight from
 * activity.special's resource list, so count and content follow that list on every bind. Row state
 * that outlives a bind lives outside the adapter: the expanded row is
 * SpecialDetailActivity.sActiveIndex, favorites come from FavoriteManager and play status comes
 * from the activity. Animations are started through activity.handler, so SpecialDetailHandler runs
 * them after binding.
 */
package com.tortemex.fhdt.activity;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tortemex.fhdt.db.FavoriteManager;
import com.tortemex.fhdt.model.DemandAudio;
import com.tortemex.fhdt.toolbox.TimeFormatter;
import com.tortemex.fhdt.user.UserInfo;
import com.tortemex.fhdt.view.RoundedImageView;
import com.tortemex.mitaofm.android.R;
import com.squareup.picasso.Picasso;

import java.util.List;

public class SpecialDetailAdapter extends BaseAdapter {
	final SpecialDetailActivity activity;
    private Context context;
    private LayoutInflater inflater;

    
    public SpecialDetailAdapter(SpecialDetailActivity activity, Context context){
    	this.activity = activity;
        this.context = context;
        inflater = LayoutInflater.from(this.context);
    }

    @Override
    public int getCount() {
        // The count requires activity.special and its resource list to be non-null whenever the
        // list asks for rows.
        return activity.special.getResourceList().size();
    }

    @Override
    public Object getItem(int position) {
        // Rows are looked up by position inside getView, so no item object is exposed and callers
        // of getItem get null.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
    

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SpecialDetailViewHolder holder;
        // Views are found once per inflated row and kept in a holder stored as the row's tag, so
        // recycled rows skip the lookups.
        if (convertView == null) {
        	holder = new SpecialDetailViewHolder();
            convertView = inflater.inflate(R.layout.adapter_special_detail_item, parent, false);
            holder.logo = (RoundedImageView) convertView.findViewById(R.id.logo);
            holder.title = (TextView) convertView.findViewById(R.id.title);
            holder.name = (TextView) convertView.findViewById(R.id.name);
            holder.updateTime = (TextView) convertView.findViewById(R.id.updatetime);
            holder.playingIcon = (ImageView)convertView.findViewById(R.id.playing);
            holder.statusIcon = (ImageView)convertView.findViewById(R.id.status);
            holder.expandLayout = (RelativeLayout) convertView.findViewById(R.id.expand);
            holder.footer = (LinearLayout)convertView.findViewById(R.id.footer);
            holder.statusIcon.setId(position);
            holder.downloadIcon = (ImageView)convertView.findViewById(R.id.download);
            holder.shareIcon = (ImageView)convertView.findViewById(R.id.share);
            holder.favoriteIcon = (ImageView) convertView.findViewById(R.id.favorite);
            holder.expandHint = (ImageView)convertView.findViewById(R.id.expandhint);

            convertView.setTag(holder);
        } else  {
        	holder = (SpecialDetailViewHolder) convertView.getTag();
        }

        final List<DemandAudio> audios = activity.special.getResourceList();
        final DemandAudio audio = audios.get(position);
        String img = audio.getMiniPlayerImage(null);
        
        // Both branches load into the logo, so a recycled row never keeps the previous audio's
        // image; an empty mini player image falls back to the bundled default.
        if (TextUtils.isEmpty(img)){
            Picasso.with(activity).load(R.drawable.ic_mini_player_default_image).into(holder.logo);
        } else {
            Picasso.with(activity).load(img).into(holder.logo);
        }

        // set favorites
        boolean isFavorited = FavoriteManager.isDemandFavorited(UserInfo.getUserId(), audio.getId());
        int starDrawable = isFavorited ? R.drawable.ic_fav_yes : R.drawable.favbig;
        holder.favoriteIcon.setImageResource(starDrawable);
        // A new listener is attached on each bind so that it carries this row's audio and the
        // favorited state just drawn.
        holder.favoriteIcon.setOnClickListener(new FavoriteToggleListener3(this, isFavorited, audio));
        holder.shareIcon.setOnClickListener(new SpecialAudioShareClickListener(this, audio));

        // There are three download states. Complete shows the downloaded icon; isDownloaded alone
        // shows the plain icon; both of these are disabled with no listener. Otherwise the icon is
        // enabled with a DownloadClickListener. Clearing the listener matters because a recycled
        // row would otherwise keep the old one.
        if (audio.isDownloadComplete()) {
            holder.downloadIcon.setImageResource(R.drawable.audio_downloaded);
            holder.downloadIcon.setEnabled(false);
            holder.downloadIcon.setOnClickListener(null);
        } else if (audio.isDownloaded()) {
            holder.downloadIcon.setEnabled(false);
            holder.downloadIcon.setImageResource(R.drawable.download);
            holder.downloadIcon.setOnClickListener(null);
        } else {
            holder.downloadIcon.setEnabled(true);
            holder.downloadIcon.setImageResource(R.drawable.download);
            holder.downloadIcon.setOnClickListener(new DownloadClickListener(this, audio));
        }
        holder.title.setText(audio.getTitle());
        holder.name.setText(audio.getProgramName());
        // The update time becomes a relative time string followed by the update label;
        // getUpdateTime is passed through Long.valueOf first.
        String mTime = TimeFormatter.formatRelativeTime(Long.valueOf(audio.getUpdateTime()))
                + activity.getResources().getString(R.string.update);
        holder.updateTime.setText(mTime);
        // ExpandClickListener reads these two values: the tag gives the handler the footer to
        // animate, and the id gives the position to store in sActiveIndex.
        holder.expandLayout.setTag(holder.footer);
        holder.expandLayout.setId(position);
        holder.statusIcon.setOnClickListener(new PlayClickListener(this, audios, audio));
        holder.expandLayout.setOnClickListener(new ExpandClickListener(this));

        // The expanded row shows its footer with no bottom margin and the red hint. Every other
        // row hides the footer and restores the dimension margin and plain hint, which also resets
        // recycled rows.
        if (position == SpecialDetailActivity.sActiveIndex){
            ((LinearLayout.LayoutParams)holder.footer.getLayoutParams()).bottomMargin = 0;
            holder.footer.requestLayout();
            holder.footer.setVisibility(View.VISIBLE);
            holder.expandHint.setImageResource(R.drawable.expand_red);
        } else {
            final int margin = (int) context.getResources().getDimension(R.dimen.program_detail_list_item_bottom_margin);
            ((LinearLayout.LayoutParams)holder.footer.getLayoutParams()).bottomMargin = margin;

            holder.footer.requestLayout();
            holder.footer.setVisibility(View.GONE);
            holder.expandHint.setImageResource(R.drawable.expand);
        }

        // getPlayStatusOf receives the audio id and 1. Status 2 runs the playing animation with a
        // pause icon, status 3 shows the playing icon stopped with a play icon, and any other
        // value hides it.
        final int status = activity.getPlayStatusOf(audio.getId(), 1);

        if (status == 2) {
            // show the playing icon and start its animation
            holder.playingIcon.setVisibility(View.VISIBLE);

            // This message makes the activity handler start the frame animation after this bind
            // returns.
            Message msg = new Message();
            msg.what = ProgramDetailHandler.WHAT_START_PLAYING_ANIM;
            msg.obj = holder.playingIcon;
            activity.handler.sendMessage(msg);
            holder.statusIcon.setImageResource(R.drawable.pause);
        } else if (status == 3) {
            holder.playingIcon.setVisibility(View.VISIBLE);
            // The playing icon's background must be an AnimationDrawable, or these casts fail.
            AnimationDrawable frameAnim = (AnimationDrawable) holder.playingIcon.getBackground();
            frameAnim.stop();
            holder.statusIcon.setImageResource(R.drawable.play);
        } else {
            AnimationDrawable frameAnim = (AnimationDrawable) holder.playingIcon.getBackground();
            frameAnim.stop();
            holder.playingIcon.setVisibility(View.GONE);
            holder.statusIcon.setImageResource(R.drawable.play);
        }
        return convertView;
    }


}
