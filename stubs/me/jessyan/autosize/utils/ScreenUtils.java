/*
 * Small stand-in for AndroidAutoSize (me.jessyan.autosize.utils), written from this project's
 * callers. It holds only the members the project uses.
 */
package me.jessyan.autosize.utils;

import android.content.Context;
import android.util.DisplayMetrics;

public final class ScreenUtils {

    private ScreenUtils() {
    }

    /**
     * {width, height} in pixels of the area the app draws in, for the current orientation.
     */
    public static int[] getScreenSize(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return new int[]{metrics.widthPixels, metrics.heightPixels};
    }
}
