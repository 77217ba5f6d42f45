// Small stand-in for the AAChartCore library's AATooltip, written from this project's callers.
package com.github.aachartmodel.aainfographics.aaoptionsmodel;

/**
 * Tooltip options of one series. The setter keeps its value in the public field of the same name
 * and returns this tooltip, so calls can be chained.
 */
public class AATooltip {
    /** Text shown after each value, such as "V" or "%". */
    public String valueSuffix;

    public AATooltip valueSuffix(String valueSuffix) {
        this.valueSuffix = valueSuffix;
        return this;
    }
}
