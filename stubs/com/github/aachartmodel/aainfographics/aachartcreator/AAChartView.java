// Small stand-in for the AAChartCore library's AAChartView, written from this project's callers.
package com.github.aachartmodel.aainfographics.aachartcreator;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * A plain view that keeps the last chart model it was given. No chart is rendered; the model can
 * be read back with getChartModel.
 */
public class AAChartView extends View {
    private AAChartModel chartModel;

    public AAChartView(Context context) {
        super(context);
    }

    public AAChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Replaces the shown chart with this model.
     */
    public void aa_drawChartWithChartModel(AAChartModel chartModel) {
        this.chartModel = chartModel;
        invalidate();
    }

    /**
     * The model last passed to aa_drawChartWithChartModel, or null before the first one.
     */
    public AAChartModel getChartModel() {
        return chartModel;
    }
}
