/*
 * Maps UUID strings of the winder's GATT services and characteristics to display names.
 */
package com.oblerex.watch.mtime.watchturntable.ble.utils;

import java.util.HashMap;
import java.util.Map;

/**
 * Names of the GATT services and characteristics the winder has.
 */
public class SampleGattAttributes {
    private static final Map<String, String> attributes = new HashMap<>();

    static {
        attributes.put("0000180f-0000-1000-8000-00805f9b34fb", "Battery Service");
        attributes.put("00002a19-0000-1000-8000-00805f9b34fb", "Battery Level");
        attributes.put("001120a3-2233-4455-6677-889912345678", "Winder Command");
    }

    public static String lookup(String uuid, String defaultName) {
        // The match is exact on the string, so an uppercase UUID misses and gets defaultName.
        String name = attributes.get(uuid);
        return name == null ? defaultName : name;
    }
}
