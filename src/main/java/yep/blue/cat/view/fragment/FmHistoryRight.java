/*
 * Lists the connected device's battery records in a RecyclerView. initViews opens the store box,
 * creates dataList and builds the adapter with that list. On every resume, loadData clears
 * dataList and refills it with up to 1000 of the newest matching records, oldest-first. It then
 * tells the adapter to refresh.
 */
package yep.blue.cat.view.fragment;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.ixreno.lib_base.bean.BatteryDetailBean;
import com.ixreno.lib_base.bean.BatteryDetailBean_;

import io.objectbox.query.QueryBuilder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import io.objectbox.Box;

import app.ble.util.RecyclerViewHelper;

import battery.protocol.BleManager;

import yep.blue.cat.MyApp;
import yep.blue.cat.R;
import yep.blue.cat.view.BaseFm;
import yep.blue.cat.view.adapter.AdapterBattery;

public class FmHistoryRight extends BaseFm {
  @BindView(R.id.id_history_battery)
  RecyclerView mBatteryRecycler;
  public Box<BatteryDetailBean> entityBox;
  public List<BatteryDetailBean> dataList;
  public AdapterBattery adapter;

  public static Fragment newInstance() {
    return new FmHistoryRight();
  }


  private void loadData() {
    dataList.clear();
    try {
      // Matches records for the current MAC, sorts them newest-first by id and takes the first
      // 1000, so the cap keeps the latest ones.
      dataList.addAll(entityBox.query()
        .equal(BatteryDetailBean_.mac, BleManager.getConnectingMac(), QueryBuilder.StringOrder.CASE_SENSITIVE)
        .notEqual(BatteryDetailBean_.maxVoltage, "0", QueryBuilder.StringOrder.CASE_SENSITIVE)
        .order(BatteryDetailBean_.id, QueryBuilder.DESCENDING)
        .build().find(0,1000L));
      // Turned back to oldest-first for display.
      Collections.reverse(dataList);
    } catch (Exception e) {
      e.printStackTrace();
    }
    // Runs outside the try, so after a failed query the adapter still refreshes and shows an empty
    // list.
    adapter.notifyDataSetChanged();

  }

  @Override
  public int getLayoutId() {
    return R.layout.fm_history_right;
  }

  @Override
  public void initViews() {
    entityBox = MyApp.getBoxStore().boxFor(BatteryDetailBean.class);
    dataList = new ArrayList<>();
    adapter = new AdapterBattery(dataList);
    mBatteryRecycler.setAdapter(adapter);
    // The adapter and layout manager are set here, before any onResume load notifies the adapter.
    mBatteryRecycler.setLayoutManager(RecyclerViewHelper.createLinearLayoutManager(mContext));
  }

  @Override
  public void onResume() {
    super.onResume();
    loadData();
  }
}
