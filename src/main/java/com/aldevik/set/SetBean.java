/*
 * Holds one settings row: its label, a read command, the raw value from the last reply, the
 * decoded display text and the write command for a pending edit. titleStr serves as the format
 * key. decodeValue turns the four hex characters kept by setData into display text, and
 * buildChangeWrite applies the reverse scaling to an entered value and frames it with cmd through
 * PacketBuilder. Replies flow through setData into decodeValue, and edits through setChangeValue
 * into buildChangeWrite. S-1 and S-2 edits also need data from an earlier reply.
 */
package com.aldevik.set;

import android.text.TextUtils;

import java.io.Serializable;

import app.ble.util.AppUtils;
import app.ble.util.HexUtil;
import app.ble.util.LogUtil;
import app.ble.util.NumberUtil;
import app.ble.util.PacketBuilder;
import app.ble.util.StringFormatUtils;

public class SetBean implements Serializable {
    /**
     * Only the five-argument constructor sets this, so read-only rows keep false.
     */
    private boolean canChange=false;
    private char cmd;
    private String titleStr, title, value, write, changeWrite;
    //格式转换用
    private String util, data, changeValue;

    public static SetBean get(String titleStr, String title, String write, char cmd, String util) {
        return new SetBean(titleStr, title, write, cmd, util);
    }

    public static SetBean get(String titleStr, String title, String write, String util) {
        return new SetBean(titleStr, title, write, util);
    }

    public SetBean(String titleStr, String title, String write, char cmd, String util) {
        this.titleStr = titleStr;
        this.title = title;
        this.write = write;
        this.cmd = cmd;
        this.util = util;
        this.canChange = true;
    }

    /**
     * Read-only item. The write argument is stored as the read command, and cmd stays '\0'.
     */
    public SetBean(String titleStr, String title, String write, String util) {
        this.titleStr = titleStr;
        this.title = title;
        this.write = write;
        this.util = util;
    }

    public final String decodeRaw(String str) {
        return NumberUtil.hexToDecimal(str);
    }

    /**
     * Parses the hex and divides by 10, keeping one decimal; hex 000F gives 1.5.
     */
    public final String decodeTenths(String str) {
        float value = NumberUtil.hexToLong(str) / 10.0f;
        return NumberUtil.formatDecimal(value, 1);
    }

    public final String decodeHundredths(String str) {
        float value = NumberUtil.hexToLong(str) / 100.0f;
        return NumberUtil.formatDecimal(value, 2);
    }

    public final String decodeThousandths(String str) {
        float value = NumberUtil.hexToLong(str) / 1000.0f;
        return NumberUtil.formatDecimal(value, 3);
    }

    /**
     * Takes the first two hex characters; for "0A05" this gives 10, and decodeLowByte gives 5.
     */
    public final String decodeHighByte(String str) {
        return NumberUtil.hexToDecimal(str.substring(0, 2));
    }

    public final String decodeLowByte(String str) {
        return NumberUtil.hexToDecimal(str.substring(2, 4));
    }

    /**
     * Converts changeValue into a two-byte payload using the same scaling decodeValue() reverses.
     * mV and 10m units are rounded, other float results truncated toward zero. Examples: mV
     * "3.65" gives 3650. 10mA "100" gives 10000. 0.1mR "1.5" gives 15.
     */
    public final void buildChangeWrite() {
        String requestData;
        String hexData;

        if ("mV".equals(titleStr)) {
            float voltage = AppUtils.parseFloat(changeValue);
            int millivolts = Math.round(voltage * 1000);
            hexData = NumberUtil.toHex(millivolts);
        } else if ("10mAh".equals(titleStr) || "10mV".equals(titleStr) || "10mA".equals(titleStr)) {
            int value = Math.round(AppUtils.parseFloat(changeValue) * 100.0f);
            hexData = NumberUtil.toHex(value);
        } else if ("65536-10mA".equals(titleStr)) {
            float current = 100.0f * AppUtils.parseFloat(changeValue);
            // Stored as 65536 minus hundredths; 100 gives 65536 - 10000 = 55536, hex D8F0.
            int adjustedValue = (int) (65536.0f - current);
            hexData = NumberUtil.toHex(adjustedValue);
        } else if ("S".equals(titleStr)) {
            hexData = NumberUtil.decimalStringToHex(changeValue);
        } else if ("S-1".equals(titleStr)) {
            // Replaces the high byte and keeps the low byte of the last reply, so data must
            // already be set; with data "0A05", entering 3 gives "0305".
            String highByte = StringFormatUtils.padLeft(NumberUtil.decimalStringToHex(changeValue), 2);
            String currentLowByte = data.substring(2, 4);
            hexData = highByte + currentLowByte;
        } else if ("S-2".equals(titleStr)) {
            // Mirror of S-1: keeps the high byte from data and replaces the low byte.
            String currentHighByte = data.substring(0, 2);
            String lowByte = StringFormatUtils.padLeft(NumberUtil.decimalStringToHex(changeValue), 2);
            hexData = currentHighByte + lowByte;
        } else if ("0.1mR".equals(titleStr)) {
            int value = (int) (AppUtils.parseFloat(changeValue) * 10.0f);
            hexData = NumberUtil.toHex(value);
        } else if ("0.1K".equals(titleStr)) {
            // Celsius to tenths of a kelvin, truncated: 25 gives 250 + 2731 = 2981, hex 0BA5.
            int kelvin = (int) (10.0f * AppUtils.parseFloat(changeValue) + 2731.0f);
            hexData = NumberUtil.toHex(kelvin);
        } else if ("data".equals(titleStr)) {
            // Expects numbers split by '-' in year, month, day order; the year is stored as its
            // offset from 2000 in 7 bits (0 to 127), then the month in 4 bits and the day in 5, 16
            // bits in all.
            String[] dateParts = changeValue.split("-");
            int year = Integer.parseInt(dateParts[0]) - 2000;
            int month = Integer.parseInt(dateParts[1]);
            int day = Integer.parseInt(dateParts[2]);
            String yearBinary = StringFormatUtils.padLeft(NumberUtil.toBinary(year), 7);
            String monthBinary = StringFormatUtils.padLeft(NumberUtil.toBinary(month), 4);
            String dayBinary = StringFormatUtils.padLeft(NumberUtil.toBinary(day), 5);
            hexData = NumberUtil.binaryToHex(yearBinary + monthBinary + dayBinary);
        } else {
            // Any other key, the empty one included, sends the entered decimal without scaling.
            hexData = NumberUtil.decimalStringToHex(changeValue);
        }

        // The payload is padded to four hex characters (two bytes) before PacketBuilder frames it
        // with cmd.
        String formattedHex = StringFormatUtils.padLeft(hexData, 4);
        requestData = PacketBuilder.buildCommandPacket(cmd, HexUtil.hexToBytes(formattedHex));
        LogUtil.logError("setChangeWrite====>" + formattedHex + "  " + requestData);
        // SetAct.writeSetting reads this through getChangeWrite.
        changeWrite = requestData;
    }

    public String getChangeWrite() {
        return changeWrite;
    }

    public String getData() {
        return data;
    }

    public String getTempValueUnit() {
        // Temperature rows also show Fahrenheit once a value exists; an empty value falls back to
        // the "--" form.
        if ("℃".equals(util) && !TextUtils.isEmpty(value)) {
            String fahrenheit = StringFormatUtils.convertTemperature(value);
            return value + util + "/" + fahrenheit + "℉";
        } else {
            return getValueUnit();
        }
    }

    public String getTitle() {
        return title;
    }

    public String getTitleStr() {
        return titleStr;
    }

    public String getValue() {
        return value;
    }

    public String getValueUnit() {
        // Before any reply has been decoded, "--" is shown in front of the unit.
        if (TextUtils.isEmpty(value)) return "--" + util;
        return value + util;
    }

    public String getWrite() {
        return write;
    }

    public final void decodeValue() {
        if ("mV".equals(titleStr)) {
            // Hex 0E42 = 3650 gives 3.650.
            value = decodeThousandths(data);
        } else if (!"10mAh".equals(titleStr) && !"10mV".equals(titleStr) && !"10mA".equals(titleStr)) {
            if ("65536-10mA".equals(titleStr)) {
                // Reverses buildChangeWrite: hex D8F0 = 55536 gives 65536 - 55536 = 10000, shown
                // as 100.00.
                long decodeValue = 65536L - NumberUtil.hexToLong(data);
                this.value = NumberUtil.formatDecimal(decodeValue / 100.0f, 2);
            } else if ("S".equals(titleStr)) {
                this.value = decodeRaw(data);
            } else if ("S-1".equals(titleStr)) {
                this.value = decodeHighByte(data);
            } else if ("S-2".equals(titleStr)) {
                this.value = decodeLowByte(data);
            } else if ("0.1mR".equals(titleStr)) {
                this.value = decodeTenths(data);
            } else if ("0.1K".equals(titleStr)) {
                // Hex 0BA5 = 2981 gives (2981 - 2731) / 10 = 25.0.
                float decodeValue = (NumberUtil.hexToLong(data) - 2731);
                this.value = NumberUtil.formatDecimal(decodeValue/10.0f,1);
            } else if ("data".equals(titleStr)) {
                // Unpacks the 7/4/5-bit layout written by buildChangeWrite, showing month and day
                // as two digits.
                long decodeValue = NumberUtil.hexToLong(data);
                value = (decodeValue >> 9) + 2000 + "-" + StringFormatUtils.formatPadded((decodeValue >> 5) & 0xF, 2) + "-" + StringFormatUtils.formatPadded(decodeValue & 0x1F, 2);
            } else {
                this.value = decodeRaw(data);
            }
        } else {
            this.value = decodeHundredths(data);
        }
    }

    public boolean isCanChange() {
        return canChange;
    }

    public void setChangeValue(String changeValue) {
        this.changeValue = changeValue;
        buildChangeWrite();
    }

    public void setData(String data) {
        // Only 18-character replies are accepted; anything else is ignored and the previous value
        // stays.
        if (TextUtils.isEmpty(data) || data.length() != 18) return;
        // Keeps characters 8 to 11, the four hex digits of the value, and decodes them at once.
        this.data = data.substring(8, data.length() - 6);
        decodeValue();
    }
}
