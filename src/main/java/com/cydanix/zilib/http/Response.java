package com.cydanix.zilib.http;

/**
 * The API envelope: a code, a message and whether the call succeeded.
 */
public interface Response {
    String[] SUCCESS_CODE = {"00"};

    String getCode();

    String getMsg();

    boolean isSuccess();

    boolean isAuthError();

    boolean isEmptyData();
}
