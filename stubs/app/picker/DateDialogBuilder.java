// Small stand-in for the Android-PickerView library's date picker builder, written from this
// project's callers.
package app.picker;

import android.content.Context;

import java.util.Calendar;

import app.picker.listener.OnDateChosenListener;
import app.picker.view.PickerDialog;

/**
 * Collects the settings of a date dialog; build makes the dialog, which is then shown.
 */
public class DateDialogBuilder {
    final Context context;
    final OnDateChosenListener listener;
    /** Which of year, month, day, hour, minute and second have a wheel. */
    boolean[] visibleFields = {true, true, true, false, false, false};
    String cancelText;
    String confirmText;
    boolean loop;
    boolean cancelableOutside = true;
    int titleColor = 0xFF000000;
    int confirmColor = 0xFF057DFF;
    int cancelColor = 0xFF057DFF;
    int dividerColor = 0xFFD5D5D5;
    int backgroundColor = 0xFFFFFFFF;
    Calendar selectedDate;
    Calendar startDate;
    Calendar endDate;
    /** Labels after year, month, day, hour, minute and second; null for none. */
    String[] labels;
    boolean centerLabel;

    public DateDialogBuilder(Context context, OnDateChosenListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public DateDialogBuilder setVisibleFields(boolean[] visibleFields) {
        this.visibleFields = visibleFields;
        return this;
    }

    public DateDialogBuilder setCancelText(String cancelText) {
        this.cancelText = cancelText;
        return this;
    }

    public DateDialogBuilder setConfirmText(String confirmText) {
        this.confirmText = confirmText;
        return this;
    }

    public DateDialogBuilder setLoopEnabled(boolean loop) {
        this.loop = loop;
        return this;
    }

    public DateDialogBuilder setCancelableOutside(boolean cancelableOutside) {
        this.cancelableOutside = cancelableOutside;
        return this;
    }

    public DateDialogBuilder setTitleColor(int titleColor) {
        this.titleColor = titleColor;
        return this;
    }

    public DateDialogBuilder setConfirmColor(int confirmColor) {
        this.confirmColor = confirmColor;
        return this;
    }

    public DateDialogBuilder setCancelColor(int cancelColor) {
        this.cancelColor = cancelColor;
        return this;
    }

    public DateDialogBuilder setDividerColor(int dividerColor) {
        this.dividerColor = dividerColor;
        return this;
    }

    public DateDialogBuilder setBackgroundColor(int backgroundColor) {
        this.backgroundColor = backgroundColor;
        return this;
    }

    /** The date the wheels start on; now when not set. */
    public DateDialogBuilder setSelectedDate(Calendar selectedDate) {
        this.selectedDate = selectedDate;
        return this;
    }

    /** The first and last dates offered; 1900-01-01 to 2100-12-31 when not set. */
    public DateDialogBuilder setDateRange(Calendar startDate, Calendar endDate) {
        this.startDate = startDate;
        this.endDate = endDate;
        return this;
    }

    public DateDialogBuilder setLabels(String year, String month, String day, String hours, String minutes, String seconds) {
        this.labels = new String[]{year, month, day, hours, minutes, seconds};
        return this;
    }

    /** True draws each label only after the middle row of its wheel. */
    public DateDialogBuilder setCenterLabel(boolean centerLabel) {
        this.centerLabel = centerLabel;
        return this;
    }

    public PickerDialog build() {
        DateDialog dialog = new DateDialog(this);
        dialog.setCanceledOnTouchOutside(cancelableOutside);
        return dialog;
    }
}
