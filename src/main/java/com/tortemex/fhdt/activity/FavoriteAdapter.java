/*
 * Binds the favorites list owned by FavoriteActivity to rows showing cover, title and program
 * name, with a selection checkbox only in edit mode. Count and items come from activity.favorites,
 * and checked state comes from activity.selectedAudios. Each visible checkbox gets a
 * FavoriteCheckListener that updates that shared selection. setEditMode only stores the flag, so
 * rows change only when the list is rebound.
 */
package com.tortemex.fhdt.activity;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.tortemex.fhdt.model.DemandAudio;
import com.tortemex.fhdt.view.CustomCheckBox;
import com.tortemex.mitaofm.android.R;
import com.squareup.picasso.Picasso;

/**
 * 收藏条目
 */
class FavoriteAdapter extends BaseAdapter {

    /**
     * When true, rows show the selection checkbox; it is read only while binding a row.
     */
    private boolean editMode;

    final FavoriteActivity activity;

    FavoriteAdapter(FavoriteActivity activity) {
        this.activity = activity;
    }

    public boolean isEditMode() {
        return editMode;
    }

    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
    }

    @Override
    public int getCount() {
        // A null favorites list counts as empty, so the list shows no rows instead of failing.
        return activity.favorites != null ? activity.favorites.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return activity.favorites != null ? activity.favorites.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        HistoryAudioViewHolder mViewHolder;
        // View lookups are cached in a holder only for a newly inflated row; recycled rows reuse
        // the holder stored as the tag.
        if (convertView == null) {
            convertView = activity.getLayoutInflater().inflate(R.layout.adapter_favorite_audio, parent, false);
            mViewHolder = new HistoryAudioViewHolder();
            mViewHolder.checkBox = (CustomCheckBox) convertView.findViewById(R.id.cb_select);
            mViewHolder.cover = (ImageView) convertView.findViewById(R.id.iv_history_audio_image);
            mViewHolder.title = (TextView) convertView.findViewById(R.id.tv_audio_name);
            mViewHolder.duration = (TextView) convertView.findViewById(R.id.tv_audio_duration);
            convertView.setTag(mViewHolder);
        } else {
            mViewHolder = (HistoryAudioViewHolder) convertView.getTag();
        }
        DemandAudio audio = (DemandAudio) getItem(position);

        // Cover fallback order is the 100x100 image, then the small picture URL, then the default
        // drawable; e.g. an empty img100_100 with a non-empty small URL loads the small URL.
        String url = audio.getImg100_100();

        if(TextUtils.isEmpty(url)){
            url = audio.getSmallPictureUrl();
        }

        if (TextUtils.isEmpty(url)) {
            Picasso.with(activity).load(R.drawable.ic_mini_player_default_image).into(mViewHolder.cover);
        } else {
            // Placeholder and error drawables replace the image while loading or on failure, so a
            // recycled row does not keep showing the previous row's cover.
            Picasso.with(activity).load(url)
                    .placeholder(R.drawable.ic_mini_player_default_image)
                    .error(R.drawable.ic_mini_player_default_image)
                    .into(mViewHolder.cover);
        }

        mViewHolder.title.setText(audio.getTitle());
        mViewHolder.duration.setText(audio.getProgramName());

        updateCheckBox(mViewHolder, audio);

        return convertView;
    }

    private void updateCheckBox(HistoryAudioViewHolder holder, DemandAudio audio) {
        // A listener bound to this row's audio is set on every bind, so a recycled checkbox acts
        // on the item it now shows.
        if (editMode) {
            holder.checkBox.setVisibility(View.VISIBLE);
            holder.checkBox.setOnClickListener(new FavoriteCheckListener(this, audio));
            holder.checkBox.setChecked(activity.selectedAudios.contains(audio));
        } else {
            holder.checkBox.setVisibility(View.GONE);
        }
    }

}
