/*
 * Small stand-in for MagicIndicator's CommonNavigator adapter, written from this project's
 * callers, which see it under the name z3.a_2. It holds only the members they use.
 */
package z3;

import android.content.Context;

/**
 * Supplies CommonNavigator with its titles and indicator. The navigator asks once, when it is
 * given to MagicIndicator.setNavigator.
 */
public abstract class a_2 {

    /**
     * Number of titles.
     */
    public abstract int a();

    /**
     * The indicator drawn over the titles, or null for none. It must be a View.
     */
    public abstract c b(Context context);

    /**
     * The title at index. It must be a View.
     */
    public abstract d_2 c(Context context, int index);
}
