// Small stand-in for the Android-PickerView library's date listener, written from this project's
// callers.
package app.picker.listener;

import android.view.View;

import java.util.Date;

/**
 * Told the date chosen in a date dialog when its confirm button (v) is pressed.
 */
public interface OnDateChosenListener {
    void onDateChosen(Date date, View v);
}
