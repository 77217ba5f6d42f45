/*
 * Holds one hex field of the parameter payload and converts it both ways. getValue turns the raw
 * or edited hex into display text, and setDataChange turns user input back into hex kept beside
 * the original. The start offset picks the encoding in both directions. An edit overrides data
 * until it is cleared with an empty string.
 */
package com.ixreno.lib_base.bean.lb;

import android.content.Context;
import android.text.TextUtils;

import com.ixreno.lib_base.bean.KeyValueBean;

import java.io.Serializable;
import java.util.List;

import app.tables.ParamTables;

import app.ble.util.AppUtils;
import app.ble.util.StringFormatUtils;
import app.ble.util.NumberUtil;

public class LBParameterItemBean implements Serializable {
    /**
     * Hex substring as sliced from the payload; setDataChange never changes it.
     */
    private String data;
    // 用于保存修改后的值
    private String dataChange;
    private int length;
    private int nameId;
    private int start;
    private int type;
    private String unit;

    public LBParameterItemBean(int nameId, int start, int length, String data, String unit, int type) {
        this.nameId = nameId;
        this.start = start;
        this.length = length;
        this.data = data;
        this.unit = unit;
        this.type = type;
    }

    public static LBParameterItemBean get(int nameId, int start, int length, String data, String unit, int type) {
        return new LBParameterItemBean(nameId, start, length, data, unit, type);
    }

    public String getData() {
        return data;
    }

    public String getDataChange() {
        // With no edit, the original hex is returned. Otherwise the edit goes through padLeft with
        // data's length.
        if (TextUtils.isEmpty(dataChange)) {
            return data;
        }
        return StringFormatUtils.padLeft(dataChange, data.length());
    }

    public int getLength() {
        return length;
    }

    public String getName(Context context) {
        return context.getString(nameId);
    }

    public int getNameId() {
        return nameId;
    }

    public List<KeyValueBean> getParameterData() {
        // Only offsets whose raw value is a table index get a list; every other offset returns
        // null.
        switch (start) {
            case 38:
            case 42:
                return ParamTables.voltageLevels;
            case 40:
            case 44:
                return ParamTables.currentRates;
            case 46:
                return ParamTables.tempLevels;
            case 48:
                return ParamTables.delayRates;
            default:
                return null;
        }
    }

    public int getStart() {
        return start;
    }

    public int getType() {
        return type;
    }

    public String getUnit() {
        return unit;
    }

    public String getValue() {
        String dataTemp = this.data;
        if (!TextUtils.isEmpty(dataChange)) {
            dataTemp = dataChange;
        }
        switch (start) {
            case 6:
                // Capacity is stored in tenths: hex 01F4 is 500, divided to 50 before
                // formatDecimal.
                return NumberUtil.formatDecimal(NumberUtil.hexToLong(dataTemp) / 10.0F, 1);
            case 38:
            case 42:
                // The raw value is a list index, and the entry's key is the display text. An index
                // past the table's end makes List.get throw IndexOutOfBoundsException.
                return ParamTables.voltageLevels.get((int) NumberUtil.hexToLong(dataTemp)).getKey();
            case 40:
            case 44:
                return ParamTables.currentRates.get((int) NumberUtil.hexToLong(dataTemp)).getKey();
            case 46:
                return ParamTables.tempLevels.get((int) NumberUtil.hexToLong(dataTemp)).getKey();
            case 48:
                return ParamTables.delayRates.get((int) NumberUtil.hexToLong(dataTemp)).getKey();
            case 50:
            case 52:
            case 54:
            case 56:
            case 58:
            case 60:
            case 62:
            case 64:
                return String.valueOf(NumberUtil.hexToByte(dataTemp));
            default:
                return NumberUtil.hexToDecimal(dataTemp);
        }
    }

    public void setData(String data) {
        this.data = data;
    }

    public void setDataChange(String dataChange) {
        // Null or empty input clears the edit, so the getters fall back to data.
        if (TextUtils.isEmpty(dataChange)) {
            this.dataChange = "";
        } else {
            switch (start) {
                case 2:
                    // Decimal input is converted to hex with padLeft width 2. For the 4-character
                    // voltage fields, getDataChange pads again with data's length.
                    this.dataChange = StringFormatUtils.padLeft(NumberUtil.decimalStringToHex(dataChange), 2);
                    break;
                case 6:
                    // This reverses the divide by ten in getValue: 50.5 becomes the int 505 before
                    // hex conversion. The cast truncates, so 50.55 also gives 505.
                    this.dataChange = StringFormatUtils.padLeft(NumberUtil.decimalStringToHex(String.valueOf((int) (AppUtils.parseFloat(dataChange) * 10.0F))), 2);
                    break;
                case 10:
                case 14:
                case 18:
                case 22:
                case 26:
                case 30:
                case 34:
                    this.dataChange = StringFormatUtils.padLeft(NumberUtil.decimalStringToHex(dataChange), 2);
                    break;
                default:
                    // Other offsets, including table indices and temperatures, keep the input as
                    // given, and getValue reads it back as hex.
                    this.dataChange = dataChange;
                    break;
            }
        }
    }

    public void setLength(int length) {
        this.length = length;
    }

    public void setNameId(int nameId) {
        this.nameId = nameId;
    }

    public void setStart(int start) {
        this.start = start;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }
}
