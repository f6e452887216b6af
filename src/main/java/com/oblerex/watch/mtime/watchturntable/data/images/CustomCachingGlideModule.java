/*
 * Glide module that sizes the in-memory image caches; Glide calls applyOptions before it builds
 * its instance. It takes Glide's own suggested sizes for the memory cache and bitmap pool, scales
 * both, logs them and installs LRU caches of those sizes.
 */
package com.oblerex.watch.mtime.watchturntable.data.images;

import android.content.Context;
import android.support.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.Registry;
import com.bumptech.glide.load.engine.bitmap_recycle.LruBitmapPool;
import com.bumptech.glide.load.engine.cache.LruResourceCache;
import com.bumptech.glide.load.engine.cache.MemorySizeCalculator;
import com.bumptech.glide.module.GlideModule;
import com.cydanix.zilib.util.log.XLog;

public class CustomCachingGlideModule implements GlideModule {
    @Override
    public void applyOptions(Context context, GlideBuilder builder) {
        // Enlarge the default memory cache and bitmap pool by 10%.
        MemorySizeCalculator calculator = new MemorySizeCalculator.Builder(context).build();
        int oldMemoryCacheSize = calculator.getMemoryCacheSize();
        int oldBitmapPoolSize = calculator.getBitmapPoolSize();
        // The cast to int drops any fraction. For example, a suggested 20,000,001 bytes becomes
        // 22,000,001.1 and then 22,000,001.
        int memoryCacheSize = (int) (oldMemoryCacheSize * 1.1);
        int bitmapPoolSize = (int) (oldBitmapPoolSize * 1.1);
        XLog.d("WatchDa","myMemoryCacheSize:" + memoryCacheSize + " ,  myBitmapPoolSize:" + bitmapPoolSize);

        builder.setMemoryCache(new LruResourceCache(memoryCacheSize));
        builder.setBitmapPool(new LruBitmapPool(bitmapPoolSize));
    }

    /**
     * No custom loaders or decoders are added, so Glide uses its defaults.
     */
    @Override
    public void registerComponents(@NonNull Context context,@NonNull Glide glide,@NonNull Registry registry) {
    }
}
