/*
 * Holds the software and hardware version of three units, UI, BMS and PCS, with each version kept
 * as two separate string parts. Every field is filled through its own plain setter. No setter
 * parses, checks or joins its value, so a null or empty part is stored exactly as given.
 */
package com.ixreno.lib_base.bean.super_power;

import java.io.Serializable;

/**
 * Super Power firmware and hardware versions (UI, BMS, PCS), each as two decimal parts.
 */
public class VersionBean implements Serializable {
    /**
     * Each unit's version and hardware version use a suffix 1 and 2 pair, following one split.
     * Both parts must be set for a complete version.
     */
    private String uiVersion1, uiVersion2;
    private String uiHardwareVersion1, uiHardwareVersion2;
    private String bmsVersion1, bmsVersion2;
    private String bmsHardwareVersion1, bmsHardwareVersion2;
    private String pcsVersion1, pcsVersion2;
    private String pcsHardwareVersion1, pcsHardwareVersion2;

    /**
     * Like every setter below, this only stores the string. Setting one part leaves its partner
     * unchanged.
     */
    public void setUiVersion1(String uiVersion1) {
        this.uiVersion1 = uiVersion1;
    }

    public void setUiVersion2(String uiVersion2) {
        this.uiVersion2 = uiVersion2;
    }

    public void setUiHardwareVersion1(String uiHardwareVersion1) {
        this.uiHardwareVersion1 = uiHardwareVersion1;
    }

    public void setUiHardwareVersion2(String uiHardwareVersion2) {
        this.uiHardwareVersion2 = uiHardwareVersion2;
    }

    public void setBmsVersion1(String bmsVersion1) {
        this.bmsVersion1 = bmsVersion1;
    }

    public void setBmsVersion2(String bmsVersion2) {
        this.bmsVersion2 = bmsVersion2;
    }

    public void setBmsHardwareVersion1(String bmsHardwareVersion1) {
        this.bmsHardwareVersion1 = bmsHardwareVersion1;
    }

    public void setBmsHardwareVersion2(String bmsHardwareVersion2) {
        this.bmsHardwareVersion2 = bmsHardwareVersion2;
    }

    public void setPcsVersion1(String pcsVersion1) {
        this.pcsVersion1 = pcsVersion1;
    }

    public void setPcsVersion2(String pcsVersion2) {
        this.pcsVersion2 = pcsVersion2;
    }

    public void setPcsHardwareVersion1(String pcsHardwareVersion1) {
        this.pcsHardwareVersion1 = pcsHardwareVersion1;
    }

    public void setPcsHardwareVersion2(String pcsHardwareVersion2) {
        this.pcsHardwareVersion2 = pcsHardwareVersion2;
    }
}
