package com.oblerex.watch.mtime.watchturntable;

import android.app.Application;
import android.bluetooth.BluetoothDevice;
import android.content.Context;

import com.cydanix.zilib.http.HttpEngine;
import com.oblerex.watch.mtime.watchturntable.base.common.AppProvider;

import java.util.Locale;

/**
 * The application: the app-wide Context and the winder that is connected now.
 */
public class ZiApp extends Application {
    private static ZiApp instance;

    private BluetoothDevice mCurrentDevice;

    public static ZiApp getInstance() {
        return instance;
    }

    /**
     * Chinese locales show the native names of brands and watches.
     */
    public static boolean isZh(Context context) {
        Locale locale = context.getResources().getConfiguration().locale;
        return Locale.CHINESE.getLanguage().equals(locale.getLanguage());
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        HttpEngine.registerProvider(new AppProvider());
    }

    public BluetoothDevice getmCurrentDevice() {
        return mCurrentDevice;
    }

    public void setmCurrentDevice(BluetoothDevice device) {
        this.mCurrentDevice = device;
    }
}
