/*
 * Turns a hex frame into per-cell voltage strings and derives the maximum, minimum, total, average
 * and spread from them. getBatteryVoltageBean and setList each fill the list and set maxV/minV
 * together, so the voltage difference depends on one of them having run first. The total and
 * average read the list directly. Every result is rounded to three decimals through
 * NumberUtil.formatDecimal.
 */
package com.ixreno.lib_base.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import app.ble.util.AppUtils;
import app.ble.util.NumberUtil;

public class BatteryVoltageBean implements Serializable {
    //单个VOl
    private List<String> list = new ArrayList<>();
    //电压最大值,最小值
    private String maxV,minV;

    public List<String> getList() {
        return list;
    }

    public void setMaxV(String maxV) {
        this.maxV = maxV;
    }

    /**
     * Drops the first 8 and last 6 characters of frameHex and reads the rest as 4-character
     * groups, each passed to hexToLong and divided by 1000, so a group giving 3300 becomes
     * "3.300". Characters short of a full group are ignored, so 10 data characters yield two
     * cells. frameHex needs at least 14 characters for the substring call.
     */
    public static BatteryVoltageBean getBatteryVoltageBean(String frameHex) {
        BatteryVoltageBean bean = new BatteryVoltageBean();
        String data = frameHex.substring(8, frameHex.length() - 6);
        bean.getList().clear();
        for (int i = 0; i < data.length() / 4; i++) {
            String cellHex = data.substring(i * 4, i * 4 + 4);
            double vol = (double) NumberUtil.hexToLong(cellHex) / 1000;
            String voltage = NumberUtil.formatDecimal(vol, 3);
            bean.getList().add(voltage);
        }

        // An exception stops the scan but keeps the max and min reached so far; with no cells both
        // stay 0.
        float max = 0,min = 0;
        boolean minSet = false;
        try {
            for (String s : bean.getList()) {
                float v = AppUtils.parseFloat(s);
                // The first reading seeds min. For max, zero doubles as "unset": whenever max is
                // 0, the current value replaces it.
                if (!minSet) {
                    min = v;
                    minSet = true;
                }
                if (max == 0) {
                    max = v;
                }
                if (min > v) {
                    min = v;
                }
                if (max < v) {
                    max = v;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        bean.setMaxV(NumberUtil.formatDecimal(max, 3));
        bean.setMinV(NumberUtil.formatDecimal(min, 3));
        return bean;
    }

    public String getAverageVoltage() {
        return getAverageVoltage(true);
    }

    public String getMaxV() {
        return maxV;
    }

    public String getMinV() {
        return minV;
    }

    /**
     * 总电压
     */
    public String getTotalVoltage() {
        // A null or empty list gives the fixed "0.000"; otherwise cells are parsed as doubles and
        // summed, e.g. 3.300 and 3.310 give "6.610".
        if (list != null && list.size() > 0) {
            double totalV = 0;
            for (String s : list) {
                totalV += AppUtils.parseDouble(s);
            }
            return NumberUtil.formatDecimal(totalV, 3);
        }
        return "0.000";
    }

    public String getVoltageDifference() {
        return getVoltageDifference(true);
    }

    public void setList(List<String> list) {
        // Empty input returns early, so the previous cells and max/min are kept, not cleared.
        if (list.size() == 0) {
            return;
        }
        // Copying first lets a caller pass the bean's own list from getList(); otherwise clearing
        // this.list would empty the source before it is read.
        list = new ArrayList<>(list);
        this.list.clear();
        float max = 0, min = -1;
        for (int i = 0; i < list.size(); i++) {
            String s = list.get(i);
            this.list.add(s);

            float v = AppUtils.parseFloat(s);
            // The first element seeds both max and min; later elements only widen the range.
            if (i == 0) {
                min = max = v;
            }
            if (max < v) {
                max = v;
            }
            if (min > v) {
                min = v;
            }
        }
        setMaxV(NumberUtil.formatDecimal(max, 3));
        setMinV(NumberUtil.formatDecimal(min, 3));
    }

    public void setMinV(String minV) {
        this.minV = minV;
    }

    /**
     * 总平均电压
     */
    public String getAverageVoltage(boolean withUnit) {
        // withUnit adds the "V" suffix to both the number and the "0" fallback.
        String unit = withUnit ? "V" : "";
        try {
            double totalV = 0;
            for (int i = 0; i < list.size(); i++) {
                totalV += AppUtils.parseFloat(list.get(i));
            }
            // Mean of the parsed cells; 3.300 and 3.310 give "3.305" plus the unit.
            return NumberUtil.formatDecimal(totalV / list.size(), 3) + unit;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "0" + unit;
    }

    /**
     * 压差
     */
    public String getVoltageDifference(boolean withUnit) {
        String unit = withUnit ? "V" : "";
        try {
            // Works from the stored maxV and minV strings, not the list: "3.310" and "3.300" give
            // "0.010V" with the unit.
            return NumberUtil.formatDecimal(AppUtils.parseFloat(maxV) - AppUtils.parseFloat(minV), 3) + unit;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "0" + unit;
    }
}
