/*
 * Generic base for list adapters backed by an ArrayList. It supplies the count, item lookup and
 * ids, and prepares a LayoutInflater for subclasses. Subclasses still have to implement getView.
 */
package com.tortemex.fhdt.card;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.BaseAdapter;

import java.util.ArrayList;

public abstract class ListBaseAdapter<T> extends BaseAdapter {
    protected final LayoutInflater inflater;
    /**
     * May be null; the count and the lookup then behave as if the list were empty.
     */
    protected ArrayList<T> items;

    public ListBaseAdapter(ArrayList<T> paramArrayList, Context paramContext) {
        this.items = paramArrayList;
        // The key string is the layout inflater service name, so the cast to LayoutInflater holds.
        this.inflater = ((LayoutInflater) paramContext.getSystemService("layout_inflater"));
    }

    public int getCount() {
        if (this.items == null) {
            return 0;
        }
        return this.items.size();
    }

    public T getItem(int paramInt) {
        if (this.items == null) {
            return null;
        }
        // Positions outside 0..size-1 throw IndexOutOfBoundsException from ArrayList.get.
        return this.items.get(paramInt);
    }

    public long getItemId(int paramInt) {
        // The id is the position itself, so the same item gets a new id if rows shift.
        return paramInt;
    }

}
