/*
 * Carries eight preformatted strings for the history extremes of voltage, cell, current and cell
 * temperature; callers set them one at a time and read them back for display.
 */
package com.ixreno.lib_base.bean;

import java.io.Serializable;

/**
 * FMT history extremes, already formatted for display.
 */
public class FmtHistoryMaxMin implements Serializable {
    /**
     * Each field holds whatever text the caller formatted; nothing here parses, checks or converts
     * it, and each stays null until its setter runs.
     */
    private String maxVoltage, minVoltage;
    private String maxCell, minCell;
    private String chargeCaxCurrent, dischargeMaxCurrent;
    /**
     * All fields are Strings, so the object is Serializable without anything further.
     */
    private String maxCellTemp, minCellTemp;

    public String getMaxVoltage() {
        return maxVoltage;
    }

    public void setMaxVoltage(String maxVoltage) {
        this.maxVoltage = maxVoltage;
    }

    public String getMinVoltage() {
        return minVoltage;
    }

    public void setMinVoltage(String minVoltage) {
        this.minVoltage = minVoltage;
    }

    public void setMaxCell(String maxCell) {
        this.maxCell = maxCell;
    }

    public String getMinCell() {
        return minCell;
    }

    public void setMinCell(String minCell) {
        this.minCell = minCell;
    }

    public void setChargeCaxCurrent(String chargeCaxCurrent) {
        this.chargeCaxCurrent = chargeCaxCurrent;
    }

    public void setDischargeMaxCurrent(String dischargeMaxCurrent) {
        this.dischargeMaxCurrent = dischargeMaxCurrent;
    }

    public void setMaxCellTemp(String maxCellTemp) {
        this.maxCellTemp = maxCellTemp;
    }

    public String getMinCellTemp() {
        return minCellTemp;
    }

    public void setMinCellTemp(String minCellTemp) {
        this.minCellTemp = minCellTemp;
    }
}
