package com.oblerex.watch.mtime.watchturntable.bean;

/**
 * The turns per day recommended for a watch.
 */
public class SettingRecommend {
    private String revs;

    public String getRevs() {
        return revs;
    }
}
