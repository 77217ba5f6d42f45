/*
 * Small stand-in for MagicIndicator's dip-to-pixel helper, written from this project's callers,
 * which see it under the name app.ble.util.d_2.
 */
package app.ble.util;

import android.content.Context;

public final class d_2 {

    private d_2() {
    }

    /** dip to whole pixels at the context's density. */
    public static int a(Context context, double dip) {
        return (int) (dip * context.getResources().getDisplayMetrics().density + 0.5);
    }
}
