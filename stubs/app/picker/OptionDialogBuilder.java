// Small stand-in for the Android-PickerView library's option picker builder, written from this
// project's callers.
package app.picker;

import android.content.Context;

import app.picker.listener.OnOptionChosenListener;
import app.picker.view.OptionDialog;

/**
 * Collects the title and the starting index of an OptionDialog; the items are given to the dialog
 * after build.
 */
public class OptionDialogBuilder {
    private final Context context;
    private final OnOptionChosenListener listener;
    private String title = "";
    private int selectedIndex;

    public OptionDialogBuilder(Context context, OnOptionChosenListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public OptionDialogBuilder setTitleText(String title) {
        this.title = title;
        return this;
    }

    public OptionDialogBuilder setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
        return this;
    }

    public OptionDialog build() {
        return new OptionDialog(context, title, selectedIndex, listener);
    }
}
