/*
 * Formats the current time or a given Date with a SimpleDateFormat pattern. A new formatter is
 * built on each call, so no formatter instance is shared between calls, and output uses the
 * default locale and time zone.
 */
package app.ble.util;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DateUtil {
    /**
     * These patterns are mutable statics: LogUtil passes DATE_TIME_MS_PATTERN, and nowDateTime
     * reads DATE_TIME_PATTERN on each call.
     */
    public static String DATE_PATTERN = "yyyy-MM-dd";
    public static String DATE_TIME_PATTERN = "yyyy-MM-dd HH:mm:ss";
    public static String DATE_TIME_MS_PATTERN = "yyyy-MM-dd HH:mm:ss SSS";

    // 获取当前时间的格式化字符串
    public static String nowDateTime() {
        Date now = new Date(); // 获取当前时间
        SimpleDateFormat dateFormat = new SimpleDateFormat(DATE_TIME_PATTERN); // 创建日期格式化对象
        return dateFormat.format(now); // 返回格式化后的时间字符串
    }

    // 根据指定的日期时间格式模式，将当前时间格式化为字符串
    public static String nowFormatted(String pattern) {
        Date now = new Date(); // 获取当前时间
        SimpleDateFormat dateFormat = new SimpleDateFormat(pattern); // 根据给定的模式创建日期格式化对象
        return dateFormat.format(now); // 返回格式化后的时间字符串
    }

    // 根据指定的日期时间和格式模式，将日期对象格式化为字符串
    public static String formatDate(Date date, String pattern) {
        SimpleDateFormat dateFormat = new SimpleDateFormat(pattern); // 根据给定的模式创建日期格式化对象
        return dateFormat.format(date); // 返回格式化后的日期时间字符串
    }
}
