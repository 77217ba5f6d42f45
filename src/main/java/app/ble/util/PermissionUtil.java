/*
 * Requests Bluetooth or camera runtime permissions through PermissionManager, using the same
 * rationale and denial dialog texts from StringRes for both, and reports the outcome through
 * PermissionCallback. The set of Bluetooth permissions depends on the device's API level. Both
 * listeners forward to the callback only when one was given, so passing null just runs the
 * request.
 */
package app.ble.util;

import android.content.Context;
import android.os.Build;

import permission.PermissionListener;
import permission.PermissionManager;
import permission.PermissionRequest;
import app.resources.StringRes;

import java.util.List;

public class PermissionUtil {
    /**
     * Receives the outcome; onDenied gets the list that PermissionListener hands over.
     */
    public interface PermissionCallback {
        void onGranted();

        void onDenied(List<String> list);
    }

    //按系统版本请求蓝牙相关权限
    public static void requestBlePermissions(Context context, final PermissionCallback permissionCallback) {
        PermissionRequest build;
        //权限请求
        if (Build.VERSION.SDK_INT >= 31) {
            // API 31 and above add BLUETOOTH_SCAN, BLUETOOTH_ADVERTISE and BLUETOOTH_CONNECT,
            // which that level introduced as runtime permissions; location is requested in both
            // branches.
            build = new PermissionRequest.PermissionRequestBuilder().setRationaleMessage(context.getString(StringRes.str_premission_rational_message)).setDeniedMessage(context.getString(StringRes.str_premission_denied_message)).setDeniedCloseText(context.getString(StringRes.str_premission_denied_close_btn_text)).setDeniedSettingsText(context.getString(StringRes.str_premission_denied_settings_btn_text)).setRationaleButtonText(context.getString(StringRes.str_premission_rational_btn_text)).permissions("android.permission.BLUETOOTH", "android.permission.BLUETOOTH_ADMIN", "android.permission.BLUETOOTH_SCAN", "android.permission.BLUETOOTH_ADVERTISE", "android.permission.BLUETOOTH_CONNECT", "android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION").build();//权限请求构建器
        } else {
            // Below API 31 those three permissions are left out, and only BLUETOOTH and
            // BLUETOOTH_ADMIN plus the two location permissions are requested.
            build = new PermissionRequest.PermissionRequestBuilder().setRationaleMessage(context.getString(StringRes.str_premission_rational_message)).setDeniedMessage(context.getString(StringRes.str_premission_denied_message)).setDeniedCloseText(context.getString(StringRes.str_premission_denied_close_btn_text)).setDeniedSettingsText(context.getString(StringRes.str_premission_denied_settings_btn_text)).setRationaleButtonText(context.getString(StringRes.str_premission_rational_btn_text)).permissions("android.permission.BLUETOOTH", "android.permission.BLUETOOTH_ADMIN", "android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION").build();//权限请求构建器
        }
        // The built request is sent with an anonymous listener that passes PermissionListener
        // results on to the caller's PermissionCallback.
        PermissionManager.getInstance(context).request(build, new PermissionListener() {//回调
            @Override
            public void onGranted() {
                // The captured callback is copied to a local and null-checked, so callers may pass
                // null when they only need the request to run.
                PermissionCallback callback = permissionCallback;
                if (callback != null) {
                    callback.onGranted();//权限被授予
                }
            }


            @Override
            public void onDenied(List<String> list) {
                PermissionCallback callback = permissionCallback;
                if (callback != null) {
                    callback.onDenied(list);//权限被拒绝
                }
            }
        });
    }

    public static void requestCameraPermissions(Context context, final PermissionCallback permissionCallback) {
        // Builds the same dialog texts inline and asks for CAMERA together with
        // ACCESS_FINE_LOCATION in one request.
        PermissionManager.getInstance(context).request(new PermissionRequest.PermissionRequestBuilder().setRationaleMessage(context.getString(StringRes.str_premission_rational_message)).setDeniedMessage(context.getString(StringRes.str_premission_denied_message)).setDeniedCloseText(context.getString(StringRes.str_premission_denied_close_btn_text)).setDeniedSettingsText(context.getString(StringRes.str_premission_denied_settings_btn_text)).setRationaleButtonText(context.getString(StringRes.str_premission_rational_btn_text)).permissions("android.permission.CAMERA", "android.permission.ACCESS_FINE_LOCATION").build(), new PermissionListener() {

            @Override
            public void onGranted() {
                // Same null guard as the Bluetooth listener; the denied list is passed on
                // unchanged.
                PermissionCallback callback = permissionCallback;
                if (callback != null) {
                    callback.onGranted();
                }
            }


            @Override
            public void onDenied(List<String> list) {
                PermissionCallback callback = permissionCallback;
                if (callback != null) {
                    callback.onDenied(list);
                }
            }
        });
    }

}
