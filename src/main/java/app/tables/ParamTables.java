/*
 * Fills four static lookup lists once, when the class loads. Each entry pairs a displayed value
 * with a two-character hex index code. Two lists are computed from a linear formula over 16
 * indexes, and two are fixed tables of eight and four entries.
 */
package app.tables;

import com.ixreno.lib_base.bean.KeyValueBean;

import java.util.ArrayList;
import java.util.List;

import app.ble.util.NumberUtil;
import app.ble.util.StringFormatUtils;

public class ParamTables {
    public static List<KeyValueBean> voltageLevels = new ArrayList<>();
    public static List<KeyValueBean> currentRates = new ArrayList<>();
    public static List<KeyValueBean> tempLevels = new ArrayList<>();
    public static List<KeyValueBean> delayRates = new ArrayList<>();

    static {
        // Values start at 4.4 and rise by 5.7, formatted to one decimal. For example, i = 2 gives
        // 4.4 + 11.4 = 15.8 with code "02", and i = 15 gives 89.9.
        for (int i = 0; i < 16; i++) {
            double value = 4.4 + i * 5.7;
            voltageLevels.add(new KeyValueBean(
                    NumberUtil.formatDecimal(value, 1),
                    StringFormatUtils.padLeft(NumberUtil.toHex(i), 2)
            ));
        }

        // Codes "00" to "07" pair with these fixed values, which do not follow one formula.
        currentRates.add(new KeyValueBean("32", "00"));
        currentRates.add(new KeyValueBean("80", "01"));
        currentRates.add(new KeyValueBean("160", "02"));
        currentRates.add(new KeyValueBean("320", "03"));
        currentRates.add(new KeyValueBean("640", "04"));
        currentRates.add(new KeyValueBean("1280", "05"));
        currentRates.add(new KeyValueBean("2560", "06"));
        currentRates.add(new KeyValueBean("5120", "07"));

        for (int i = 0; i < 16; i++) {
            // Values start at 18.8 and rise by 11.3. For example, i = 3 gives 18.8 + 33.9 = 52.7
            // with code "03".
            double value = 18.8 + i * 11.3;
            tempLevels.add(new KeyValueBean(
                    NumberUtil.formatDecimal(value, 1),
                    StringFormatUtils.padLeft(NumberUtil.toHex(i), 2)
            ));
        }

        // Only four delay codes, "00" to "03", are defined.
        delayRates.add(new KeyValueBean("560", "00"));
        delayRates.add(new KeyValueBean("800", "01"));
        delayRates.add(new KeyValueBean("1600", "02"));
        delayRates.add(new KeyValueBean("3200", "03"));
    }
}
