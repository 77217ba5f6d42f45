/*
 * Shows one group of battery settings, chosen by the MYSetExtra passed as "extra", reads it over
 * BLE and lets the user write a changed value. buildCommands picks the read for the show type and
 * sets the title, and replies coded 564–568 replace the whole list. Clicking a row with typed text
 * sends its change frame and then re-reads the group, so the list shows the device's values.
 * Replies 569 and 576 only show a toast and end the loading state.
 */
package com.aldevik.my;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.ixreno.lib_base.bean.BatteryDetailBean;
import com.ixreno.lib_base.bean.EventMessage;
import com.ixreno.lib_base.bean.WriteBean;
import com.ixreno.lib_base.bean.my.MYSetBean;
import com.ixreno.lib_base.bean.my.MYSetItemBean;
import com.ixreno.lib_base.view.LibBaseAct;
import com.ixreno.lib_base.view.widget.TitleView;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;

import app.device.DeviceUpdateApi;
import battery.protocol.BatteryStateStore;
import battery.protocol.BleManager;
import yep.blue.cat.R;
import app.resources.StringRes;
import app.ble.util.RecyclerViewHelper;
import app.ble.util.ToastUtils;

public class MYSetAct extends LibBaseAct {
  public TitleView titleView;
  public RecyclerView recycler;
  public List<MYSetItemBean> items;
  public AdapterMYSet adapter;
  public MYSetExtra extra;
  private final Handler handler = new Handler();

  @Override
  public boolean isEventBusEnabled() {
    return true;
  }

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.act_my_set);
    extra = (MYSetExtra) getIntent().getSerializableExtra("extra");
    // initViews must come before init, which styles titleView and, through buildCommands, sets its
    // title. extra must be present, or init throws.
    initViews();
    init();
    // Repeats the group read after 3 s if no reply has filled the list by then; see
    // retryGroupReadIfEmpty.
    handler.postDelayed(new Runnable() {
      @Override
      public void run() {
        retryGroupReadIfEmpty();
      }
    }, 3000);
  }

  @Override
  public void onDestroy() {
    // Removing pending callbacks keeps the 3 s retry from queuing reads after the screen is gone.
    handler.removeCallbacksAndMessages(null);
    super.onDestroy();
  }

  @Override
  public void onMessage(EventMessage message) {
    super.onMessage(message);
    switch (message.getCode()) {

      case 564://电压设置
      case 565://温度设置
      case 566://电流设置
      case 567://均衡设置
      case 568://电池设置
        // Any of the five codes is accepted whatever the show type. The list is replaced, not
        // merged, so typed but unsent values are dropped.
        MYSetBean setBean = (MYSetBean) message.getData();
        items.clear();
        items.addAll(setBean.getList());
        refreshList();
        break;
      case 569://修改
        ToastUtils.showToastText(context, getString(StringRes.str_success));
        dismissLoading();
        break;
      case 576:
        ToastUtils.showToastText(context, getString(StringRes.str_error));
        dismissLoading();
        break;
      case 517:
        finish();
        break;
    }
  }

  private void init() {
    if (extra.isShowDark()) {
      titleView.setTitleColorRes(R.color.color_text_333);
      titleView.setTitleBackImgRes(R.drawable.img_back_black);
    } else {
      titleView.setTitleColorRes(R.color.color_text_fff);
      titleView.setTitleBackImgRes(R.drawable.img_back);
    }
    setStatusBarEnabled(extra.isShowDark());
    sendGroupReads();
  }

  public final void sendGroupReads() {
    // Drops whatever is still queued before placing this group's reads at the front.
    BleManager.clearWriteQueue();
    BleManager.prependWriteList(buildCommands());
  }

  private void initViews() {
    titleView = findViewById(R.id.id_my_set_title);
    recycler = findViewById(R.id.id_my_recycler);
    items = new ArrayList<>();
    adapter = new AdapterMYSet(items);
    recycler.setLayoutManager(RecyclerViewHelper.createLinearLayoutManager(context));
    recycler.setAdapter(adapter);
    adapter.setOnItemChildClickListener((adapter, view, position) -> onSetItemClick(adapter, view, position));
  }

  public final void onSetItemClick(BaseQuickAdapter adapter, View view, int position) {
    MYSetItemBean item = items.get(position);
    // Only rows with text typed into their edit box send anything. The frame comes from the item's
    // getChangeWrite, and the setting is uploaded right after queuing, without waiting for the 569
    // reply.
    if (!TextUtils.isEmpty(item.getChangeValue())) {
      sendChangeValue(item.getChangeWrite());
      BatteryDetailBean detailBean = BatteryStateStore.getBatteryDetail();
      DeviceUpdateApi.uploadSetting(context, detailBean, extra.getShowType(), item);
    }
  }

  private void refreshList() {
    dismissLoading();
    adapter.notifyDataSetChanged();
  }

  public final void retryGroupReadIfEmpty() {
    // Only a list that is still empty triggers the retry, so a reply that has already arrived is
    // not read again.
    if (items.size() == 0) {
      BleManager.clearWriteQueue();
      BleManager.prependWriteList(buildCommands());
    }
  }

  private List<WriteBean> buildCommands() {
    List<WriteBean> writeList = new ArrayList<>();
    // Every call queues this fixed frame, tagged -1, ahead of the group read.
    WriteBean writeBean = new WriteBean("7ea1236a010c3132333435363738396162632062aa55", -1);
    writeList.add(writeBean);
    // Only types 0 to 4 add a read and a title. For any other type, only the fixed frame is sent
    // and no 564–568 reply is requested.
    if (extra.getShowType() == MYSetExtra.Type_Voltage) {
      writeList.add(new WriteBean("7EA10200003499B6AA55", 564));
      titleView.setTitle(getString(StringRes.str_voltage_setting));
    } else if (extra.getShowType() == MYSetExtra.Type_Temp) {
      writeList.add(new WriteBean("7EA10238002e99B0AA55", 565));
      titleView.setTitle(getString(StringRes.str_temperature_setting));
    } else if (extra.getShowType() == MYSetExtra.Type_Current) {
      writeList.add(new WriteBean("7EA10268002299A4AA55", 566));
      titleView.setTitle(getString(StringRes.str_current_setting));
    } else if (extra.getShowType() == MYSetExtra.Type_Balance) {
      writeList.add(new WriteBean("7EA1028c000c598fAA55", 567));
      titleView.setTitle(getString(StringRes.str_balance_settings));
    } else if (extra.getShowType() == MYSetExtra.Type_Battery) {
      writeList.add(new WriteBean("7EA102980032985bAA55", 568));
      titleView.setTitle(getString(StringRes.str_battery_settings));
    }
    return writeList;
  }

  /**
   * Unlike sendGroupReads, this does not clear the queue. The change frame goes first, tagged 569,
   * followed by a fixed frame and the group reads, so the list is refreshed after the write.
   */
  public final void sendChangeValue(String frame) {
    List<WriteBean> writeList = new ArrayList<>();
    writeList.add(new WriteBean(frame, 569));
    writeList.add(new WriteBean("7ea15107000038e4aa55", -1));
    writeList.addAll(buildCommands());
    BleManager.prependWriteList(writeList);
    showLoading();
  }
}
