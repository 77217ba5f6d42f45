/*
 * Helpers shared by the app: opening the dialer and an email app through intents, reading the app
 * version, and parsing numbers that may use a comma as the decimal separator. The float and double
 * parsers try the brand's NumberFormat first on Android N and later, and fall back to replacing
 * commas with dots.
 */
package app.ble.util;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import java.text.ParseException;

import config.BrandConfig;

/**
 * 软件中通用方法
 **/
public class AppUtils {
    public static boolean sDebugEnabled = false;
    public static int sMode = 1;

    /**
     * ACTION_DIAL only opens the dialer with the number filled in, and FLAG_ACTIVITY_NEW_TASK lets
     * a non-Activity context start it. An ActivityNotFoundException reaches the caller here,
     * because only sendEmail catches it.
     */
    public static void dialPhone(Context context, String phoneNumber) {
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phoneNumber));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static double parseDouble(String value) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && BrandConfig.getNumberFormat() != null) {
            try {
                return BrandConfig.getNumberFormat().parse(value).doubleValue();
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        // This line runs when the format is unavailable or fails to parse. For example, "3,5"
        // becomes "3.5" and parses to 3.5.
        return Double.parseDouble(value.replaceAll(",", "."));
    }

    public static float parseFloat(String value) {
        // Null or empty input yields 0 instead of an exception. Input without a comma skips the
        // locale format, so "2.5" parses straight to 2.5.
        if (TextUtils.isEmpty(value)) {
            return 0;
        }
        if (!value.contains(",")) {
            return Float.parseFloat(value);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && BrandConfig.getNumberFormat() != null) {
            try {
                return BrandConfig.getNumberFormat().parse(value).floatValue();
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        return Float.parseFloat(value.replaceAll(",", "."));
    }

    public static int parseInt(String value) {
        return Integer.parseInt(value.replaceAll(",", "."));
    }

    public static String getAppVersionName(Context context) {
        try {
            PackageManager packageManager = context.getPackageManager();
            PackageInfo packageInfo = packageManager.getPackageInfo(
                    context.getPackageName(), 0);
            return packageInfo.versionName;
        } catch (Exception e) {
            // Any failure during the package lookup returns the fixed "1.0".
            return "1.0";
        }
    }

    /**
     * Opens a mailto: URI with ACTION_VIEW. When no app handles it, the exception is swallowed and
     * nothing happens.
     */
    public static void sendEmail(Context context, String email) {
        try {
            Uri uri = Uri.parse("mailto:" + email);
            Intent it = new Intent(Intent.ACTION_VIEW, uri);
            it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(it);
        } catch (ActivityNotFoundException ignored) {
        }
    }
}
