// Small stand-in for the Android-PickerView library's date picker, written from this project's
// callers.
package app.picker;

import android.view.View;

import com.contrarywind.view.WheelView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import app.picker.listener.OnDateChosenListener;
import app.picker.view.PickerDialog;

/**
 * Up to six wheels (year, month, day, hour, minute, second), one per visible field. A field without
 * a wheel keeps its value from the selected date. Each wheel offers only the values that keep the
 * date inside the range, given the fields before it, so the days follow the month and year.
 * Confirm reports the date with milliseconds 0.
 */
final class DateDialog extends PickerDialog {
    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH,
            Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND};

    private final OnDateChosenListener listener;
    private final Calendar start;
    private final Calendar end;
    /** The chosen value of each field; MONTH is zero-based as in Calendar. */
    private final int[] values = new int[FIELDS.length];
    /** null for a field without a wheel. */
    private final WheelView[] wheels = new WheelView[FIELDS.length];

    DateDialog(DateDialogBuilder b) {
        super(b.context, "", b.cancelText, b.confirmText, b.titleColor, b.cancelColor, b.confirmColor, b.backgroundColor);
        listener = b.listener;
        start = b.startDate != null ? b.startDate : date(1900, 0, 1, 0, 0, 0);
        end = b.endDate != null ? b.endDate : date(2100, 11, 31, 23, 59, 59);
        Calendar selected = b.selectedDate != null ? b.selectedDate : Calendar.getInstance();
        for (int i = 0; i < FIELDS.length; i++) {
            values[i] = selected.get(FIELDS[i]);
            if (i < b.visibleFields.length && b.visibleFields[i]) {
                final int field = i;
                WheelView wheel = addWheel(b.loop, b.dividerColor);
                if (b.labels != null && i < b.labels.length) {
                    wheel.setLabel(b.labels[i], b.centerLabel);
                }
                wheel.setOnItemSelectedListener(index -> {
                    values[field] = range(field)[0] + index;
                    refill(field + 1);
                });
                wheels[i] = wheel;
            }
        }
        refill(0);
    }

    @Override
    protected void onConfirm(View v) {
        for (int i = 0; i < FIELDS.length; i++) {
            int[] range = range(i);
            if (wheels[i] != null) {
                values[i] = range[0] + wheels[i].getCurrentItem();
            }
            values[i] = Math.max(range[0], Math.min(values[i], range[1]));
        }
        if (listener != null) {
            listener.onDateChosen(date(values[0], values[1], values[2], values[3], values[4], values[5]).getTime(), v);
        }
    }

    /**
     * Brings fields from first on into range and refills their wheels.
     */
    private void refill(int first) {
        for (int i = first; i < FIELDS.length; i++) {
            int[] range = range(i);
            values[i] = Math.max(range[0], Math.min(values[i], range[1]));
            if (wheels[i] != null) {
                List<String> items = new ArrayList<>();
                for (int value = range[0]; value <= range[1]; value++) {
                    items.add(text(i, value));
                }
                wheels[i].setItems(items);
                wheels[i].setCurrentItem(values[i] - range[0]);
            }
        }
    }

    /**
     * The lowest and highest value of field i, given the values of the fields before it.
     */
    private int[] range(int i) {
        int min;
        int max;
        if (FIELDS[i] == Calendar.YEAR) {
            min = start.get(Calendar.YEAR);
            max = end.get(Calendar.YEAR);
        } else if (FIELDS[i] == Calendar.MONTH) {
            min = 0;
            max = 11;
        } else if (FIELDS[i] == Calendar.DAY_OF_MONTH) {
            min = 1;
            max = date(values[0], values[1], 1, 0, 0, 0).getActualMaximum(Calendar.DAY_OF_MONTH);
        } else if (FIELDS[i] == Calendar.HOUR_OF_DAY) {
            min = 0;
            max = 23;
        } else {
            min = 0;
            max = 59;
        }
        if (sameBefore(start, i)) {
            min = Math.max(min, start.get(FIELDS[i]));
        }
        if (sameBefore(end, i)) {
            max = Math.min(max, end.get(FIELDS[i]));
        }
        return new int[]{min, Math.max(min, max)};
    }

    /**
     * Whether the fields before field i all equal those of calendar.
     */
    private boolean sameBefore(Calendar calendar, int i) {
        for (int j = 0; j < i; j++) {
            if (values[j] != calendar.get(FIELDS[j])) {
                return false;
            }
        }
        return true;
    }

    private static String text(int i, int value) {
        if (FIELDS[i] == Calendar.YEAR) {
            return String.valueOf(value);
        }
        if (FIELDS[i] == Calendar.MONTH) {
            value++;
        }
        return value < 10 ? "0" + value : String.valueOf(value);
    }

    private static Calendar date(int year, int month, int day, int hour, int minute, int second) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month, day, hour, minute, second);
        return calendar;
    }
}
