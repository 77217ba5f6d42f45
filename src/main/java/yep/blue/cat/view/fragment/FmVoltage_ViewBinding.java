/*
 * Binds FmVoltage's view fields to views found by id under the given root and routes clicks on the
 * unit switch and the three section icons to its onViewClicked. It uses ButterKnife's Utils
 * lookups, which fail when an id is missing or the view has another type, so the layout must hold
 * every id bound here. The clickable views are also kept in this object so that unbind can detach
 * their listeners after the target's fields are cleared. unbind nulls every bound field on the
 * target and may be called only once.
 */
package yep.blue.cat.view.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixreno.lib_base.view.widget.NoScrollRecyclerView;
import com.ixreno.lib_base.view.widget.SwitchView;

import yep.blue.cat.R;

public class FmVoltage_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared at the start of unbind; a null value marks the bindings as
   * released.
   */
  public FmVoltage target;

  /**
   * Kept apart from the target's fields because unbind nulls those first and still needs these
   * views to remove the click listeners.
   */
  public View tempSwitchView;
  public View openProtectionView;
  public View openFaultView;
  public View openWarningView;

  @UiThread
  public FmVoltage_ViewBinding(final FmVoltage target, View source) {
    this.target = target;

    View view;
    target.mTopAve = Utils.findRequiredViewAsType(source, R.id.id_voltage_top_ave, "field 'mTopAve'", TextView.class);
    target.mTopDif = Utils.findRequiredViewAsType(source, R.id.id_voltage_top_dif, "field 'mTopDif'", TextView.class);
    target.mTopLo = Utils.findRequiredViewAsType(source, R.id.id_voltage_top_lo, "field 'mTopLo'", TextView.class);
    target.mTopHi = Utils.findRequiredViewAsType(source, R.id.id_voltage_top_hi, "field 'mTopHi'", TextView.class);
    target.mMosTemp = Utils.findRequiredViewAsType(source, R.id.id_voltage_mos_temp, "field 'mMosTemp'", TextView.class);
    target.mAveTemp = Utils.findRequiredViewAsType(source, R.id.id_voltage_ave_temp, "field 'mAveTemp'", TextView.class);
    target.mTemp = Utils.findRequiredViewAsType(source, R.id.id_voltage_temp, "field 'mTemp'", TextView.class);
    target.mTempState = Utils.findRequiredViewAsType(source, R.id.id_voltage_temp_state, "field 'mTempState'", TextView.class);
    // The view is first found as a plain View so that it can take the listener, and then cast to
    // store it in the typed field; the message text names both the field and the click method for
    // lookup errors.
    view = Utils.findRequiredView(source, R.id.id_voltage_temp_switch, "field 'mTempSwitch' and method 'onViewClicked'");
    target.mTempSwitch = Utils.castView(view, R.id.id_voltage_temp_switch, "field 'mTempSwitch'", SwitchView.class);
    tempSwitchView = view;
    // Every clickable view gets its own listener, but all of them call the same onViewClicked,
    // which tells the views apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mTemp1 = Utils.findRequiredViewAsType(source, R.id.id_voltage_temp_1, "field 'mTemp1'", TextView.class);
    target.mTemp2 = Utils.findRequiredViewAsType(source, R.id.id_voltage_temp_2, "field 'mTemp2'", TextView.class);
    target.mTemp3 = Utils.findRequiredViewAsType(source, R.id.id_voltage_temp_3, "field 'mTemp3'", TextView.class);
    target.mTemp4 = Utils.findRequiredViewAsType(source, R.id.id_voltage_temp_4, "field 'mTemp4'", TextView.class);
    target.mTemp5 = Utils.findRequiredViewAsType(source, R.id.id_voltage_temp_5, "field 'mTemp5'", TextView.class);
    // The cell grid is bound with the plain RecyclerView type, while the three status grids are
    // bound as NoScrollRecyclerView.
    target.idCellRecycler = Utils.findRequiredViewAsType(source, R.id.id_cell_recycler, "field 'idCellRecycler'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.id_voltage_open_protection, "field 'mOpenProtection' and method 'onViewClicked'");
    target.mOpenProtection = Utils.castView(view, R.id.id_voltage_open_protection, "field 'mOpenProtection'", ImageView.class);
    openProtectionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mRecyclerProtection = Utils.findRequiredViewAsType(source, R.id.id_cell_protection_recycler, "field 'mRecyclerProtection'", NoScrollRecyclerView.class);
    view = Utils.findRequiredView(source, R.id.id_voltage_open_fault, "field 'mOpenFault' and method 'onViewClicked'");
    target.mOpenFault = Utils.castView(view, R.id.id_voltage_open_fault, "field 'mOpenFault'", ImageView.class);
    openFaultView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mRecyclerFault = Utils.findRequiredViewAsType(source, R.id.id_cell_fault_recycler, "field 'mRecyclerFault'", NoScrollRecyclerView.class);
    view = Utils.findRequiredView(source, R.id.id_voltage_open_warning, "field 'mOpenWarning' and method 'onViewClicked'");
    target.mOpenWarning = Utils.castView(view, R.id.id_voltage_open_warning, "field 'mOpenWarning'", ImageView.class);
    openWarningView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mRecyclerWarn = Utils.findRequiredViewAsType(source, R.id.id_cell_warn_recycler, "field 'mRecyclerWarn'", NoScrollRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FmVoltage target = this.target;
    // A second call finds the target already cleared and throws instead of releasing anything
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, any FmVoltage method that touches these fields, such as resetViews or
    // refreshBatteryViews, would meet nulls, so it must not run once the bindings are released.
    target.mTopAve = null;
    target.mTopDif = null;
    target.mTopLo = null;
    target.mTopHi = null;
    target.mMosTemp = null;
    target.mAveTemp = null;
    target.mTemp = null;
    target.mTempState = null;
    target.mTempSwitch = null;
    target.mTemp1 = null;
    target.mTemp2 = null;
    target.mTemp3 = null;
    target.mTemp4 = null;
    target.mTemp5 = null;
    target.idCellRecycler = null;
    target.mOpenProtection = null;
    target.mRecyclerProtection = null;
    target.mOpenFault = null;
    target.mRecyclerFault = null;
    target.mOpenWarning = null;
    target.mRecyclerWarn = null;

    // Listeners are removed through the saved views because the target's own fields were already
    // set to null above.
    tempSwitchView.setOnClickListener(null);
    tempSwitchView = null;
    openProtectionView.setOnClickListener(null);
    openProtectionView = null;
    openFaultView.setOnClickListener(null);
    openFaultView = null;
    openWarningView.setOnClickListener(null);
    openWarningView = null;
  }
}
