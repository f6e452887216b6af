/*
 * Keeps Typefaces loaded from app assets in a static map keyed by asset path, so each font file is
 * read once per process; a failed load returns null and is not stored, so the next call tries
 * again.
 */
package com.oblerex.watch.mtime.watchturntable.base.kit;

import android.content.Context;
import android.graphics.Typeface;

import java.util.HashMap;

/**
 * 用于加载TextView字体的工具类
 * 首次加载资源字体到缓存中,如果之前已经加载过,则从缓存取得
 */
public class FontCache {

    private static HashMap<String, Typeface> typefaces = new HashMap<>();

    public static Typeface getTypeface(String fontName, Context context) {

        Typeface typeface = typefaces.get(fontName);

        if (typeface == null) {
            try {
                typeface = Typeface.createFromAsset(context.getAssets(), fontName);
            } catch (Exception e) {
                return null;
            }
            typefaces.put(fontName, typeface);
        }
        return typeface;
    }
}
