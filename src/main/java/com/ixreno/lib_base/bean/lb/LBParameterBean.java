/*
 * Parses a hex reply into an ordered list of LBParameterItemBean fields, one per device setting,
 * and sends the request for that reply. get strips the outer characters, keeps the payload in data
 * and slices it at fixed offsets counted in hex characters. The getters then read particular items
 * back by their position in the list. getData only hands a fixed WriteBean to
 * BleManager.prependWrites.
 */
package com.ixreno.lib_base.bean.lb;

import com.ixreno.lib_base.bean.WriteBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import app.resources.StringRes;

import app.ble.util.StringFormatUtils;

import battery.protocol.BleManager;

public class LBParameterBean implements Serializable {
    private String capacity;
    private String data;
    private List<LBParameterItemBean> lists;
    private int ntcNum;

    public static void addItem(List<LBParameterItemBean> lists, int nameId, int start, int length, String data, String unit, int type) {
        lists.add(LBParameterItemBean.get(nameId, start, length, StringFormatUtils.substringFrom(data, start, length), unit, type));
    }

    /**
     * Drops the first 6 and last 4 characters of s, so substring throws if s is shorter than 10.
     * For example, a 76-character frame leaves a 66-character payload, which just reaches the last
     * field at offset 64, length 2.
     */
    public static LBParameterBean get(String s) {
        String dataStr = s.substring(6, s.length() - 4);
        LBParameterBean bean = new LBParameterBean();
        bean.setData(dataStr);
        List<LBParameterItemBean> lists = new ArrayList<>();

        // The order of these calls fixes the list positions used by getBatteryNum (1), getNtcNum
        // (2) and getCapacity (3). Inserting or reordering items shifts them.
        addItem(lists, StringRes.str_lb_set_data_length, 0, 2, dataStr, "", 0);
        addItem(lists, StringRes.str_lb_set_battery_num, 2, 2, dataStr, "", 0);
        addItem(lists, StringRes.str_lb_set_ntc_num, 4, 2, dataStr, "", 0);
        addItem(lists, StringRes.str_lb_set_total_capacity, 6, 4, dataStr, "Ah", 0);
        addItem(lists, StringRes.str_lb_set_over_charge_voltage, 10, 4, dataStr, "mV", 0);
        addItem(lists, StringRes.str_lb_set_over_charge_recovery_voltage, 14, 4, dataStr, "mV", 0);
        addItem(lists, StringRes.str_equalizing_voltage, 18, 4, dataStr, "mV", 0);
        addItem(lists, StringRes.str_lb_set_over_discharge_recovery_voltage, 22, 4, dataStr, "mV", 0);
        addItem(lists, StringRes.str_lb_set_over_discharge_voltage, 26, 4, dataStr, "mV", 0);
        addItem(lists, StringRes.str_lb_set_single_section_differential_pressure_alarm_voltage, 30, 4, dataStr, "mV", 0);
        addItem(lists, StringRes.str_lb_set_equalizing_differential_opening_voltage, 34, 4, dataStr, "mV", 0);
        // Type 1 is passed only for the six fields at offsets 38 to 48, the ones
        // LBParameterItemBean decodes through lookup tables.
        addItem(lists, StringRes.str_lb_set_charging_overcurrent_protection_voltage, 38, 2, dataStr, "mV", 1);
        addItem(lists, StringRes.str_lb_set_charging_overcurrent_protection_delay, 40, 2, dataStr, "mS", 1);
        addItem(lists, StringRes.str_lb_set_discharge_overcurrent_protection_voltage, 42, 2, dataStr, "mV", 1);
        addItem(lists, StringRes.str_lb_set_discharge_overcurrent_protection_delay, 44, 2, dataStr, "mS", 1);
        addItem(lists, StringRes.str_lb_set_short_circuit_protection_voltage, 46, 2, dataStr, "mV", 1);
        addItem(lists, StringRes.str_lb_set_short_circuit_protection_delay, 48, 2, dataStr, "uS", 1);
        addItem(lists, StringRes.str_lb_set_charging_high_temperature_alarm, 50, 2, dataStr, "℃", 0);
        addItem(lists, StringRes.str_lb_set_charging_high_temperature_alarm_recovery, 52, 2, dataStr, "℃", 0);
        addItem(lists, StringRes.str_lb_set_charging_low_temperature_alarm_recovery, 54, 2, dataStr, "℃", 0);
        addItem(lists, StringRes.str_lb_set_charging_low_temperature_alarm, 56, 2, dataStr, "℃", 0);
        addItem(lists, StringRes.str_lb_set_discharge_high_temperature_alarm, 58, 2, dataStr, "℃", 0);
        addItem(lists, StringRes.str_lb_set_discharge_high_temperature_alarm_recovery, 60, 2, dataStr, "℃", 0);
        addItem(lists, StringRes.str_lb_set_discharge_low_temperature_alarm_recovery, 62, 2, dataStr, "℃", 0);
        addItem(lists, StringRes.str_lb_set_discharge_low_temperature_alarm, 64, 2, dataStr, "℃", 0);

        bean.setLists(lists);
        return bean;
    }

    public static void getData() {
        BleManager.prependWrites(new WriteBean("3A0143440A", 545));
    }

    public int getBatteryNum() {
        // Goes through getValue, so an edit made with setDataChange shows here too. parseInt
        // throws NumberFormatException if that text is not an integer.
        return Integer.parseInt(lists.get(1).getValue());
    }

    public String getCapacity() {
        // Item 3 starts at offset 6, so this value has already been divided by ten in getValue.
        return lists.get(3).getValue();
    }

    public List<LBParameterItemBean> getLists() {
        return lists;
    }

    public int getNtcNum() {
        return Integer.parseInt(lists.get(2).getValue());
    }

    public void setData(String data) {
        this.data = data;
    }

    public void setLists(List<LBParameterItemBean> lists) {
        this.lists = lists;
    }
}
