package dialog;

import android.content.Context;
import android.text.InputType;

import com.ixreno.lib_base.bean.AdvancedBean;

/**
 * Edits one advanced setting: its name as the title, the current value as the hint and the unit
 * after the input. Confirm hands the typed number to the listener and closes the dialog.
 */
public class AdvancedEditDialog extends InputDialog {

    public interface EditListener {
        void onConfirm(String value);
    }

    public AdvancedEditDialog(Context context, AdvancedBean bean) {
        super(context, null);
        editText.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL | InputType.TYPE_NUMBER_FLAG_SIGNED);
        setTitle(bean.getKey());
        editText.setHint(bean.getResult());
        setUnit(bean.getValue());
    }

    public void setEditListener(EditListener editListener) {
        callback = editListener::onConfirm;
    }
}
