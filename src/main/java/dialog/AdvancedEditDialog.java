package dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.InputType;
import android.view.Gravity;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixreno.lib_base.bean.AdvancedBean;

import yep.blue.cat.R;

/**
 * Edits one advanced setting: its name as the title, the current value as the hint and the unit
 * after the input. Confirm hands the typed number to the listener and closes the dialog.
 */
public class AdvancedEditDialog extends Dialog {

    public interface EditListener {
        void onConfirm(String value);
    }

    public EditListener editListener;
    public EditText editText;

    public AdvancedEditDialog(Context context, AdvancedBean bean) {
        super(context);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setPadding(48, 48, 48, 24);

        TextView titleView = new TextView(context);
        titleView.setGravity(Gravity.CENTER);
        titleView.setText(bean.getKey());
        layout.addView(titleView);

        LinearLayout inputRow = new LinearLayout(context);
        inputRow.setGravity(Gravity.CENTER_VERTICAL);
        editText = new EditText(context);
        editText.setSingleLine(true);
        editText.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL | InputType.TYPE_NUMBER_FLAG_SIGNED);
        editText.setHint(bean.getResult());
        inputRow.addView(editText, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        TextView unitView = new TextView(context);
        unitView.setText(bean.getValue());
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
            dismiss();
            if (editListener != null) {
                editListener.onConfirm(editText.getText().toString().trim());
            }
        });
        buttons.addView(confirm);
        layout.addView(buttons);
        setContentView(layout);
    }

    public void setEditListener(EditListener editListener) {
        this.editListener = editListener;
    }
}
