/*
 * Configures one activity's status bar. with() stores the activity, and the chained setters record
 * a colour resource, whether the content root fits system windows and whether the bar text is
 * dark. apply() then writes all of it to the window in one pass. The static helpers read framework
 * dimensions and decor flags to report status and navigation bar sizes.
 */
package ui;

import android.app.Activity;
import android.content.res.Resources;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.core.content.ContextCompat;

/**
 * Status bar set-up for one activity: with(activity), then the chained options, then apply().
 */
public class ActivityUtils {
    public Activity activity;
    public boolean fitsWindow = true;
    public int barColor;
    public boolean darkText;

    public static ActivityUtils with(Activity activity) {
        ActivityUtils utils = new ActivityUtils();
        utils.activity = activity;
        return utils;
    }

    /** The status bar colour can be set from API 21 on. */
    public static boolean shouldTint(Activity activity) {
        return Build.VERSION.SDK_INT >= 21;
    }

    public ActivityUtils fitsWindow(boolean fits) {
        fitsWindow = fits;
        return this;
    }

    /** A colour resource id. */
    public ActivityUtils barColor(int colorRes) {
        barColor = colorRes;
        return this;
    }

    public ActivityUtils darkText(boolean dark) {
        darkText = dark;
        return this;
    }

    public void apply() {
        Window window = activity.getWindow();
        // Zero means no colour was chosen, so the window keeps its current status bar colour; any
        // other value is resolved as a colour resource id.
        if (barColor != 0) {
            window.setStatusBarColor(ContextCompat.getColor(activity, barColor));
        }
        ViewGroup content = activity.findViewById(android.R.id.content);
        // Only the first child of the content frame gets the flag, and when no content view is set
        // yet this step is skipped.
        if (content != null && content.getChildCount() > 0) {
            content.getChildAt(0).setFitsSystemWindows(fitsWindow);
        }
        View decor = window.getDecorView();
        int flags = decor.getSystemUiVisibility();
        // The light status bar flag exists only from API 23; below that the flags are written back
        // unchanged, so darkText has no effect.
        if (Build.VERSION.SDK_INT >= 23) {
            flags = darkText ? flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR : flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        decor.setSystemUiVisibility(flags);
    }

    /**
     * apply() reads activity, so it must not be called after destroy().
     */
    public void destroy() {
        activity = null;
    }

    public static int getActivityStatusHeight(Activity activity) {
        return dimen(activity, "status_bar_height");
    }

    public static boolean hasNavigationBar(Activity activity) {
        return dimen(activity, "navigation_bar_height") > 0;
    }

    public static boolean isNavigationBarEnabled(Activity activity) {
        View decor = activity.getWindow().getDecorView();
        return (decor.getSystemUiVisibility() & View.SYSTEM_UI_FLAG_HIDE_NAVIGATION) == 0;
    }

    public static int getNavigationBarHeight(Activity activity) {
        return dimen(activity, "navigation_bar_height");
    }

    public static int dimen(Activity activity, String name) {
        Resources res = activity.getResources();
        int id = res.getIdentifier(name, "dimen", "android");
        // getIdentifier returns 0 when the framework has no such dimension, and the helpers then
        // report 0, which makes hasNavigationBar return false.
        return id > 0 ? res.getDimensionPixelSize(id) : 0;
    }
}
