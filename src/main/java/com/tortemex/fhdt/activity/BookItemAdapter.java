/*
 * Adapter for the grid of episode number cells on the book detail screen. Each cell shows the
 * episode's absolute number across pages of 50. Its background marks the episode as played, using
 * the listen history, or as playing, when the activity reports the pause icon for it. The text
 * colour follows the playing state, and the row count comes from the activity's itemList.
 */
package com.tortemex.fhdt.activity;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.tortemex.fhdt.db.ListenHistoryDao;
import com.tortemex.fhdt.model.DemandAudio;
import com.tortemex.mitaofm.android.R;

public class BookItemAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    final ProgramDetailBookActivity activity;

    public BookItemAdapter(ProgramDetailBookActivity bookActivity, Context context) {
        activity = bookActivity;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return activity.itemList.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = inflater.inflate(R.layout.adapter_program_detail_book_item, parent, false);
            viewHolder.bookItemView = (TextView) convertView.findViewById(R.id.bookitem);
            // The layout's default background is kept in the view's own tag under the bookitem id,
            // so a recycled cell that is not played can be set back to it.
            viewHolder.bookItemView.setTag(R.id.bookitem, viewHolder.bookItemView.getBackground());
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // Numbers run across pages: on page 3, position 0 shows 0 + 1 + 2 * 50 = 101.
        viewHolder.bookItemView.setText(String.valueOf(position + 1
                + (activity.currentPage - 1) * 50));

        int demandAudioId = ((DemandAudio) activity.itemList.get(position)).getId();
        int drawableId = activity.getPlayIconRes(demandAudioId, 1);

        if (ListenHistoryDao.hasDemandAudio(demandAudioId)) {
            viewHolder.bookItemView.setBackgroundResource(R.drawable.shape_rect_book_played);
        } else {
            viewHolder.bookItemView.setBackgroundDrawable(
                    (Drawable) viewHolder.bookItemView.getTag(R.id.bookitem));
        }

        // Checked after the history test, so a playing cell's background replaces the played one.
        if (drawableId == R.drawable.pause) {
            viewHolder.bookItemView.setBackgroundResource(R.drawable.shape_rect_book_playing);
            viewHolder.bookItemView.setTextColor(Color.parseColor("#ffffff"));
        } else {
            viewHolder.bookItemView.setTextColor(Color.parseColor("#666666"));
        }

        return convertView;
    }

}
