/*
 * Abstract base for a vlayout section backed by a list of items. Subclasses supply the layout id
 * and create and bind their holders. This class holds the items in an ArrayList and edits them
 * through set, add, remove and update methods, each followed by a RecyclerView change
 * notification. It also offers view and resource helpers and stores an item callback that
 * subclasses call.
 */
package com.cydanix.zilib.ui.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.ColorInt;
import android.support.annotation.ColorRes;
import android.support.annotation.DrawableRes;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.annotation.StringRes;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 列表型代理Adapter
 * <p>
 * 基类，需要本例组件通过集成它实现这个功能<br>
 * <h1>注意注意注意：</h1>
 * <ul>
 * <li>无论子类传递的是什么列表都会被转换为 ArrayList</li>
 * </ul>
 * </p>
 */
public abstract class BaseListDelegateAdapter<T, F extends RecyclerView.ViewHolder> extends DelegateAdapter.Adapter<F> {
    protected Context context;
    /**
     * Starts empty rather than null, and setData copies into it, so a caller's list is not held
     * directly.
     */
    protected List<T> data = new ArrayList<>();
    private final LayoutHelper layoutHelper;
    private OnItemCallBack<T, F> itemCallBack;

    /**
     * 构造函数里传递
     * @param context context
     * @param layoutHelper layout
     */
    public BaseListDelegateAdapter(Context context, LayoutHelper layoutHelper) {
        this.context = context;
        this.layoutHelper = layoutHelper;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return layoutHelper;
    }

    /**
     * 获取Layout ID
     *
     * @return int
     */
    public abstract @LayoutRes int getLayoutId();


    @NonNull
    @Override
    public abstract F onCreateViewHolder(ViewGroup parent, int viewType);

    @Override
    public abstract void onBindViewHolder(F holder, int position);

    /**
     * 置入数据源
     *
     * @param list 数据源
     */
    public void setData(List<T> list) {
        this.data.clear();
        // A null list simply clears the data, leaving an empty section.
        if (null != list) {
            this.data.addAll(list);
        }
        notifyDataSetChanged();
    }

    /**
     * 组数形式传递
     *
     * @param ts ts数组
     */
    public void setData(T[] ts) {
        // A null or empty array is ignored and the current data stays, whereas setData with a null
        // list clears it.
        if (null != ts && ts.length > 0) {
            setData(Arrays.asList(ts));
        }
    }


    /**
     * 追加数据元素
     *
     * @param list list
     */
    public void addData(List<T> list) {
        // The old size is where the appended range starts: 4 old items plus 3 new gives an
        // inserted range at positions 4 to 6.
        int lastSize = this.data.size();
        if (null != list && list.size() > 0) {
            this.data.addAll(list);
            notifyItemRangeInserted(lastSize, list.size());
        }
        notifyDataSetChanged();

    }

    /**
     * 追加数据
     * @param ts ts数组
     */
    public void addData(T[] ts) {
        // An empty array adds nothing, because addData skips empty lists.
        addData(Arrays.asList(ts));
    }

    public void removeElement(T t) {
        if (data.contains(t)) {
            // The index is read before removal because notifyItemRemoved needs the old position;
            // remove(Object) drops the first equal element, the same one indexOf finds.
            int index = data.indexOf(t);
            data.remove(t);
            notifyItemRemoved(index);
            // Also marks the position changed, so the item that shifted into it is rebound.
            notifyItemChanged(index);
        }
    }

    public void removeElement(int pos) {
        // Only the upper bound is checked, so pos must already be non-negative: for size 5, pos 5
        // is skipped.
        if (null != data && data.size() > pos) {
            data.remove(pos);
            notifyItemRemoved(pos);
            notifyItemChanged(pos);
        }
    }

    public void removeElements(List<T> elements) {
        // The whole call is skipped when more elements are given than items exist; 3 elements
        // against 2 items does nothing, even if some match.
        if (null != data && null != elements && elements.size() > 0 && data.size() >= elements.size()) {
            for (T element : elements) {
                if (data.contains(element)) {
                    data.remove(element);
                }
            }
            // The positions of the removed items are not tracked, so the whole section is
            // refreshed.
            notifyDataSetChanged();
        }
    }

    public void removeElements(T[] elements) {
        if (null != elements && elements.length > 0) {
            removeElements(Arrays.asList(elements));
        }
    }

    public void updateElement(T t, int pos) {
        // Remove then add at the same index keeps the size and the other positions, so only pos is
        // rebound.
        if (pos >= 0 && data.size() > pos) {
            data.remove(pos);
            data.add(pos, t);
            notifyItemChanged(pos);
        }
    }

    public void addElement(T t) {
        // Null items are dropped with no notification.
        if (null == t) {
            return;
        }
        if (null == data) {
            data = new ArrayList<>();
        }
        data.add(t);
        // The new item sits at the last index, size minus one.
        notifyItemInserted(data.size() - 1);
    }

    public void addElement(int position, T t) {
        if (null == t) {
            return;
        }
        if (null == data) {
            data = new ArrayList<>();
        }
        // position must lie from 0 to the size inclusive or ArrayList.add throws; a position equal
        // to the size appends.
        data.add(position, t);
        notifyItemInserted(position);
    }

    public void clearData() {
        if (null != data) {
            data.clear();
            notifyDataSetChanged();
        }
    }


    protected void setVisible(View view) {
        view.setVisibility(View.VISIBLE);
    }

    protected void setGone(View view) {
        view.setVisibility(View.GONE);
    }

    protected void setInvisible(View view) {
        view.setVisibility(View.INVISIBLE);
    }

    protected void setEnable(View view) {
        view.setEnabled(true);
    }

    protected void setDisable(View view) {
        view.setEnabled(false);
    }

    protected Drawable getDrawable(@DrawableRes int id) {
        // These resource helpers resolve through the constructor's context, which must be
        // non-null.
        return context.getResources().getDrawable(id);
    }

    protected String getString(@StringRes int id) {
        return context.getResources().getString(id);
    }

    protected @ColorInt
    int getColor(@ColorRes int id) {
        return context.getResources().getColor(id);
    }

    public List<T> getDataSource() {
        // Returns the live list, not a copy, so callers who edit it must notify the adapter
        // themselves.
        return data;
    }

    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    @Override
    public int getItemCount() {
        if (null == data || data.isEmpty()) {
            return 0;
        }
        return data.size();
    }

    /**
     * The callback is only stored here; subclasses decide when their holders invoke it.
     */
    public OnItemCallBack<T, F> getOnItemClick() {
        return itemCallBack;
    }

    public void setOnItemClick(OnItemCallBack<T, F> itemCallBack) {
        this.itemCallBack = itemCallBack;
    }
}
