/*
 * A dialog built entirely in code. It stacks a centred title, a single-line input with an optional
 * unit label beside it, and right-aligned cancel and confirm buttons. The callback field is read
 * at click time, so a subclass or caller may replace it after construction. The set methods fill
 * the title, unit and input before or after the dialog is shown.
 */
package dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import yep.blue.cat.R;

/**
 * Asks for one value: a title, an input with an optional unit after it, and cancel / confirm.
 * Confirm hands the typed text to the callback and closes the dialog.
 */
public class InputDialog extends Dialog {

    public interface InputCallback {
        void onConfirm(String value);
    }

    /**
     * Public and read only when confirm is tapped. Assigning it after construction still takes
     * effect.
     */
    public InputCallback callback;
    public TextView titleView;
    public EditText editText;
    public TextView unitView;

    public InputDialog(Context context, InputCallback callback) {
        super(context);
        this.callback = callback;
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setPadding(48, 48, 48, 24);

        titleView = new TextView(context);
        titleView.setGravity(Gravity.CENTER);
        layout.addView(titleView);

        LinearLayout inputRow = new LinearLayout(context);
        inputRow.setGravity(Gravity.CENTER_VERTICAL);
        editText = new EditText(context);
        editText.setSingleLine(true);
        // Width 0 with weight 1 makes the input take all the row's width left over by the unit
        // label.
        inputRow.addView(editText, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        unitView = new TextView(context);
        // Gone until setUnit is called, so the input spans the whole row when there is no unit.
        unitView.setVisibility(View.GONE);
        inputRow.addView(unitView);
        layout.addView(inputRow);

        LinearLayout buttons = new LinearLayout(context);
        buttons.setGravity(Gravity.END);
        Button cancel = new Button(context);
        cancel.setText(R.string.cancel);
        cancel.setOnClickListener(v -> dismiss());
        buttons.addView(cancel);
        Button confirm = new Button(context);
        confirm.setText(R.string.str_confirm);
        confirm.setOnClickListener(v -> {
            // The dialog closes before the callback runs. The callback therefore sees it already
            // dismissed and may open another dialog.
            dismiss();
            // With no callback, confirm simply closes the dialog. The text is trimmed, so "  12.5
            // " arrives as "12.5".
            if (this.callback != null) {
                this.callback.onConfirm(editText.getText().toString().trim());
            }
        });
        buttons.addView(confirm);
        layout.addView(buttons);
        setContentView(layout);
    }

    /** Makes the dialog and shows it. */
    public static InputDialog create(Context context, InputCallback callback) {
        InputDialog dialog = new InputDialog(context, callback);
        dialog.show();
        return dialog;
    }

    public static InputDialog show(Context context, InputCallback callback) {
        return create(context, callback);
    }

    /**
     * Both setTitle overloads write to the inner title view rather than the window title bar.
     */
    @Override
    public void setTitle(CharSequence title) {
        titleView.setText(title);
    }

    @Override
    public void setTitle(int titleId) {
        titleView.setText(titleId);
    }

    public void setTitleText(String title) {
        titleView.setText(title);
    }

    /**
     * Shows the label even for an empty unit. Nothing here hides it again.
     */
    public void setUnit(String unit) {
        unitView.setText(unit);
        unitView.setVisibility(View.VISIBLE);
    }

    /** Prefills the input with text and shows hint while it is empty. */
    public void setInput(String text, String hint) {
        editText.setText(text);
        editText.setHint(hint);
        // Puts the cursor after the prefilled text. This is skipped for null text, which leaves
        // the input empty.
        if (text != null) editText.setSelection(editText.getText().length());
    }

    /**
     * setValues and setContent both just forward to setInput.
     */
    public void setValues(String text, String hint) {
        setInput(text, hint);
    }

    public void setContent(String text, String hint) {
        setInput(text, hint);
    }
}
