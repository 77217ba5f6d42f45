/*
 * Small stand-in for MagicIndicator's CommonNavigator adapter, written from this project's
 * callers. It holds only the members they use.
 */
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

import android.content.Context;

/**
 * Supplies CommonNavigator with its titles and indicator. The navigator asks once, when it is
 * given to MagicIndicator.setNavigator.
 */
public abstract class CommonNavigatorAdapter {

    /**
     * Number of titles.
     */
    public abstract int getCount();

    /**
     * The indicator drawn over the titles, or null for none. It must be a View.
     */
    public abstract IPagerIndicator getIndicator(Context context);

    /**
     * The title at index. It must be a View.
     */
    public abstract IPagerTitleView getTitleView(Context context, int index);
}
