// Small stand-in for the AAChartCore library's AAScrollablePlotArea, written from this project's
// callers.
package com.github.aachartmodel.aainfographics.aaoptionsmodel;

/**
 * Options for a plot area wider (or taller) than the view, which then scrolls. Each setter keeps
 * its value in the public field of the same name and returns this object for chaining.
 */
public class AAScrollablePlotArea {
    /** Width of the plot area; the view scrolls when it is narrower. */
    public Integer minWidth;
    /** Initial horizontal scroll position, from 0 (left) to 1 (right). */
    public Float scrollPositionX;
    /** Initial vertical scroll position, from 0 (top) to 1 (bottom). */
    public Float scrollPositionY;

    public AAScrollablePlotArea minWidth(Integer minWidth) {
        this.minWidth = minWidth;
        return this;
    }

    public AAScrollablePlotArea scrollPositionX(Float scrollPositionX) {
        this.scrollPositionX = scrollPositionX;
        return this;
    }

    public AAScrollablePlotArea scrollPositionY(Float scrollPositionY) {
        this.scrollPositionY = scrollPositionY;
        return this;
    }
}
