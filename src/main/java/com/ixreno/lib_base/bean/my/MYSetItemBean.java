/*
 * Holds one setting: its hex field, key, label resource id, divisor, decimal places and unit. The
 * display value is computed once in get. After a caller stores an edit with setChangeValue,
 * getChangeWrite encodes it through encodeChangeValue and wraps it, with the register address from
 * BmsRegisterMap and a byte count, into a write frame.
 */
package com.ixreno.lib_base.bean.my;

import android.text.TextUtils;

import java.io.Serializable;

import app.bms.codes.BmsRegisterMap;

import app.ble.util.AppUtils;
import app.ble.util.StringFormatUtils;
import app.ble.util.Checksum;
import app.ble.util.NumberUtil;

/**
 * 设置-二级界面
 */
public class MYSetItemBean implements Serializable {
    private String key;
    private int nameId;
    private String unit;
    private String data;
    /**
     * Set once in get from data; edits go to changeValue and leave this unchanged.
     */
    private String value;//数据计算出的值
    private String changeValue;//修改值

    /**
     * These defaults matter only for an instance not built by get, since get always overwrites
     * both.
     */
    private int offset = 1000;
    private int scale = 0;

    /**
     * @param mData    十六进制数据
     * @param key      key
     * @param nameId   名称
     * @param offset   偏移量
     * @param scale    显示小数的位数
     * @param unit     单位
     */
    public static MYSetItemBean get(String mData, String key, int nameId, int offset, int scale, String unit) {
        MYSetItemBean item = new MYSetItemBean();
        item.data = StringFormatUtils.normalizeHexBytes(mData );

        item.key = key;
        item.nameId = nameId;
        item.unit = unit;
        item.offset = offset;
        item.scale = scale;

        item.value = getValue(item.data, unit, offset, scale);

        return item;
    }

    /**
     * A ℃ field is read as a whole number from the hex, which is why a 0 offset is harmless for
     * temperatures. Every other unit is divided by offset in formatScaled.
     */
    public static String getValue(String data, String unit, int offset, int scale) {
        if ("℃".equals(unit)) {
            return String.valueOf(NumberUtil.hexToIntByLength(data));
        }
        return formatScaled(data, offset, scale);
    }

    /**
     * @param hexdata 十六进制数值
     * @param divisor 除数 比如电芯电压 offset=1000，那么1即0.001V
     * @param scale   需要显示的小数位数
     * @return 按小数位数格式化的数据
     */
    public static String formatScaled(String hexdata, float divisor, int scale) {
        // The long is divided as a float, so a raw 3650 with divisor 10 gives 365.0 before
        // rounding to scale decimals.
        return NumberUtil.formatDecimal(NumberUtil.hexToLong(hexdata ) / divisor, scale);
    }

    public String getChangeValue() {
        return changeValue;
    }
    public void setChangeValue(String changeValue) {
        this.changeValue = changeValue;
    }

    public final String encodeChangeValue(int offset) {
        // The same unit check as getValue. Other units are multiplied back by offset and rounded
        // to the nearest whole number, so "3.6504" with offset 1000 becomes 3650.
        if ("℃".equals(unit)) {
            return NumberUtil.formatHex(changeValue, data.length());
        } else {
            return NumberUtil.toHex(Math.round(AppUtils.parseFloat(changeValue) * offset));
        }
    }

    public String getChangeWrite() {
        String changeWrite = "";
        // TextUtils.isEmpty treats both null and "" as empty, so an item with no edit returns ""
        // and yields no frame.
        if (!TextUtils.isEmpty(changeValue)) {
            String key16 = StringFormatUtils.normalizeHexBytes(BmsRegisterMap.getRegisterAddress(key));
            String value16 = encodeChangeValue(offset);
            value16 = StringFormatUtils.normalizeHexBytes(StringFormatUtils.padLeft(value16, data.length ()));
            // Byte count is half the hex width; it is written as a decimal string and left-padded
            // to two characters.
            int len = data.length ()/2;
            // Checksum.calculate receives the fixed "a122", the register address, the byte count
            // and the value. The "7e" and "aa55" are added around its result afterwards.
            changeWrite = "7e" + Checksum.calculate("a122" + key16 + StringFormatUtils.padLeft(String.valueOf(len),2) + value16) + "aa55";
        }
        return changeWrite;
    }

    public String getKey() {
        return key;
    }

    public int getNameId() {
        return nameId;
    }

    public String getUnit() {
        return unit;
    }

    public String getValue() {
        return value;
    }
    // 电芯类型直接显示Li，不显示单位
    public String getValueUnit() {
        if ("PackCellType".equals (key) ) {
            return "Li";
        }
        return value + unit;
    }

    @Override
    public String toString() {
        return "MYSetItemBean{" +
                "data='" + data + '\'' +
                ", key='" + key + '\'' +
                ", value='" + value + '\'' +
                ", unit='" + unit + '\'' +
                '}';
    }
}
