// Small stand-in for the AAChartCore library's AASeriesElement, written from this project's
// callers.
package com.github.aachartmodel.aainfographics.aachartcreator;

import com.github.aachartmodel.aainfographics.aaoptionsmodel.AATooltip;

/**
 * One data series of a chart. Each setter keeps its value in the public field of the same name
 * and returns this series, so calls can be chained. A field left null means the chart's default.
 */
public class AASeriesElement {
    /** Overrides the chart type of the model for this series only. */
    public AAChartType type;
    /** Legend and tooltip name. */
    public String name;
    public Boolean allowPointSelect;
    /** The values, one per category of the model; a null entry is a missing point. */
    public Object[] data;
    public Float fillOpacity;
    public Float lineWidth;
    /** Colour as "#RRGGBB" text. */
    public String color;
    public AATooltip tooltip;
    public Boolean showInLegend;

    public AASeriesElement type(AAChartType type) {
        this.type = type;
        return this;
    }

    public AASeriesElement name(String name) {
        this.name = name;
        return this;
    }

    public AASeriesElement allowPointSelect(Boolean allowPointSelect) {
        this.allowPointSelect = allowPointSelect;
        return this;
    }

    public AASeriesElement data(Object[] data) {
        this.data = data;
        return this;
    }

    public AASeriesElement fillOpacity(Float fillOpacity) {
        this.fillOpacity = fillOpacity;
        return this;
    }

    public AASeriesElement lineWidth(Float lineWidth) {
        this.lineWidth = lineWidth;
        return this;
    }

    public AASeriesElement color(String color) {
        this.color = color;
        return this;
    }

    public AASeriesElement tooltip(AATooltip tooltip) {
        this.tooltip = tooltip;
        return this;
    }

    public AASeriesElement showInLegend(Boolean showInLegend) {
        this.showInLegend = showInLegend;
        return this;
    }
}
