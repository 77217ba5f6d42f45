/*
 * Small stand-in for EasyFloat (com.lzf.easyfloat.enums), written from this project's callers.
 * It holds only the constants the project uses.
 */
package com.lzf.easyfloat.enums;

/**
 * Which screen side a floating window keeps to. The project only maps the constants to numbers
 * (app.ui.sidemap.SidePatternMap), so no behaviour is attached here.
 */
public enum SidePattern {
    LEFT,
    RESULT_LEFT,
    RIGHT,
    RESULT_RIGHT,
    TOP,
    RESULT_TOP,
    BOTTOM,
    RESULT_BOTTOM,
    DEFAULT,
    AUTO_HORIZONTAL,
    RESULT_HORIZONTAL,
    AUTO_VERTICAL,
    RESULT_VERTICAL
}
