package com.oblerex.watch.mtime.watchturntable.bean;

import java.util.List;

/**
 * A page of the user's watches.
 */
public class MyWatchNew {
    private List<MyWatchBean> list;

    public List<MyWatchBean> getList() {
        return list;
    }
}
