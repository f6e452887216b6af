/*
 * Top-level search filter data. Gson reads the brandInfo key into a BrandCollection and the
 * searchOptionVOS key into a list of SearchTag.
 */
package com.oblerex.watch.mtime.watchturntable.data.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 搜索条件
 */

public class SearchConditions {

    /**
     * The serialized names differ from the field names, so the fields can be renamed while the
     * annotation strings keep matching the data keys.
     */
    @SerializedName("brandInfo")
    private BrandCollection brandCollection;
    @SerializedName("searchOptionVOS")
    private List<SearchTag> searchOptionVOSList;

    public BrandCollection getBrandCollection() {
        return brandCollection;
    }

    public void setBrandCollection(BrandCollection brandCollection) {
        this.brandCollection = brandCollection;
    }

    public List<SearchTag> getSearchOptionVOSList() {
        return searchOptionVOSList;
    }

    public void setSearchOptionVOSList(List<SearchTag> searchOptionVOSList) {
        this.searchOptionVOSList = searchOptionVOSList;
    }
}
