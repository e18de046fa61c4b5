/*
 * Binds the activity's audio list to list rows. Each row shows the title, formatted listen,
 * favorite and duration counts, the update time and the download state, and it gets fresh
 * favorite, share, open and download listeners. Rows are recycled through an ItemViewHolder kept
 * in the row's tag. The adapter reads state shared with the activity: audioList, the static
 * sPlayingIndex that marks the one expanded row, and the handler that runs animations. Only the
 * row at sPlayingIndex shows its footer, and play status from the activity decides the playing
 * indicator.
 */
package com.tortemex.fhdt.activity;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tortemex.fhdt.user.UserInfo;
import com.tortemex.fhdt.db.FavoriteManager;
import com.tortemex.fhdt.db.ListenHistoryDao;
import com.tortemex.fhdt.model.DemandAudio;
import com.tortemex.fhdt.toolbox.TimeFormatter;
import com.tortemex.mitaofm.android.R;

public class ProgramDetailAdapter extends BaseAdapter {

	/**
	 * Source of audioList, the handler, resources and play status used while binding.
	 */
	final ProgramDetailActivity activity;
	private LayoutInflater inflater;
	private Context context;

	/**
	 * Read once in the constructor; getDimension already returns pixels.
	 */
	private final float itemBottomMargin;

	public ProgramDetailAdapter(ProgramDetailActivity activity, Context context) {
		super();
		this.activity = activity;
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		this.itemBottomMargin = this.context.getResources()
				.getDimension(R.dimen.program_detail_list_item_bottom_margin);
	}

	@Override
	public int getCount() {
		// Taken live from the activity's list, so the list view only catches up after
		// notifyDataSetChanged.
		return activity.audioList.size();
	}

	@Override
	public Object getItem(int position) {
		// Callers must read activity.audioList by position, because this adapter hands out no item
		// objects.
		return null;
	}

	@Override
	public long getItemId(int position) {
		// Ids are positions, so they change when the list is reordered or reloaded.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ItemViewHolder viewHolder = null;

		Log.e(ProgramDetailActivity.TAG, "position = " + position);

		if (convertView == null) {
			viewHolder = new ItemViewHolder();
			// attachToRoot is false because the ListView adds the row itself.
			convertView = inflater.inflate(R.layout.adapter_program_detail_item, parent, false);
			viewHolder.name = (TextView) convertView.findViewById(R.id.name);
			viewHolder.listen = (TextView) convertView.findViewById(R.id.listen);
			viewHolder.fav = (TextView) convertView.findViewById(R.id.fav);
			viewHolder.duration = (TextView) convertView.findViewById(R.id.duration);
			viewHolder.updateTime = (TextView) convertView.findViewById(R.id.updatetime);
			viewHolder.expand = (RelativeLayout) convertView.findViewById(R.id.expand);
			viewHolder.footer = (LinearLayout) convertView.findViewById(R.id.footer);
			viewHolder.download = (ImageView) convertView.findViewById(R.id.download);
			viewHolder.playing = (ImageView) convertView.findViewById(R.id.playing);
			viewHolder.favorite = (ImageView) convertView.findViewById(R.id.favorite);
			viewHolder.share = (ImageView) convertView.findViewById(R.id.share);
			viewHolder.expandHint = (ImageView) convertView.findViewById(R.id.expandhint);

			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ItemViewHolder) convertView.getTag();
		}

		final DemandAudio audio = activity.audioList.get(position);
		// Looked up for the current user on every bind, so a recycled row never shows a stale
		// heart.
		final boolean isFavorite = FavoriteManager.isDemandFavorited(UserInfo.getUserId(), audio.getId());
		viewHolder.favorite.setImageResource(isFavorite ? R.drawable.ic_fav_yes : R.drawable.favbig);
		// A new listener replaces the one from the row's previous audio, because convertView may
		// have shown another item.
		viewHolder.favorite.setOnClickListener(new FavoriteClickListener(ProgramDetailAdapter.this, isFavorite, audio));

		final String title = audio.getTitle();

		viewHolder.share.setOnClickListener(new AudioShareClickListener(ProgramDetailAdapter.this, audio, title));

		// Parsed from the display string, so a non-numeric value throws NumberFormatException.
		// From 10000 upward the count is shown in units of ten thousand with one decimal plus
		// R.string.wan; for example, 12345 becomes 1.2345 and shows as "1.2". String.format uses
		// the default locale, so the decimal separator follows it.
		final int listenNum = Integer.valueOf(audio.getListenNumShow());
		if (listenNum < 10000) {
			viewHolder.listen.setText(audio.getListenNumShow());
		} else {
			viewHolder.listen.setText(String.format("%.1f", (float) listenNum / 10000)
					+ context.getResources().getString(R.string.wan));
		}

		// Same formatting rule as the listen count; for example, 25000 shows "2.5" followed by the
		// wan suffix.
		final int isFavNum = Integer.valueOf(audio.getCollectNumShow());
		if (isFavNum < 10000) {
			viewHolder.fav.setText(audio.getCollectNumShow());
		} else {
			viewHolder.fav.setText(String.format("%.1f", (float) isFavNum / 10000)
					+ context.getResources().getString(R.string.wan));
		}

		// Integer division drops the remainder, so 150 shows as 2 and any value under 60 shows as
		// 0.
		viewHolder.duration.setText(Integer.valueOf(audio.getDuration()) / 60
				+ context.getResources().getString(R.string.min));
		// The create time string is parsed as a long; a non-numeric value throws
		// NumberFormatException.
		viewHolder.updateTime.setText(TimeFormatter.formatRelativeTime(Long.valueOf(audio.getCreateTime()))
				+ context.getResources().getString(R.string.update));

		// Listen item open
		viewHolder.expand.setTag(viewHolder.footer);
		viewHolder.expand.setId(position);
		viewHolder.expand.setOnClickListener(new ItemOpenClickListener(ProgramDetailAdapter.this));

		// Three download states: complete shows the done icon with no listener, downloaded keeps
		// the plain icon but disables it, and any other audio gets an enabled button with a new
		// ItemDownloadClickListener.
		if (audio.isDownloadComplete()) {
			viewHolder.name.setText(title);
			viewHolder.download.setImageResource(R.drawable.audio_downloaded);
			viewHolder.download.setEnabled(false);
			viewHolder.download.setOnClickListener(null);
		} else if (audio.isDownloaded()) {
			viewHolder.download.setEnabled(false);
			viewHolder.download.setImageResource(R.drawable.download);
			viewHolder.name.setText(title);
		} else {
			viewHolder.download.setEnabled(true);
			viewHolder.download.setImageResource(R.drawable.download);
			viewHolder.download.setOnClickListener(new ItemDownloadClickListener(ProgramDetailAdapter.this, audio));
			viewHolder.name.setText(title);
		}

		// Audios in the listen history get the played color; play status 2 or 3 below overrides
		// this back to the main color.
		if (ListenHistoryDao.hasDemandAudio(audio.getId())) {
			viewHolder.name.setTextColor(activity.getResources().getColor(R.color.played_text_color));
		} else {
			viewHolder.name.setTextColor(activity.getResources().getColor(R.color.main_program_text_color));
		}

		// The bottom margin is rewritten on both branches because the LayoutParams object moves
		// with a recycled view. The expanded row gets 0 margin and a visible footer; every other
		// row gets itemBottomMargin and a hidden footer.
		if (position == ProgramDetailActivity.sPlayingIndex) {
			LinearLayout.LayoutParams footerParams = (LinearLayout.LayoutParams) viewHolder.footer.getLayoutParams();
			footerParams.bottomMargin = 0;
			// Needed because the params object was changed in place, which by itself does not
			// trigger a new layout.
			viewHolder.footer.requestLayout();
			viewHolder.footer.setVisibility(View.VISIBLE);
			viewHolder.expandHint.setImageResource(R.drawable.expand_red);
		} else {
			LinearLayout.LayoutParams footerParams = (LinearLayout.LayoutParams) viewHolder.footer.getLayoutParams();
			footerParams.bottomMargin = (int) itemBottomMargin;
			viewHolder.footer.requestLayout();
			viewHolder.footer.setVisibility(View.GONE);
			viewHolder.expandHint.setImageResource(R.drawable.expand);
		}

		// The returned code picks one of three branches below: 2, 3, or anything else.
		int playStatus = activity.getPlayStatusOf(audio.getId(), 1);

		Log.e(ProgramDetailActivity.TAG, "playStatus = " + playStatus);

		// The frame animation is started through a handler message, so it begins after this bind
		// has returned.
		if (playStatus == 2) {
			viewHolder.name.setTextColor(activity.getResources().getColor(R.color.main_program_text_color));
			viewHolder.playing.setVisibility(View.VISIBLE);
			Message msg = new Message();
			msg.what = ProgramDetailHandler.WHAT_START_PLAYING_ANIM;
			msg.obj = viewHolder.playing;
			activity.handler.sendMessage(msg);
		} else if (playStatus == 3) {
			viewHolder.name.setTextColor(activity.getResources().getColor(R.color.main_program_text_color));
			viewHolder.playing.setVisibility(View.VISIBLE);
			// The indicator's background must be an AnimationDrawable, or these casts throw
			// ClassCastException.
			AnimationDrawable anim = (AnimationDrawable) viewHolder.playing.getBackground();
			anim.stop();
		} else {
			AnimationDrawable anim = (AnimationDrawable) viewHolder.playing.getBackground();
			anim.stop();
			viewHolder.playing.setVisibility(View.GONE);
		}

		return convertView;
	}

}
