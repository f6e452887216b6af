/*
 * Click and long-click hooks for adapter items; both do nothing by default, so subclasses override
 * only the ones they need.
 */
package com.oblerex.watch.mtime.watchturntable.base.ui.adapter;

/**
 * RecyclerView Item 的回调
 */
public abstract class RecyclerItemCallback<T, F> {


    public void onItemClick(int position, T element, int viewId, F viewHolder){

    }

    public void onItemLongClick(int position, T element, int viewId, F viewholder){

    }
}
