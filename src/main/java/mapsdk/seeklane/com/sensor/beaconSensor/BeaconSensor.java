/*
 * Scans for Bluetooth LE devices and passes each iBeacon it finds to a BeaconDataListener. start
 * checks the adapter, starts an unfiltered low-latency scan and answers the caller through
 * CommandResult. Every scan result goes through parse, which keeps only valid iBeacon frames. stop
 * and destroy share stopScan, and destroy also clears the listener. This class calls only
 * onDataChange, not the listener's status or signal methods.
 */
package mapsdk.seeklane.com.sensor.beaconSensor;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.content.Context;

import java.util.List;
import java.util.Locale;

import app.log.Logger;
import mapsdk.seeklane.com.CommandResult;
import mapsdk.seeklane.com.entity.BeaconStatus;
import mapsdk.seeklane.com.entity.SBeacon;
import mapsdk.seeklane.com.entity.SignalStatus;

/**
 * A Bluetooth LE scan that reads iBeacon frames (manufacturer data of company 0x004C: 0x02 0x15,
 * a 16-byte UUID, major, minor and the measured power at 1 m) into SBeacon.
 */
public class BeaconSensor {
    private static final int IBEACON_COMPANY_ID = 0x004C;
    private static final String TAG = "BeaconSensor";

    private final BluetoothAdapter adapter;
    /**
     * Non-null only while a scan is running, and stopScan uses it to tell whether there is
     * anything to stop.
     */
    private BluetoothLeScanner scanner;
    private BeaconDataListener beaconDataListener;

    private final ScanCallback scanCallback = new ScanCallback() {
        @Override
        public void onScanResult(int callbackType, ScanResult result) {
            SBeacon beacon = parse(result);
            if (beacon != null && beaconDataListener != null) {
                beaconDataListener.onDataChange(beacon);
            }
        }

        @Override
        public void onBatchScanResults(List<ScanResult> results) {
            for (ScanResult result : results) {
                // Batched results take the same path as single ones, so each is parsed and
                // filtered alike.
                onScanResult(ScanSettings.CALLBACK_TYPE_ALL_MATCHES, result);
            }
        }

        @Override
        public void onScanFailed(int errorCode) {
            Logger.log(TAG, "scan failed: " + errorCode);
        }
    };

    public BeaconSensor(Context context) {
        BluetoothManager manager = (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
        // Null on a device without a Bluetooth service, and start then answers fail.
        adapter = manager == null ? null : manager.getAdapter();
    }

    public void start(CommandResult callback) {
        if (adapter == null || !adapter.isEnabled()) {
            CommandResult.answer(callback, "fail", "蓝牙未打开");
            return;
        }
        try {
            scanner = adapter.getBluetoothLeScanner();
            ScanSettings settings = new ScanSettings.Builder()
                    .setScanMode(ScanSettings.SCAN_MODE_LOW_LATENCY).build();
            // Passing no filters means every advertiser is reported, and parse discards
            // non-iBeacon frames.
            scanner.startScan(null, settings, scanCallback);
        } catch (SecurityException e) {
            // Cleared so a later stopScan does not try to stop a scan that never started.
            scanner = null;
            CommandResult.answer(callback, "fail", "没有蓝牙扫描权限");
            return;
        }
        CommandResult.answer(callback, "success", "蓝牙扫描已开启");
    }

    public void stop(CommandResult callback) {
        stopScan();
        // Answers success even when no scan was running.
        CommandResult.answer(callback, "success", "蓝牙扫描已关闭");
    }

    public void destroy() {
        stopScan();
        // A result already queued after this point is dropped, because the listener is null.
        beaconDataListener = null;
    }

    private void stopScan() {
        if (scanner != null) {
            try {
                scanner.stopScan(scanCallback);
            } catch (SecurityException | IllegalStateException e) {
                Logger.log(TAG, "stopScan: " + e.getMessage());
            }
            // Cleared even when stopScan threw, so the next start begins from a clean state.
            scanner = null;
        }
    }

    public void setBeaconDataListener(BeaconDataListener listener) {
        beaconDataListener = listener;
    }

    /** The beacon in result's iBeacon frame, or null when it carries none. */
    static SBeacon parse(ScanResult result) {
        ScanRecord record = result.getScanRecord();
        byte[] data = record == null ? null : record.getManufacturerSpecificData(IBEACON_COMPANY_ID);
        // 23 bytes: the two prefix bytes, 16 of UUID, 2 of major, 2 of minor and 1 of power.
        if (data == null || data.length < 23 || data[0] != 0x02 || data[1] != 0x15) {
            return null;
        }
        StringBuilder hex = new StringBuilder();
        for (int i = 2; i < 18; i++) {
            hex.append(String.format(Locale.US, "%02x", data[i] & 0xff));
        }
        // Dashes go in from the right so earlier insertions do not shift later positions, turning
        // 32 hex digits into 8-4-4-4-12 form.
        hex.insert(20, '-').insert(16, '-').insert(12, '-').insert(8, '-');
        // Big-endian: bytes 0x01 and 0x02 give major 258.
        int major = ((data[18] & 0xff) << 8) | (data[19] & 0xff);
        int minor = ((data[20] & 0xff) << 8) | (data[21] & 0xff);
        // data[22] is a signed byte, so 0xC5 becomes txPower -59.
        return new SBeacon(hex.toString(), major, minor, result.getRssi(), data[22],
                result.getDevice() == null ? null : result.getDevice().getAddress(), System.currentTimeMillis());
    }

    public interface BeaconDataListener {
        void onDataChange(SBeacon sBeacon);

        void onStatusChange(BeaconStatus status);

        void onSignalChange(SignalStatus signalStatus);
    }
}
