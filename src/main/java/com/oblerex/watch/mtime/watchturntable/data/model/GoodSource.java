/*
 * Data holder for one goods source: id, description, attachment file list, attribute list, city
 * and a reminder flag kept as a String.
 */
package com.oblerex.watch.mtime.watchturntable.data.model;

import java.util.List;

/**
 * 货源
 */

public class GoodSource {
    private String goodsSourceId;//货源ID
    /**
     * Defaults to the empty string, so isReminded returns false before any value is set. Setting
     * it to null through setIsRemind makes isReminded throw.
     */
    private String isRemind = "";//是否提醒 1 是
    private String sourceDesc;//货源描述
    private List<String> fileList;//货源附件（图片）
    private List<GoodAttribute> bizGoodsSourceAttributes;//货源属性
    private String city;

    public String getGoodsSourceId() {
        return goodsSourceId;
    }

    public void setGoodsSourceId(String goodsSourceId) {
        this.goodsSourceId = goodsSourceId;
    }

    public String getIsRemind() {
        return isRemind;
    }

    public void setIsRemind(String isRemind) {
        this.isRemind = isRemind;
    }

    public String getSourceDesc() {
        return sourceDesc;
    }

    public void setSourceDesc(String sourceDesc) {
        this.sourceDesc = sourceDesc;
    }

    public List<String> getFileList() {
        return fileList;
    }

    public void setFileList(List<String> fileList) {
        this.fileList = fileList;
    }

    /**
     * Compares with "1" exactly, so any other value, including "" or "true", counts as not
     * reminded.
     */
    public boolean isReminded() {
        return isRemind.equals("1");
    }

    /**
     * Only ever sets the flag to "1". Clearing it needs setIsRemind.
     */
    public void setMReminded() {
        isRemind = "1";
    }

    public List<GoodAttribute> getBizGoodsSourceAttributes() {
        return bizGoodsSourceAttributes;
    }

    public void setBizGoodsSourceAttributes(List<GoodAttribute> bizGoodsSourceAttributes) {
        this.bizGoodsSourceAttributes = bizGoodsSourceAttributes;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }
}
