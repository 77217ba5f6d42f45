/*
 * Builds and shows picker dialogs with the app.picker builders and turns their callbacks into the
 * two listener interfaces declared here. The date picker reports a formatted string, while both
 * option pickers pass on the raw indices the dialog reports.
 */
package app.ble.util;

import android.content.Context;
import android.view.View;

import androidx.core.content.ContextCompat;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

import yep.blue.cat.R;
import app.resources.StringRes;
import app.picker.DateDialogBuilder;
import app.picker.OptionDialogBuilder;
import app.picker.listener.OnDateChosenListener;
import app.picker.view.OptionDialog;

public class DatePickerHelper {

    public interface OnDateSelectListener {
        void onDateSelect(String date);
    }

    public interface OnOptionsSelectListener {
        void onOptionsSelect(int options1, int option2, int options3);
    }

    /**
     * Shows only the year, month and day wheels, starting at the current date and limited to 1
     * January 2000 through 31 December 2050. Calendar months are zero-based, so 0 and 11 are
     * January and December. The wheels don't loop, a touch outside doesn't dismiss the dialog, and
     * all labels are empty.
     */
    public static void showDatePicker(Context context, final OnDateSelectListener listener) {
        Calendar selectedDate = Calendar.getInstance();
        Calendar startDate = Calendar.getInstance();
        Calendar endDate = Calendar.getInstance();
        startDate.set(2000, 0, 1);
        endDate.set(2050, 11, 31);

        new DateDialogBuilder(context, new OnDateChosenListener() {
            @Override
            public void onDateChosen(Date date, View v) {
                // A null listener makes the choice a no-op. Otherwise the date is formatted with
                // DateUtil.DATE_PATTERN before it is passed on.
                if (listener != null) {
                    String dateStr = DateUtil.formatDate(date, DateUtil.DATE_PATTERN);
                    listener.onDateSelect(dateStr);
                }
            }
        })
                .setVisibleFields(new boolean[]{true, true, true, false, false, false})
                .setCancelText(context.getString(StringRes.cancel))
                .setConfirmText(context.getString(StringRes.str_confirm))
                .setLoopEnabled(false)
                .setCancelableOutside(false)
                .setTitleColor(0xFF0000FF)
                .setConfirmColor(0xFF0000FF)
                .setCancelColor(0xFF0000FF)
                .setDividerColor(ContextCompat.getColor(context, R.color.color_line))
                .setBackgroundColor(0xFFFFFFFF)
                .setSelectedDate(selectedDate)
                .setDateRange(startDate, endDate)
                .setLabels("", "", "", "", "", "")
                .setCenterLabel(true)
                .build()
                .show();
    }

    /**
     * The listener is called without a null check, so it must be non-null. The title shows unit,
     * and initialSelection sets the starting index into options.
     */
    public static void showOptionsPicker(Context context, String unit, List<String> options, int initialSelection, OnOptionsSelectListener listener) {
        OptionDialog pvOption = new OptionDialogBuilder(context, (options1, option2, options3, v) -> {
            listener.onOptionsSelect(options1, option2, options3);
        }).setTitleText(unit).setSelectedIndex(initialSelection).build();
        pvOption.setItems(options);
        pvOption.show();
    }

    /**
     * Same as showOptionsPicker, but with no title and no starting index; the listener must also
     * be non-null.
     */
    public static void showListPicker(Context context, List<String> options, OnOptionsSelectListener listener) {
        OptionDialog picker = new OptionDialogBuilder(context, (options1, option2, options3, v) -> {
            // options1 indexes options, so the list must still hold that entry when the choice
            // arrives.
            LogUtil.logError("openPicker--> " + options.get(options1));
            listener.onOptionsSelect(options1, option2, options3);
        }).build();
        picker.setItems(options);
        picker.show();
    }
}
