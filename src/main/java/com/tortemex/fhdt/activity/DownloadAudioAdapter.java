/*
 * Binds the downloaded audios of DownloadAudioActivity to list rows, sharing the activity's audios
 * list with ListBaseAdapter. Each row shows the title, the formatted size and a checkbox that
 * mirrors activity.selectedAudios. It also shows an animated playing icon when the activity
 * reports the pause icon for that id. An edit-mode flag shows or hides the checkbox area, and a
 * redraw happens only when the flag changes.
 */
package com.tortemex.fhdt.activity;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.tortemex.fhdt.card.ListBaseAdapter;
import com.tortemex.fhdt.db.ListenHistoryDao;
import com.tortemex.fhdt.model.DownloadAudio;
import com.tortemex.fhdt.view.CustomCheckBox;
import com.tortemex.mitaofm.android.R;

public class DownloadAudioAdapter extends ListBaseAdapter<DownloadAudio> {

    /**
     * Starts false, so the checkbox area stays hidden until setEditMode(true) is called.
     */
    private boolean editMode = false;
    final DownloadAudioActivity activity;

    public DownloadAudioAdapter(DownloadAudioActivity activity0, Context context) {
        super(activity0.audios, context);
        this.activity = activity0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        DownloadAudioViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.adapter_download_audio, null);
            holder = new DownloadAudioViewHolder();
            holder.name = (TextView) convertView
                    .findViewById(R.id.adapter_download_audio_name);
            holder.size = (TextView) convertView
                    .findViewById(R.id.adapter_download_audio_size);
            holder.checkBox = (CustomCheckBox) convertView
                    .findViewById(R.id.adapter_download_audio_cb);
            holder.divider = convertView
                    .findViewById(R.id.adapter_download_audio_cb_lay);
            holder.playingIcon = (ImageView) convertView.findViewById(R.id.playing);
            convertView.setTag(holder);
        } else {
            holder = (DownloadAudioViewHolder) convertView.getTag();
        }
        final DownloadAudio audio = (DownloadAudio) getItem(position);
        holder.name.setText(audio.title);

        // Titles already in the listen history get the played color. Both branches set a color
        // because rows are recycled and would otherwise keep a stale one.
        if (ListenHistoryDao.hasDemandAudio((int) audio.id)) {
            holder.name.setTextColor(activity.getResources().getColor(R.color.played_text_color));
        } else {
            holder.name.setTextColor(activity.getResources().getColor(R.color.main_program_text_color));
        }
        holder.size.setText(DownloadAudioActivity.formatSize(audio.totalByte));
        if (editMode) {
            holder.divider.setVisibility(View.VISIBLE);
        } else {
            holder.divider.setVisibility(View.GONE);
        }
        if (activity.selectedAudios.contains(audio)) {
            holder.checkBox.setChecked(true);
        } else {
            holder.checkBox.setChecked(false);
        }

        // A new listener is attached on every bind, so a recycled checkbox acts on the audio now
        // at this position and not the one it showed before.
        holder.checkBox.setOnClickListener(new DownloadAudioCheckListener(this, audio));

        int audioId = (int) audio.id;
        // The row counts as playing when getPlayIconRes returns the pause drawable for its id.
        if (activity.getPlayIconRes(audioId, 1) == R.drawable.pause) {
            holder.playingIcon.setVisibility(View.VISIBLE);
            AnimationDrawable anim = (AnimationDrawable) holder.playingIcon
                    .getBackground();
            anim.start();
        } else {
            // The background must be an AnimationDrawable in both branches, because the cast runs
            // even when the icon is about to be hidden.
            AnimationDrawable anim = (AnimationDrawable) holder.playingIcon
                    .getBackground();
            anim.stop();
            holder.playingIcon.setVisibility(View.GONE);
        }
        return convertView;
    }

    public void setEditMode(boolean editMode0) {
        // Skipping the refresh when the mode is unchanged avoids a needless full redraw of the
        // list.
        if (this.editMode != editMode0) {
            this.editMode = editMode0;
            notifyDataSetChanged();
        }
    }
}
