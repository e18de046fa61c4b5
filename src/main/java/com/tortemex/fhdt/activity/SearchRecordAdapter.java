/*
 * Shows the activity's searchRecords as rows, reading that shared list directly, so callers change
 * the list and then call notifyDataSetChanged. Each row has a label, a delete icon wired to
 * SearchRecordDeleteClickListener, and a divider that is hidden on the last row.
 */
package com.tortemex.fhdt.activity;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.tortemex.mitaofm.android.R;

public class SearchRecordAdapter extends BaseAdapter
{
    final SearchActivity activity;
    private LayoutInflater inflater;

    public SearchRecordAdapter(SearchActivity activity, Context context)
    {
        this.activity  = activity;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount()
    {
        Log.e(SearchActivity.TAG, "getCount, mList.size() = " + activity.searchRecords.size());
        // searchRecords must not be null here; the count is read fresh on each call.
        return activity.searchRecords.size();
    }

    @Override
    public Object getItem(int position)
    {
        // getItem always returns null, so row text comes only from searchRecords in getView.
        return null;
    }

    @Override
    public long getItemId(int position)
    {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        SearchRecordViewHolder vh;
        if (convertView == null)
        {
            vh = new SearchRecordViewHolder();
            // Inflating with the parent but without attaching gives the row the list's layout
            // params.
            convertView = inflater.inflate(R.layout.searchrecord_list_item, parent, false);
            vh.label = (TextView) convertView.findViewById(R.id.name);
            vh.icon = (ImageView) convertView.findViewById(R.id.delete);
            vh.container = convertView.findViewById(R.id.divider);
            
            convertView.setTag(vh);
        } else
        {
            vh = (SearchRecordViewHolder) convertView.getTag();
        }
        // the delete button's id carries the row position for the click listener
        vh.icon.setId(position);
        vh.label.setText(activity.searchRecords.get(position));
        // The listener reads the position from the icon id at click time, so it stays correct
        // after the row is recycled.
        vh.icon.setOnClickListener(new SearchRecordDeleteClickListener(this));
        
        Log.e(SearchActivity.TAG, "getItem, position = " + position);
        Log.e(SearchActivity.TAG, "getItem, mSearchRecordList.size() = " + activity.searchRecords.size());
        // Only the last row hides its divider, and other rows set it back to visible for
        // recycling. Example: with 3 records, row 2 hides it.
        if (position == activity.searchRecords.size() -1)
        {
            Log.e(SearchActivity.TAG, "View.GONE");
            vh.container.setVisibility(View.GONE);
        }else {
            vh.container.setVisibility(View.VISIBLE);
        }
        
        return convertView;
    }
}
