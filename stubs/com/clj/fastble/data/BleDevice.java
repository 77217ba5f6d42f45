// A small stand-in for FastBle's BleDevice (com.clj.fastble), written from this project's
// callers: a found or connected peripheral as the scan saw it.
package com.clj.fastble.data;

public class BleDevice {
    private final String name;
    private final String mac;
    private final int rssi;
    private final byte[] scanRecord;

    public BleDevice(String name, String mac, int rssi, byte[] scanRecord) {
        this.name = name;
        this.mac = mac;
        this.rssi = rssi;
        this.scanRecord = scanRecord == null ? new byte[0] : scanRecord.clone();
    }

    public String getName() {
        return name;
    }

    public String getMac() {
        return mac;
    }

    // in dBm
    public int getRssi() {
        return rssi;
    }

    // the advertisement bytes
    public byte[] getScanRecord() {
        return scanRecord.clone();
    }

    @Override
    public String toString() {
        return "BleDevice{" + name + ", " + mac + ", " + rssi + "}";
    }
}
