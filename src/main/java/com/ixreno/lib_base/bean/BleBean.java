/*
 * ObjectBox entity for a scanned Bluetooth device, holding its name, MAC, signal strength and a
 * show flag. Helpers turn RSSI into a distance estimate and a signal-bar index, and compareTo
 * orders devices for a list. Connection state is not stored. It is asked of BleManager by MAC on
 * every call, so the icon choice and sort order change as devices connect.
 */
package com.ixreno.lib_base.bean;

import io.objectbox.annotation.Entity;
import io.objectbox.annotation.Id;

import java.io.Serializable;

import app.ble.util.AppUtils;
import app.ble.util.ChangeNameStore;
import app.ble.util.NumberUtil;
import app.ble.util.PrefsUtil;

import battery.protocol.BleManager;

/**
 * @Description: 蓝牙数据的实体类
 */

@Entity
public class BleBean implements Serializable, Comparable<BleBean> {
    @Id
    public long id;

    private String name, mac;
    private int rssi;
    private boolean isShow;

    /**
     * Sets all three scan fields and returns this, so a new bean can be filled in one chained
     * expression.
     */
    public BleBean add(String name, String mac, int rssi) {
        this.name = name;
        this.mac = mac;
        this.rssi = rssi;
        return this;
    }

    public int getCheckImg(int drawY, int drawN) {
        if (isConnect()) {
            return drawY;
        } else {
            return drawN;
        }
    }

    public String getDeviceName() {
        return name;
    }

    public String getDistance() {
        // Computes 10 raised to (|rssi| - 75) / 20: rssi -75 gives "1.00m" and -95 gives "10.00m".
        double pow = Math.pow(10d, (Math.abs(rssi) - 75f) / (10f * 2f));
        return NumberUtil.formatDecimal(pow, 2) + "m";
    }

    public float getDistanceF() {
        double pow = Math.pow(10d, (Math.abs(rssi) - 75f) / (10f * 2f));
        // Rounds through the two-decimal string, so the float matches what getDistance shows.
        String s = NumberUtil.formatDecimal(pow, 2);
        return AppUtils.parseFloat(s);
    }

    public String getMac() {
        return mac;
    }

    public String getName() {
        // A name saved in preferences under the MAC wins. Otherwise ChangeNameStore supplies one,
        // given the raw scan name as fallback. Returns null when either MAC or raw name is
        // missing; getDeviceName returns the raw name.
        if (mac != null && name != null) {
            String fallbackName = ChangeNameStore.findName(mac, name);
            return PrefsUtil.getString(mac, fallbackName);
        }
        return null;
    }

    public int getRssi() {
        return rssi;
    }

    public int getRssiImgIndex() {
        // Steps every 10 dBm: -55 gives 4, -65 gives 3, -85 gives 1, and -90 or weaker gives 0.
        int img = 0;
        if (rssi > -60) {
            img = 4;
        } else if (rssi > -70) {
            img = 3;
        } else if (rssi > -80) {
            img = 2;
        } else if (rssi > -90) {
            img = 1;
        }
        return img;
    }

    public boolean isConnect() {
        return BleManager.isConnected(mac);
    }

    public boolean isShow() {
        return isShow;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setRssi(int rssi) {
        this.rssi = rssi;
    }

    public void setShow(boolean show) {
        isShow = show;
    }

    @Override
    public String toString() {
        return "BleBean{" +
                "name='" + name + '\'' +
                ", mac='" + mac + '\'' +
                ", rssi=" + rssi +
                '}';
    }

    @Override
    public int compareTo(BleBean bleBean) {
        boolean otherConnected = bleBean.isConnect();
        boolean thisConnected = this.isConnect();
        // Connected devices sort first; within a group the stronger signal leads, e.g. this at -50
        // and other at -70 yields -20, placing this first.
        if (otherConnected && thisConnected) {
            return (bleBean.getRssi() - this.getRssi());
        } else if (otherConnected && !thisConnected) {
            return 1;
        } else if (!otherConnected && thisConnected) {
            return -1;
        } else {
            return (bleBean.getRssi() - this.getRssi());
        }

    }
}
