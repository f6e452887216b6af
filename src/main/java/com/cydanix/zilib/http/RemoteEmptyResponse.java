/*
 * Response for calls whose reply carries only a code and a message with no payload, so isEmptyData
 * always reports false.
 */
package com.cydanix.zilib.http;

public class RemoteEmptyResponse implements Response {
    private String code = "";
    private String msg = "";

    private static final String CODE_AUTH_FAIL = "10";     //登录凭证失效
    private static final String MSG_REQ_FAIL = "获取数据失败";

    @Override
    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }
    public void setMsg(String msg) {
        this.msg = msg;
    }

    @Override
    public boolean isSuccess() {
        // Success means the code string equals one of the SUCCESS_CODE entries; equals is called
        // on the entry, so a null code just yields false.
        for (String successCode : SUCCESS_CODE) {
            if (successCode.equals(code)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean isAuthError() {
        return CODE_AUTH_FAIL.equals(code);
    }

    @Override
    public boolean isEmptyData() {
        return false;
    }

    @Override
    public String getMsg() {
        return msg;
    }
}
