/*
 * Shows the fragment's allAudios list as download rows, each with a logo, a title, a progress bar,
 * a byte count and a status line, plus a check box in edit mode. On each bind the row reads the
 * audio's byte counters. It also maps the audio's status through DownloadManager's status category
 * to choose visibility, text color and message. Selection lives in the fragment's selectedAudios
 * list, and each row gets a DownloadingCheckListener that updates it. setEditMode redraws the list
 * when the mode flips.
 */
package com.tortemex.fhdt.fragment;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.tortemex.fhdt.card.ListBaseAdapter;
import com.tortemex.fhdt.download.DownloadManager;
import com.tortemex.fhdt.model.DownloadAudio;
import com.tortemex.fhdt.view.CustomCheckBox;
import com.tortemex.mitaofm.android.R;
import com.squareup.picasso.Picasso;

public class DownloadingAudioAdapter extends ListBaseAdapter<DownloadAudio> {

    final DownloadingFragment fragment;

    public DownloadingAudioAdapter(DownloadingFragment fragment, Context context) {
        super(fragment.allAudios, context);
        this.fragment = fragment;
        this.context = context;
    }

    private boolean editMode = false;

    private Context context;

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        DownloadingViewHolder holder = null;

        if (convertView == null) {
            convertView = inflater.inflate(R.layout.adapter_downloading, null);
            holder = new DownloadingViewHolder();
            holder.logoView = (ImageView) convertView.findViewById(R.id.adapter_downloading_iv);
            holder.titleView = (TextView) convertView.findViewById(R.id.adapter_downloading_name);
            holder.toastView = (TextView) convertView.findViewById(R.id.adapter_downloading_toast);
            holder.progressBar = (ProgressBar) convertView.findViewById(R.id.pb_upload_progress);
            holder.progressText = (TextView) convertView.findViewById(R.id.adapter_downloading_tv_progress);
            holder.checkBox = (CustomCheckBox) convertView.findViewById(R.id.adapter_downloading_cb);
            holder.checkLayout = convertView.findViewById(R.id.adapter_downloading_cb_lay);
            convertView.setTag(holder);
        } else {
            holder = (DownloadingViewHolder) convertView.getTag();
        }

        final DownloadAudio audio = getItem(position);

        if (!TextUtils.isEmpty(audio.logo)) {
            Picasso.with(context).load(audio.logo).into(holder.logoView);
        } else {
            Picasso.with(context).load(R.drawable.ic_mini_player_default_image).into(holder.logoView);
        }
        holder.titleView.setText(audio.title);

        // With the bar scaled to 0–100, its progress is the downloaded percentage.
        holder.progressBar.setMax(100);
        // A totalByte of -1 is treated as an unknown size: the bar stays empty and the text reads
        // 0B instead of a current/total pair.
        if (audio.totalByte == -1) {
            holder.progressBar.setProgress(0);
            holder.progressText.setText("0B");
        } else {
            // The multiplication comes before the division so the result is still a whole
            // percentage. For example, 300 of 1200 bytes gives 30000 / 1200 = 25.
            holder.progressBar.setProgress((int) (audio.currentByte * 100 / audio.totalByte));
            holder.progressText.setText(DownloadingFragment.formatSize(audio.currentByte) + "/"
                    + DownloadingFragment.formatSize(audio.totalByte));
        }

        // The category picks one of four row styles. Any value other than 1, 2 and 4 falls to the
        // last branch, which shows the running message with the bar visible.
        int category = DownloadManager.getInstance().getStatusCategory(audio.status);

        if (category == 2) {
            holder.progressBar.setVisibility(View.VISIBLE);
            holder.progressText.setVisibility(View.VISIBLE);
            holder.toastView.setTextColor(Color.parseColor("#e84842"));
            holder.toastView.setText(R.string.status_pause);
        } else if (category == 4) {
            holder.progressBar.setVisibility(View.VISIBLE);
            holder.progressText.setVisibility(View.VISIBLE);
            holder.toastView.setTextColor(Color.parseColor("#e84842"));
            // For category 4 the message text comes from DownloadManager for this exact status,
            // not from a fixed string.
            holder.toastView.setText(DownloadManager.getInstance().getErrorMessageRes(audio.status));
        } else if (category == 1) {
            // Pending rows use INVISIBLE rather than GONE, so the bar and byte text keep their
            // layout space.
            holder.progressBar.setVisibility(View.INVISIBLE);
            holder.progressText.setVisibility(View.INVISIBLE);
            // Pending is the only state shown in the second text color.
            holder.toastView.setTextColor(Color.parseColor("#999999"));
            holder.toastView.setText(R.string.status_pending);
        } else {
            holder.progressBar.setVisibility(View.VISIBLE);
            holder.progressText.setVisibility(View.VISIBLE);
            holder.toastView.setTextColor(Color.parseColor("#e84842"));
            holder.toastView.setText(R.string.status_running);
        }

        if (editMode) {
            holder.checkLayout.setVisibility(View.VISIBLE);
        } else {
            holder.checkLayout.setVisibility(View.GONE);
        }

        // Check state is reset on every bind so a recycled row does not show the previous audio's
        // check.
        if (fragment.selectedAudios.contains(audio)) {
            holder.checkBox.setChecked(true);
        } else {
            holder.checkBox.setChecked(false);
        }

        holder.checkBox.setOnClickListener(new DownloadingCheckListener(this, audio));

        return convertView;
    }

    public void setEditMode(boolean state) {
        if (this.editMode != state) {
            this.editMode = state;
            notifyDataSetChanged();
        }
    }
}
