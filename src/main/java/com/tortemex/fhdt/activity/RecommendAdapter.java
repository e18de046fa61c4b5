/*
 * Turns a list of CardModel into a flat list of rows, with date headers (type 0) interleaved with
 * cards (type 1), and renders them for a list that pins its first row through ListHeaderProvider.
 * buildItems runs at construction and on each updateData, and it replaces items wholesale.
 * getCount, getItem and getItemViewType all read that list, and a null list means no rows. Card
 * rows take their play icon from activity.getPlayIconRes. They hand clicks to
 * RecommendPlayClickListener with the row position, which counts headers as well as cards.
 */
package com.tortemex.fhdt.activity;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.tortemex.fhdt.model.CardModel;
import com.tortemex.fhdt.toolbox.TimeFormatter;
import com.tortemex.fhdt.view.ListHeaderProvider;
import com.tortemex.mitaofm.android.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

/**
 *
 * 推荐列表 adapter
*/
class RecommendAdapter extends BaseAdapter implements ListHeaderProvider {
    final RecommendActivity activity;
    private List<ListItem> items;

    /**
     * cardList is a raw List that must hold CardModel objects, because buildItems reads them as
     * such.
     */
    public RecommendAdapter(RecommendActivity activity, List cardList) {
        this.activity = activity;
        buildItems(cardList);
    }

    public void updateData(List<CardModel> cardList) {
        buildItems(cardList);
    }

    /**
     * Groups cards under day headers. A header is added before the first card and again whenever a
     * card's day differs from the current header's day, so an unordered list gives repeated
     * headers for the same day. Once a header's day is outside the current week and isNextDay is
     * false against now, grouping stops and every later card goes under that header. Example:
     * cards on days A, A, B, where B is older than this week, give header A, card, card, header B,
     * card, and any further cards join B.
     */
    private void buildItems(List<CardModel> cardList) {
        // Null or empty input leaves items null, which getCount reports as zero rows.
        if (cardList == null || cardList.size() == 0) {
            items = null;
        } else {
            if (items == null) {
                items = new ArrayList<ListItem>();
            }
            if (items.size() > 0) {
                items.clear();
            }
            items = new ArrayList<ListItem>();
            // currentTime is divided down to seconds to match the updateTime values it is compared
            // with in TimeFormatter.
            long currentTime = System.currentTimeMillis() / 1000;
            // The first card seeds the first header and the day that the following cards are
            // compared against.
            long lastItemTime = cardList.get(0).updateTime;
            DateHeaderItem header1 = new DateHeaderItem(0, TimeFormatter.formatDayLabel(lastItemTime));
            items.add(header1);
            // once set, the remaining cards go under the last header without new date headers
            boolean similarDateFlag = !TimeFormatter.isSameWeek(currentTime, lastItemTime) && !TimeFormatter.isNextDay(currentTime, lastItemTime);
            for (CardModel model : cardList) {
                if (similarDateFlag) {
                    CardItem itemTemp = new CardItem(1, model);
                    items.add(itemTemp);
                } else {
                    if (TimeFormatter.isSameDay(lastItemTime, model.updateTime)) {
                        CardItem itemTemp = new CardItem(1, model);
                        items.add(itemTemp);
                    } else {
                        // On a new day the current header day moves to this card, and the old-date
                        // check below then runs against it.
                        lastItemTime = model.updateTime;
                        DateHeaderItem header = new DateHeaderItem(0, TimeFormatter.formatDayLabel(model.updateTime));
                        items.add(header);
                        CardItem itemTemp = new CardItem(1, model);
                        items.add(itemTemp);
                        if (!TimeFormatter.isSameWeek(currentTime, lastItemTime) && !TimeFormatter.isNextDay(currentTime, lastItemTime)) {
                            similarDateFlag = true;
                        }
                    }
                }
            }
        }

    }

    @Override
    public int getCount() {
        int count = 0;
        if (items != null) {
            count = items.size();
        }
        return count;
    }

    @Override
    public Object getItem(int position) {
        // Out-of-range positions and a null list give null rather than throwing.
        if (items != null && position >= 0 && position < items.size()) {
            return items.get(position);
        }
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View view = convertView;
        RecommendViewHolder recommendViewHolder = null;
        int type = getItemViewType(position);
        // The list recycles rows per view type, so a non-null convertView for a card row already
        // holds the card layout and its holder in the tag.
        if (convertView == null) {
            switch (type) {
                case 1: {
                    view = activity.getLayoutInflater().inflate(R.layout.adapter_recommend_audio, null);
                    recommendViewHolder = new RecommendViewHolder();
                    recommendViewHolder.coverImage = (ImageView) view.findViewById(R.id.iv_history_audio_image);
                    recommendViewHolder.nameView = (TextView) view.findViewById(R.id.tv_audio_name);
                    recommendViewHolder.durationView = (TextView) view.findViewById(R.id.tv_audio_duration);
                    recommendViewHolder.playButton = (ImageView) view.findViewById(R.id.play);
                    view.setTag(recommendViewHolder);
                    break;
                }
                case 0:
                default:
                    break;
            }
        } else {
            switch (type) {
                case 1:
                    recommendViewHolder = (RecommendViewHolder) convertView.getTag();
                    break;
                case 0:
                default:
                    ;
            }
        }
        ListItem item = (ListItem) getItem(position);
        switch (type) {
            case 1: {
                CardModel model = ((CardItem) item).model;
                String picUrl = model.picUrl;
                // An empty picUrl loads the default image directly. Otherwise the same image
                // serves as placeholder while the URL loads and as the error image if it fails.
                if (TextUtils.isEmpty(picUrl)) {
                    Picasso.with(activity).load(R.drawable.ic_mini_player_default_image).into(recommendViewHolder.coverImage);
                } else {
                    Picasso.with(activity).load(picUrl).placeholder(R.drawable.ic_mini_player_default_image).error(R.drawable.ic_mini_player_default_image).into(recommendViewHolder.coverImage);
                }
                recommendViewHolder.nameView.setText(model.title);
                // model.type must not be null because equals is called on it. Type "2" hides the
                // subtitle line and type "3" hides the play button. Visibility is set both ways,
                // so recycled rows are reset.
                if (model.type.equals("2")) {
                    recommendViewHolder.durationView.setVisibility(View.GONE);
                } else {
                    recommendViewHolder.durationView.setVisibility(View.VISIBLE);

                }
                recommendViewHolder.durationView.setText(model.subTitle);

                if (model.type.equals("3")) {
                    recommendViewHolder.playButton.setVisibility(View.GONE);
                } else {
                    recommendViewHolder.playButton.setVisibility(View.VISIBLE);
                }
                // The id passed to getPlayIconRes comes from program for "1", from tv for "2" and
                // from audio for any other type except "3" and "4", so the matching field must be
                // set. The second argument is 2 only for tv.
                if (model.type.equals("1")) {
                    int res = activity.getPlayIconRes(model.program.getResourceid(), 1);
                    recommendViewHolder.playButton.setImageResource(res);
                } else if (model.type.equals("2")) {
                    int res = activity.getPlayIconRes(model.tv.getId(), 2);
                    recommendViewHolder.playButton.setImageResource(res);
                } else if (model.type.equals("3") || model.type.equals("4")) {
                    // these types keep the play icon unchanged
                } else {
                    int res = activity.getPlayIconRes(model.audio.getId(), 1);
                    recommendViewHolder.playButton.setImageResource(res);
                }
                // The listener carries the position in the combined row list, headers included,
                // not an index into cardList.
                recommendViewHolder.playButton.setOnClickListener(new RecommendPlayClickListener(this, position));
                break;
            }
            case 0: {
                // Header rows get a fresh view on every call, whatever convertView holds. Explicit
                // AbsListView params give them the fixed height_of_listen_history_date_item
                // height, since they are inflated without a parent.
                view = activity.getLayoutInflater().inflate(R.layout.adapter_listen_history_date, null);
                view.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) view.getResources().getDimension(R.dimen.height_of_listen_history_date_item)));
                DateHeaderItem headerItem = (DateHeaderItem) item;
                TextView textView = (TextView) view.findViewById(R.id.tv_date);
                textView.setText(headerItem.dateText);
                break;
            }
        }

        return view;
    }

    @Override
    public boolean isPinnedPosition(int position) {
        // Only row 0 is pinned. Whenever items is non-empty, buildItems makes that row a date
        // header.
        if (position == 0) {
            return true;
        }
        return false;
    }

    @Override
    public int getViewTypeCount() {
        // Two view types match the item types 0 and 1, which the list's per-type recycling depends
        // on.
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        ListItem item = (ListItem) getItem(position);
        if (item != null) {
            return item.type;
        }
        // With no item at this position the BaseAdapter default is returned, which is 0, the
        // header type.
        return super.getItemViewType(position);
    }

}
