/* Stand-in for the Tencent COS XML SDK: an upload that the storage refused. */
package com.tencent.cos.xml.exception;

public class CosXmlServiceException extends Exception {
    private final String httpMessage;

    public CosXmlServiceException(String httpMessage) {
        super(httpMessage);
        this.httpMessage = httpMessage;
    }

    public String getHttpMessage() {
        return httpMessage;
    }
}
