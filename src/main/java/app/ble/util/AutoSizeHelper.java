/*
 * Configures the AutoSize library so layouts scale against a 750 by 1334 design in portrait and
 * 1334 by 750 in landscape. Sizes use millimetre subunits, with dp and sp adaptation turned off.
 * The registered listener reads the screen size and orientation from the activity before every
 * adaptation, so a rotation picks up the swapped design size.
 */
package app.ble.util;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.util.TypedValue;

import me.jessyan.autosize.AutoSizeConfig;
import me.jessyan.autosize.onAdaptListener;
import me.jessyan.autosize.unit.Subunits;
import me.jessyan.autosize.utils.ScreenUtils;

public class AutoSizeHelper {

    /**
     * Treats value as millimetres through TypedValue.applyDimension and the display metrics,
     * matching the MM subunit chosen in initAutoSize.
     */
    public static float ptToPx(Context context, float value) {
        return TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_MM,
                value,
                context.getResources().getDisplayMetrics()
        );
    }

    public static void initAutoSize() {
        AutoSizeConfig.getInstance().setOnAdaptListener(new onAdaptListener() {
            @Override
            public void onAdaptBefore(Object target, Activity activity) {
                AutoSizeConfig.getInstance().setScreenWidth(ScreenUtils.getScreenSize(activity)[0]);
                AutoSizeConfig.getInstance().setScreenHeight(ScreenUtils.getScreenSize(activity)[1]);
                int orientation = activity.getResources().getConfiguration().orientation;
                if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    AutoSizeConfig.getInstance().setDesignWidthInDp(1334).setDesignHeightInDp(750);
                } else {
                    AutoSizeConfig.getInstance().setDesignWidthInDp(750).setDesignHeightInDp(1334);
                }
            }

            @Override
            public void onAdaptAfter(Object target, Activity activity) {
            }
        }).getUnitsManager()
                .setSupportDP(false)
                .setSupportSP(false)
                .setSupportSubunits(Subunits.MM);
    }
}
