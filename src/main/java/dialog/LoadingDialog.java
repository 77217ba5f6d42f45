/*
 * A progress dialog built in code: a spinner above a text line, with cancel behaviour fixed at
 * construction. The message given then is also kept as the fallback that setMessage uses.
 */
package dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * A small busy dialog: a spinner over a message. An empty message shows the default text given
 * when it was made.
 */
public class LoadingDialog extends Dialog {
    /**
     * The construction-time message. It is reused whenever setMessage receives null or empty text.
     */
    public String defaultMessage;
    public TextView messageView;

    public LoadingDialog(Context context, String message, boolean cancelable, boolean cancelOnTouchOutside) {
        super(context);
        defaultMessage = message;
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        layout.setPadding(48, 48, 48, 48);
        layout.addView(new ProgressBar(context));
        messageView = new TextView(context);
        messageView.setText(message);
        layout.addView(messageView);
        setContentView(layout);
        // cancelable governs the back key, and cancelOnTouchOutside governs taps outside the
        // dialog.
        setCancelable(cancelable);
        setCanceledOnTouchOutside(cancelOnTouchOutside);
    }

    public void setMessage(String message) {
        // Example: setMessage(null) or setMessage("") shows defaultMessage again, while "Saving"
        // replaces it.
        messageView.setText(TextUtils.isEmpty(message) ? defaultMessage : message);
    }
}
