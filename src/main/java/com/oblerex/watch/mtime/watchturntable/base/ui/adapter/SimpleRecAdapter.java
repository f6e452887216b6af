/*
 * Adapter for lists whose rows all share one layout. Subclasses name the layout and wrap the
 * inflated view in their holder, while this class does the inflation for every view type. It adds
 * a single-item setData and a page-append helper to AARecyclerAdapter's list handling.
 */
package com.oblerex.watch.mtime.watchturntable.base.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.oblerex.watch.mtime.watchturntable.data.adapters.HeaderFooterMargin;

import java.util.ArrayList;
import java.util.List;

public abstract class SimpleRecAdapter<T, F extends RecyclerView.ViewHolder> extends AARecyclerAdapter<T, F> {


    public SimpleRecAdapter(Context context) {
        super(context);
    }

    @Override
    public F onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates against parent with attachToRoot false, so the row gets the parent's layout
        // params while RecyclerView attaches it itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(getLayoutId(), parent, false);
        return newViewHolder(view);
    }


    public abstract int getLayoutId();

    public abstract F newViewHolder(View view);

    protected void adjustMargin(View view, int position) {
        final int dataSize = getItemCount();
        HeaderFooterMargin.adjustDefault(view, dataSize, position);
    }

    /**
     * Replaces the contents with just this element; a null element leaves the adapter empty.
     */
    public void setData(T element) {
        data.clear();
        if (element != null) {
            if (data == null) {
                data = new ArrayList<>();
            }
            data.add(element);
        }
        notifyDataSetChanged();
    }

    @Override
    public void setData(List<T> items) {
        data.clear();
        if (items != null) {
            data.addAll(items);
        }
        notifyDataSetChanged();
    }

    @Override
    public void addElement(T el) {
        int lastSize = data.size();
        super.addElement(el);
        notifyItemRangeChanged(lastSize, 1);
    }

    @Override
    public void addElement(int i, T element) {
        super.addElement(i, element);
        notifyDataSetChanged();
    }

    /**
     * Appends a page and notifies it as one inserted range. Unlike addData, it calls no
     * onPreAddData hook and does not rebind the row that was last before.
     */
    public void notifyItemInserted(List<T> singlePage) {
        int lastSize = data.size();
        data.addAll(singlePage);
        notifyItemRangeInserted(lastSize, singlePage.size());
    }
}
