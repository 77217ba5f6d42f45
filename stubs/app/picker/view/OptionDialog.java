// Small stand-in for the Android-PickerView library's option picker, written from this project's
// callers.
package app.picker.view;

import android.content.Context;
import android.view.View;

import com.contrarywind.view.WheelView;

import java.util.List;

import app.picker.listener.OnOptionChosenListener;

/**
 * Lets one of a list of texts be chosen on a single wheel. setItems fills the wheel and moves it to
 * the selected index given at build time (clamped to the list). Confirm with an empty list
 * reports nothing.
 */
public class OptionDialog extends PickerDialog {
    private final WheelView wheel;
    private final int selectedIndex;
    private final OnOptionChosenListener listener;

    public OptionDialog(Context context, String title, int selectedIndex, OnOptionChosenListener listener) {
        super(context, title, null, null, 0xFF000000, 0xFF057DFF, 0xFF057DFF, 0xFFFFFFFF);
        this.selectedIndex = selectedIndex;
        this.listener = listener;
        wheel = addWheel(false, 0xFFD5D5D5);
    }

    public void setItems(List<String> items) {
        wheel.setItems(items);
        wheel.setCurrentItem(selectedIndex);
    }

    @Override
    protected void onConfirm(View v) {
        if (wheel.getItemsCount() == 0 || listener == null) {
            return;
        }
        listener.onOptionChosen(wheel.getCurrentItem(), 0, 0, v);
    }
}
