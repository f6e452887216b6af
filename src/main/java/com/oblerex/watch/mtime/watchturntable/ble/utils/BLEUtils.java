/*
 * Turns the property bit mask of a GATT characteristic into readable names for display or logging.
 */
package com.oblerex.watch.mtime.watchturntable.ble.utils;

import android.bluetooth.BluetoothGattCharacteristic;

public class BLEUtils {

    /**
     * The names of a characteristic's properties, e.g. "READ|NOTIFY".
     */
    public static String getCharPropertie(int properties) {
        // Each known bit is checked in turn, so names come out in this fixed order; unknown bits
        // are ignored, and a mask with none of them gives an empty string.
        StringBuilder names = new StringBuilder();
        appendIf(names, properties, BluetoothGattCharacteristic.PROPERTY_BROADCAST, "BROADCAST");
        appendIf(names, properties, BluetoothGattCharacteristic.PROPERTY_READ, "READ");
        appendIf(names, properties, BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE, "WRITE_NO_RESPONSE");
        appendIf(names, properties, BluetoothGattCharacteristic.PROPERTY_WRITE, "WRITE");
        appendIf(names, properties, BluetoothGattCharacteristic.PROPERTY_NOTIFY, "NOTIFY");
        appendIf(names, properties, BluetoothGattCharacteristic.PROPERTY_INDICATE, "INDICATE");
        appendIf(names, properties, BluetoothGattCharacteristic.PROPERTY_SIGNED_WRITE, "SIGNED_WRITE");
        appendIf(names, properties, BluetoothGattCharacteristic.PROPERTY_EXTENDED_PROPS, "EXTENDED_PROPS");
        return names.toString();
    }

    private static void appendIf(StringBuilder names, int properties, int property, String name) {
        if ((properties & property) != 0) {
            // A bar goes before every name but the first: READ (0x02) plus NOTIFY (0x10), mask
            // 0x12, gives "READ|NOTIFY".
            names.append(names.length() > 0 ? "|" : "").append(name);
        }
    }
}
