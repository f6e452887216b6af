/*
 * Holds a series' id, name and native-language name; the id and native name can be set, while the
 * name can only be read.
 */
package com.oblerex.watch.mtime.watchturntable.bean;

/**
 * A series of a brand.
 */
public class Series {
    private String id;
    private String seriesName;
    private String seriesNameNative;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getSeriesName() {
        return seriesName;
    }

    public String getSeriesNameNative() {
        return seriesNameNative;
    }

    public void setSeriesNameNative(String seriesNameNative) {
        this.seriesNameNative = seriesNameNative;
    }
}
