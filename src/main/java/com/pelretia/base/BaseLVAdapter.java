/*
 * Holds a list of items for a ListView and turns each one into a row through a BaseHolder that the
 * subclass supplies. setData and addData change the list and then notify the list view.
 */
package com.pelretia.base;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * ListView adapter base: rows are built and bound by the BaseHolder that getHolder gives.
 */
public abstract class BaseLVAdapter<T> extends BaseAdapter {

    protected List<T> mData = new ArrayList<T>();

    /** Replaces the rows. */
    public void setData(List<T> data) {
        // The adapter keeps its own list: the caller's items are copied in, and null simply
        // empties it.
        mData.clear();
        if (data != null) {
            mData.addAll(data);
        }
        notifyDataSetChanged();
    }

    /** Appends rows, e.g. the next page. */
    public void addData(List<T> data) {
        if (data != null) {
            mData.addAll(data);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public T getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they shift whenever rows are replaced.
        return position;
    }

    @SuppressWarnings("unchecked")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        BaseHolder<T> holder;
        if (convertView == null) {
            holder = getHolder(parent.getContext());
        } else {
            // The cast expects a recycled row's tag to be the BaseHolder that built it.
            holder = (BaseHolder<T>) convertView.getTag();
        }
        holder.setData(getItem(position));
        return holder.getmView();
    }

    public abstract BaseHolder<T> getHolder(Context context);
}
