package com.ixreno.lib_base.bean;

import java.io.Serializable;

import app.ble.util.HexStringUtils;
import app.ble.util.StringFormatUtils;

/**
 * Version text and a build date, split from one hex string.
 */
public class LBVersionBean implements Serializable {
    private String version, dataYear, dataMonth, dataDay;

    public static LBVersionBean get(String dataFrom) {
        // Drops the first 8 and last 4 characters. The first 10 remaining go through
        // shortHexToAscii for the version.
        String value = dataFrom.substring(8, dataFrom.length() - 4);
        LBVersionBean bean = new LBVersionBean();
        String substring = StringFormatUtils.substringFrom(value, 0, 10);
        bean.setVersion(HexStringUtils.shortHexToAscii(substring));
        // Year, month and day follow as 2 characters each; substring throws if fewer than 10
        // characters remain.
        String versions = value.substring(10);
        bean.setDataYear(StringFormatUtils.substringFrom(versions, 0, 2));
        versions = versions.substring(2);
        bean.setDataMonth(StringFormatUtils.substringFrom(versions, 0, 2));
        versions = versions.substring(2);
        bean.setDataDay(StringFormatUtils.substringFrom(versions, 0, 2));
        return bean;
    }

    public String getDataDay() {
        return dataDay;
    }

    public String getDataMonth() {
        return dataMonth;
    }

    public String getDataYear() {
        return dataYear;
    }

    public String getDate(String ff) {
        // Prefixes "20" to the 2-character year and joins the parts with ff, giving 20YY, MM and
        // DD.
        return "20" + dataYear + ff + dataMonth + ff + dataDay;
    }

    public String getVersion() {
        return version;
    }

    public void setDataDay(String dataDay) {
        this.dataDay = dataDay;
    }

    public void setDataMonth(String dataMonth) {
        this.dataMonth = dataMonth;
    }

    public void setDataYear(String dataYear) {
        this.dataYear = dataYear;
    }

    public void setVersion(String version) {
        this.version = version;
    }
}
