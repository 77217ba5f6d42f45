/*
 * Converts numbers between decimal, hex and binary strings, rounds doubles, and formats them with
 * a fixed number of decimals. HexUtil and Crc32Util rely on toHex for their lowercase output.
 */
package app.ble.util;

import java.math.BigDecimal;
import java.text.DecimalFormat;

public class NumberUtil {

    public static double roundToOne(double num) {
        // Mode 4 is BigDecimal.ROUND_HALF_UP, applied to the exact binary value of num. For
        // example, roundToTwo(2.675) gives 2.67, because 2.675 is stored as 2.67499….
        return new BigDecimal(num).setScale(1, 4).doubleValue();
    }

    public static double roundToTwo(double num) {
        return new BigDecimal(num).setScale(2, 4).doubleValue();
    }

    public static double roundTo(int decimalPlaces, double num) {
        return new BigDecimal(num).setScale(decimalPlaces, 4).doubleValue();
    }

    public static String toHex(long num) {
        // Output is lowercase with no padding; negative values come out as 16-digit two's
        // complement, e.g. -1 gives "ffffffffffffffff".
        return Long.toHexString(num);
    }

    public static String decimalStringToHex(String num) {
        return toHex(Long.parseLong(num));
    }

    public static String toBinary(long num) {
        return Long.toBinaryString(num);
    }

    public static int binaryToInt(String binary) {
        return Integer.valueOf(binary, 2);
    }

    public static String binaryToHex(String binary) {
        String decimal = String.valueOf(Integer.valueOf(binary, 2));
        return decimalStringToHex(decimal);
    }

    public static long hexToLong(String hex) {
        return Long.parseLong(hex, 16);
    }

    public static String hexToBinary(String hex) {
        return Long.toBinaryString(Long.parseLong(hex, 16));
    }

    public static int hexToInt(String hex) {
        return Integer.parseInt(hex, 16);
    }

    public static int hexToIntByLength(String hex) {
        // The string length picks the sign handling: two digits read as a signed byte ("ff" gives
        // -1), four as a signed short ("ffff" gives -1), and any other length as the low 32 bits.
        if (hex.length() == 2) {
            return Long.valueOf(hex, 16).byteValue();//转为byte
        } else if (hex.length() == 4) {
            return Long.valueOf(hex, 16).shortValue();//转为short
        } else {
            return Long.valueOf(hex, 16).intValue();//转为int
        }
    }

    public static int hexToInt32(String hex) {
        return Long.valueOf(hex, 16).intValue();
    }

    /**
     * num is a decimal string; for any length other than 2 or 4 it is returned unchanged, still in
     * decimal.
     */
    public static String formatHex(String num, int length) {
        if (length == 2) {
            return StringFormatUtils.padLeft(decimalByteToHex(num), 2);//转为字节
        } else if (length == 4) {
            return StringFormatUtils.padLeft(decimalShortToHex(num), 4);//转为短

        }
        return num;
    }

    public static int hexToByte(String hex) {
        return Long.valueOf(hex, 16).byteValue();//转为byte
    }

    public static String decimalByteToHex(String decimal) {
        // Only -128 to 127 is accepted, otherwise NumberFormatException is thrown; "-1" becomes
        // "FF" through HexUtil's uppercase output.
        byte b = Byte.valueOf(decimal, 10).byteValue();//转为byte
        return HexUtil.toHex(new byte[]{b});
    }

    public static String decimalShortToHex(String decimal) {
        int sign = Integer.parseInt(decimal);
        if (sign < 0) {
            // Maps a negative short to its unsigned form, e.g. -1 becomes 65535, which is hex
            // "ffff".
            sign += 65536;//变为正值
        }
        return toHex(sign);
    }

    public static String hexToDecimal(String hex) {
        long decimal = Long.parseLong(hex, 16);
        return "" + decimal;
    }

    public static String formatDecimal(double decimal, int scale) {
        if (scale < 0) {
            throw new IllegalArgumentException(
                    "The   scale   must   be   a   positive   integer   or   zero");
        } else if (scale == 0) {
            // DecimalFormat rounds HALF_EVEN by default and uses the default locale's decimal
            // separator.
            return new DecimalFormat("0").format(decimal);
        } else {
            // A scale of 2 builds "0.00", so 3.14159 formats as "3.14" and 0.5 as "0.50".
            String format = "0.";
            for (int i = 0; i < scale; i++) {
                format = format + "0";
            }
            return new DecimalFormat(format).format(decimal);
        }
    }

    public static String formatDecimalString(String str, int scale) {
        float f = AppUtils.parseFloat(str);
        return formatDecimal(f, scale);
    }

    // One unsigned byte with a 45 degree offset: "00" (no probe) gives -45, "46" gives 25.
    public static float hexToTemperature(String hex) {
        return Long.parseLong(hex, 16) - 45;
    }

}
