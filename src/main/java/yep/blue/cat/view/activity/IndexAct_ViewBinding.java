/*
 * Assigns IndexAct's pager and bottom tab bar from a view tree by id and sets them back to null in
 * unbind. The one-argument constructor searches the activity window's decor view.
 */
package yep.blue.cat.view.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixreno.lib_base.view.widget.NoScrollViewPager;
import com.ixreno.lib_base.view.widget.tab.bottom.TabBottomLayout;

import yep.blue.cat.R;

public class IndexAct_ViewBinding implements Unbinder {
  public IndexAct target;

  @UiThread
  public IndexAct_ViewBinding(IndexAct target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public IndexAct_ViewBinding(IndexAct target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view is of another type, and the error names
    // the field that failed.
    target.mPager = Utils.findRequiredViewAsType(source, R.id.id_index_pager, "field 'mPager'", NoScrollViewPager.class);
    target.mTabBottom = Utils.findRequiredViewAsType(source, R.id.id_index_bottom_group, "field 'mTabBottom'", TabBottomLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    IndexAct target = this.target;
    // Clearing target marks the binding as released, so calling unbind twice throws instead of
    // running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPager = null;
    target.mTabBottom = null;
  }
}
