// Small stand-in for the AAChartCore library's AAChartType, written from this project's callers.
package com.github.aachartmodel.aainfographics.aachartcreator;

/**
 * The chart kinds the project asks for: an area spline for the model and columns for single
 * series.
 */
public enum AAChartType {
    Areaspline,
    Column
}
