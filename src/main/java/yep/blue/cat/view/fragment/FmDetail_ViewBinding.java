/*
 * Wires the views of an inflated layout into an FmDetail instance and later undoes that wiring.
 * The constructor looks up each required view by resource id, casts it to the field's widget type
 * and stores it in the target. Two of those views also get click listeners that forward to
 * target.onViewClicked. unbind clears the target reference first, then nulls every field and
 * detaches both listeners, so calling it a second time throws. Construction runs on the UI thread
 * and must come before unbind.
 */
package yep.blue.cat.view.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixreno.lib_base.view.widget.NoScrollRecyclerView;
import com.ixreno.lib_base.view.widget.SwitchView;
import com.ixreno.lib_base.view.widget.TitleView;

import yep.blue.cat.R;
import yep.blue.cat.view.widget.DetailCenterItemView;
import yep.blue.cat.view.widget.SOCView;

public class FmDetail_ViewBinding implements Unbinder {
  /**
   * Held until unbind; a null value afterwards marks the binding as already cleared.
   */
  public FmDetail target;

  /**
   * Kept only so unbind can remove the click listener from the shutdown switch.
   */
  public View viewShutdownSwitch;

  /**
   * Kept only so unbind can remove the click listener from the shutdown view, which has no field
   * in the target.
   */
  public View viewShutdown;

  @UiThread
  public FmDetail_ViewBinding(final FmDetail target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent from source or the view is not of the
    // given class; the quoted text names the field in that error.
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.id_detail_title, "field 'mTitle'", TitleView.class);
    target.mSocBg1 = Utils.findRequiredViewAsType(source, R.id.id_detail_soc_bg1, "field 'mSocBg1'", ImageView.class);
    target.mSocBg2 = Utils.findRequiredViewAsType(source, R.id.id_detail_soc_bg2, "field 'mSocBg2'", SOCView.class);
    target.mTeSoc = Utils.findRequiredViewAsType(source, R.id.id_detail_soc, "field 'mTeSoc'", TextView.class);
    target.mItemVoltage = Utils.findRequiredViewAsType(source, R.id.id_detail_voltage, "field 'mItemVoltage'", DetailCenterItemView.class);
    target.mItemCurrent = Utils.findRequiredViewAsType(source, R.id.id_detail_current, "field 'mItemCurrent'", DetailCenterItemView.class);
    target.mItemPower = Utils.findRequiredViewAsType(source, R.id.id_detail_power, "field 'mItemPower'", DetailCenterItemView.class);
    target.mItemCapacity = Utils.findRequiredViewAsType(source, R.id.id_detail_capacity, "field 'mItemCapacity'", DetailCenterItemView.class);
    target.mItemCycles = Utils.findRequiredViewAsType(source, R.id.id_detail_cycles, "field 'mItemCycles'", DetailCenterItemView.class);
    target.mItemChargeTime = Utils.findRequiredViewAsType(source, R.id.id_detail_charge_time, "field 'mItemChargeTime'", DetailCenterItemView.class);
    target.mSwitchCharge = Utils.findRequiredViewAsType(source, R.id.id_detail_charge_switch, "field 'mSwitchCharge'", SwitchView.class);
    target.mSwitchDischarge = Utils.findRequiredViewAsType(source, R.id.id_detail_discharge_switch, "field 'mSwitchDischarge'", SwitchView.class);
    // The shutdown switch is both a field and a click target, so it is found once as a plain View
    // and then cast, and that same view receives the listener.
    view = Utils.findRequiredView(source, R.id.id_detail_shutdown_switch, "field 'mSwitchShutdown' and method 'onViewClicked'");
    target.mSwitchShutdown = Utils.castView(view, R.id.id_detail_shutdown_switch, "field 'mSwitchShutdown'", SwitchView.class);
    viewShutdownSwitch = view;
    // DebouncingOnClickListener filters rapid repeated clicks before doClick runs, so a double tap
    // does not call onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mLinShutdown = Utils.findRequiredViewAsType(source, R.id.id_detail_shutdown_group, "field 'mLinShutdown'", LinearLayout.class);
    target.mRecyclerFault = Utils.findRequiredViewAsType(source, R.id.id_cell_fault_recycler, "field 'mRecyclerFault'", NoScrollRecyclerView.class);
    // This view is looked up only to attach a listener; the quoted text describes the method
    // binding in case the view is missing.
    view = Utils.findRequiredView(source, R.id.id_detail_shutdown, "method 'onViewClicked'");
    viewShutdown = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FmDetail target = this.target;
    // A second unbind fails here because target was set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitle = null;
    target.mSocBg1 = null;
    target.mSocBg2 = null;
    target.mTeSoc = null;
    target.mItemVoltage = null;
    target.mItemCurrent = null;
    target.mItemPower = null;
    target.mItemCapacity = null;
    target.mItemCycles = null;
    target.mItemChargeTime = null;
    target.mSwitchCharge = null;
    target.mSwitchDischarge = null;
    target.mSwitchShutdown = null;
    target.mLinShutdown = null;
    target.mRecyclerFault = null;

    // Detaching the listeners drops the anonymous listeners' hold on target, so the views no
    // longer reach the fragment after unbind.
    viewShutdownSwitch.setOnClickListener(null);
    viewShutdownSwitch = null;
    viewShutdown.setOnClickListener(null);
    viewShutdown = null;
  }
}
