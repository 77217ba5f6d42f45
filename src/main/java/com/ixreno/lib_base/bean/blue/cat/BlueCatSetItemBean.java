/*
 * Holds one setting field of a response and converts it in both directions. A constructor stores
 * the hex field, its register index and a scale type. updateValue then turns the hex into display
 * text (value) or into a string resource (valueId). Editing runs through setSelect, which enables
 * a numeric picker, then select, whose chosen option reaches setChangeValue. That method scales
 * the text back to hex and stores a complete write frame in changeWrite, and the listener is told
 * afterwards. The type string is the one switch shared by decoding, encoding and the option lists
 * of getCheck.
 */
package com.ixreno.lib_base.bean.blue.cat;

import android.content.Context;
import android.text.TextUtils;

import com.ixreno.lib_base.bean.KeyValueBean;
import com.ixreno.lib_base.view.widget.CheckDialog;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import app.resources.StringRes;

import app.ble.util.AppUtils;
import app.ble.util.Checksum;
import app.ble.util.HexStringUtils;
import app.ble.util.NumberUtil;
import app.ble.util.StringFormatUtils;

public class BlueCatSetItemBean implements Serializable {
    /**
     * The last edited value as text, before scaling; scaledRawHex reads it.
     */
    private String changeValue;
    /**
     * The write frame built by setChangeValue; it stays null until a value has been set.
     */
    private String changeWrite;
    private String data;
    /**
     * start, end, offset and pointSize describe the picker set by setSelect. Until then all are
     * zero, so select offers a single option 0.
     */
    private int end;
    private int index;
    private float offset;
    private int start;
    private String type;
    private String unit;
    private String value;
    /**
     * A resource id used instead of value for "C-1" and "C-2" fields; 0 means none.
     */
    private int valueId = 0;
    /**
     * When false, the constructors skip updateValue and value stays null.
     */
    private boolean canRead = true;
    private boolean showSelect = false;
    /**
     * The number of hex characters in data. setChangeValue pads the new value to this width and
     * derives the register and byte counts from it.
     */
    private int length;
    private int pointSize = 0;
    private String title;
    private int titleId;

    public String getData() {
        return this.data;
    }

    public int getIndex() {
        return this.index;
    }

    public int getLength() {
        return this.length;
    }

    public String getType() {
        return this.type;
    }

    public String getTitle() {
        return this.title;
    }

    public int getTitleId() {
        return this.titleId;
    }

    public String getUnit() {
        return this.unit;
    }

    public String getValue() {
        return this.value;
    }

    /**
     * Concatenates with no fallback, so for "C-1" and "C-2" fields it returns only the unit.
     * getValueUnit(Context) adds the resource and "-" cases.
     */
    public String getValueUnit() {
        StringBuilder sb = new StringBuilder();
        sb.append(this.value);
        sb.append(this.unit);
        return sb.toString();
    }

    public boolean isCanRead() {
        return this.canRead;
    }

    public boolean isShowSelect() {
        return this.showSelect;
    }

    public BlueCatSetItemBean(int index, String data, String type, int titleId, String unit, boolean canRead) {
        this.index = index;
        this.data = data;
        this.length = data.length();
        this.type = type;
        this.titleId = titleId;
        this.unit = unit;
        this.canRead = canRead;
        if (canRead) {
            updateValue();
        }
    }

    /**
     * Takes a literal title instead of a resource id, so titleId stays 0.
     */
    public BlueCatSetItemBean(int index, String data, String type, String title, String unit, boolean canRead) {
        this.index = index;
        this.data = data;
        this.length = data.length();
        this.type = type;
        this.title = title;
        this.unit = unit;
        this.canRead = canRead;
        if (canRead) {
            updateValue();
        }
    }

    /**
     * Always decodes. data must be non-null, because its length is read first.
     */
    public BlueCatSetItemBean(int index, String data, String type, int titleId, String unit) {
        this.index = index;
        this.data = data;
        this.length = data.length();
        this.type = type;
        this.titleId = titleId;
        this.unit = unit;
        updateValue();
    }

    /**
     * Inverse of formatScaled: the edited value is multiplied by factor and rounded to int
     * before hex. For example, 3.65 at factor 1000 becomes 3650.
     */
    public final String scaledRawHex(int factor) {
        StringBuilder sb = new StringBuilder();
        sb.append(NumberUtil.toHex(Math.round(AppUtils.parseFloat(this.changeValue) * factor)));
        sb.append("");
        return sb.toString();
    }

    /**
     * Raw temperature is in 0.1 K; subtracting 2730 and dividing by 10 gives degrees Celsius.
     */
    public final String rawTempToCelsius(String raw) {
        StringBuilder sb = new StringBuilder();
        sb.append(NumberUtil.formatDecimal((NumberUtil.hexToLong(raw) - 2730) / 10.0f, 1));
        sb.append("");
        return sb.toString();
    }

    /**
     * For example, an "mV" raw value of 3650 divided by 1000 with 3 decimals gives "3.650".
     */
    public final String formatScaled(String raw, float divisor, int decimals) {
        StringBuilder sb = new StringBuilder();
        sb.append(NumberUtil.formatDecimal(NumberUtil.hexToLong(raw) / divisor, decimals));
        sb.append("");
        return sb.toString();
    }

    /**
     * Each type pairs with a divisor that setChangeValue multiplies back: mV and mA use 1000, 0.1S
     * and 0.1A use 10, 10mA uses 100, and 0.025S uses 40. A raw 40 of type "0.025S" therefore
     * shows as 1.000. Unlisted types such as "A", "%" and "min" decode as plain integers.
     */
    public final void updateValue() {
        String currentType = this.type;
        if ("mV".equals(currentType) || "mA".equals(currentType)) {
            this.value = formatScaled(this.data, 1000.0f, 3);
        } else if ("0.1S".equals(currentType) || "0.1A".equals(currentType)) {
            this.value = formatScaled(this.data, 10.0f, 1);
        } else if ("10mA".equals(currentType)) {
            this.value = formatScaled(this.data, 100.0f, 1);
        } else if ("0.025S".equals(currentType)) {
            this.value = formatScaled(this.data, 40.0f, 3);
        } else if ("0.1C".equals(currentType)) {
            this.value = rawTempToCelsius(this.data);
        } else if ("25uS".equals(currentType)) {
            // The integer count is parsed back from its text and multiplied by 25.
            this.value = String.valueOf(AppUtils.parseInt(formatScaled(this.data, 1.0f, 0)) * 25);
        } else if ("ASCII".equals(currentType)) {
            this.value = HexStringUtils.shortHexToAscii(this.data).trim();
        } else if ("C-1".equals(currentType)) {
            this.value = formatScaled(this.data, 1.0f, 0);
            // A raw 0 maps to str_high and anything else to str_low. value is then cleared, so the
            // display falls through to valueId.
            this.valueId = "0".equals(this.value) ? StringRes.str_high : StringRes.str_low;
            this.value = "";
        } else if ("C-2".equals(currentType)) {
            this.value = formatScaled(this.data, 1.0f, 0);
            this.valueId = "0".equals(this.value) ? StringRes.str_close : StringRes.str_open;
            this.value = "";
        } else {
            this.value = formatScaled(this.data, 1.0f, 0);
        }
    }

    public String getChangeWrite() {
        return this.changeWrite;
    }

    /**
     * Options run from start to end inclusive, each labelled with its value plus the unit. With
     * setSelect(1, 255, 0.1f, 2) that gives 255 options from 0.10 to 25.50. The loop exits only by
     * showing the dialog.
     */
    public void select(Context context, final OnChangeListener onChangeListener) {
        List options = new ArrayList();
        int step = this.start;
        while (true) {
            int last = this.end;
            if (step <= last) {
                StringBuilder builder = new StringBuilder();
                builder.append(NumberUtil.formatDecimal(step * this.offset, this.pointSize));
                builder.append("");
                String optionValue = builder.toString();
                StringBuilder labelBuilder = new StringBuilder();
                labelBuilder.append(optionValue);
                labelBuilder.append(this.unit);
                KeyValueBean keyValueBean = KeyValueBean.get(labelBuilder.toString(), optionValue);
                options.add(keyValueBean);
                step++;
            } else {
                CheckDialog.createAndShow(context, options, new CheckDialog.ItemClickListener() {
                    @Override
                    public void onItemClick(int position, KeyValueBean bean) {
                        // The picked value goes through setChangeValue before the listener runs,
                        // so changeWrite is ready when onChanged is called.
                        BlueCatSetItemBean.this.setChangeValue(bean.getValue());
                        if (onChangeListener != null) {
                            onChangeListener.onChanged();
                        }
                    }
                });
                return;
            }
        }
    }

    /**
     * Builds the write frame: register index, register count, byte count and the payload padded to the field length.
     */
    public void setChangeValue(String changeValue) {
        this.changeValue = changeValue;
        String raw;
        if ("mV".equals(this.type) || "mA".equals(this.type)) {
            raw = scaledRawHex(1000);
        } else if ("0.1S".equals(this.type) || "0.1A".equals(this.type)) {
            raw = scaledRawHex(10);
        } else if ("10mA".equals(this.type)) {
            raw = scaledRawHex(100);
        } else if ("0.025S".equals(this.type)) {
            raw = scaledRawHex(40);
        } else if ("25uS".equals(this.type)) {
            // The division truncates toward zero, so 110 uS gives 4.
            raw = NumberUtil.toHex((int) (AppUtils.parseFloat(this.changeValue) / 25.0f));
        } else if ("0.1C".equals(this.type)) {
            // Converts Celsius to 0.1 K, the inverse of rawTempToCelsius: 25.5 gives 255 + 2730 =
            // 2985.
            raw = NumberUtil.toHex((int) ((AppUtils.parseFloat(this.changeValue) * 10.0f) + 2730.0f));
        } else if ("ASCII".equals(this.type)) {
            raw = StringFormatUtils.padRight(HexStringUtils.asciiToHex(this.changeValue), this.length);
        } else {
            raw = scaledRawHex(1);
        }
        String payload = StringFormatUtils.padLeft(raw, this.length);
        // One register is 4 hex characters and one byte is 2, so an 8-character field gives a
        // register count of 2 and a byte count of 4.
        String registerCount = StringFormatUtils.padLeft(NumberUtil.toHex(this.length / 4), 4);
        String byteCount = StringFormatUtils.padLeft(NumberUtil.toHex(this.length / 2), 2);
        StringBuilder command = new StringBuilder();
        command.append("0010");
        // The register index given to the constructor addresses the write.
        command.append(StringFormatUtils.padLeft(NumberUtil.toHex(this.index), 4));
        command.append(registerCount);
        command.append(byteCount);
        command.append(payload);
        this.changeWrite = "A5A5" + Checksum.withChecksum(command.toString());
    }

    /**
     * Called only for some fields; showSelect tells callers whether to offer select.
     */
    public void setSelect(int start, int end, float offset, int pointSize) {
        this.showSelect = true;
        this.start = start;
        this.end = end;
        this.offset = offset;
        this.pointSize = pointSize;
    }

    /**
     * The values "0" and "1" match the zero test in updateValue. The labels here are literal
     * strings, while getCheck(Context) reads them from string resources.
     */
    public List<KeyValueBean> getCheck() {
        ArrayList list = new ArrayList();
        if ("C-1".equals(this.type)) {
            list.add(KeyValueBean.get("\u2fbc", "0"));
            list.add(KeyValueBean.get("低", "1"));
        } else if ("C-2".equals(this.type)) {
            list.add(KeyValueBean.get("关", "0"));
            list.add(KeyValueBean.get("开", "1"));
        }
        return list;
    }

    /**
     * Falls back first to the valueId resource, then to "-", each followed by the unit.
     */
    public String getValueUnit(Context context) {
        if (!TextUtils.isEmpty(this.value)) {
            StringBuilder sb = new StringBuilder();
            sb.append(this.value);
            sb.append(this.unit);
            return sb.toString();
        } else if (this.valueId != 0) {
            StringBuilder sb2 = new StringBuilder();
            sb2.append(context.getString(this.valueId));
            sb2.append(this.unit);
            return sb2.toString();
        } else {
            StringBuilder sb3 = new StringBuilder();
            sb3.append("-");
            sb3.append(this.unit);
            return sb3.toString();
        }
    }

    public List<KeyValueBean> getCheck(Context context) {
        ArrayList list = new ArrayList();
        if ("C-1".equals(this.type)) {
            list.add(KeyValueBean.get(context.getString(StringRes.str_high), "0"));
            list.add(KeyValueBean.get(context.getString(StringRes.str_low), "1"));
        } else if ("C-2".equals(this.type)) {
            list.add(KeyValueBean.get(context.getString(StringRes.str_close), "0"));
            list.add(KeyValueBean.get(context.getString(StringRes.str_open), "1"));
        }
        return list;
    }

    /**
     * Called after a picker choice has been stored and its write frame built.
     */
    public interface OnChangeListener {
        void onChanged();
    }
}
