// Small stand-in for the AAChartCore library's AAChartSymbolStyleType, written from this project's
// callers.
package com.github.aachartmodel.aainfographics.aachartcreator;

/**
 * How point markers are drawn. The project only uses the plain style.
 */
public enum AAChartSymbolStyleType {
    Normal
}
