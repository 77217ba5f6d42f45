/*
 * Holds one device setting as a hex command code plus its raw hex data, and converts between that
 * raw hex and the text a user sees. On the read path, getValueData picks a byte of the data by
 * index and type, and getValue then decodes it for the command using offsets, fixed-point divisors
 * or a lookup into the table that getValues takes from SizeTables. On the write path, getWrite
 * encodes a chosen value as hex and merges it into the current data with changeValueData. It then
 * wraps the result in a frame: a sequence number made from the command code plus
 * Accumulator.total(), then a checksum. Both paths read the same cmd, data, index and type fields,
 * so set these before reading or writing.
 */
package com.ixreno.lib_base.bean.super_power;

import android.content.Context;
import android.text.TextUtils;

import java.io.Serializable;

import app.sizes.Accumulator;
import app.sizes.SizeTables;

import app.ble.util.AppUtils;
import app.ble.util.StringFormatUtils;
import app.ble.util.Checksum;
import app.ble.util.LogUtil;
import app.ble.util.NumberUtil;

/**
 * Implements Serializable, so every instance field, including the raw data, is in the serialized
 * form; the static currentResistance is not.
 */
public class SuperPowerParameterItem implements Serializable {

    /**
     * String resource id; getName resolves it against the given Context, so it must name a string
     * resource.
     */
    private int nameId;
    /**
     * Hex command code that isCmd compares case-insensitively; it selects every decode and encode
     * branch and is the base of getFrameSequence.
     */
    private String cmd;
    /**
     * Raw hex payload. When index is 0 or 1 it must hold at least four hex digits (two bytes),
     * because getValueData and changeValueData cut it at positions 2 and 4.
     */
    private String data;
    /**
     * 默认为 -1 即不进行多个数据类型拆分
     * 0 --> 高 8 位
     * 1 --> 低 8 位
     */
    private int index = -1;

    /**
     * Stays null when the three-argument constructor is used; getUnit adds a leading space to it.
     */
    private String unit;

    /**
     * Only the value 2 is tested, in getValueData, where it stops the byte split so the whole data
     * is decoded whatever index holds.
     */
    private int type = 0;

    /**
     * Divisors for fixed-point values: scale100 gives two decimals, as in 0048 or 0054, and
     * scale1000 gives three, as in 0068.
     */
    private double scale10 = 10;
    private double scale100 = 100;
    private double scale1000 = 1000;

    /**
     * Shared by all instances through the static getter and setter; starts at 1.
     */
    public static double currentResistance = 1;

    /**
     * Leaves unit null and index at -1, so the whole data is one value until setIndex is called.
     */
    public SuperPowerParameterItem(int nameId, String cmd, String data) {
        this.nameId = nameId;
        this.cmd = cmd;
        this.data = data;
    }

    /**
     * Takes unit before data, which is the reverse of the order the fields are declared in.
     */
    public SuperPowerParameterItem(int nameId, String cmd, String unit, String data) {
        this.nameId = nameId;
        this.cmd = cmd;
        this.data = data;
        this.unit = unit;
    }

    /**
     * Same as the constructor, but logs the three arguments first.
     */
    public static SuperPowerParameterItem get(int nameId, String cmd, String data) {
        LogUtil.logError("SuperPowerParameterItem-->" + nameId + "  " + cmd + "  " + data);
        return new SuperPowerParameterItem(nameId, cmd, data);
    }

    /**
     * Builds a unit-bearing item without logging.
     */
    public static SuperPowerParameterItem get(int nameId, String cmd, String unit, String data) {
        return new SuperPowerParameterItem(nameId, cmd, unit, data);
    }


    public String getName(Context context) {
        return context.getString(nameId);
    }

    public String getCmd() {
        return cmd;
    }

    public String getData() {
        return data;
    }

    public int getIndex() {
        return index;
    }

    public String getUnit() {
        // Returns a single space for a null or empty unit, and otherwise the unit after a space
        // (unit "x" gives " x"), so callers can append the result straight to a value.
        return TextUtils.isEmpty(unit) ? " " : " " + unit;
    }

    public int getNameId() {
        return nameId;
    }

    public int getType() {
        return type;
    }


    /**
     * 获取指令对应的显示值
     */
    public String getValue() {
        // An exception from any branch, such as the substring failure when data is too short for
        // the chosen byte, is caught below and shown as "--".
        try {
            // The placeholder command "--" has nothing to decode.
            if (isCmd("--")) {
                return "";//空字符串
            } else if (isCmd("0045")) {
                return NumberUtil.hexToDecimal(getValueData());
            } else if (isCmd("0046")) {
                return formatValue0046();
            } else if (isCmd("0047")) {
                return formatValue0047();
            } else if (isCmd("0048")) {
                // Two-decimal fixed point: a raw 1234 shows as 12.34.
                return NumberUtil.formatDecimal(NumberUtil.hexToLong(getValueData()) / scale100, 2);
            } else if (isCmd("0049")) {
                return NumberUtil.hexToDecimal(getValueData());
            } else if (isCmd("004A")) {
                return getOptionValue();
            } else if (isCmd("004B")) {

                // Offset of 30: raw 0 shows 30 and raw 70 shows 100.
                return String.valueOf(30 + NumberUtil.hexToLong(getValueData()));
            } else if (isCmd("004C")) {
                // Offset of -40, so an unsigned byte can show negative readings: raw 0 is -40 and
                // raw 40 is 0.
                return String.valueOf(-40 + NumberUtil.hexToLong(getValueData()));
            } else if (isCmd("004D")) {
                return String.valueOf(30 + NumberUtil.hexToLong(getValueData()));
            } else if (isCmd("004E")) {
                return String.valueOf(-40 + NumberUtil.hexToLong(getValueData()));
            } else if (isCmd("004F")) {
                return formatValue004F();
            } else if (isCmd("0050")) {
                return NumberUtil.hexToDecimal(getValueData());
            } else if (isCmd("0051")) {
                return getOptionValueAlt();
            } else if (isCmd("0052")) {
                return String.valueOf(30 + NumberUtil.hexToLong(getValueData()));
            } else if (isCmd("0053")) {
                return String.valueOf(-40 + NumberUtil.hexToLong(getValueData()));
            } else if (isCmd("0054")) {
                long value = NumberUtil.hexToLong(getValueData());
                return NumberUtil.formatDecimal(value / scale100, 2);
            } else if (isCmd("0055")) {
                long value = NumberUtil.hexToLong(getValueData());
                return NumberUtil.formatDecimal(value / scale100, 2);
            } else if (isCmd("0056")) {
                long value = NumberUtil.hexToLong(getValueData());
                return NumberUtil.formatDecimal(value / scale100, 2);
            } else if (isCmd("0057")) {
                long value = NumberUtil.hexToLong(getValueData());
                return NumberUtil.formatDecimal(value / scale100, 2);
            } else if (isCmd("0058")) {
                // Shown in steps of 100: raw 5 shows 500.
                return String.valueOf(NumberUtil.hexToLong(getValueData()) * 100);
            } else if (isCmd("0059")) {
                return NumberUtil.hexToDecimal(getValueData());
            } else if (isCmd("005A")) {
                return NumberUtil.hexToDecimal(getValueData());
            } else if (isCmd("005B")) {
                return NumberUtil.hexToDecimal(getValueData());
            } else if (isCmd("005C")) {
                long value = NumberUtil.hexToLong(getValueData());
                return NumberUtil.formatDecimal(value / scale100, 2);
            } else if (isCmd("005D")) {
                long value = NumberUtil.hexToLong(getValueData());
                return NumberUtil.formatDecimal(value / scale100, 2);
            } else if (isCmd("005E")) {
                return NumberUtil.hexToDecimal(getValueData());
            } else if (isCmd("005F")) {
                return String.valueOf(-40 + NumberUtil.hexToLong(getValueData()));

            } else if (isCmd("0060")) {
                //转为二进制后转为字符串
                String binary = StringFormatUtils.padLeft(NumberUtil.hexToBinary(data), 16);
                // Reversing makes items[0] the rightmost, least significant bit of the 16-digit
                // binary string, so index counts bit positions from the right.
                char[] items = new StringBuilder(binary).reverse().toString().toCharArray();
                // Reads the full data, not getValueData, and index here is a bit position from 0
                // to 15 rather than a byte selector; index -1 throws, and the catch below shows
                // "--".
                return String.valueOf(items[index]);
            } else if (isCmd("0061") || isCmd("0062")) {
                long value = NumberUtil.hexToLong(getValueData());
                return NumberUtil.formatDecimal(value / scale100, 2);
            } else if (isCmd("0063")) {
                return formatValue0063();
            } else if (isCmd("0064")) {
                // Shown one higher than stored: raw 0 shows 1.
                return String.valueOf(1 + NumberUtil.hexToLong(getValueData()));
            } else if ((isCmd("0065") || isCmd("0066"))) {
                return formatOffsetPair();
            } else if ((isCmd("0067"))) {
                return formatValue0067();
            } else if (isCmd("0068") || isCmd("0069") || isCmd("0079")) {
                long value = NumberUtil.hexToLong(getValueData());
                // Three-decimal fixed point: raw 1500 shows 1.5 to three places.
                return NumberUtil.formatDecimal(value / scale1000, 3);
            } else if (isCmd("006A")) {
                return formatOffsetPair();
            } else if (isCmd("006B")) {
                String value = getValueData();
                // Logs both the raw hex and its decimal form for this command.
                LogUtil.logErrorWithTag("SuperPower--->setting--->006B-->",value);
                value = NumberUtil.hexToDecimal(value);
                LogUtil.logErrorWithTag("SuperPower--->setting--->006B-->",value);
                return value;
            } else if (isCmd("0074")) {
                return formatValue0074();
            } else if (isCmd("0075")) {
                return NumberUtil.hexToDecimal(getValueData());
            } else if (isCmd("0076")) {
                return NumberUtil.hexToDecimal(getValueData());
            } else if (isCmd("0077")) {
                return NumberUtil.hexToDecimal(getValueData());
            } else if (isCmd("0078")) {
                // Divides by 1000 as a float and keeps three decimals: raw 2500 gives 2.5.
                return NumberUtil.formatDecimal(Integer.parseInt(NumberUtil.hexToDecimal(getValueData())) / 1000f, 3);
            }
        } catch (Exception e) {
            e.printStackTrace();
            return "--";
        }
        // Commands that no branch matches, for example 006C, show an empty string.
        return "";
    }

    /**
     * Two readings packed into one word. Index 0 is 2 plus raw/100, so raw 50 gives 2.5. Index 1
     * is 100 plus raw times 100, so raw 3 gives 400. Any other index, including -1, gives an empty
     * string.
     */
    public final String formatValue0046() {
        String valueData = getValueData();
        switch (index) {
            case 0:
                return NumberUtil.formatDecimalString(String.valueOf(2 + NumberUtil.hexToLong(valueData) / scale100), 2);
            case 1:
                return String.valueOf(100 + NumberUtil.hexToLong(valueData) * 100);
        }
        return "";
    }

    /**
     * Index 0 counts up from 0.7 in steps of 0.05, so raw 6 gives 1.0; index 1 uses the same
     * 100-step rule as formatValue0046.
     */
    public final String formatValue0047() {
        String valueData = getValueData();
        switch (index) {
            case 0:
                return NumberUtil.formatDecimal((0.7 + NumberUtil.hexToLong(valueData) * 0.05), 2);
            case 1:
                return String.valueOf(100 + NumberUtil.hexToLong(valueData) * 100);
        }
        return "";
    }

    /**
     * Index 0 counts up from 2 in steps of 0.05, so raw 20 gives 3.0; index 1 is the plain decimal
     * of the low byte.
     */
    public final String formatValue004F() {
        String valueData = getValueData();
        switch (index) {
            case 0:
                return NumberUtil.formatDecimal((2 + NumberUtil.hexToLong(valueData) * 0.05), 2);
            case 1:
                return NumberUtil.hexToDecimal(valueData);
        }
        return "";
    }

    /**
     * Index 0 counts up from 2 in steps of 0.05; index 1 counts up from 0.7 in steps of 0.1, so
     * raw 3 gives 1.0.
     */
    public final String formatValue0063() {
        String valueData = getValueData();
        switch (index) {
            case 0:
                return NumberUtil.formatDecimal((2 + NumberUtil.hexToLong(valueData) * 0.05), 2);
            case 1:
                return NumberUtil.formatDecimal((0.7 + NumberUtil.hexToLong(valueData) * 0.1), 2);
        }
        return "";
    }

    /**
     * Shared by 0065, 0066 and 006A. The high byte is offset by 30 and the low byte by -40, so a
     * raw 10 reads 40 at index 0 but -30 at index 1.
     */
    public final String formatOffsetPair() {
        String valueData = getValueData();
        switch (index) {
            case 0:
                return String.valueOf(30 + NumberUtil.hexToLong(valueData));
            case 1:
                return String.valueOf(-40 + NumberUtil.hexToLong(valueData));
        }
        return "";
    }

    /**
     * Both bytes use the -40 offset; any other index gives an empty string.
     */
    public final String formatValue0067() {
        switch (index) {
            case 0:
            case 1:
                return String.valueOf(-40 + NumberUtil.hexToLong(getValueData()));
        }
        return "";
    }

    /**
     * Index 0 has two segments, described at the branch below. Index 1 is in tenths, so raw 25
     * gives 2.5.
     */
    public final String formatValue0074() {
        String valueData = getValueData();
        switch (index) {
            case 0:
                int value = NumberUtil.hexToInt(valueData);
                // Raw 0 to 60 covers 2.00 to 5.00. Above 60 the scale restarts at 1.45 +
                // (raw-60)*0.05, so raw 61 gives 1.50 and raw 70 gives 1.95.
                if (value <= 60) {
                    return NumberUtil.formatDecimal((2 + value * 0.05f), 2);
                } else {
                    return NumberUtil.formatDecimal((1.45 + (value - 60) * 0.05f), 2);
                }
            case 1:
                return NumberUtil.formatDecimal(0.1 * NumberUtil.hexToLong(valueData), 1);
        }
        return "";
    }

    /**
     * Index 0 takes the first two hex digits and index 1 the next two, so data "1A2B" gives "1A"
     * or "2B". Type 2, index -1 or any other index returns the whole data.
     */
    public String getValueData() {
        String value = data;
        if (type != 2) {
            if (index == 0) {
                value = value.substring(0, 2);
            } else if (index == 1) {
                value = value.substring(2, 4);
            }
        }
        return value;
    }

    /**
     * 获取指令对应的值的列表
     */
    public String[] getValues() {
        // Tables are chosen by command, and for split commands also by index. Commands with no
        // case here, such as 0054, 005C, 0060 or 0068, give null, so callers must handle null.
        if (isCmd("0045")) {
            return SizeTables.pixelRange(index);
        } else if (isCmd("0046")) {
            return SizeTables.scaleRanges(index);
        } else if (isCmd("0047") ) {
            return SizeTables.offsetScaleRanges(index);
        } else if (isCmd("0048")) {
            return SizeTables.defaultScaledRange();
        } else if (isCmd("0049")) {
            return SizeTables.range1to50();
        } else if (isCmd("004A")) {
            return SizeTables.sizeTable(index);
        } else if (isCmd("004B")) {
            return SizeTables.range30to100();
        } else if (isCmd("004C")) {
            return SizeTables.rangeSymmetric40();
        } else if (isCmd("004D") ) {
            return SizeTables.range30to100();
        } else if (isCmd("004E") ) {
            return SizeTables.rangeSymmetric40();
        } else if (isCmd("004F")) {
            return SizeTables.mixedScaleRange(index);
        } else if (isCmd("0050") ) {
            return SizeTables.pixelRangePair(index);
        } else if (isCmd("0051")) {
            return SizeTables.tableByIndex(index);
        } else if (isCmd("0052")) {
            return SizeTables.range30to100();
        } else if (isCmd("0053") ) {
            return SizeTables.rangeSymmetric40();
        } else if (isCmd("0058") ) {
            return SizeTables.scaledRange1to50();
        } else if (isCmd("0059")) {
            return SizeTables.range1to50Default();
        } else if (isCmd("005A")) {
            return SizeTables.range1to120();
        } else if (isCmd("005B") ) {
            return SizeTables.range1to250();
        } else if (isCmd("005E")) {
            return SizeTables.range1to250Alt();
        } else if (isCmd("005F")) {
            return SizeTables.rangeMinus40to120();
        } else if (isCmd("0063")) {
            return SizeTables.scaledRangePair(index);
        } else if (isCmd("0064")) {
            return SizeTables.range1to250Default2();
        } else if (isCmd("0065") || isCmd("0066")) {
            return SizeTables.rangeSymmetricPair(index);
        } else if (isCmd("0067")) {
            return SizeTables.rangeMinus40to100();
        } else if (isCmd("006A")) {
            return SizeTables.rangeMinus40to30Pair(index);
        } else if (isCmd("006B")) {
            return SizeTables.zeroToHundred();
        } else if (isCmd("0074")) {
            return SizeTables.scaledRangeMixed(index);
        } else if (isCmd("0075")) {
            return  SizeTables.defaultPercentRange();
        } else if (isCmd("0076")) {
            return  SizeTables.percentRange(index);
        } else if (isCmd("0077")) {
            return  SizeTables.percentRangeAlt(index);
        } else if (isCmd("0078")) {
            return  SizeTables.rangeTo5000(index);
        }
        return null;
    }

    /**
     * 根据传入的值得到写入指令
     */
    public String getWrite(String value) {
        // The placeholder returns an empty string, and no frame is built for it.
        if (isCmd("--")) {
            return "";
        } else {
            // Stays empty for commands that no branch matches, so the frame below is still built,
            // with no payload.
            String item = "";
            if (isCmd("0045")) {
                // Stores the input plus one: an input of 4 is written as 5, hex 05.
                item = changeValueData(toHexByte(Integer.parseInt(value)+1));
            } else if (isCmd("0046")) {
                // For 0046 and 0047, a high byte is written as given and a low byte one higher;
                // when index is 0, changeValueData also raises the low byte it keeps.
                item = changeValueData(index==0?toHexByte(Integer.parseInt(value)):toHexByte(Integer.parseInt(value)+1));
            } else if (isCmd("0047")) {
                item = changeValueData(index==0?toHexByte(Integer.parseInt(value)):toHexByte(Integer.parseInt(value)+1));
            } else if (isCmd("0048")) {
                item = changeValueData(toHexByte(Integer.parseInt(value)+1));
            } else if (isCmd("0049")) {
                item = changeValueData(toHexByte(Integer.parseInt(value)+1));
            } else if (isCmd("004A")) {
                item = changeValueData(toHexByte(Integer.parseInt(value)));
            } else if (isCmd("004B")) {
                item = changeValueData(toHexByte(Integer.parseInt(value)));
            } else if (isCmd("004C")) {
                item = changeValueData(toHexByte(Integer.parseInt(value)));
            } else if (isCmd("004D")) {
                item = changeValueData(toHexByte(Integer.parseInt(value)));
            } else if (isCmd("004E")) {
                item = changeValueData(toHexByte(Integer.parseInt(value)));
            } else if (isCmd("004F")) {
                // Index 1 adds 2 before encoding; index 0 adds nothing.
                item = changeValueData(index==0?toHexByte(Integer.parseInt(value)):toHexByte(Integer.parseInt(value)+2));
            } else if (isCmd("0050")) {
                item = changeValueData(toHexByte(Integer.parseInt(value)+1));
            } else if (isCmd("0051")) {
                item = changeValueData(toHexByte(Integer.parseInt(value)));
            } else if (isCmd("0052")) {
                item = changeValueData(toHexByte(Integer.parseInt(value)));
            } else if (isCmd("0053")) {
                item = changeValueData(toHexByte(Integer.parseInt(value)));
            } else if (isCmd("0054")) {
                // The product is rounded to the nearest whole number. For example, "12.5" becomes 1250, which becomes
                // "04E2" in four hex digits.
                item = changeValueData(toHexWithWidth((int) Math.round(AppUtils.parseDouble(value) * scale100), 4));
            } else if (isCmd("0055")) {
                item = changeValueData(toHexWithWidth((int) Math.round(AppUtils.parseDouble(value) * scale100), 4));
            } else if (isCmd("0056")) {
                item = changeValueData(toHexWithWidth((int) Math.round(AppUtils.parseDouble(value) * scale100), 4));
            } else if (isCmd("0057")) {
                item = changeValueData(toHexWithWidth((int) Math.round(AppUtils.parseDouble(value) * scale100), 4));
            } else if (isCmd("0058")) {
                item = changeValueData(toHexByte(Integer.parseInt(value)+1));
            } else if (isCmd("0059")) {
                item = changeValueData(toHexByte(Integer.parseInt(value)+1));
            } else if (isCmd("005A")) {
                item = changeValueData(toHexByte(Integer.parseInt(value)+1));
            } else if (isCmd("005B")) {
                item = changeValueData(toHexByte(Integer.parseInt(value)+1));
            } else if (isCmd("005C")) {
                item = changeValueData(toHexWithWidth((int) Math.round(AppUtils.parseDouble(value) * scale100), 4));
            } else if (isCmd("005D")) {
                item = changeValueData(toHexWithWidth((int) Math.round(AppUtils.parseDouble(value) * scale100), 4));
            } else if (isCmd("005E")) {
                // Adds 2 before encoding, so an input of 1 is written as 3.
                item = changeValueData(toHexByte(Integer.parseInt(value)+2));
            } else if (isCmd("005F")) {
                item = changeValueData(toHexByte(Integer.parseInt(value)));
            } else if (isCmd("0064")) {
                item = changeValueData(toHexByte(Integer.parseInt(value)));
            } else if (isCmd("0065") || isCmd("0066")) {
                item = changeValueData(toHexByte(Integer.parseInt(value)));
            } else if (isCmd("0067") ) {
                item = changeValueData(toHexByte(Integer.parseInt(value)));
            } else if (isCmd("0060")) {
                // Rewrites the whole 16-bit word and so does not call changeValueData. The first
                // character of value is copied in as bit index, and the string is reversed back
                // and turned into four hex digits; data "0000" with index 2 and value "1" becomes
                // 0004.
                String binary = StringFormatUtils.padLeft(NumberUtil.hexToBinary(data), 16);
                char[] items = new StringBuilder(binary).reverse().toString().toCharArray();
                LogUtil.logError("0060:1--->"+String.valueOf(items));
                items[index] = value.charAt(0);
                LogUtil.logError("0060:2--->"+String.valueOf(items));
                String str = String.valueOf(items);
                item = StringFormatUtils.padLeft(NumberUtil.binaryToHex(new StringBuilder(str).reverse().toString()), 4);
            } else if (isCmd("0061") || isCmd("0062")) {
                item = changeValueData(toHexWithWidth((int) Math.round(AppUtils.parseDouble(value) * scale100), 4));
            } else if (isCmd("0063")) {
                item = changeValueData(toHexByte(Integer.parseInt(value)));
            } else if (isCmd("0068") || isCmd("0069") || isCmd("0079")) {
                item = changeValueData(toHexWithWidth((int) Math.round(AppUtils.parseDouble(value) * scale1000), 4));
            } else if (isCmd("006A") || isCmd("006B")) {
                item = changeValueData(toHexByte(Integer.parseInt(value)));
            } else if (isCmd("0074")) {
                // For index 0, an input below 10 maps to raw 61 to 70, the 1.50 to 1.95 segment of
                // formatValue0074, and an input of 10 or more maps down from raw 0. So 0 is
                // written as 61, 9 as 70 and 10 as 0.
                int intItem = Integer.parseInt(value);
                switch (index) {
                    case 0:
                        if (intItem - 10 < 0) {
                            item = changeValueData(toHexByte(intItem + 60 + 1));
                        } else {
                            item = changeValueData(toHexByte(intItem - 10));
                        }
                        break;
                    default:
                        // Index 1 and any other index store the input plus one.
                        item = changeValueData(toHexByte(intItem + 1));
                        break;
                }

            } else if (isCmd("0075")) {
                // Writes the integer unchanged in at least four hex digits: 300 becomes 012C.
                item = changeValueData(toHexWithWidth(Integer.parseInt(value), 4));
            } else if (isCmd("0076")) {
                item = changeValueData(toHexByte(Integer.parseInt(value)));
            } else if (isCmd("0077")) {
                item = changeValueData(toHexByte(Integer.parseInt(value)));
            } else if (isCmd("0078")) {
                // The cast truncates rather than rounds after scaling by 1000. For example, "1.5"
                // gives 1500, hex 5DC, which becomes 05DC once padded to an even length.
                String hex = toHexByte((int) (Double.parseDouble(value) * 1000));
                item = changeValueData(hex.length() % 2 != 0 ? "0" + hex : hex);
            }

            // Layout: the four-digit sequence, the fixed 000102, then the merged data. "0110" goes
            // in front, and Checksum.withChecksum takes the whole string.
            String content = getFrameSequence() + "000102"
                    + item;
            return Checksum.withChecksum("0110" + content);

        }
    }


    /**
     * 从数组中根据下标取值，超出下标返回 "--"
     */
    public final String pickValue(String[] table, int index) {
        // Raw values at or past the end of the table show "--". A null table throws here, and
        // getValue catches that as "--".
        if (table.length <= index) {
            return "--";
        }
        return table[index];
    }

    /// 根据下标获得索引对应的值
    public final String getOptionValue() {
        // The raw byte is an index into the getValues table, so raw 3 shows the fourth entry.
        long value = NumberUtil.hexToLong(getValueData());
        String[] values = getValues();
        return pickValue(values, (int) value);
    }

    /// 根据下标获得索引对应的值
    public final String getOptionValueAlt() {
        // Same lookup as getOptionValue; used for 0051, whose table comes from
        // SizeTables.tableByIndex.
        long value = NumberUtil.hexToLong(getValueData());
        String[] values = getValues();
        return pickValue(values, (int) value);
    }

    /**
     * 帧序号：指令值加上累加值
     */
    public final String getFrameSequence() {
        //转16进制并补齐为四位
        String sequence = String.valueOf(NumberUtil.hexToLong(cmd) + Accumulator.total());
        // Adds the running total to the command's numeric value, then writes the sum as hex padded
        // to four digits. For example, cmd 0045 (69) with a total of 3 gives 72, hex 48, padded to
        // 0048.
        return StringFormatUtils.padLeft(NumberUtil.decimalStringToHex(sequence), 4);
    }

    /**
     * 转16进制，至少两位且为偶数位
     */
    public final String toHexByte(int value) {
        // Pads to two digits, then makes the length even: 5 becomes 05, 255 stays FF, and 256 (hex
        // 100) becomes 0100.
        String result = StringFormatUtils.padLeft(NumberUtil.toHex(value), 2);
        if (result.length() % 2 != 0) {
            return "0" + result;
        } else {
            return result;
        }
    }

    /**
     * 转16进制，至少 width 位且为偶数位
     */
    public final String toHexWithWidth(int value, int width) {
        // Same rule with a minimum width: with width 4, 300 becomes 012C and 70000 (hex 11170)
        // becomes 011170.
        String result = StringFormatUtils.padLeft(NumberUtil.toHex(value), width);
        if (result.length() % 2 != 0) {
            return "0" + result;
        } else {
            return result;
        }
    }

    /**
     * Merges a new hex byte into the current two-byte data by index. Index 0 replaces the high
     * byte and keeps the low byte, index 1 keeps the high byte and replaces the low byte, and
     * index -1 replaces everything. Any other index returns the data unchanged, and type is not
     * checked here.
     */
    public String changeValueData(String replace){
        String data = this.data;
// 在这里对变量进行处理
        if(index==0){
            String secondByteHex = data.substring(2, 4);
            int secondByte = Integer.parseInt(secondByteHex,16);
            // Compared case-sensitively, unlike isCmd, so a lowercase cmd skips this step. For
            // 0046 and 0047 the kept low byte is written back one higher: data "0A05" with replace
            // "0B" becomes "0B06".
            if(cmd.equals("0046")||cmd.equals("0047")){
                secondByte = secondByte + 1;
            }
            data = replace+toHexByte(secondByte);
        } else if (index==1) {
            // Appends replace as it is, so a replace longer than two digits makes the data longer.
            data = data.substring(0,2)+replace;
        } else if (index==-1) {
            data=replace;
        }

// 返回处理后的变量
        return data;
    }

    public void setCmd(String cmd) {
        this.cmd = cmd;
    }

    /**
     * Returns this so it can be chained after get(...). Index decides how data is sliced on read
     * and merged on write.
     */
    public SuperPowerParameterItem setIndex(int index) {
        this.index = index;
        return this;
    }

    /**
     * Chainable; type 2 stops getValueData from slicing by index.
     */
    public SuperPowerParameterItem setType(int type) {
        this.type = type;
        return this;
    }

    public void setName(int nameId) {
        this.nameId = nameId;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    /**
     * getValue and getWrite both read this field, so set fresh device data here before formatting
     * or writing.
     */
    public void setData(String data) {
        this.data = data;
    }

    public static double getCurrentResistance() {
        return currentResistance;
    }

    public static void setCurrentResistance(double currentResistance) {
        SuperPowerParameterItem.currentResistance = currentResistance;
    }

    @Override
    public String toString() {
        // Decodes through getValueData and getValue on every call, and appends the unit field
        // directly, without the space that getUnit adds.
        return "{" +
                "name='" + nameId + '\'' +
                ", data='" + getValueData() + '\'' +
                ", cmd='" + cmd + '\'' +
                ", index ='" + index + '\'' +
                ", value ='" + getValue() +unit + '\'' +
                '}';
    }

    public final boolean isCmd(String name) {
        // Case-insensitive, so "004a" and "004A" pick the same branch; cmd must not be null.
        return name.toUpperCase().equals(cmd.toUpperCase());
    }
}
