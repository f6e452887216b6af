/*
 * Base RecyclerView adapter that owns the item list and turns each list change into the matching
 * notify call, leaving holder creation and binding to subclasses. Data comes in through setData or
 * addData and is edited in place by the add, remove and update helpers. Each of these helpers both
 * changes data and notifies the RecyclerView, whereas edits made through getDataSource notify
 * nothing. A click callback is stored here for subclasses to call from their bindings.
 */
package com.oblerex.watch.mtime.watchturntable.base.ui.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Adapter基类，实现数据处理逻辑
 */
public abstract class AARecyclerAdapter<T, F extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<F> {

    protected List<T> data = new ArrayList<>();
    protected Context context;

    protected RecyclerItemCallback<T, F> recItemClick;

    public AARecyclerAdapter(Context context) {
        this.context = context;
    }

    /**
     * Copies the items into the adapter's own list, so later changes to the caller's list do not
     * show up here. A null list empties the adapter.
     */
    public void setData(List<T> items) {
        data.clear();
        if (items != null) {
            data.addAll(items);
        }
        notifyDataSetChanged();
    }

    /**
     * Unlike the list version, a null or empty array leaves the current data as it is instead of
     * clearing it.
     */
    public void setData(T[] items) {
        if (items != null && items.length > 0) {
            setData(Arrays.asList(items));
        }
    }

    /**
     * 添加新数据集合，不清空数据
     */
    public void addData(List<T> newData) {
        int lastSize = data.size();
        if (newData != null && newData.size() > 0) {
            if (data == null) {
                data = new ArrayList<>();
            }
            data.addAll(newData);
            onPreAddData();
            notifyItemRangeInserted(lastSize, newData.size());
            // Also rebinds the row that was last before the append, since it is no longer at the
            // end. Example: 5 items plus 3 new ones inserts positions 5 to 7 and marks 4 to 7
            // changed; starting from empty, positions 0 to 2 are marked changed.
            if (lastSize > 0) {
                notifyItemRangeChanged(lastSize - 1, newData.size() + 1);
            }else {
                notifyItemRangeChanged(lastSize, newData.size());
            }
        }
    }

    /**
     * 在addData添加数据之后、通知刷新之前调用
     */
    protected void onPreAddData(){

    }

    public void addData(T[] newData) {
        List<T> newItems = Arrays.asList(newData);
        addData(newItems);
    }

    public void removeElement(T element) {
        if (data.contains(element)) {
            // indexOf and remove(Object) both match the first element that is equal by equals, so
            // the notified index is the one actually removed.
            int elIndex = data.indexOf(element);
            data.remove(element);
            notifyItemRemoved(elIndex);
            // Rebinds the item that moved into the freed position; for example, removing index 2
            // of 5 shifts the old index 3 into place 2.
            notifyItemChanged(elIndex);
        }
    }

    public void removeElement(int position) {
        // Positions at or beyond the end are ignored.
        if (data != null && data.size() > position) {
            data.remove(position);
            notifyItemRemoved(position);
            notifyItemChanged(position);
        }
    }

    public void removeElements(List<T> elements) {
        // Does nothing when there are more elements to remove than items held. Each listed element
        // removes only its first match, and then the whole list is refreshed.
        if (data != null && elements != null && elements.size() > 0 && data.size() >= elements.size()) {
            for (T t : elements) {
                if (data.contains(t)) {
                    data.remove(t);
                }
            }
            notifyDataSetChanged();
        }
    }

    public void removeElements(T[] elements) {
        if (elements != null && elements.length > 0) {
            List<T> removes = Arrays.asList(elements);
            removeElements(removes);
        }
    }

    public void updateElement(T el, int index) {
        // Out-of-range indexes are ignored. The item is replaced in place, so only that one row is
        // rebound.
        if (index >= 0 && data.size() > index) {
            data.remove(index);
            data.add(index, el);
            notifyItemChanged(index);
        }
    }

    public void addElement(T element) {
        if (element != null) {
            if (data == null) {
                data = new ArrayList<>();
            }
            data.add(element);
            notifyItemInserted(data.size() - 1);
        }
    }

    /**
     * i must lie between 0 and the current size, or ArrayList.add throws
     * IndexOutOfBoundsException; null elements are ignored.
     */
    public void addElement(int i, T element) {
        if (element != null) {
            if (data == null) {
                data = new ArrayList<>();
            }
            data.add(i, element);
            notifyItemInserted(i);
        }
    }

    public void clearData() {
        if (data != null) {
            data.clear();
            notifyDataSetChanged();
        }
    }

    protected void setVisible(View v) {
        v.setVisibility(View.VISIBLE);
    }

    protected void setGone(View v) {
        v.setVisibility(View.GONE);
    }

    protected void setInvisible(View v) {
        v.setVisibility(View.INVISIBLE);
    }

    protected void setEnable(View v) {
        v.setEnabled(true);
    }

    protected void setDisable(View v) {
        v.setEnabled(false);
    }

    protected Drawable getDrawable(int drawableResId) {
        return context.getResources().getDrawable(drawableResId);
    }

    protected String getString(int stringResId) {
        return context.getResources().getString(stringResId);
    }

    protected int getColor(int colorResId) {
        return context.getResources().getColor(colorResId);
    }

    /**
     * Returns the live list rather than a copy, so edits made through it are not reported to the
     * RecyclerView.
     */
    public List<T> getDataSource() {
        return data;
    }

    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    @Override
    public abstract F onCreateViewHolder(ViewGroup parent, int viewType);

    @Override
    public abstract void onBindViewHolder(F holder, int position);

    @Override
    public int getItemCount() {
        return data == null || data.isEmpty() ? 0 : data.size();
    }

    public void setRecItemClick(RecyclerItemCallback<T, F> recItemClick) {
        this.recItemClick = recItemClick;
    }

    public RecyclerItemCallback<T, F> getRecItemClick() {
        return recItemClick;
    }
}
