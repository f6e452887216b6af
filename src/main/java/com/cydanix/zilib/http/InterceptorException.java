package com.cydanix.zilib.http;

import java.io.IOException;

/**
 * Thrown by an interceptor for an HTTP status that the app treats as an error.
 */
public class InterceptorException extends IOException {
    private final int errorCode;

    public InterceptorException(int errorCode) {
        super("HTTP " + errorCode);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
