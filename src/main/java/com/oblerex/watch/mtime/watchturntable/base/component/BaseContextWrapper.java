/*
 * Context wrapper that delegates to the host's base context but answers getTheme and
 * getSystemService from the host itself, so inflaters and themed lookups behave as if they came
 * from the host. The base is attached in the constructor, and recycle clears it again through
 * reflection on ContextWrapper's private mBase field.
 */
package com.oblerex.watch.mtime.watchturntable.base.component;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Resources;

import java.lang.reflect.Field;

/**
 * 用于在类似DialogFragment在onAttach、onCreate中要获取ContextWrapper.getTheme()时可以原样返回Context的Theme
 */
public class BaseContextWrapper extends ContextWrapper {

    Context hostContext;
    /**
     * Looked up once when the class loads; it stays null if the lookup fails.
     */
    static Field baseContextField;
    static {
        try {
            baseContextField = ContextWrapper.class.getDeclaredField("mBase");
            baseContextField.setAccessible(true);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        }
    }

    public BaseContextWrapper(Context ctx) {
        // ctx is unwrapped one level, so a host Activity contributes its base context as mBase
        // while hostContext keeps the Activity itself.
        super(null);
        hostContext = ctx;
        if (ctx instanceof ContextWrapper) {
            ctx = ((ContextWrapper) ctx).getBaseContext();
        }
        attachBaseContext(ctx);
    }

    @Override
    public Resources.Theme getTheme() {
        if (hostContext != null) {
            return hostContext.getTheme();
        }
        return super.getTheme();
    }

    @Override
    public Object getSystemService(String name) {
        if (hostContext == null) {
            return super.getSystemService(name);
        }
        return hostContext.getSystemService(name);
    }

    public void recycle() {
        try {
            baseContextField.set(this, null);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    /**
     * The host must be an Activity, otherwise the cast throws ClassCastException.
     */
    public Activity getActivityContext() {
        return (Activity) hostContext;
    }
}
