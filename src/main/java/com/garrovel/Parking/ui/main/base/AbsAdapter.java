/*
 * Keeps a list of items and serves them to a GridView or ListView. Every getView call inflates a
 * fresh layoutId view and passes it, with its position and item, to the subclass's bindView. The
 * list changes only through clear and addCollection, and neither of them calls
 * notifyDataSetChanged, which the list view needs before it shows the change.
 */
package com.garrovel.Parking.ui.main.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * List adapter for a GridView or ListView: each item gets a new view of layoutId, filled by
 * bindView.
 */
public abstract class AbsAdapter<T> extends android.widget.BaseAdapter {
    private final Context context;
    private final int layoutId;
    private final List<T> items = new ArrayList<>();

    public AbsAdapter(Context context, int layoutId) {
        this.context = context;
        this.layoutId = layoutId;
    }

    public abstract void bindView(View view, int position, T item);

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public T getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an item's id changes whenever clear and addCollection
        // reorder or replace the list.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // convertView is ignored, so bindView always gets a newly inflated view and never sees
        // state left over from another item.
        View view = LayoutInflater.from(context).inflate(layoutId, parent, false);
        bindView(view, position, getItem(position));
        return view;
    }

    /**
     * The view found under id is cast to TextView, so an id naming any other view type throws
     * ClassCastException; setImageResource below casts to ImageView in the same way.
     */
    public void setText(View view, int id, CharSequence text) {
        ((TextView) view.findViewById(id)).setText(text);
    }

    public void setImageResource(View view, int id, int resId) {
        ((ImageView) view.findViewById(id)).setImageResource(resId);
    }

    public void clear() {
        items.clear();
    }

    public void addCollection(Collection<? extends T> collection) {
        items.addAll(collection);
    }
}
