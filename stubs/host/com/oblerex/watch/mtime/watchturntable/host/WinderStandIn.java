/*
 * Stand-in for the watch winder, a Bluetooth device that cannot be had here, on Robolectric's
 * Bluetooth shadows. Powered on, it is a device named "Actions WP" that the app's scans find and, once the app connects, offers its command characteristic (001120a3-…, write and notify) and
 * the battery level (0x2A19, read and notify, with its 0x2902 configuration). It keeps the state
 * that the app's commands set (running, direction, turns per day) and notifies its battery once the
 * app has enabled that.
 */
package com.oblerex.watch.mtime.watchturntable.host;

import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.bluetooth.le.ScanResult;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBluetoothGatt;

import java.util.Arrays;
import java.util.UUID;

public class WinderStandIn {
    public static final String NAME = "Actions WP";
    public static final String CLOCKWISE = "FF01020000EE";
    public static final String ANTICLOCKWISE = "FF01010000EE";
    public static final String ALTERNATE = "FF01030000EE";

    private static final UUID COMMAND_SERVICE = UUID.fromString("001120a0-2233-4455-6677-889912345678");
    private static final UUID COMMAND = UUID.fromString("001120a3-2233-4455-6677-889912345678");
    private static final UUID BATTERY_SERVICE = UUID.fromString("0000180f-0000-1000-8000-00805f9b34fb");
    private static final UUID BATTERY_LEVEL = UUID.fromString("00002a19-0000-1000-8000-00805f9b34fb");
    private static final UUID CLIENT_CONFIG = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");

    private final BluetoothAdapter adapter;
    private final BluetoothDevice device;
    private BluetoothGatt gatt;
    private BluetoothGattCallback appCallback;
    private BluetoothGattCharacteristic battery;
    private boolean batteryNotifying;

    private boolean running;
    private String direction = CLOCKWISE;
    private int turns;

    private WinderStandIn(String mac) {
        adapter = ((BluetoothManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter();
        adapter.enable();
        device = adapter.getRemoteDevice(mac);
        shadowOf(device).setName(NAME);
        shadowOf(device).setGattConnectionInterceptor(this::onNewGattConnection);
        // The scan result carries no advertising record, so getScanRecord() returns null and the
        // name is known only through the device itself; the signal strength is fixed at -50 dBm.
        shadowOf(adapter.getBluetoothLeScanner())
                .addScanResult(new ScanResult(device, null, -50, SystemClock.elapsedRealtimeNanos()));
    }

    /**
     * A winder with this MAC, switched on and advertising, Bluetooth on.
     */
    public static WinderStandIn powerOn(String mac) {
        return new WinderStandIn(mac);
    }

    public BluetoothDevice getDevice() {
        return device;
    }

    private void onNewGattConnection(BluetoothGatt newGatt) {
        gatt = newGatt;
        ShadowBluetoothGatt shadow = shadowOf(newGatt);
        BluetoothGattService commands = new BluetoothGattService(COMMAND_SERVICE, BluetoothGattService.SERVICE_TYPE_PRIMARY);
        commands.addCharacteristic(new BluetoothGattCharacteristic(COMMAND,
                BluetoothGattCharacteristic.PROPERTY_WRITE | BluetoothGattCharacteristic.PROPERTY_NOTIFY,
                BluetoothGattCharacteristic.PERMISSION_WRITE));
        BluetoothGattService batteryService = new BluetoothGattService(BATTERY_SERVICE, BluetoothGattService.SERVICE_TYPE_PRIMARY);
        battery = new BluetoothGattCharacteristic(BATTERY_LEVEL,
                BluetoothGattCharacteristic.PROPERTY_READ | BluetoothGattCharacteristic.PROPERTY_NOTIFY,
                BluetoothGattCharacteristic.PERMISSION_READ);
        battery.addDescriptor(new BluetoothGattDescriptor(CLIENT_CONFIG,
                BluetoothGattDescriptor.PERMISSION_READ | BluetoothGattDescriptor.PERMISSION_WRITE));
        batteryNotifying = false;
        batteryService.addCharacteristic(battery);
        shadow.addDiscoverableService(commands);
        shadow.addDiscoverableService(batteryService);
        appCallback = shadow.getGattCallback();
        shadow.setGattCallback(new BluetoothGattCallback() {
            @Override
            public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
                appCallback.onConnectionStateChange(gatt, status, newState);
            }

            @Override
            public void onServicesDiscovered(BluetoothGatt gatt, int status) {
                appCallback.onServicesDiscovered(gatt, status);
            }

            @Override
            public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
                receive(characteristic.getValue());
                appCallback.onCharacteristicWrite(gatt, characteristic, status);
            }

            @Override
            public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
                if (descriptor.getCharacteristic() == battery) {
                    batteryNotifying = Arrays.equals(descriptor.getValue(), BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
                }
                appCallback.onDescriptorWrite(gatt, descriptor, status);
            }
        });
        // The connected state reaches the app's callback as a task on the main looper; on a real
        // phone, Android delivers GATT callbacks on a Binder thread unless a handler was passed to
        // connectGatt.
        new Handler(Looper.getMainLooper()).post(() -> appCallback.onConnectionStateChange(
                gatt, BluetoothGatt.GATT_SUCCESS, BluetoothProfile.STATE_CONNECTED));
    }

    /**
     * A command frame: FF 01 xx 00 00 EE (direction 01-03, 04 start, 05 stop) or FF 02 hi lo 00 EE
     * (turns per day).
     */
    private void receive(byte[] frame) {
        if (frame == null || frame.length != 6 || (frame[0] & 0xFF) != 0xFF || (frame[5] & 0xFF) != 0xEE) {
            return;
        }
        if (frame[1] == 1) {
            switch (frame[2]) {
                case 1:
                    direction = ANTICLOCKWISE;
                    break;
                case 2:
                    direction = CLOCKWISE;
                    break;
                case 3:
                    direction = ALTERNATE;
                    break;
                case 4:
                    running = true;
                    break;
                case 5:
                    running = false;
                    break;
                default:
                    break;
            }
        } else if (frame[1] == 2) {
            turns = ((frame[2] & 0xFF) << 8) | (frame[3] & 0xFF);
        }
    }

    /**
     * The battery changes: the level in percent, then 1 while charging; notified if the app asked.
     */
    public void notifyBattery(int level, boolean charging) {
        battery.setValue(new byte[]{(byte) level, (byte) (charging ? 1 : 0)});
        if (batteryNotifying) {
            // The change goes straight to the app's callback, on whatever thread calls this
            // method, with the new value already set on the same characteristic object the app
            // holds.
            appCallback.onCharacteristicChanged(gatt, battery);
        }
    }

    public boolean isRunning() {
        return running;
    }

    public String getDirection() {
        return direction;
    }

    public int getTurns() {
        return turns;
    }
}
