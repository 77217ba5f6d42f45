/*
 * Fills HistoryAct's title, tab header and pager fields by looking up their ids in a view tree,
 * and clears them again in unbind. The one-argument constructor searches the activity window's
 * whole decor view.
 */
package yep.blue.cat.view.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixreno.lib_base.view.widget.TitleView;

import yep.blue.cat.R;
import yep.blue.cat.view.widget.TopTabView;

public class HistoryAct_ViewBinding implements Unbinder {
  public HistoryAct target;

  @UiThread
  public HistoryAct_ViewBinding(HistoryAct target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HistoryAct_ViewBinding(HistoryAct target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view found has another type, and the quoted
    // field name appears in the error message.
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.id_history_title, "field 'mTitle'", TitleView.class);
    target.mTop = Utils.findRequiredViewAsType(source, R.id.id_history_top, "field 'mTop'", TopTabView.class);
    target.mPager = Utils.findRequiredViewAsType(source, R.id.id_history_pager, "field 'mPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HistoryAct target = this.target;
    // The target reference doubles as the bound flag, so a second unbind call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitle = null;
    target.mTop = null;
    target.mPager = null;
  }
}
