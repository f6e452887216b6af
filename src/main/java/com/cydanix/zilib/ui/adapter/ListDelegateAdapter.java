/*
 * Keeps its own copy of the items so this single-layout section tracks the data. getItemCount
 * overrides the parent's fixed count with the list size, and setData and addData change the list,
 * then trigger the parent's full redraw.
 */
package com.cydanix.zilib.ui.adapter;

import android.content.Context;
import android.util.Log;

import com.alibaba.android.vlayout.LayoutHelper;

import java.util.LinkedList;
import java.util.List;

public class ListDelegateAdapter<T> extends BaseDelegateAdapter {

    private final static String LOG_TAG = ListDelegateAdapter.class.getSimpleName();
    protected Context context;
    protected List<T> dataList = new LinkedList<>();

    public ListDelegateAdapter(Context context, LayoutHelper layoutHelper, int layoutId, List<T> dataList, int viewType){
        // dataList must be non-null; its size seeds the parent count, which the override below
        // replaces.
        super(context,layoutHelper,layoutId,dataList.size(),viewType);
        // The elements are copied, so edits to the caller's list do not show until setData or
        // addData.
        this.dataList.addAll(dataList);
        this.context = context;
    }

    public  void setData(List<T> dataList){
        this.dataList.clear();
        this.dataList.addAll(dataList);
        Log.d(LOG_TAG, "setData size:" + this.dataList.size());
        setData();
    }

    /**
     * Appends without clearing, e.g. 4 items plus 1 gives 5, then redraws everything.
     */
    public  void addData(List<T> dataList){
        this.dataList.addAll(dataList);
        Log.d(LOG_TAG, "setData size:" + this.dataList.size());
        setData();
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }
}
