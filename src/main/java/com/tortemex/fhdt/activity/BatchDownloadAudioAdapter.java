/*
 * Binds batch-download rows. Each row shows an audio's title and a checkbox whose state mirrors
 * activity.selectedAudios, and each bind attaches a fresh AudioCheckClickListener that edits that
 * list. Downloaded audios are shown greyed out, with a checkbox that cannot be clicked.
 */
package com.tortemex.fhdt.activity;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tortemex.fhdt.application.FMApplication;
import com.tortemex.fhdt.card.ListBaseAdapter;
import com.tortemex.fhdt.model.DemandAudio;
import com.tortemex.fhdt.view.CustomCheckBox;
import com.tortemex.mitaofm.android.R;

import java.util.ArrayList;

class BatchDownloadAudioAdapter extends ListBaseAdapter<DemandAudio> {

    final BatchDownloadActivity activity;


    public BatchDownloadAudioAdapter(BatchDownloadActivity batchDownloadActivity, ArrayList<DemandAudio> demandAudios, Context context) {
        super(demandAudios, context);
        this.activity = batchDownloadActivity;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        AudioViewHolder holder;
        // Rows are recycled: a new row is inflated only when none is offered, and its views are
        // cached in an AudioViewHolder tag.
        if (convertView == null) {
            holder = new AudioViewHolder();
            convertView = activity.inflater.inflate(R.layout.adapter_batch_download, null);
            holder.checkBox = (CustomCheckBox) convertView.findViewById(R.id.cb_select);
            holder.titleView = (TextView) convertView.findViewById(R.id.tv_audio_name);
            convertView.setTag(holder);
        } else {
            holder = (AudioViewHolder) convertView.getTag();
        }

        // The item is read from activity.audios by position, so that list must hold an entry at
        // every position the adapter reports.
        final DemandAudio audio = activity.audios.get(position);
        holder.checkBox.setOnClickListener(new AudioCheckClickListener(this, audio));

        // The checked state is set both ways because a recycled row keeps the state of the audio
        // it last showed.
        if (activity.selectedAudios.contains(audio)) {
            holder.checkBox.setChecked(true);
        } else {
            holder.checkBox.setChecked(false);
        }
        holder.titleView.setText(audio.getTitle());
        if (audio.isDownloaded()) {
            holder.checkBox.setClickable(false);
            holder.titleView.setTextAppearance(FMApplication.getInstance(), R.style.FMTextAppearance_Disable);
        } else {
            holder.checkBox.setClickable(true);
            holder.titleView.setTextAppearance(FMApplication.getInstance(), R.style.FMTextAppearance_Normal);
        }
        return convertView;
    }


}
