/*
 * Binds FmHistoryRight's RecyclerView field from the inflated layout by resource id and nulls it
 * on unbind. The lookup throws if the id is missing or the view is not a RecyclerView, and a
 * second unbind throws IllegalStateException.
 */
package yep.blue.cat.view.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import yep.blue.cat.R;

public class FmHistoryRight_ViewBinding implements Unbinder {
  public FmHistoryRight target;

  @UiThread
  public FmHistoryRight_ViewBinding(FmHistoryRight target, View source) {
    this.target = target;

    target.mBatteryRecycler = Utils.findRequiredViewAsType(source, R.id.id_history_battery, "field 'mBatteryRecycler'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FmHistoryRight target = this.target;
    // target is null only after an earlier unbind, which this check turns into an error.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBatteryRecycler = null;
  }
}
