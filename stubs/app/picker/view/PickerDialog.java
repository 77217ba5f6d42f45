// Small stand-in for the Android-PickerView library's picker dialog base, written from this
// project's callers.
package app.picker.view;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.contrarywind.view.WheelView;

import app.picker.res.PickerViewDimens;
import app.resources.StringRes;

/**
 * A dialog at the bottom of the screen: a bar with cancel, title and confirm, above a row of
 * wheels that subclasses add with addWheel. Confirm calls onConfirm and then closes the dialog;
 * cancel only closes it.
 */
public abstract class PickerDialog extends Dialog {
    private final LinearLayout wheelRow;

    /**
     * A null cancelText or confirmText falls back to the pickerview_cancel or pickerview_submit
     * string.
     */
    protected PickerDialog(Context context, String title, String cancelText, String confirmText,
                           int titleColor, int cancelColor, int confirmColor, int backgroundColor) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        int padding = dimen(PickerViewDimens.pickerview_topbar_padding, 20);
        int buttonTextSize = dimen(PickerViewDimens.pickerview_topbar_btn_textsize, 17);

        TextView cancel = new TextView(context);
        cancel.setText(cancelText != null ? cancelText : string(StringRes.pickerview_cancel, "Cancel"));
        cancel.setTextColor(cancelColor);
        cancel.setTextSize(TypedValue.COMPLEX_UNIT_PX, buttonTextSize);
        cancel.setGravity(Gravity.CENTER);
        cancel.setPadding(padding, 0, padding, 0);
        cancel.setOnClickListener(v -> dismiss());

        TextView titleView = new TextView(context);
        titleView.setText(title);
        titleView.setTextColor(titleColor);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, dimen(PickerViewDimens.pickerview_topbar_title_textsize, 18));
        titleView.setGravity(Gravity.CENTER);

        TextView confirm = new TextView(context);
        confirm.setText(confirmText != null ? confirmText : string(StringRes.pickerview_submit, "OK"));
        confirm.setTextColor(confirmColor);
        confirm.setTextSize(TypedValue.COMPLEX_UNIT_PX, buttonTextSize);
        confirm.setGravity(Gravity.CENTER);
        confirm.setPadding(padding, 0, padding, 0);
        confirm.setOnClickListener(v -> {
            onConfirm(v);
            dismiss();
        });

        LinearLayout bar = new LinearLayout(context);
        bar.setOrientation(LinearLayout.HORIZONTAL);
        bar.addView(cancel, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        bar.addView(titleView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
        bar.addView(confirm, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));

        wheelRow = new LinearLayout(context);
        wheelRow.setOrientation(LinearLayout.HORIZONTAL);

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(backgroundColor);
        root.addView(bar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                dimen(PickerViewDimens.pickerview_topbar_height, 44)));
        root.addView(wheelRow, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        setContentView(root);

        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    /**
     * Called with the confirm button when it is pressed, before the dialog closes.
     */
    protected abstract void onConfirm(View v);

    /**
     * Adds a wheel taking an equal share of the row's width.
     */
    protected WheelView addWheel(boolean loop, int dividerColor) {
        WheelView wheel = new WheelView(getContext());
        wheel.setLoop(loop);
        wheel.setDividerColor(dividerColor);
        wheelRow.addView(wheel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        return wheel;
    }

    /**
     * The dimension id in pixels, or fallbackDp converted when the app does not define it.
     */
    private int dimen(int id, float fallbackDp) {
        Resources res = getContext().getResources();
        try {
            return res.getDimensionPixelSize(id);
        } catch (Resources.NotFoundException e) {
            return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, fallbackDp, res.getDisplayMetrics());
        }
    }

    private String string(int id, String fallback) {
        try {
            return getContext().getString(id);
        } catch (Resources.NotFoundException e) {
            return fallback;
        }
    }
}
