/*
 * Mutable holder for one watch record's values: twenty-one private fields with a public getter and
 * setter each, storing and returning values as given with no checks. All fields are Strings except
 * lastStartTime, a long that reads 0 until set.
 */
package com.oblerex.watch.mtime.watchturntable.bean;

public class MyWatchBean {

    /**
     * Brand, series and good each have an id, a name and a separately stored Native name; none of
     * them falls back to another when null.
     */
    private String brandId;
    private String brandName;
    private String coverImg;
    private String delFlag;
    private String direction;
    private String goodId;
    private String goodName;
    private String id;
    /**
     * The only numeric field; its unit is not fixed anywhere here.
     */
    private long lastStartTime;
    private String logo;
    private String pick;
    /**
     * A String here, while MyCardList stores a field of the same name as int.
     */
    private String revs;
    private String seriesId;
    private String seriesName;
    private String uniformity;
    private String userId;
    private String winderDevice;
    private String winderModel;
    /**
     * The Native fields are declared last but their accessors come first; the order has no effect.
     */
    private String seriesNameNative;
    private String goodNameNative;
    private String brandNameNative;

    /**
     * Returns only seriesNameNative, even when it is null and seriesName is set.
     */
    public String getSeriesNameNative() {
        return seriesNameNative;
    }

    public void setSeriesNameNative(String seriesNameNative) {
        this.seriesNameNative = seriesNameNative;
    }

    public String getGoodNameNative() {
        return goodNameNative;
    }

    public void setGoodNameNative(String goodNameNative) {
        this.goodNameNative = goodNameNative;
    }

    public String getBrandNameNative() {
        return brandNameNative;
    }

    public void setBrandNameNative(String brandNameNative) {
        this.brandNameNative = brandNameNative;
    }

    public String getBrandId() {
        return brandId;
    }

    public void setBrandId(String brandId) {
        this.brandId = brandId;
    }

    public String getBrandName() {
        return brandName;
    }

    public void setBrandName(String brandName) {
        this.brandName = brandName;
    }

    public String getCoverImg() {
        return coverImg;
    }

    public void setCoverImg(String coverImg) {
        this.coverImg = coverImg;
    }

    public String getDelFlag() {
        return delFlag;
    }

    public void setDelFlag(String delFlag) {
        this.delFlag = delFlag;
    }

    public String getDirection() {
        return direction;
    }

    public void setDirection(String direction) {
        this.direction = direction;
    }

    public String getGoodId() {
        return goodId;
    }

    public void setGoodId(String goodId) {
        this.goodId = goodId;
    }

    public String getGoodName() {
        return goodName;
    }

    public void setGoodName(String goodName) {
        this.goodName = goodName;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * Primitive long, so there is no null case.
     */
    public long getLastStartTime() {
        return lastStartTime;
    }

    /**
     * Any long is stored as given, including negative values.
     */
    public void setLastStartTime(long lastStartTime) {
        this.lastStartTime = lastStartTime;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getPick() {
        return pick;
    }

    public void setPick(String pick) {
        this.pick = pick;
    }

    public String getRevs() {
        return revs;
    }

    public void setRevs(String revs) {
        this.revs = revs;
    }

    public String getSeriesId() {
        return seriesId;
    }

    public void setSeriesId(String seriesId) {
        this.seriesId = seriesId;
    }

    public String getSeriesName() {
        return seriesName;
    }

    public void setSeriesName(String seriesName) {
        this.seriesName = seriesName;
    }

    public String getUniformity() {
        return uniformity;
    }

    public void setUniformity(String uniformity) {
        this.uniformity = uniformity;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getWinderDevice() {
        return winderDevice;
    }

    public void setWinderDevice(String winderDevice) {
        this.winderDevice = winderDevice;
    }

    public String getWinderModel() {
        return winderModel;
    }

    /**
     * No equals, hashCode or toString is defined, so two beans with equal fields are still
     * distinct objects.
     */
    public void setWinderModel(String winderModel) {
        this.winderModel = winderModel;
    }
}
