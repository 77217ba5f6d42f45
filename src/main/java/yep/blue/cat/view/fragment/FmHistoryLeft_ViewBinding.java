/*
 * Binds FmHistoryLeft's two chart views from the inflated layout by resource id and clears them on
 * unbind. Each lookup throws if its view is missing or not an AAChartView. Because unbind nulls
 * target before clearing the fields, a second call throws IllegalStateException.
 */
package yep.blue.cat.view.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.aachartmodel.aainfographics.aachartcreator.AAChartView;

import yep.blue.cat.R;

public class FmHistoryLeft_ViewBinding implements Unbinder {
  public FmHistoryLeft target;

  @UiThread
  public FmHistoryLeft_ViewBinding(FmHistoryLeft target, View source) {
    this.target = target;

    target.mChart1 = Utils.findRequiredViewAsType(source, R.id.id_history_chart_1, "field 'mChart1'", AAChartView.class);
    target.mChart2 = Utils.findRequiredViewAsType(source, R.id.id_history_chart_2, "field 'mChart2'", AAChartView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FmHistoryLeft target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first so that any later unbind fails at the check above.
    this.target = null;

    target.mChart1 = null;
    target.mChart2 = null;
  }
}
