/*
 * Binds FmHistory's title, tab strip and ViewPager from the inflated layout by resource id and
 * nulls them on unbind. Each lookup throws if its view is absent or of another type. These fields
 * must be set before FmHistory.initViews uses mTop and mPager. unbind clears target first, so a
 * repeated call throws.
 */
package yep.blue.cat.view.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixreno.lib_base.view.widget.TitleView;

import yep.blue.cat.R;
import yep.blue.cat.view.widget.TopTabView;

public class FmHistory_ViewBinding implements Unbinder {
  public FmHistory target;

  @UiThread
  public FmHistory_ViewBinding(FmHistory target, View source) {
    this.target = target;

    target.mTitle = Utils.findRequiredViewAsType(source, R.id.id_history_title, "field 'mTitle'", TitleView.class);
    target.mTop = Utils.findRequiredViewAsType(source, R.id.id_history_top, "field 'mTop'", TopTabView.class);
    target.mPager = Utils.findRequiredViewAsType(source, R.id.id_history_pager, "field 'mPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FmHistory target = this.target;
    // Fails fast on a repeated unbind instead of silently nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitle = null;
    target.mTop = null;
    target.mPager = null;
  }
}
