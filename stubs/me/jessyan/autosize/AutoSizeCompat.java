/*
 * Small stand-in for AndroidAutoSize (me.jessyan.autosize), written from this project's callers.
 * It holds only the members the project uses.
 */
package me.jessyan.autosize;

import android.content.res.Resources;
import android.util.DisplayMetrics;

import me.jessyan.autosize.unit.Subunits;
import me.jessyan.autosize.unit.UnitsManager;

public final class AutoSizeCompat {

    /**
     * Millimetres per inch, the factor TypedValue uses for COMPLEX_UNIT_MM.
     */
    public static final float MM_PER_INCH = 25.4f;

    private AutoSizeCompat() {
    }

    /**
     * Rewrites the DisplayMetrics of resources so that the design width, in each unit the
     * UnitsManager supports, spans the screen width. With the MM subunit, xdpi is set so that
     * applyDimension(COMPLEX_UNIT_MM, 750, metrics) equals the screen width for a 750 wide
     * design. Safe to call repeatedly: the result depends only on the config and the screen
     * width, not on earlier calls.
     */
    public static void autoConvertDensityOfGlobal(Resources resources) {
        AutoSizeConfig config = AutoSizeConfig.getInstance();
        if (resources == null || config.designWidthInDp <= 0) {
            return;
        }
        DisplayMetrics metrics = resources.getDisplayMetrics();
        int screenWidth = config.screenWidth > 0 ? config.screenWidth : metrics.widthPixels;
        float scale = (float) screenWidth / config.designWidthInDp;

        UnitsManager units = config.getUnitsManager();
        // The system metrics are never adapted here, so they keep the device's own density and
        // the user's font scale.
        DisplayMetrics system = Resources.getSystem().getDisplayMetrics();
        float fontScale = system.scaledDensity / system.density;
        if (units.isSupportDP()) {
            metrics.density = scale;
            metrics.densityDpi = (int) (scale * DisplayMetrics.DENSITY_DEFAULT);
        }
        if (units.isSupportSP()) {
            metrics.scaledDensity = scale * fontScale;
        }
        if (units.getSupportSubunits() == Subunits.MM) {
            metrics.xdpi = scale * MM_PER_INCH;
        }
    }
}
