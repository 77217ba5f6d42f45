/*
 * Parses a hex version frame into version text and two-character year, month and day strings;
 * getDate joins the date parts on demand.
 */
package com.ixreno.lib_base.bean;

import java.io.Serializable;

import app.ble.util.HexStringUtils;
import app.ble.util.StringFormatUtils;

public class LBVersionBean implements Serializable {
    private String version, dataYear, dataMonth, dataDay;

    public static LBVersionBean get(String dataFrom) {
        // Drops 8 characters at the front and 4 at the end. The substring calls here need dataFrom
        // to hold at least 26 characters, or Java throws StringIndexOutOfBoundsException.
        String payload = dataFrom.substring(8, dataFrom.length() - 4);
        LBVersionBean bean = new LBVersionBean();
        // The first 10 payload characters go through shortHexToAscii to give the version text. The
        // date parts follow at two characters each, and dateHex is cut by two after each read.
        String versionHex = StringFormatUtils.substringFrom(payload, 0, 10);
        bean.setVersion(HexStringUtils.shortHexToAscii(versionHex));
        String dateHex = payload.substring(10);
        bean.setDataYear(StringFormatUtils.substringFrom(dateHex, 0, 2));
        dateHex = dateHex.substring(2);
        bean.setDataMonth(StringFormatUtils.substringFrom(dateHex, 0, 2));
        dateHex = dateHex.substring(2);
        bean.setDataDay(StringFormatUtils.substringFrom(dateHex, 0, 2));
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

    public String getDate(String separator) {
        // Prefixes "20" to the 2-character year and joins the parts with separator, giving 20YY, MM and
        // DD.
        return "20" + dataYear + separator + dataMonth + separator + dataDay;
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
