/*
 * Assigns ProtectHistoryAct's title and recycler fields from a view tree by id, and sets them back
 * to null in unbind. The one-argument constructor searches the activity window's decor view, so it
 * must run after the layout has been set.
 */
package yep.blue.cat.view.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixreno.lib_base.view.widget.TitleView;

import yep.blue.cat.R;

public class ProtectHistoryAct_ViewBinding implements Unbinder {
  public ProtectHistoryAct target;

  @UiThread
  public ProtectHistoryAct_ViewBinding(ProtectHistoryAct target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ProtectHistoryAct_ViewBinding(ProtectHistoryAct target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has a different type, and the message
    // names the quoted field.
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.id_protect_history_title, "field 'mTitle'", TitleView.class);
    target.mRecycler = Utils.findRequiredViewAsType(source, R.id.id_protect_history_recycler, "field 'mRecycler'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProtectHistoryAct target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields are, so a repeated unbind fails at the check above.
    this.target = null;

    target.mTitle = null;
    target.mRecycler = null;
  }
}
