// Small stand-in for the Android-PickerView library's option listener, written from this
// project's callers.
package app.picker.listener;

import android.view.View;

/**
 * Told the option chosen in an option dialog when its confirm button (v) is pressed. The dialog
 * has one wheel, so options1 is the chosen index and options2 and options3 are always 0.
 */
public interface OnOptionChosenListener {
    void onOptionChosen(int options1, int options2, int options3, View v);
}
