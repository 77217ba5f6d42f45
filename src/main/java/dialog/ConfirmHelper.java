package dialog;

import android.content.Context;

import androidx.appcompat.app.AlertDialog;

import yep.blue.cat.R;

/**
 * Yes / no questions.
 */
public class ConfirmHelper {

    public interface ConfirmCallback {
        void onConfirm();
    }

    /** Shows message with cancel and confirm; only confirm calls back. */
    public static AlertDialog showConfirm(Context context, String message, final ConfirmCallback callback) {
        return new AlertDialog.Builder(context)
                .setMessage(message)
                .setNegativeButton(R.string.cancel, null)
                .setPositiveButton(R.string.str_confirm, (dialog, which) -> callback.onConfirm())
                .show();
    }
}
