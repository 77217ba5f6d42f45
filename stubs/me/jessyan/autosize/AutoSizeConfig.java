/*
 * Small stand-in for AndroidAutoSize (me.jessyan.autosize), written from this project's callers.
 * It holds only the members the project uses.
 */
package me.jessyan.autosize;

import me.jessyan.autosize.unit.UnitsManager;

/**
 * Settings read by AutoSizeCompat. Setters return this so they can be chained.
 * <p>
 * The design size starts at this app's 750 x 1334 design (the library reads it from the
 * manifest, which the stand-in does not). Adaptation is based on the width.
 */
public final class AutoSizeConfig {

    public static final AutoSizeConfig INSTANCE = new AutoSizeConfig();

    public int designWidthInDp = 750;
    public int designHeightInDp = 1334;
    /**
     * Screen size in pixels; 0 means AutoSizeCompat reads it from the adapted resources.
     */
    public int screenWidth;
    public int screenHeight;
    /**
     * Stored only: the stand-in adapts from AutoSizeCompat, which has no Activity to pass to it.
     */
    public onAdaptListener onAdaptListener;
    public final UnitsManager unitsManager = new UnitsManager();

    private AutoSizeConfig() {
    }

    public static AutoSizeConfig getInstance() {
        return INSTANCE;
    }

    public AutoSizeConfig setOnAdaptListener(onAdaptListener listener) {
        this.onAdaptListener = listener;
        return this;
    }

    public UnitsManager getUnitsManager() {
        return unitsManager;
    }

    public AutoSizeConfig setScreenWidth(int screenWidth) {
        this.screenWidth = screenWidth;
        return this;
    }

    public AutoSizeConfig setScreenHeight(int screenHeight) {
        this.screenHeight = screenHeight;
        return this;
    }

    public AutoSizeConfig setDesignWidthInDp(int designWidthInDp) {
        this.designWidthInDp = designWidthInDp;
        return this;
    }

    public AutoSizeConfig setDesignHeightInDp(int designHeightInDp) {
        this.designHeightInDp = designHeightInDp;
        return this;
    }
}
