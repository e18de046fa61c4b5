/*
 * Backs a drag-sortable list for editing which cards are subscribed. The cards list is split by
 * subscribedCount: positions below it are subscribed and use one row layout, and the rest use the
 * other. Dragging reorders cards, while subscribe and unsubscribe move a card across the boundary,
 * set its local type and report an analytics event. Every change passes through
 * notifyDataSetChanged, which numbers sourceCards in order and saves them as JSON under
 * "local_card" before the list refreshes, and sets the flag that isChanged exposes.
 */
package com.tortemex.fhdt.card;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.tortemex.fhdt.analytics.UmengEvents;
import com.tortemex.fhdt.model.Card;
import com.tortemex.fhdt.toolbox.SharedPrefs;
import com.tortemex.mitaofm.android.R;
import com.mobeta.android.dslv.DragSortListView;

import java.util.List;

public class CardEditAdapter extends BaseAdapter implements DragSortListView.DropListener {

    /**
     * Only this list is numbered and saved on each change; cards is the list that is shown and
     * reordered.
     */
    private List<Card> sourceCards;
    private List<Card> cards;
    private LayoutInflater inflater;
    /**
     * Count of leading entries in cards that are subscribed, which is also the boundary between
     * the two row types.
     */
    private int subscribedCount;
    private boolean changed = false;
    /**
     * Guards drop, subscribe and unsubscribe so that each list move, together with its count
     * update, happens as one step.
     */
    private Object lock = new Object();

    public CardEditAdapter(Context context, List<Card> sourceCards, List<Card> cards, int subscribedCount) {
        this.sourceCards = sourceCards;
        this.cards = cards;
        this.subscribedCount = subscribedCount;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return cards == null ? 0 : cards.size();
    }

    @Override
    public Object getItem(int position) {
        return cards == null ? null : cards.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        // Two row layouts: type 0 for subscribed cards and type 1 for the rest; with 3 subscribed,
        // position 3 is type 1.
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        return position < subscribedCount ? 0 : 1;
    }

    public int getSubscribedCount() {
        return subscribedCount;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        Card card = (Card) getItem(position);
        int itemViewType = getItemViewType(position);

        PlayButtonHolder playButtonHolder = null;
        PlayButtonRowHolder playButtonRowHolder = null;

        // A holder is inflated and tagged only for new rows; a recycled row reuses the holder of
        // its type, because the list recycles only rows of the same view type.
        if (convertView == null) {
            switch (itemViewType) {
                case 0:
                    convertView = inflater.inflate(R.layout.adapter_edit_yes, null);
                    playButtonHolder = new PlayButtonHolder();
                    playButtonHolder.titleText = (TextView) convertView.findViewById(R.id.adapter_edit_text_del);
                    playButtonHolder.playButton = (ImageButton) convertView.findViewById(R.id.adapter_edit_del);
                    playButtonHolder.iconView = (ImageView) convertView.findViewById(R.id.iv_new);
                    convertView.setTag(playButtonHolder);
                    break;
                case 1:
                    convertView = inflater.inflate(R.layout.adapter_edit_no, null);
                    playButtonRowHolder = new PlayButtonRowHolder();
                    playButtonRowHolder.titleText = (TextView) convertView.findViewById(R.id.adapter_edit_text_add);
                    playButtonRowHolder.playButton = (ImageButton) convertView.findViewById(R.id.adapter_edit_add);
                    playButtonRowHolder.iconView = (ImageView) convertView.findViewById(R.id.iv_new);
                    convertView.setTag(playButtonRowHolder);
                    break;
            }
        } else {
            switch (itemViewType) {
                case 0:
                    playButtonHolder = (PlayButtonHolder) convertView.getTag();
                    break;
                case 1:
                    playButtonRowHolder = (PlayButtonRowHolder) convertView.getTag();
                    break;
            }
        }

        switch (itemViewType) {
            case 0:
                playButtonHolder.titleText.setText(card.getCardTitle());
                // A new listener on each bind captures the current position, so a recycled row's
                // button acts on the card that row now shows.
                playButtonHolder.playButton.setOnClickListener(new PositionClickListener(this, position));
                if (card.isNewCard()) {
                    playButtonHolder.iconView.setVisibility(View.VISIBLE);
                } else {
                    playButtonHolder.iconView.setVisibility(View.GONE);
                }
                break;
            case 1:
                playButtonRowHolder.titleText.setText(card.getCardTitle());
                playButtonRowHolder.playButton.setOnClickListener(new PositionTapListener(this, position));
                if (card.isNewCard()) {
                    playButtonRowHolder.iconView.setVisibility(View.VISIBLE);
                } else {
                    playButtonRowHolder.iconView.setVisibility(View.GONE);
                }
                break;
        }

        return convertView;
    }

    @Override
    public void drop(int from, int to) {
        synchronized (lock) {
            // Dropping a card onto its own position changes nothing and skips the save and
            // refresh.
            if (from != to) {
                // Removes first and then inserts at to: moving 0 to 2 in [A,B,C] gives [B,C,A].
                Card card = cards.remove(from);
                cards.add(to, card);
                changed = true;
                notifyDataSetChanged();
            }
        }
    }

    public void subscribe(int from) {
        synchronized (lock) {
            // Puts the card at the end of the subscribed block and widens the block: with 2
            // subscribed, subscribing position 4 places the card at index 2 and raises the count
            // to 3.
            Card card = cards.remove(from);
            cards.add(subscribedCount, card);
            subscribedCount++;
            // The local type is set on the card object itself, "2" here and "3" in unsubscribe.
            card.setLocalType("2");
            changed = true;
            notifyDataSetChanged();
            // 友盟自定义事件，订阅栏目统计
            UmengEvents.reportAddCard(card.getCardTitle());
        }
    }

    public void unsubscribe(int from) {
        synchronized (lock) {
            Card card = cards.remove(from);
            // Shrinks the block first and then inserts at the new count, so the card becomes the
            // first unsubscribed row: with 3 subscribed, unsubscribing position 0 leaves 2 and
            // puts the card at index 2.
            subscribedCount--;
            cards.add(subscribedCount, card);
            card.setLocalType("3");
            changed = true;
            notifyDataSetChanged();
            // 友盟自定义事件，取消订阅栏目统计
            UmengEvents.reportDeleteCard(card.getCardTitle());
        }
    }

    @Override
    public void notifyDataSetChanged() {
        // Saving runs before the refresh on every notification, including those from drop,
        // subscribe and unsubscribe.
        saveCards(sourceCards);
        super.notifyDataSetChanged();
    }

    private void saveCards(List<Card> cards) {
        // Sort numbers start at 1 in list order, so three cards get 1, 2 and 3; the whole list is
        // then serialized with Gson.
        int index = 1;
        for (Card c : cards) {
            c.setLocalSort(index++);
        }
        Gson gson = new Gson();
        String string = gson.toJson(cards);
        SharedPrefs spf = SharedPrefs.getInstance();
        spf.saveString("local_card", string);
    }

    public boolean isChanged() {
        return changed;
    }

}
