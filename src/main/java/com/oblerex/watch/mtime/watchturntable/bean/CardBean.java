/*
 * Mutable holder for one card's values: twenty-two private fields, each with a public getter that
 * returns the stored value and a setter that overwrites it. Nothing here parses, validates or
 * links fields, so null and empty text are kept as given, and any format rules belong to the code
 * that fills or reads the object.
 */
package com.oblerex.watch.mtime.watchturntable.bean;

public class CardBean {

    /**
     * Each time field is plain text as set; nothing here parses, orders or compares them.
     */
    private String activeTime;
    private String createTime;
    private String device;
    private String direction;
    private String firstUseTime;
    private String guaranteeExpireStatusText;
    private String guaranteeExpireTime;
    private String guaranteeStatusText;
    /**
     * id, userId and watchId are separate strings; the class does not check them or tie them to
     * one another.
     */
    private String id;
    private String latestUseTime;
    private String model;
    private String obtain;
    /**
     * obtainStatus appears here but not in MyCardList, which otherwise uses the same field names.
     */
    private String obtainStatus;
    /**
     * The only field not typed String: as an Object it can hold any value or null, so a reader
     * must check its runtime type before using it as text or a number.
     */
    private Object obtainTime;
    private String operateTime;
    /**
     * remainRevs and revs are Strings here while MyCardList stores the same names as int; turning
     * them into numbers, and handling null or non-numeric text, is left to the caller.
     */
    private String remainRevs;
    private String revs;
    private String status;
    private String userId;
    private String userNick;
    private String userPhone;
    private String watchId;

    /**
     * Each getter returns its field as stored, null until the matching setter runs, and each
     * setter replaces it without checks.
     */
    public String getActiveTime() {
        return activeTime;
    }

    public void setActiveTime(String activeTime) {
        this.activeTime = activeTime;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getDevice() {
        return device;
    }

    public void setDevice(String device) {
        this.device = device;
    }

    public String getDirection() {
        return direction;
    }

    public void setDirection(String direction) {
        this.direction = direction;
    }

    public String getFirstUseTime() {
        return firstUseTime;
    }

    public void setFirstUseTime(String firstUseTime) {
        this.firstUseTime = firstUseTime;
    }

    public String getGuaranteeExpireStatusText() {
        return guaranteeExpireStatusText;
    }

    public void setGuaranteeExpireStatusText(String guaranteeExpireStatusText) {
        this.guaranteeExpireStatusText = guaranteeExpireStatusText;
    }

    public String getGuaranteeExpireTime() {
        return guaranteeExpireTime;
    }

    public void setGuaranteeExpireTime(String guaranteeExpireTime) {
        this.guaranteeExpireTime = guaranteeExpireTime;
    }

    public String getGuaranteeStatusText() {
        return guaranteeStatusText;
    }

    public void setGuaranteeStatusText(String guaranteeStatusText) {
        this.guaranteeStatusText = guaranteeStatusText;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getLatestUseTime() {
        return latestUseTime;
    }

    public void setLatestUseTime(String latestUseTime) {
        this.latestUseTime = latestUseTime;
    }

    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public String getObtain() {
        return obtain;
    }

    public void setObtain(String obtain) {
        this.obtain = obtain;
    }

    public String getObtainStatus() {
        return obtainStatus;
    }

    public void setObtainStatus(String obtainStatus) {
        this.obtainStatus = obtainStatus;
    }

    /**
     * Returns Object, so callers cast or check the type themselves.
     */
    public Object getObtainTime() {
        return obtainTime;
    }

    public void setObtainTime(Object obtainTime) {
        this.obtainTime = obtainTime;
    }

    public String getOperateTime() {
        return operateTime;
    }

    public void setOperateTime(String operateTime) {
        this.operateTime = operateTime;
    }

    public String getRemainRevs() {
        return remainRevs;
    }

    /**
     * Accepts any text, including empty or non-numeric values.
     */
    public void setRemainRevs(String remainRevs) {
        this.remainRevs = remainRevs;
    }

    public String getRevs() {
        return revs;
    }

    public void setRevs(String revs) {
        this.revs = revs;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserNick() {
        return userNick;
    }

    public void setUserNick(String userNick) {
        this.userNick = userNick;
    }

    public String getUserPhone() {
        return userPhone;
    }

    public void setUserPhone(String userPhone) {
        this.userPhone = userPhone;
    }

    /**
     * No equals, hashCode or toString is defined, so two beans with equal fields are still
     * distinct objects to collections.
     */
    public String getWatchId() {
        return watchId;
    }

    public void setWatchId(String watchId) {
        this.watchId = watchId;
    }
}
