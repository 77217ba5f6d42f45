/*
 * A password dialog built in code. It has a masked current-password input and a second masked
 * input for a new password, which stays hidden until setShowNewPwd(true). Cancel closes the dialog
 * and then tells the listener. Confirm only reports both texts and the dialog itself, leaving the
 * listener to dismiss it.
 */
package dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.InputType;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import yep.blue.cat.R;

/**
 * Asks for the password, and for a new one too once setShowNewPwd(true). Confirm hands both on
 * and leaves the dialog open: the caller closes it when the device accepts the password.
 */
public class PwdDialog extends Dialog {

    public interface PwdDialogListener {
        void onCancel(Dialog dialog);

        void onConfirm(Dialog dialog, String oldPwd, String newPwd);
    }

    /**
     * Read at click time. A null listener makes cancel only close the dialog and makes confirm do
     * nothing.
     */
    public PwdDialogListener listener;
    public EditText oldPwdEdit;
    public EditText newPwdEdit;

    public PwdDialog(Context context, PwdDialogListener listener) {
        super(context);
        this.listener = listener;
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setPadding(48, 48, 48, 24);

        // Both inputs come from newPasswordInput, so both are single-line and masked.
        oldPwdEdit = newPasswordInput(context);
        oldPwdEdit.setHint(R.string.str_pwd);
        layout.addView(oldPwdEdit);
        newPwdEdit = newPasswordInput(context);
        // Hidden by default. Its text is still passed to onConfirm, which is usually empty while
        // hidden.
        newPwdEdit.setVisibility(View.GONE);
        layout.addView(newPwdEdit);

        LinearLayout buttons = new LinearLayout(context);
        buttons.setGravity(Gravity.END);
        Button cancel = new Button(context);
        cancel.setText(R.string.cancel);
        // Dismissal happens before onCancel, so the listener receives an already closed dialog.
        cancel.setOnClickListener(v -> {
            dismiss();
            if (this.listener != null) this.listener.onCancel(this);
        });
        buttons.addView(cancel);
        Button confirm = new Button(context);
        confirm.setText(R.string.str_confirm);
        // No dismiss here, and the texts are passed untrimmed. The listener gets the dialog so it
        // can close it or keep it open for another try.
        confirm.setOnClickListener(v -> {
            if (this.listener != null) {
                this.listener.onConfirm(this, oldPwdEdit.getText().toString(), newPwdEdit.getText().toString());
            }
        });
        buttons.addView(confirm);
        layout.addView(buttons);
        setContentView(layout);
    }

    /**
     * TEXT_VARIATION_PASSWORD needs TYPE_CLASS_TEXT alongside it to mask the typed characters.
     */
    public static EditText newPasswordInput(Context context) {
        EditText edit = new EditText(context);
        edit.setSingleLine(true);
        edit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        return edit;
    }

    /** Makes the dialog and shows it. */
    public static PwdDialog show(Context context, PwdDialogListener listener) {
        PwdDialog dialog = new PwdDialog(context, listener);
        dialog.show();
        return dialog;
    }

    public void setOldHint(String hint) {
        oldPwdEdit.setHint(hint);
    }

    public void setNewHint(String hint) {
        newPwdEdit.setHint(hint);
    }

    /**
     * Switching this off only hides the input. Any text already typed stays and is still reported.
     */
    public void setShowNewPwd(boolean show) {
        newPwdEdit.setVisibility(show ? View.VISIBLE : View.GONE);
    }
}
