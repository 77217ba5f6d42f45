/*
 * Logs at error or info level with a timestamp prefix: millisecond precision for errors, whole
 * seconds for info.
 */
package app.ble.util;

import android.util.Log;

public class LogUtil {
    public static String TAG = "devlog";
    public static boolean enabled = true;

    public static void logError(String str) {
        if (enabled) {
            Log.e(TAG, DateUtil.nowFormatted(DateUtil.DATE_TIME_MS_PATTERN) + "  " + str);
        }
    }

    public static void logErrorWithTag(String tag, String message) {
        // Unlike logError, this method does not check enabled.
        Log.e(tag, DateUtil.nowFormatted(DateUtil.DATE_TIME_MS_PATTERN) + "  " + message);
    }

    public static void logInfo(String str) {
        if (enabled) {
            Log.i(TAG, DateUtil.nowDateTime() + "  " + str);
        }
    }

}
