/* Stand-in for the Tencent COS XML SDK: where the object now is, and the storage's answer. */
package com.tencent.cos.xml.model;

public class CosXmlResult {
    public String accessUrl;
    public String httpMessage;

    public String printResult() {
        return accessUrl + " " + httpMessage;
    }
}
