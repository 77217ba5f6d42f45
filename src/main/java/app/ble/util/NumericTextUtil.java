/*
 * Removes every character except digits, dots and minus signs, e.g. "-12.5 °C" gives "-12.5".
 */
package app.ble.util;

import java.util.regex.Pattern;

public class NumericTextUtil {

    public static String extractNumber(String str) {
        return Pattern.compile("[^0-9.\\-]").matcher(str).replaceAll("").trim();//处理后的数字
    }

}
