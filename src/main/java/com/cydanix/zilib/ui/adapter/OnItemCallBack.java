package com.cydanix.zilib.ui.adapter;

/**
 * 统一的Item响应
 *
 * @param <T> 对象
 * @param <F> ViewHOLDER
 */
public abstract class OnItemCallBack<T, F> {
    /**
     * Item被点击
     *
     * @param pos      Position
     * @param t        对象
     * @param viewType ViewLayoutId
     * @param holder   holder
     */
    public void onItemClick(int pos, T t, int viewType, F holder) {

    }

    /**
     * Item被长按
     *
     * @param pos      Position
     * @param t        对象
     * @param viewType ViewLayoutId
     * @param holder   holder
     */
    public void onItemLongClick(int pos, T t, int viewType, F holder) {

    }
}
