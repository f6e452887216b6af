/* Stand-in for the Tencent COS XML SDK: bytes sent so far out of all. */
package com.tencent.cos.xml.listener;

public interface CosXmlProgressListener {
    void onProgress(long progress, long max);
}
