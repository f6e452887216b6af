package com.oblerex.watch.mtime.watchturntable.data.model;

/**
 * A signature for an upload to object storage.
 */
public class CosSignature {
    private String sign;

    public String getSign() {
        return sign;
    }
}
