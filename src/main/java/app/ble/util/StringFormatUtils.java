/*
 * Formatting helpers: padding, hour-and-minute text, a scaled ratio, byte-order reversal of hex
 * strings, substrings, Celsius to Fahrenheit, and hiding the soft keyboard. Numbers read from
 * strings go through AppUtils.parseFloat, so comma decimals are accepted and empty input reads as
 * 0. Hex work goes through HexUtil to bytes and back.
 */
package app.ble.util;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public class StringFormatUtils {

    public static String formatPadded(long value, int targetLength) {
        return padLeft(String.valueOf(value), targetLength);
    }

    /**
     * Input already at or over targetLength comes back unchanged; nothing is truncated.
     */
    public static String padLeft(String input, int targetLength) {
        while (input.length() < targetLength) {
            input = "0" + input;
        }
        return input;
    }

    public static String padRight(String input, int targetLength) {
        while (input.length() < targetLength) {
            input = input + "0";
        }
        return input;
    }

    /**
     * Splits the decimal text of timeValue: the integer part becomes the hours, and the fraction
     * times 60, rounded, becomes the minutes. Example: 1.5 gives "1" and 0.5 * 60 = 30, so the
     * result is "01:30". If anything throws, the parts already assigned are kept.
     */
    public static String formatHoursMinutes(double timeValue) {
        String hours = "0";
        String minutes = "0";
        try {
            String value = String.valueOf(timeValue);
            String[] parts = value.split("\\.");
            hours = parts[0];
            minutes = "0." + parts[1];
            float minuteFraction = AppUtils.parseFloat(minutes);
            minutes = String.valueOf(Math.round(minuteFraction * 60));
        } catch (Exception e) {
            e.printStackTrace();
        }
        hours = padLeft(hours, 2);
        minutes = padLeft(minutes, 2);
        return hours + ":" + minutes;
    }

    /**
     * With a positive scale, the result is (input - offset) / |scale|. Otherwise input is ignored
     * and the result is offset / |scale|. Example: scale "2", offset "1" and input "4" give 1.5
     * before NumberUtil.roundToTwo.
     */
    public static String computeTimeRatio(String scaleStr, String offsetStr, String inputStr, boolean formatAsTime) {
        float scale = AppUtils.parseFloat(scaleStr);
        float offset = AppUtils.parseFloat(offsetStr);
        float input = AppUtils.parseFloat(inputStr);
        float abs = Math.abs(scale);
        double ratio;
        if (scale > 0) {
            ratio = NumberUtil.roundToTwo((input - offset) / abs);
        } else {
            ratio = NumberUtil.roundToTwo(offset / abs);
        }
        String result = String.valueOf(ratio);
        if (formatAsTime) {
            result = formatHoursMinutes(ratio);
        }
        return result;
    }

    /**
     * Reverses byte order only for 4, 8 or 16 hex digits (2, 4 or 8 bytes), so "1234" becomes
     * "3412". Input of any other length is returned as is.
     */
    public static String normalizeHexBytes(String hexValue) {
        if (hexValue.length() == 4) {
            return swapBytes16(hexValue);
        } else if (hexValue.length() == 8) {
            return swapBytes32(hexValue);
        } else if (hexValue.length() == 16) {
            return swapBytes64(hexValue);
        }
        return hexValue;
    }

    public static String swapBytes16(String hexValue) {
        byte[] bytes = HexUtil.hexToBytes(hexValue);
        // Each swap helper decodes first and returns the input untouched when the byte count isn't
        // the one it expects.
        if (bytes.length != 2) {
            return hexValue;
        }
        byte[] swapped = new byte[2];
        swapped[0] = bytes[1];
        swapped[1] = bytes[0];
        return HexUtil.toHex(swapped);
    }

    public static String swapBytes32(String hexValue) {
        byte[] bytes = HexUtil.hexToBytes(hexValue);
        if (bytes.length != 4) {
            return hexValue;
        }
        byte[] swapped = new byte[4];
        swapped[0] = bytes[3];
        swapped[1] = bytes[2];
        swapped[2] = bytes[1];
        swapped[3] = bytes[0];
        return HexUtil.toHex(swapped);
    }

    public static String swapBytes64(String hexValue) {
        byte[] bytes = HexUtil.hexToBytes(hexValue);
        if (bytes.length != 8) {
            return hexValue;
        }
        byte[] swapped = new byte[8];
        swapped[0] = bytes[7];
        swapped[1] = bytes[6];
        swapped[2] = bytes[5];
        swapped[3] = bytes[4];
        swapped[4] = bytes[3];
        swapped[5] = bytes[2];
        swapped[6] = bytes[1];
        swapped[7] = bytes[0];
        return HexUtil.toHex(swapped);
    }

    public static String substringFrom(String source, int start, int length) {
        return source.substring(start, start + length);
    }

    /**
     * start counts back from the last character. For "ABCDEF", start 1 and length 2 give index 4
     * and the result "EF". A range past either end throws StringIndexOutOfBoundsException.
     */
    public static String substringFromEnd(String source, int start, int length) {
        int startIndex = source.length() - 1 - start;
        return source.substring(startIndex, startIndex + length);
    }

    public static String celsiusToFahrenheit(float celsius) {
        // Example: 25 gives 25 * 1.8 + 32 = 77, which NumberUtil.formatDecimal then formats with
        // one decimal place.
        float fahrenheit = celsius * 1.8F + 32;
        return NumberUtil.formatDecimal(fahrenheit, 1);
    }

    public static String convertTemperature(String celsiusStr) {
        // Empty input and the "--" placeholder pass through unchanged and are not parsed.
        if (!TextUtils.isEmpty(celsiusStr) && !"--".equals(celsiusStr)) {
            float celsius = AppUtils.parseFloat(celsiusStr);
            return celsiusToFahrenheit(celsius);
        }
        return celsiusStr;
    }

    public static void hideKeyboard(Context context, View view) {
        // context must be an Activity, or the cast throws ClassCastException.
        InputMethodManager inputManager = (InputMethodManager) ((Activity) context)
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        inputManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public static String reverseString(String text) {
        return new StringBuilder(text).reverse().toString();
    }

    public static String reverseWordBytes(String hexValue) {
        byte[] bytes = HexUtil.hexToBytes(hexValue);
        if (bytes.length != 4) {
            return hexValue;
        }
        byte[] swapped = new byte[4];
        swapped[0] = bytes[3];
        swapped[1] = bytes[2];
        swapped[2] = bytes[1];
        swapped[3] = bytes[0];
        return HexUtil.toHex(swapped);
    }
}
