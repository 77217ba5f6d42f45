/*
 * Builds one confirmation dialog from a list of KeyValueBean items, putting each item's key on its
 * own line. It reports the user's choice through ChangeCallback.
 */
package com.ixreno.lib_base.view.widget;

import android.content.Context;

import androidx.appcompat.app.AlertDialog;

import com.ixreno.lib_base.bean.KeyValueBean;

import java.util.List;

import yep.blue.cat.R;

/**
 * Lists the settings about to be written, one per line, and asks to go on.
 */
public class MYShowChangeDialog {

    public interface ChangeCallback {
        void onConfirm();

        void onCancel();
    }

    public static AlertDialog show(Context context, List<KeyValueBean> items, final ChangeCallback callback) {
        StringBuilder message = new StringBuilder();
        for (KeyValueBean item : items) {
            // The newline goes between items only. An empty list gives an empty message.
            if (message.length() > 0) message.append('\n');
            // When getKey() is null, the context-based getKey(context) of the same bean supplies
            // the line.
            message.append(item.getKey() != null ? item.getKey() : item.getKey(context));
        }
        // Not cancelable, so back or an outside tap does not close it. The dialog ends only
        // through a button, and each button fires its own callback.
        return new AlertDialog.Builder(context)
                .setMessage(message.toString())
                .setCancelable(false)
                .setNegativeButton(R.string.cancel, (dialog, which) -> callback.onCancel())
                .setPositiveButton(R.string.str_confirm, (dialog, which) -> callback.onConfirm())
                .show();
    }
}
