/*
 * Small stand-in for AndroidAutoSize (me.jessyan.autosize.unit), written from this project's
 * callers. It holds only the members the project uses.
 */
package me.jessyan.autosize.unit;

/**
 * A less common unit that AutoSize may adapt in place of dp: layouts then use it for sizes.
 */
public enum Subunits {
    /**
     * Millimetres (TypedValue.COMPLEX_UNIT_MM): 1 mm becomes one design pixel.
     */
    MM
}
