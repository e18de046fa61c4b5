/*
 * Backs a fixed two-row list. Row 0 is a panel of four icon shortcuts plus an unread marker; row 1
 * is a block of four clickable rows plus a message-count badge. getView inflates each row's layout
 * once and caches its views in a MineItemHolder or MineRowHolder through the view tag. On every
 * call it then rebinds the click listeners and the marker and badge state. Each listener keeps
 * this adapter as its owner and uses its context to open a screen. messageCount is changed from
 * outside and only appears on screen when getView runs again, for example after
 * notifyDataSetChanged.
 */
package com.tortemex.fhdt.card;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tortemex.fhdt.db.SubscribeManager;
import com.tortemex.mitaofm.android.R;

public class MineListAdapter extends BaseAdapter {

    /**
     * Log tag shared with the click listeners in this package.
     */
    public static String TAG = "PagesListViewAdapter";
    /**
     * Package-visible so the listeners can hand it to Navigator. Most of them cast it to Activity,
     * and that cast fails for any other Context.
     */
    Context context;
    private LayoutInflater inflater;
    /**
     * Badge value for row 1; a value of 0 hides the badge.
     */
    private int messageCount;

    public MineListAdapter(Context paramContext) {
        this.context = paramContext;
        this.inflater = ((LayoutInflater) this.context.getSystemService("layout_inflater"));
    }

    /**
     * Two layouts, one per type from getItemViewType, so a recycled view only comes back to a row
     * of its own type.
     */
    public int getViewTypeCount() {
        return 2;
    }

    /**
     * Always two rows, whatever the data. getItem returns null because the rows carry no item
     * object.
     */
    public int getCount() {
        return 2;
    }

    public Object getItem(int paramInt) {
        return null;
    }

    public long getItemId(int paramInt) {
        return paramInt;
    }

    /**
     * Position 1 falls through to type 1; every other position, including 0, gets type 0.
     */
    public int getItemViewType(int paramInt) {
        switch (paramInt) {
            default:
                return 0;
            case 1:
        }
        return 1;
    }

    public View getView(int paramInt, View convertView, ViewGroup paramViewGroup) {
        MineRowHolder mineRowHolder = null;
        MineItemHolder mineItemHolder1 = null;
        Log.d(TAG, "getView, position = " + paramInt);
        // First pass: reuse the tagged holder when the list passes back a recycled view, otherwise
        // inflate a new layout and tag a new holder. The split by view type keeps the tag's class
        // in line with the cast.
        switch (getItemViewType(paramInt)) {
            default:
                mineItemHolder1 = null;
                break;
            case 0:
                if (convertView == null) {
                    convertView = this.inflater.inflate(R.layout.mine_item1, paramViewGroup, false);
                    mineItemHolder1 = new MineItemHolder();
                    mineItemHolder1.subscribeView = ((ImageView) convertView.findViewById(R.id.subscribe));
                    mineItemHolder1.downloadView = ((ImageView) convertView.findViewById(R.id.download));
                    mineItemHolder1.favoriteView = ((ImageView) convertView.findViewById(R.id.favorite));
                    mineItemHolder1.publishView = ((ImageView) convertView.findViewById(R.id.publish));
                    mineItemHolder1.unreadView = ((ImageView) convertView.findViewById(R.id.iv_unread));
                    convertView.setTag(mineItemHolder1);
                } else {
                    mineItemHolder1 = (MineItemHolder) convertView.getTag();
                }
                break;
            case 1:
                if (convertView == null) {
                    convertView = this.inflater.inflate(R.layout.mine_item3, paramViewGroup, false);
                    mineRowHolder = new MineRowHolder();
                    mineRowHolder.shutdownRow = ((RelativeLayout) convertView.findViewById(R.id.shutdown));
                    mineRowHolder.uploadRow = ((RelativeLayout) convertView.findViewById(R.id.upload));
                    mineRowHolder.messageRow = ((RelativeLayout) convertView.findViewById(R.id.mymessage));
                    mineRowHolder.responseRow = ((RelativeLayout) convertView.findViewById(R.id.response));
                    mineRowHolder.messageCountText = ((TextView) convertView.findViewById(R.id.message_number));
                    convertView.setTag(mineRowHolder);
                } else {
                    mineRowHolder = (MineRowHolder) convertView.getTag();
                }
                break;
        }
        // Second pass runs for new and recycled views alike, so listeners and visibility are
        // refreshed every time instead of being left over from the view's earlier binding.
        switch (getItemViewType(paramInt)) {
            default:
                break;
            case 0:
                mineItemHolder1.subscribeView.setOnClickListener(new SubscribeClickListener(this));
                mineItemHolder1.downloadView.setOnClickListener(new DownloadClickListener(this));
                mineItemHolder1.favoriteView.setOnClickListener(new FavoriteClickListener(this));
                mineItemHolder1.publishView.setOnClickListener(new PublishClickListener(this));
                // INVISIBLE rather than GONE, so the marker keeps its space in the layout.
                if (SubscribeManager.hasSubscribeNewUpdate())
                    mineItemHolder1.unreadView.setVisibility(View.VISIBLE);
                else
                    mineItemHolder1.unreadView.setVisibility(View.INVISIBLE);
                break;
            case 1:
                // A count of 0 hides the badge; any other value, for example 3, is shown as the
                // text "3".
                if (messageCount == 0) {
                    mineRowHolder.messageCountText.setVisibility(View.INVISIBLE);
                } else {
                    mineRowHolder.messageCountText.setVisibility(View.VISIBLE);
                    mineRowHolder.messageCountText.setText(String.valueOf(messageCount));
                }
                mineRowHolder.shutdownRow.setOnClickListener(new ShutdownClickListener(this));
                mineRowHolder.uploadRow.setOnClickListener(new UploadClickListener(this));
                mineRowHolder.messageRow.setOnClickListener(new MessageClickListener(this));
                mineRowHolder.responseRow.setOnClickListener(new ResponseClickListener(this));
                break;
        }
        return convertView;
    }

    /**
     * Only changes the field; the badge changes on the next getView.
     */
    public void resetMessageCount() {
        this.messageCount = 0;
    }

    /**
     * Both branches end with the old value plus count: starting from 0 with 5 gives 5, and adding
     * 2 more gives 7.
     */
    public void updateMessageCount(int count) {
        if (messageCount == 0) {
            messageCount = count;
        } else {
            messageCount += count;
        }
    }
}
