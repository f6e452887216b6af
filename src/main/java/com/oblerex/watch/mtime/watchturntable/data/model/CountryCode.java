package com.oblerex.watch.mtime.watchturntable.data.model;

/**
 * A country of the login screen: its calling code, names and the rule and length of its phone numbers.
 */
public class CountryCode {
    private String code;
    private String cname;
    private String ename;
    private String rule;
    private String length;

    public String getCode() {
        return code;
    }

    public String getCname() {
        return cname;
    }

    public String getEname() {
        return ename;
    }

    public String getRule() {
        return rule;
    }

    public String getLength() {
        return length;
    }
}
