package com.jalbenor.dictionary.widget;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * An abstract implementation of {@code RecyclerView.Adapter} with these modifications:
 * <ul>
 * <li>A model is supposed to be provided to the adapter and can be updated with method {@link #setItems(List)}</li>
 * <li>View holder should have base class which is {@link RecyclerViewHolder}</li>
 * <li>{@link #onBindViewHolder(RecyclerViewHolder, int)} is filled</li>
 * </ul>
 */
public abstract class RecyclerAdapter<MT> extends RecyclerView.Adapter<RecyclerAdapter.RecyclerViewHolder<MT>> {

    /**
     * The adapter owns this list. setItems copies elements into it and never keeps the caller's
     * list.
     */
    private final List<MT> all = new ArrayList<MT>();

    /**
     * Update the data in the adapter.
     *
     * @param items items
     */
    public void setItems(List<MT> items) {
        // Null and empty input both clear the adapter. notifyDataSetChanged is always called, even
        // when nothing changed.
        replaceList(all, items);
        notifyDataSetChanged();
    }

    protected void replaceList(List<MT> original, List<MT> what) {
        original.clear();
        if (what != null && !what.isEmpty()) {
            original.addAll(what);
        }
    }

    protected MT getItem(int i) {
        return all.get(i);
    }

    @Override
    public int getItemCount() {
        return all.size();
    }

    /**
     * Returns the live backing list. Changes made through it are not reported to the RecyclerView
     * unless the caller notifies.
     */
    protected List<MT> getItems() {
        return all;
    }

    protected List<MT> getItemsCopy() {
        return new ArrayList<MT>(getItems());
    }

    @Override
    public void onBindViewHolder(RecyclerViewHolder<MT> viewHolder, int i) {
        viewHolder.onBindViewHolder(i, getItem(i), this);
    }

    /**
     * A holder for recycler views.
     */
    public static class RecyclerViewHolder<MT> extends RecyclerView.ViewHolder {

        protected final View itemView;

        public RecyclerViewHolder(Context context, ViewGroup parent, int layoutId) {
            this(LayoutInflater.from(context).inflate(layoutId, parent, false));
        }

        public RecyclerViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;

            setIsRecyclable(true);
            // Runs during construction, before any subclass constructor body, so subclass fields
            // are not yet set when afterInit executes.
            afterInit();
        }

        protected void afterInit() {}

        public View getItemView() {
            return itemView;
        }

        /**
         * Does nothing by default. Subclasses override it to fill the view for the item at pos.
         */
        public void onBindViewHolder(int pos, MT item, RecyclerAdapter<MT> adapter) {}
    }
}
