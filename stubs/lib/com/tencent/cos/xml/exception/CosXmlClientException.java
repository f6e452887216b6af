/* Stand-in for the Tencent COS XML SDK: an upload that failed on this side. */
package com.tencent.cos.xml.exception;

public class CosXmlClientException extends Exception {

    public CosXmlClientException(String message, Throwable cause) {
        super(message, cause);
    }
}
