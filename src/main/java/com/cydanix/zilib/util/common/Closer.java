/*
 * Closes a Closeable quietly: null is ignored and an IOException from close is swallowed.
 */
package com.cydanix.zilib.util.common;

import java.io.Closeable;
import java.io.IOException;

public class Closer {

    public static void close(Closeable closeable) {
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (IOException ignored) {
        }
    }
}
