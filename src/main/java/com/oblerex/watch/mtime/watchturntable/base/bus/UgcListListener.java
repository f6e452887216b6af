package com.oblerex.watch.mtime.watchturntable.base.bus;

/**
 *  UGC列表需要实现的回调
 */
public interface UgcListListener {
    /**
     * 按ID移除UGC
     */
    void removeUgcById(String id);
}
