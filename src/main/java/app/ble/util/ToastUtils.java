package app.ble.util;

import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

public class ToastUtils {

    public static Toast toast;

    public static void showToastRes(Context context, int messageResId) {
        try {
            String message = context.getString(messageResId);
            showToastText(context, message);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void showToastText(Context context, String message) {
        try {
            // One Toast is reused, so a new message replaces the shown text instead of queueing.
            // It keeps the application context of the first call. Errors are printed and swallowed.
            if (toast == null) {
                toast = Toast.makeText(context.getApplicationContext(), message, Toast.LENGTH_LONG);
            }
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.setText(message);
            toast.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
