/*
 * Small stand-in for AndroidAutoSize (me.jessyan.autosize.unit), written from this project's
 * callers. It holds only the members the project uses.
 */
package me.jessyan.autosize.unit;

/**
 * Which units AutoSizeCompat adapts. Setters return this so they can be chained.
 */
public class UnitsManager {

    public boolean supportDP = true;
    public boolean supportSP = true;
    /**
     * null adapts no subunit.
     */
    public Subunits supportSubunits;

    public UnitsManager setSupportDP(boolean supportDP) {
        this.supportDP = supportDP;
        return this;
    }

    public UnitsManager setSupportSP(boolean supportSP) {
        this.supportSP = supportSP;
        return this;
    }

    public UnitsManager setSupportSubunits(Subunits subunits) {
        this.supportSubunits = subunits;
        return this;
    }

    public boolean isSupportDP() {
        return supportDP;
    }

    public boolean isSupportSP() {
        return supportSP;
    }

    public Subunits getSupportSubunits() {
        return supportSubunits;
    }
}
