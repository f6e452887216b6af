/*
 * Holds the signed-in user's token, avatar, nickname, phone and id; all are read-only here.
 */
package com.oblerex.watch.mtime.watchturntable.data.model;

/**
 * The signed-in user as the login calls return it.
 */
public class UserInfo {
    private String token;
    private String avatar;
    private String nickName;
    private String phone;
    /**
     * PushHelper uses this id as the push alias and skips the alias when it is null.
     */
    private String userId;

    public String getToken() {
        return token;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getNickName() {
        return nickName;
    }

    public String getPhone() {
        return phone;
    }

    public String getUserId() {
        return userId;
    }
}
