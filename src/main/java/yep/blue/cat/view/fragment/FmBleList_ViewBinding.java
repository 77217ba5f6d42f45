/*
 * Connects FmBleList's annotated fields to views found by id in the inflated layout, and sends
 * clicks on the QR, refresh and change-name views to onViewClicked. The constructor does every
 * lookup up front and throws if a required view is absent. unbind reverses this by nulling the
 * fields and removing the click listeners, and it may run only once.
 */
package yep.blue.cat.view.fragment;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixreno.lib_base.view.widget.BleListEmpty;
import com.ixreno.lib_base.view.widget.PullRefreshView;
import com.ixreno.lib_base.view.widget.SlideRecyclerView;
import com.ixreno.lib_base.view.widget.TitleView;

import yep.blue.cat.R;

/**
 * Holds the fragment and the three clickable views so that unbind can detach their listeners
 * later.
 */
public class FmBleList_ViewBinding implements Unbinder {
  public FmBleList target;

  public View viewQr;

  public View viewRefresh;

  public View viewChangeName;

  @UiThread
  public FmBleList_ViewBinding(final FmBleList target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view has a different type; the
    // description string names the field in that error.
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.id_ble_connect_title, "field 'mTitle'", TitleView.class);
    target.mSearchEd = Utils.findRequiredViewAsType(source, R.id.id_ble_connect_ed, "field 'mSearchEd'", EditText.class);
    target.mEmpty = Utils.findRequiredViewAsType(source, R.id.id_ble_list_empty, "field 'mEmpty'", BleListEmpty.class);
    target.mRefresh = Utils.findRequiredViewAsType(source, R.id.id_ble_connect_refresh, "field 'mRefresh'", PullRefreshView.class);
    target.mRecycler = Utils.findRequiredViewAsType(source, R.id.id_ble_connect_recycler, "field 'mRecycler'", SlideRecyclerView.class);
    view = Utils.findRequiredView(source, R.id.id_ble_list_qr, "method 'onViewClicked'");
    viewQr = view;
    // DebouncingOnClickListener ignores rapid repeat clicks, so a double tap reaches onViewClicked
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.id_ble_list_refresh, "method 'onViewClicked'");
    viewRefresh = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.id_ble_list_change_name, "method 'onViewClicked'");
    viewChangeName = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FmBleList target = this.target;
    // Nulling target on the first call makes any second unbind throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitle = null;
    target.mSearchEd = null;
    target.mEmpty = null;
    target.mRefresh = null;
    target.mRecycler = null;

    // Removing the listeners stops them from holding a reference to the fragment after unbind.
    viewQr.setOnClickListener(null);
    viewQr = null;
    viewRefresh.setOnClickListener(null);
    viewRefresh = null;
    viewChangeName.setOnClickListener(null);
    viewChangeName = null;
  }
}
