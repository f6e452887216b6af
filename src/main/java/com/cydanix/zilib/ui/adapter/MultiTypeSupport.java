/*
 * Lets an adapter choose a layout resource for each item and position.
 */
package com.cydanix.zilib.ui.adapter;

public interface MultiTypeSupport<T> {
    /** 通过position获得每个条目对应的Layout */
    int getLayoutId(T item, int position);
}
