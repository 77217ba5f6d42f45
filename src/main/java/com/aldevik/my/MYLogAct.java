/*
 * Reads log slots from the battery over BLE and lists each reply as a timestamped entry with its
 * decoded fields. init queues one read per slot, each tagged 201, and every message with code 201
 * goes to parseLogFrame. parseLogFrame appends an entry to logs and refreshes the adapter. Entries
 * accumulate in arrival order and are not cleared while the screen is open, and code 517 closes
 * the screen.
 */
package com.aldevik.my;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.ixreno.lib_base.bean.EventMessage;
import com.ixreno.lib_base.bean.WriteBean;
import com.ixreno.lib_base.bean.my.MYLogBean;
import com.ixreno.lib_base.bean.my.MYLogItemBean;
import com.ixreno.lib_base.view.LibBaseAct;

import java.util.ArrayList;
import java.util.List;

import app.bms.codes.BmsCodeTable;
import battery.protocol.BleManager;
import yep.blue.cat.R;
import app.ble.util.NumberUtil;
import app.ble.util.RecyclerViewHelper;
import app.ble.util.StringFormatUtils;

public class MYLogAct extends LibBaseAct {
  public RecyclerView recycler;
  public AdapterMyLog adapter;
  public List<MYLogBean> logs;
  public MYSetExtra extra;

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
    setContentView(R.layout.act_my_log);
    extra = (MYSetExtra) getIntent().getSerializableExtra("extra");
    // initViews must run first, because it creates logs and adapter, which parseLogFrame uses once
    // replies arrive.
    initViews();
    init();
  }

  @Override
  public void onMessage(EventMessage message) {
    super.onMessage(message);
    switch (message.getCode()) {
      case 201:
        parseLogFrame((String) message.getData());
        break;
      case 517:
        finish();
        break;
    }
  }

  private void init() {
    BleManager.clearWriteQueue();
    // One read request per log slot, 0x00 to 0x13
    List<WriteBean> writeList = new ArrayList<>();
    writeList.add(new WriteBean("7EA103000000999DAA55", 201));
    writeList.add(new WriteBean("7EA103010000C85DAA55", 201));
    writeList.add(new WriteBean("7EA103020000385DAA55", 201));
    writeList.add(new WriteBean("7EA103030000699DAA55", 201));
    writeList.add(new WriteBean("7EA103040000D85CAA55", 201));
    writeList.add(new WriteBean("7EA103050000899CAA55", 201));
    writeList.add(new WriteBean("7EA103060000799CAA55", 201));
    writeList.add(new WriteBean("7EA103070000285CAA55", 201));
    writeList.add(new WriteBean("7EA103080000185FAA55", 201));
    writeList.add(new WriteBean("7EA103090000499FAA55", 201));
    writeList.add(new WriteBean("7EA1030a0000B99FAA55", 201));
    writeList.add(new WriteBean("7EA1030b0000E85FAA55", 201));
    writeList.add(new WriteBean("7EA1030c0000599EAA55", 201));
    writeList.add(new WriteBean("7EA1030d0000085EAA55", 201));
    writeList.add(new WriteBean("7EA1030e0000F85EAA55", 201));
    writeList.add(new WriteBean("7EA1030f0000A99EAA55", 201));
    writeList.add(new WriteBean("7EA1031000009858AA55", 201));
    writeList.add(new WriteBean("7EA103110000C998AA55", 201));
    writeList.add(new WriteBean("7EA1031200003998AA55", 201));
    writeList.add(new WriteBean("7EA1031300006858AA55", 201));
    BleManager.prependWriteList(writeList);
  }

  public final void parseLogFrame(String data) {
    // The first 16 hex characters (8 bytes) are skipped. The two characters after them give the
    // number of 4-byte fields that follow the fault code and the timestamp.
    String frame = data.substring(16);
    String fieldCountHex = StringFormatUtils.substringFrom(frame, 0, 2);
    frame = frame.substring(2);
    int fieldCount = NumberUtil.hexToInt(fieldCountHex);
    // A count of zero adds no entry.
    if (fieldCount > 0) {
      MYLogBean item = new MYLogBean();
      String faultCodeHex = StringFormatUtils.substringFrom(frame, 0, 2);
      frame = frame.substring(2);
      String faultName = BmsCodeTable.faultNameOf(NumberUtil.hexToInt(faultCodeHex));
      item.setTitle(faultName);
      String timeHex = StringFormatUtils.substringFrom(frame, 0, 8);
      frame = frame.substring(8);
      // The 8 hex characters of the timestamp are passed through swapBytes32 before they are
      // parsed as a count of seconds.
      String swappedTimeHex = StringFormatUtils.swapBytes32(timeHex);
      long seconds = NumberUtil.hexToLong(swappedTimeHex);
      // Hours are not wrapped at 24, and the minutes reuse the formatted hour string. For example,
      // 3725 seconds give 3725 / 3600 = 1 hour, (3725 − 3600) / 60 = 2 minutes and 3725 % 60 = 5
      // seconds.
      String hour = StringFormatUtils.formatPadded(seconds / 3600, 2);
      String min = StringFormatUtils.formatPadded((seconds - Integer.parseInt(hour) * 3600) / 60, 2);
      String sec = StringFormatUtils.formatPadded(seconds % 60, 2);
      item.setTime(hour + ":" + min + ":" + sec);
      List<MYLogItemBean> fields = new ArrayList<>();
      String fieldsHex = StringFormatUtils.substringFrom(frame, 0, fieldCount * 8);
      // The loop runs fieldsHex.length() / 8 times, so any trailing partial field is dropped.
      for (int j = 0; j < fieldsHex.length() / 8; j++) {
        String dataStr = StringFormatUtils.substringFrom(fieldsHex, j * 8, 8);
        MYLogItemBean field = new MYLogItemBean();
        // In each 8-character field, the first 2 characters name the value through dataNameOf.
        // Characters 2–3 are skipped, and the last 4 hold the value.
        String fieldName = StringFormatUtils.substringFrom(dataStr, 0, 2);
        fieldName = BmsCodeTable.dataNameOf(NumberUtil.hexToInt(fieldName));
        field.setSubTitle(fieldName);
        dataStr = StringFormatUtils.substringFrom(dataStr, 4, 4);
        dataStr = StringFormatUtils.normalizeHexBytes(dataStr);
        String val = NumberUtil.hexToDecimal(dataStr);
        field.setSubValue(val);
        fields.add(field);
      }
      item.setList(fields);
      // Each reply adds a new entry, so a repeated reply for the same slot is listed twice.
      logs.add(item);
      adapter.notifyDataSetChanged();
    }
  }

  private void initViews() {
    recycler = findViewById(R.id.id_my_log_recycler);
    recycler.setLayoutManager(RecyclerViewHelper.createLinearLayoutManager(context));
    logs = new ArrayList<>();
    adapter = new AdapterMyLog(logs);
    recycler.setAdapter(adapter);
  }
}
