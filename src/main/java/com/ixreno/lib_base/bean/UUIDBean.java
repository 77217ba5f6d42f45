/*
 * Holds a service UUID string and the characteristic UUID strings used for notify, for write and
 * for name-change writes, with getters and setters. isEmpty tells whether the three main UUIDs are
 * all present.
 */
package com.ixreno.lib_base.bean;

import android.text.TextUtils;

import java.io.Serializable;

public class UUIDBean implements Serializable {
    public String serviceUUID;
    public String notifyCharaUUID;
    public String writeCharaUUID;
    /**
     * The three-argument constructor does not set this field and isEmpty does not check it, so it
     * can be null while isEmpty returns false.
     */
    public String changeNameWriteCharaUUID;

    public UUIDBean() {
    }

    public UUIDBean(String serviceUUID, String notifyCharaUUID, String writeCharaUUID) {
        this.serviceUUID = serviceUUID;
        this.notifyCharaUUID = notifyCharaUUID;
        this.writeCharaUUID = writeCharaUUID;
    }

    public String getChangeNameWriteCharaUUID() {
        return changeNameWriteCharaUUID;
    }

    public String getNotifyCharaUUID() {
        return notifyCharaUUID;
    }

    public String getServiceUUID() {
        return serviceUUID;
    }

    public String getWriteCharaUUID() {
        return writeCharaUUID;
    }

    /**
     * True when any of the three main UUIDs is null or empty. A blank writeCharaUUID alone is
     * enough, even if the other two are set.
     */
    public boolean isEmpty(){
        return TextUtils.isEmpty(serviceUUID) || TextUtils.isEmpty(notifyCharaUUID) || TextUtils.isEmpty(writeCharaUUID);
    }

    public void setChangeNameWriteCharaUUID(String changeNameWriteCharaUUID) {
        this.changeNameWriteCharaUUID = changeNameWriteCharaUUID;
    }

    public void setNotifyCharaUUID(String notifyCharaUUID) {
        this.notifyCharaUUID = notifyCharaUUID;
    }

    public void setServiceUUID(String serviceUUID) {
        this.serviceUUID = serviceUUID;
    }

    public void setWriteCharaUUID(String writeCharaUUID) {
        this.writeCharaUUID = writeCharaUUID;
    }

    @Override
    public String toString() {
        return "UUIDBean{" +
                "serviceUUID='" + serviceUUID + '\'' +
                ", notifyCharaUUID='" + notifyCharaUUID + '\'' +
                ", writeCharaUUID='" + writeCharaUUID + '\'' +
                ", changeNameWriteCharaUUID='" + changeNameWriteCharaUUID + '\'' +
                '}';
    }
}
