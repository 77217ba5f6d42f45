/*
 * Describes one outgoing write: a hex command string, the notify code tied to it, and options for
 * splitting it into packages and for marking it as a name change. getWriteDataOnByte turns the hex
 * text into bytes.
 */
package com.ixreno.lib_base.bean;

import java.io.Serializable;

import app.ble.util.HexUtil;

public class WriteBean implements Serializable {
    private String writeData;
    private int notifyCode;

    private boolean spilt = false;
    /**
     * Defaults to 50 and can be changed through setIntervalBetweenTwoPackage.
     */
    private int intervalBetweenTwoPackage = 50;
    private boolean isChangeName = false;

    public WriteBean(String writeData, int notifyCode) {
        // Spaces are removed, so "AA 01" is stored as AA01. A null string throws here.
        this.writeData = writeData.replaceAll(" ","");
        this.notifyCode = notifyCode;
    }

    public boolean isChangeName() {
        return isChangeName;
    }

    public boolean isSpilt() {
        return spilt;
    }

    public int getIntervalBetweenTwoPackage() {
        return intervalBetweenTwoPackage;
    }

    public void setChangeName(boolean changeName) {
        isChangeName = changeName;
    }

    public void setIntervalBetweenTwoPackage(int intervalBetweenTwoPackage) {
        this.intervalBetweenTwoPackage = intervalBetweenTwoPackage;
    }

    public void setSpilt(boolean spilt) {
        this.spilt = spilt;
    }

    public String getWriteData() {
        return writeData;
    }

    /**
     * Decodes on every call, so edits made through setWriteData show up in the next result.
     */
    public byte[] getWriteDataOnByte(){
        return HexUtil.hexToBytes(writeData);
    }

    public int getNotifyCode() {
        return notifyCode;
    }

    public void setNotifyCode(int notifyCode) {
        this.notifyCode = notifyCode;
    }

    /**
     * Stores the value as given; unlike the constructor, it does not strip spaces.
     */
    public void setWriteData(String writeData) {
        this.writeData = writeData;
    }

    @Override
    public String toString() {
        return "WriteBean{" +
                "writeData='" + writeData + '\'' +
                ", notifyCode=" + notifyCode +
                '}';
    }
}
