/*
 * Lists six fixed device actions followed by setting groups from the server, and sends the chosen
 * one over BLE after a confirmation. A fixed action clears keyValues, queues its frames and shows
 * loading for 2.5 s. A group copies its key-value entries into keyValues and, once confirmed in
 * the change dialog, sends them one at a time. Each 569 or 576 reply removes the head entry and,
 * 1.5 s later, sends the next one until the list is empty, while a null keyValues marks
 * fixed-action mode, where replies only show a toast.
 */
package com.aldevik.my;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.ixreno.lib_base.bean.BatteryDetailBean;
import com.ixreno.lib_base.bean.EventMessage;
import com.ixreno.lib_base.bean.KeyValueBean;
import com.ixreno.lib_base.bean.WriteBean;
import com.ixreno.lib_base.view.LibBaseAct;
import com.ixreno.lib_base.view.widget.MYShowChangeDialog;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

import app.device.DeviceUpdateApi;
import app.device.UpdateGroup;
import dialog.ConfirmHelper;
import battery.protocol.BatteryStateStore;
import battery.protocol.BleManager;
import yep.blue.cat.R;
import app.resources.StringRes;
import app.ble.util.RecyclerViewHelper;
import app.ble.util.ToastUtils;

public class UpdateAct extends LibBaseAct {
  public RecyclerView recycler;
  public List<UpdateGroup> items;
  public UpdateAdapter adapter;

  /**
   * Queue for the group being written; entry 0 is the one in flight, and null means a fixed action
   * is running.
   */
  public List<KeyValueBean> keyValues;
  /**
   * Captured once in init and used for every upload.
   */
  public BatteryDetailBean batteryDetail;

  public final void loadItems() {
    DeviceUpdateApi.fetchUpdateList(new DeviceUpdateApi.UpdateCallback() {
      @Override
      public void onSuccess(List<UpdateGroup> data) {
        // The list is rebuilt on each success. The six fixed entries always take positions 0–5,
        // which the click handler maps to actions, and server groups start at position 6.
        items.clear();
        items.add(new UpdateGroup("Starting Current", null));
        items.add(new UpdateGroup("SOC Upgrade", null));
        items.add(new UpdateGroup("StaticCur", null));
        items.add(new UpdateGroup("Auto OFF Time", null));
        items.add(new UpdateGroup("NoCurautoSleepTime", null));
        items.add(new UpdateGroup("Pre-charge OFF", null));
        if (data != null && data.size() > 0) {
          items.addAll(data);
        }
        adapter.notifyDataSetChanged();
      }

      @Override
      public void onError() {
      }
    });

  }

  public final void initViews() {
    recycler = findViewById(R.id.id_update_set_recycler);
    items = new ArrayList<>();
    adapter = new UpdateAdapter(items);
    recycler.setLayoutManager(RecyclerViewHelper.createLinearLayoutManager(context));
    recycler.setAdapter(adapter);
    adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
      @Override
      public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        String name = items.get(position).getName();
        ConfirmHelper.showConfirm(context, name, new ConfirmHelper.ConfirmCallback() {
          @Override
          public void onConfirm() {
            // Positions map to step methods out of name order: 0 → three, 1 → five, 2 → six, 3 →
            // one, 4 → four, 5 → two. Each clears keyValues first, so its replies take the
            // plain-toast branch in onMessage.
            if (position == 0) {
//            发送第一步
              keyValues = null;
              sendStepThree();
            } else if (position == 1) {
//            发送第二步
              keyValues = null;
              sendStepFive();
            } else if (position == 2) {
//            发送第三步
              keyValues = null;
              sendStepSix();
            } else if (position == 3) {
//            发送第4步
              keyValues = null;
              sendStepOne();
            } else if (position == 4) {
//            发送第5步
              keyValues = null;
              sendStepFour();
            } else if (position == 5) {
//            发送第6步
              keyValues = null;
              sendStepTwo();
            } else {
              // A group without items does nothing. Otherwise its items are copied, so removing
              // sent entries leaves the group's own list intact.
              UpdateGroup group = items.get(position);
              if (group.getItems() != null) {
                keyValues = new ArrayList<>(group.getItems());
                showChangeDialog();
              }
            }
          }
        });
      }
    });
  }

  /**
   * Both continuations just send the current head entry. onMessage has already removed the
   * previous one, so this sends the next entry.
   */
  public final void continueAfterSuccess() {
    sendCurrentKeyValue();
  }

  public final void continueAfterError() {
    sendCurrentKeyValue();
  }

  /**
   * Each step ends its loading on a fixed 2.5 s timer, whether or not a reply came.
   */
  public final void onStepOneDone() {
    dismissLoading();
  }

  public final void onStepTwoDone() {
    dismissLoading();
  }

  public final void onStepThreeDone() {
    dismissLoading();
  }

  public final void onStepFourDone() {
    dismissLoading();
  }

  public final void onStepFiveDone() {
    dismissLoading();
  }

  public final void onStepSixDone() {
    dismissLoading();
  }

  /**
   * Frames are prepended without clearing the queue. Two frames here carry code 569, and with
   * keyValues null each 569 message shows a success toast, so two toasts can appear.
   */
  public final void sendStepOne() {
    List<WriteBean> writeList = new ArrayList<>();
    writeList.add(new WriteBean("7EA1224801020000ED7AAA55", 569));
    writeList.add(new WriteBean("7EA15107000038E4AA55", 569));
    writeList.add(new WriteBean("7ea15107000038e4aa55", -1));
    BleManager.prependWriteList(writeList);
    showLoading();
    new Handler().postDelayed(new Runnable() {
      @Override
      public void run() {
        onStepOneDone();
      }
    }, 2500);
  }

  /**
   * Sends the head entry's value as a frame tagged 569, followed by a fixed frame, but does not
   * remove the head; removal happens when the reply arrives. A null or empty keyValues ends the
   * chain silently, and no loading is shown in this mode.
   */
  public final void sendCurrentKeyValue() {
    if (keyValues != null && keyValues.size() > 0) {
      KeyValueBean item = keyValues.get(0);
      List<WriteBean> writeList = new ArrayList<>();
      writeList.add(new WriteBean(item.getValue(), 569));
      writeList.add(new WriteBean("7ea15107000038e4aa55", -1));
      BleManager.prependWriteList(writeList);
    }
  }

  public final void sendStepTwo() {
    List<WriteBean> writeList = new ArrayList<>();
    writeList.add(new WriteBean("7EA1225A020200605515AA55", 569));
    writeList.add(new WriteBean("7EA15107000038E4AA55", 569));
    writeList.add(new WriteBean("7ea15107000038e4aa55", -1));
    BleManager.prependWriteList(writeList);
    showLoading();
    new Handler().postDelayed(new Runnable() {
      @Override
      public void run() {
        onStepTwoDone();
      }
    }, 2500);
  }

  /**
   * The only step with a single frame tagged 569.
   */
  public final void sendStepThree() {
    List<WriteBean> writeList = new ArrayList<>();
    writeList.add(new WriteBean("7ea1223401022300a580aa55", 569));
    writeList.add(new WriteBean("7ea15107000038e4aa55", -1));
    BleManager.prependWriteList(writeList);
    showLoading();

    new Handler().postDelayed(new Runnable() {
      @Override
      public void run() {
        onStepThreeDone();
      }
    }, 2500);
  }

  public final void sendStepFour() {
    List<WriteBean> writeList = new ArrayList<>();
    writeList.add(new WriteBean("7EA1222C010200009CB2AA55", 569));
    writeList.add(new WriteBean("7EA15107000038E4AA55", 569));
    writeList.add(new WriteBean("7ea15107000038e4aa55", -1));
    BleManager.prependWriteList(writeList);
    showLoading();
    new Handler().postDelayed(new Runnable() {
      @Override
      public void run() {
        onStepFourDone();
      }
    }, 2500);
  }

  public final void sendStepFive() {
    List<WriteBean> writeList = new ArrayList<>();
    writeList.add(new WriteBean("7ea1222a0102201C0cbbaa55", 569));
    writeList.add(new WriteBean("7ea122300102E8034371aa55", 569));
    writeList.add(new WriteBean("7ea15107000038e4aa55", -1));
    BleManager.prependWriteList(writeList);
    showLoading();

    new Handler().postDelayed(new Runnable() {
      @Override
      public void run() {
        onStepFiveDone();
      }
    }, 2500);
  }

  public final void sendStepSix() {
    List<WriteBean> writeList = new ArrayList<>();
    writeList.add(new WriteBean("7ea122300102E8034371aa55", 569));
    writeList.add(new WriteBean("7ea15107000038e4aa55", 569));
    writeList.add(new WriteBean("7ea15107000038e4aa55", -1));
    BleManager.prependWriteList(writeList);
    showLoading();

    new Handler().postDelayed(new Runnable() {
      @Override
      public void run() {
        onStepSixDone();
      }
    }, 2500);
  }

  public final void showChangeDialog() {
    // There is nothing to show once keyValues is null, for example after a fixed action.
    if (keyValues == null)
      return;
    MYShowChangeDialog.show(context, keyValues, new MYShowChangeDialog.ChangeCallback() {
      @Override
      public void onConfirm() {
        sendCurrentKeyValue();
      }

      @Override
      public void onCancel() {

      }
    });
  }

  public class UpdateAdapter extends BaseQuickAdapter<UpdateGroup, BaseViewHolder> {

    public UpdateAdapter(@Nullable List<UpdateGroup> data) {
      super(R.layout.adapter_updata, data);
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, UpdateGroup item) {
      helper.setText(R.id.id_adapter_update_name, item.getName());
    }

  }

  @Override
  public boolean isFullScreen() {
    return true;
  }

  @Override
  public boolean isEventBusEnabled() {
    return true;
  }

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.act_update);
    init();
  }

  @Override
  public void onMessage(EventMessage message) {
    super.onMessage(message);
    switch (message.getCode()) {
      case 569://修改
        // In fixed-action mode a 569 only shows a toast and ends loading, possibly before the 2.5
        // s timer does.
        if (keyValues == null) {
          ToastUtils.showToastText(context, getString(StringRes.str_success));
          dismissLoading();
          break;
        }
        // Worked example with entries A, B, C: A is sent, and on 569 A's key is shown, A is
        // uploaded and removed, leaving B, C. 1.5 s later B is sent. When removal leaves the list
        // empty, the delayed send does nothing.
        if (keyValues != null && keyValues.size() > 0) {
          KeyValueBean item = keyValues.get(0);
          ToastUtils.showToastText(context, item.getKey());
          DeviceUpdateApi.uploadKeyValue(context, batteryDetail, keyValues.get(0));
          keyValues.remove(0);
          new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
              continueAfterSuccess();
            }
          }, 1500);
        }
        break;
      case 576:
        if (keyValues == null) {
          ToastUtils.showToastText(context, getString(StringRes.str_error));
          dismissLoading();
          break;
        }
        // A failed entry is dropped without an upload, and the chain moves on to the next entry
        // after 1.5 s.
        if (keyValues != null && keyValues.size() > 0) {
          keyValues.remove(0);
          new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
              continueAfterError();
            }
          }, 1500);
        }
        break;
      case 517:
        finish();
        break;
    }
  }

  public void init() {
    // loadItems starts before initViews creates items and adapter, so its callback relies on
    // arriving after init returns.
    batteryDetail = BatteryStateStore.getBatteryDetail();
    loadItems();
    initViews();
  }
}
