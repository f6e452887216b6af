/*
 * Generic server reply holding a string code, a message and a typed payload, with success and
 * login-expiry checks driven by the code. Reading a list payload through getData strips null
 * elements once and caches the result.
 */
package com.cydanix.zilib.http;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class RemoteResponse<T> implements Response {
    private String code = "";
    private String msg = "";
    private T data;

    private static final String CODE_AUTH_FAIL = "10";     //登录凭证失效

    private static final String MSG_REQ_FAIL = "获取数据失败";

    /**
     * Set after the first list cleanup so later getData calls return the cached list without
     * scanning again; setData leaves it set, so a list stored afterwards is returned as is.
     */
    private boolean filtered = false;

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

    // On first access, a list payload is replaced by a copy without null elements
    public T getData() {
        if(data instanceof List && !filtered){
            List<?> list = (List)data;
            List items = new ArrayList();
            if(!list.isEmpty()){
                Iterator iter = list.iterator();
                while (iter.hasNext()){
                    Object o = iter.next();
                    if(o != null){
                        items.add(o);
                    }
                }
            }
            // The cleaned copy replaces the payload itself, e.g. [a, null, b] becomes [a, b], and
            // isEmptyData later sees that copy.
            data = (T) items;
            filtered = true;
        }
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }

    @Override
    public boolean isSuccess() {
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
        // Empty only when the payload is null or its toString is empty; an ArrayList payload
        // prints as "[]" even with no items, so it counts as non-empty.
        return data == null || data.toString().isEmpty();
    }

    @Override
    public String getMsg() {
        return msg;
    }
}
