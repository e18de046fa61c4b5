/*
 * Shows the fragment's published audio list, one row per resource, with cover, title, program
 * name, date, play button and, in edit mode, a checkbox. The list and the selection stay in the
 * fragment: the base class gets fragment.resources, and each bind reads selectedResources, while
 * the per-row click listeners write back to the fragment. The playing state comes from the hosting
 * PublishActivty, so the fragment must be attached to that activity whenever rows are drawn.
 */
package com.tortemex.fhdt.fragment;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.tortemex.fhdt.activity.PublishActivty;
import com.tortemex.fhdt.card.ListBaseAdapter;
import com.tortemex.fhdt.model.CardResource;
import com.tortemex.fhdt.view.CustomCheckBox;
import com.tortemex.mitaofm.android.R;
import com.squareup.picasso.Picasso;

import java.text.SimpleDateFormat;
import java.util.Date;

class PublishAudioAdapter extends ListBaseAdapter<CardResource> {

	final PublishAudioFragment												fragment;
	private boolean															editMode	= false;
	private Context context;

	public PublishAudioAdapter(final PublishAudioFragment fragment, final Context context) {
		super(fragment.resources, context);
		this.fragment = fragment;
		this.context = context;
	}

	@Override
	public View getView(final int position, View convertView, final ViewGroup parent) {
		PublishAudioViewHolder holder;
		// Views are looked up once per inflated row and cached in the tag for reuse.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.adapter_publish_audio, null);
			holder = new PublishAudioViewHolder();
			holder.coverImage = (ImageView) convertView.findViewById(R.id.adapter_publish_audio_iv);
			holder.titleView = (TextView) convertView.findViewById(R.id.adapter_publish_audio_title);
			holder.subtitleView = (TextView) convertView.findViewById(R.id.adapter_publish_audio_subtitle);
			holder.timeView = (TextView) convertView.findViewById(R.id.adapter_publish_audio_time);
			holder.playButton = (ImageView) convertView.findViewById(R.id.adapter_publish_audio_play);
			holder.checkBoxLayout = convertView.findViewById(R.id.adapter_publish_audio_cb_lay);
			holder.checkBox = (CustomCheckBox) convertView.findViewById(R.id.adapter_publish_audio_cb);
			holder.playingIcon = (ImageView) convertView.findViewById(R.id.playing);
			convertView.setTag(holder);
		} else {
			holder = (PublishAudioViewHolder) convertView.getTag();
		}
		final CardResource resource = (CardResource) getItem(position);
		// An empty cover falls back to the default mini player image. It is loaded through Picasso
		// like a real cover, so a recycled row never keeps another row's image.
		String cover = fragment.findProgramImage(resource);
		if (!TextUtils.isEmpty(cover)) {
			Picasso.with(context).load(cover).into(holder.coverImage);
		} else {
			Picasso.with(context).load(R.drawable.ic_mini_player_default_image).into(holder.coverImage);
		}
		holder.titleView.setText(resource.getTitle());
		holder.subtitleView.setText(resource.getProgramName());
		// updateTime is a string of seconds, parsed and scaled to milliseconds: "86400" becomes
		// 86,400,000 ms, one day after the epoch. A non-numeric value throws
		// NumberFormatException. The format uses the device's default time zone.
		String date = new SimpleDateFormat("yyyy-MM-dd").format((new Date(Long.parseLong(resource.getUpdateTime()) * 1000L)));
		holder.timeView.setText(date);
		// A new listener is made on every bind, so a recycled row acts on the resource it now
		// shows and not on an earlier one.
		holder.playButton.setOnClickListener(new PublishAudioPlayClickListener(this, resource));
		if (editMode) {
			holder.checkBoxLayout.setVisibility(View.VISIBLE);
		} else {
			holder.checkBoxLayout.setVisibility(View.GONE);
		}
		// The checked state is set on every bind because a recycled checkbox would otherwise keep
		// the state of the row it showed before.
		if (fragment.selectedResources.contains(resource)) {
			holder.checkBox.setChecked(true);
		} else {
			holder.checkBox.setChecked(false);
		}
		holder.checkBox.setOnClickListener(new PublishAudioCheckClickListener(this, resource));
		
		// The id must parse as an int. When the activity's icon for this id is the pause drawable,
		// the row counts as playing, starts the background animation and shows pause. Otherwise
		// the animation stops and play is shown. The playing view's background must be an
		// AnimationDrawable or the cast fails.
		int audioId = Integer.parseInt(resource.getId());
		int resId = ((PublishActivty)fragment.getActivity()).getPlayIconRes(audioId, 1);
		if (resId == R.drawable.pause) {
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

	/**
	 * Rows are rebuilt only when the mode really changes, so repeated calls with the same value do
	 * nothing.
	 */
	public void setEditMode(boolean mode) {
		if (editMode != mode) {
			editMode = mode;
			notifyDataSetChanged();
		}
	}
}
