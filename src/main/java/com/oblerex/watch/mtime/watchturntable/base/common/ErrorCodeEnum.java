/*
 * Maps server result codes to short Chinese descriptions, with each constant pairing a code string
 * with a desc. General results use the two-digit codes "00" to "07". Login and COS signing use
 * E100xx, enquiry uses E200xx, and goods sources use E300xx. AppError compares a response code
 * against LOGIN_NO.getCode() to trigger logout.
 */
package com.oblerex.watch.mtime.watchturntable.base.common;

public enum ErrorCodeEnum {
    /** 成功*/
    SUCCESS("00", "请求成功"),
    /** 未知错误*/
    FAILED("01", "未知错误"),
    /** 系统错误*/
    SYS_FAILED("02", "系统错误"),
    /** 参数格式错误*/
    PARAM_FAILED("03", "参数错误"),
    /** 记录不存在*/
    NOT_EXIST("04", "记录不存在"),
    /** 重复记录*/
    DUPLICATE_KEY("05", "记录重复"),
    /** 更新失败*/
    UPDATE_FAILED("06", "更新失败"),
    /** 记录重复*/
    INSERT_FAILED("07", "重复记录，添加失败"),

    /** 未登录 */
    LOGIN_NO("E10001", "未登录"),
    /** 未授权 */
    AUTH_NO("E10002", "未授权"),
    /** 登录失败 */
    LOGIN_FAILED("E10003", "登录失败"),
    /** 登录失败:手机号为空*/
    LOGIN_PHONE_NULL("E10004", "手机号为空"),
    /** 登录失败:验证码为空*/
    LOGIN_CODE_NULL("E10005", "验证码为空"),
    /** 登录失败:验证码错误*/
    LOGIN_CODE_ERROR("E10006", "验证码错误"),
    /** 登录失败:验证码失效*/
    LOGIN_CODE_INVALID("E10007", "验证码失效"),
    /** 登录失败:设备号为空*/
    LOGIN_DEVICE_NULL("E10008", "设备号为空"),
    /** 登录失败:账户禁用*/
    DISABLED_ACCOUNT("E10009", "账户禁用"),
    /** 登录失败:手机号不合法*/
    LOGIN_PHONE("E10010", "手机号不合法"),
    /** 登录失败:退出失败*/
    LOGIN_OUT_FAILED("E10011", "退出失败"),
    /** COS  参数为空*/
    COS_SIGN_NULL("E10012", "参数为空"),
    /** COS获取签名失败*/
    COS_SIGN_FAILED("E10013", "获取签名失败"),

    /** 已在询价中*/
    ENQUIRY_OPEN("E20001", "已在询价中"),
    /** 未开启询价*/
    ENQUIRY_NO_OPEN("E20002", "未开启询价"),
    /** 询价次数达到上限*/
    ENQUIRY_OPEN_MAX("E20003", "询价次数达到上限"),
    /** 刷新询价过于频繁*/
    ENQUIRY_REFRESH_INTERVAL("E20004", "刷新询价过于频繁"),
    /** 询价不够*/
    ENQUIRY_NO_TICKET("E20005", "询价不够"),
    /** 重复的报价或提醒*/
    ENQUIRY_PRICE_REPEAT("E20006", "重复的报价或提醒"),
    /** 商品ID为必填值*/
    GOODS_ID_NULL("E20007", "商品ID为必填值"),

    /** 存在货源:货源重复 */
    BIZ_SOURCE_EXIST("E30001", "存在货源"),
    /**
     * The semicolon closes the constant list, so new constants go above it. Every code string is
     * currently distinct, and it should stay that way because callers compare responses by code.
     */
    ;

    /**
     * intValue and strValue are set only by the one-argument constructors. Every constant above
     * uses the two-argument constructor, so for each of them getIntValue returns 0 and getStrValue
     * returns null.
     */
    private int intValue;
    private String strValue;

    public int getIntValue() {
        return intValue;
    }

    ErrorCodeEnum(int intValue) {
        this.intValue = intValue;
    }
    public String getStrValue() {
        return strValue;
    }

    ErrorCodeEnum(String strValue) {
        this.strValue = strValue;
    }
    private String code; // 编号
    private String desc; // 描述

    public String getCode() {
        return code;
    }

    public String getDesc() {
        return desc;
    }

    /**
     * Every constant above is built through this constructor. code is the value responses are
     * matched against, and desc is the human-readable text.
     */
    ErrorCodeEnum(String code, String desc) {
        this.code = code;
        this.desc = desc;
    }

    /**
     * Prints "E10010" and then the description of LOGIN_PHONE to standard output.
     */
    public static void main(String[] args) {
        System.out.println(LOGIN_PHONE.getCode());
        System.out.println(LOGIN_PHONE.getDesc());
    }
}
