/*
 * Plain data holder for one user's account values (user id, nick name, phone, avatar, a password
 * string and a new-message count) plus one nested SysParam with per-platform app version values.
 * Every field but sysParamList is a String. Each field has a plain getter and setter with no
 * checks, so any value reads as null until it is set.
 */
package com.oblerex.watch.mtime.watchturntable.data.model;

public class AppUserInfo {

    private String avatar;

    private String easemobUserPassword;

    /**
     * Kept as a String, so callers must parse it before counting or comparing. Nothing here checks
     * that it holds a number.
     */
    private String newMsgCount;

    private String nickName;

    private String phone;

    /**
     * Holds a single SysParam object, not a list, even though the field is called sysParamList.
     */
    private SysParam sysParamList;

    private String userId;

    public String getEasemobUserPassword() {
        return easemobUserPassword;
    }

    public void setEasemobUserPassword(String easemobUserPassword) {
        this.easemobUserPassword = easemobUserPassword;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getNewMsgCount() {
        return newMsgCount;
    }

    public void setNewMsgCount(String newMsgCount) {
        this.newMsgCount = newMsgCount;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public SysParam getSysParamList() {
        return sysParamList;
    }

    public void setSysParamList(SysParam sysParamList) {
        this.sysParamList = sysParamList;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    /**
     * Nested value holder whose underscore-style field names are mirrored one for one in its
     * getter and setter names. The version values are Strings, so comparing versions needs parsing
     * outside this class.
     */
    public static class SysParam {
        private String android_version;

        private String android_version_name;

        private String app_address;

        private String app_name;

        private String ios_version;

        private String ios_version_name;

        public String getIos_version() {
            return ios_version;
        }

        public void setIos_version(String ios_version) {
            this.ios_version = ios_version;
        }

        public String getApp_name() {
            return app_name;
        }

        public void setApp_name(String app_name) {
            this.app_name = app_name;
        }

        public String getApp_address() {
            return app_address;
        }

        public void setApp_address(String app_address) {
            this.app_address = app_address;
        }

        public String getAndroid_version_name() {
            return android_version_name;
        }

        public void setAndroid_version_name(String android_version_name) {
            this.android_version_name = android_version_name;
        }

        public String getAndroid_version() {
            return android_version;
        }

        public void setAndroid_version(String android_version) {
            this.android_version = android_version;
        }

        public String getIos_version_name() {
            return ios_version_name;
        }

        public void setIos_version_name(String ios_version_name) {
            this.ios_version_name = ios_version_name;
        }
    }
}
