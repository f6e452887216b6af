/*
 * Drives one BLE link to a winder. startScan runs a scan that stops itself after ten seconds.
 * connect stops any scan, drops the previous link and opens a new GATT connection, and service
 * discovery starts as soon as the link is up. Characteristics taken from onServicesDiscovered are
 * then passed to enableNotification and write, which do nothing while no link is open. GATT
 * callbacks copy their data and post the listener call to the main handler, which also runs the
 * scan timeout.
 */
package com.oblerex.watch.mtime.watchturntable.ble;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanResult;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.cydanix.zilib.util.log.XLog;

import java.util.List;
import java.util.UUID;

/**
 * Finds winders, connects to one, writes its commands and hands on what it notifies. Every
 * listener call arrives on the main thread.
 */
public class WinderBle {
    private static final String TAG = "WinderBle";
    private static final long SCAN_MILLIS = 10_000;
    /**
     * The standard Client Characteristic Configuration descriptor; writing the enable value to it
     * makes the device send notifications.
     */
    private static final UUID CLIENT_CONFIG = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");

    /**
     * What the winder and the scan report.
     */
    public interface Listener {
        void onDeviceFound(BluetoothDevice device);

        void onScanFinished();

        void onConnectionChanged(BluetoothDevice device, boolean connected);

        void onServicesDiscovered(List<BluetoothGattService> services);

        void onNotified(BluetoothGattCharacteristic characteristic, byte[] value);
    }

    private final Context context;
    private final Listener listener;
    /**
     * Runs the scan timeout and the listener calls that come from GATT callbacks.
     */
    private final Handler main = new Handler(Looper.getMainLooper());
    private BluetoothLeScanner scanner;
    private BluetoothGatt gatt;

    private final ScanCallback scanCallback = new ScanCallback() {
        @Override
        public void onScanResult(int callbackType, ScanResult result) {
            // Called for each advertisement, so one device can be reported many times; nothing is
            // filtered or deduplicated here.
            listener.onDeviceFound(result.getDevice());
        }
    };

    /**
     * A single Runnable instance, so removeCallbacks in stopScan can cancel the pending timeout.
     */
    private final Runnable stopScan = this::stopScan;

    private final BluetoothGattCallback gattCallback = new BluetoothGattCallback() {
        @Override
        public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
            // Every other state, including connecting and disconnecting, is reported as not
            // connected.
            final boolean connected = newState == BluetoothProfile.STATE_CONNECTED;
            if (connected) {
                // Discovery starts right away on the callback thread; its result arrives in
                // onServicesDiscovered.
                gatt.discoverServices();
            }
            main.post(() -> listener.onConnectionChanged(gatt.getDevice(), connected));
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt gatt, int status) {
            // The list is read on the callback thread, before posting.
            final List<BluetoothGattService> services = gatt.getServices();
            main.post(() -> listener.onServicesDiscovered(services));
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
            // The value is read now, so the posted call gets this notification's bytes even if a
            // later notification updates the characteristic first.
            final byte[] value = characteristic.getValue();
            main.post(() -> listener.onNotified(characteristic, value));
        }
    };

    public WinderBle(Context context, Listener listener) {
        // Keeps the application context, so this object does not hold an activity.
        this.context = context.getApplicationContext();
        this.listener = listener;
    }

    private BluetoothAdapter adapter() {
        BluetoothManager manager = (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
        return manager == null ? null : manager.getAdapter();
    }

    /**
     * @return false when Bluetooth is off or missing
     */
    public boolean startScan() {
        BluetoothAdapter adapter = adapter();
        // getBluetoothLeScanner returns null while Bluetooth is off, so the scanner is checked
        // along with the adapter.
        if (adapter == null || !adapter.isEnabled() || adapter.getBluetoothLeScanner() == null) {
            return false;
        }
        scanner = adapter.getBluetoothLeScanner();
        scanner.startScan(scanCallback);
        // A manual stopScan removes this pending timeout.
        main.postDelayed(stopScan, SCAN_MILLIS);
        return true;
    }

    public void stopScan() {
        main.removeCallbacks(stopScan);
        // onScanFinished fires only when a scan was running, so a repeated stopScan, or one from
        // connect with no scan, stays silent.
        if (scanner != null) {
            scanner.stopScan(scanCallback);
            scanner = null;
            listener.onScanFinished();
        }
    }

    public void connect(BluetoothDevice device) {
        // Stops scanning and closes any previous GATT first, so at most one connection is held.
        stopScan();
        disconnect();
        // autoConnect false makes a direct attempt; the outcome arrives in
        // onConnectionStateChange.
        gatt = device.connectGatt(context, false, gattCallback);
    }

    public void disconnect() {
        if (gatt != null) {
            gatt.disconnect();
            gatt.close();
            // Clearing gatt makes write and enableNotification return early until the next
            // connect.
            gatt = null;
        }
    }

    public void enableNotification(BluetoothGattCharacteristic characteristic) {
        if (gatt == null || characteristic == null) {
            return;
        }
        // This only tells Android to forward notifications; the descriptor write below asks the
        // device to send them.
        gatt.setCharacteristicNotification(characteristic, true);
        BluetoothGattDescriptor config = characteristic.getDescriptor(CLIENT_CONFIG);
        // Without the descriptor, only the local side is enabled.
        if (config != null) {
            config.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
            gatt.writeDescriptor(config);
        }
    }

    /**
     * Writes one frame, e.g. WinderCommand.START.
     */
    public boolean write(BluetoothGattCharacteristic characteristic, String frame) {
        if (gatt == null || characteristic == null) {
            return false;
        }
        XLog.d(TAG, "write " + frame);
        characteristic.setValue(WinderCommand.toBytes(frame));
        // Returns whether the write was queued; Android queues one GATT operation at a time, so it
        // returns false while another is in flight.
        return gatt.writeCharacteristic(characteristic);
    }
}
