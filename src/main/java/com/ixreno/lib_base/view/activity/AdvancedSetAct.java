/*
 * Shows a list of device parameters, reads each one over BLE when the screen opens, and lets
 * permitted rows be rewritten through an edit dialog. init builds a fixed row list, attaches it to
 * the adapter, and queues one read per row, tagged with that row's index, between an opening
 * command and a closing command. Replies arrive as EventMessage objects in onMessage, whose code
 * picks the row to fill, so the list order and the tags must stay aligned. A confirmed edit queues
 * a write packet, then a re-read of that row. The shared write queue is emptied when the activity
 * is destroyed.
 */
package com.ixreno.lib_base.view.activity;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import dialog.AdvancedEditDialog;

import battery.protocol.BleManager;

import com.ixreno.lib_base.bean.AdvancedBean;
import com.ixreno.lib_base.bean.WriteBean;
import com.ixreno.lib_base.bean.EventMessage;
import com.ixreno.lib_base.view.LibBaseAct;
import com.ixreno.lib_base.view.adapter.AdapterAdvancedSetting;
import com.ixreno.lib_base.view.widget.TitleView;
import com.chad.library.adapter.base.BaseQuickAdapter;

import app.ble.util.LogUtil;
import app.ble.util.PacketBuilder;
import app.ble.util.RecyclerViewHelper;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import ui.ActivityUtils;

import yep.blue.cat.R;
import app.resources.StringRes;

public class AdvancedSetAct extends LibBaseAct {

    private TitleView titleView;
    private RecyclerView recyclerView;
    private AdapterAdvancedSetting adapter;
    /**
     * Row list shared by the adapter, the read queue and onMessage. A row's position is also the
     * tag on its read command, so rows must not be reordered or removed after sendWriteCommands
     * runs.
     */
    private List<AdvancedBean> advancedList;
    /**
     * Optional title styling taken from the "advanced" intent extra. It is null when the caller
     * passes none, and then the title keeps its layout look.
     */
    private AdvancedSet advancedSet;
    /**
     * Position of the last row opened for editing. It stays -1 until a permitted row is clicked,
     * and the dialog's confirm callback reads it back.
     */
    private int selectedIndex = -1;
    /**
     * Screen-wide edit switch from the "canChange" extra, defaulting to false. A row opens the
     * editor only when both this flag and the row's own flag are true.
     */
    private boolean canChange = false;

    public int getLayoutId() {
        return R.layout.act_advanced_set;
    }

    /**
     * Must run after setContentView because it looks up views. It creates the adapter, so
     * bindItemClick can only be called after it.
     */
    public void init() {
        titleView = findViewById(R.id.id_advanced_setting_title);
        recyclerView = findViewById(R.id.id_advanced_setting_recy);
        canChange = getIntent().getBooleanExtra("canChange", false);
        advancedSet = (AdvancedSet) getIntent().getSerializableExtra("advanced");
        recyclerView.setLayoutManager(RecyclerViewHelper.createLinearLayoutManager(context));
        advancedList = new ArrayList<>();
        adapter = new AdapterAdvancedSetting(context, advancedList, canChange);
        recyclerView.setAdapter(adapter);
        loadItems();
        // The adapter was given the list while it was still empty, so it is told to redraw once
        // loadItems has filled it.
        adapter.notifyDataSetChanged();
        // Queued only after loadItems, because each read's tag is the row's final index in the
        // list.
        sendWriteCommands();

        if (advancedSet != null) {
            // A style value of 0 counts as not set, and that part of the title is left untouched.
            if (advancedSet.titleBgColor != 0)
                titleView.setBackgroundColor(advancedSet.titleBgColor);
            if (advancedSet.titleColor != 0)
                titleView.setTitleColor(advancedSet.titleColor);
            if (advancedSet.titleBackImg != 0)
                titleView.setTitleBackImgRes(advancedSet.titleBackImg);
        }
    }

    @Override
    public boolean isEventBusEnabled() {
        return true;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before init looks up the title and list views. bindItemClick
        // needs the adapter that init creates.
        setContentView(getLayoutId());
        ActivityUtils.with(context).darkText(true).apply();
        init();
        bindItemClick();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops any commands still waiting in the shared queue, so nothing more is sent for this
        // screen after it closes.
        BleManager.clearWriteQueue();
    }

    @Override
    public void onMessage(EventMessage message) {
        super.onMessage(message);
        // The event code is the tag the command was queued with. For reads it is a row index, from
        // 0 to 54 for the 55 rows that loadItems adds.
        int code = message.getCode();
        LogUtil.logError("------------------");
        // Codes above the row count are not row replies, and only 517 is acted on among them, by
        // closing the screen. For example, a code of 100 (the tag on the edit packet) falls here
        // and is ignored.
        if (code > advancedList.size()) {
            if (message.getCode() == 517) {
                finish();
            }
        } else {
            try {
                // The payload is cast to String and stored in the row for the adapter to show. Any
                // exception from the lookup or the cast is printed, and the list stays as it was.
                // This covers a code equal to the row count and a tag of -1.
                if (advancedList.get(code) != null) {
                    advancedList.get(code).setData((String) message.getData());
                    adapter.notifyDataSetChanged();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * A click opens the edit dialog only when both the screen and that row allow changes;
     * otherwise the click does nothing.
     */
    private void bindItemClick() {
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                AdvancedBean bean = advancedList.get(position);
                if (canChange && bean.isCanChange()) {
                    selectedIndex = position;
                    AdvancedEditDialog dialog = new AdvancedEditDialog(context, bean);
                    dialog.setEditListener(new AdvancedEditDialog.EditListener() {
                        @Override
                        public void onConfirm(String value) {
                            // The row is fetched through selectedIndex, the position stored when
                            // the row was clicked, not through the click's own position argument.
                            AdvancedBean advancedBean = advancedList.get(selectedIndex);
                            String packet;
                            // The choice depends only on getAdd. A value of 0 builds the packet
                            // from the command, number and typed value. Any other value builds a
                            // packet that also receives getAdd.
                            if (advancedBean.getAdd() == 0) {
                                packet = PacketBuilder.buildMulParamPacket(advancedBean.getCmd(), advancedBean.getNumber(), value);
                            } else {
                                packet = PacketBuilder.buildAddParamPacket(advancedBean.getCmd(), advancedBean.getNumber(), advancedBean.getAdd(), value);
                            }
                            // Sends the new value first, then re-reads the same row tagged with
                            // selectedIndex, so the reply refreshes that row in onMessage.
                            BleManager.appendWrites(new WriteBean(packet, 100), new WriteBean(advancedBean.getWrite(), selectedIndex));
                        }
                    });
                    dialog.show();
                }
            }
        });
    }

    /**
     * Builds the 55 rows in display order. Each row gets a label, a unit, its read command and a
     * value type, and some rows also get an identifier and a scale through setCanChange.
     */
    private void loadItems() {
        advancedList.add(new AdvancedBean(getString(StringRes.str_baohu_0), "V", "DDA52400FFDC77", AdvancedBean.VALUE_BASE1000)
                .setCanChange(AdvancedBean.CellOverVoltage, 1000));//电芯过压保护值
        advancedList.add(new AdvancedBean(getString(StringRes.cell_OV_release), "V", "DDA52500FFDB77", AdvancedBean.VALUE_BASE1000)
                .setCanChange(AdvancedBean.CellOVRelease, 1000));//电芯过压恢复值
        // Uses the same read command as the release-delay row of this group. The two rows differ
        // only by value type, and each gets its own queued read and reply.
        advancedList.add(new AdvancedBean(getString(StringRes.cell_OV_release_delay), "S", "DDA53D00FFC377", AdvancedBean.VALUE_TIME));
        advancedList.add(new AdvancedBean(getString(StringRes.cell_under_voltage), "V", "DDA52600FFDA77", AdvancedBean.VALUE_BASE1000)
                .setCanChange(AdvancedBean.CellUnderVoltage, 1000));//电芯欠压保护值
        advancedList.add(new AdvancedBean(getString(StringRes.cell_UV_release), "V", "DDA52700FFD977", AdvancedBean.VALUE_BASE1000)
                .setCanChange(AdvancedBean.CellUVRelease, 1000));//电芯欠压恢复值
        advancedList.add(new AdvancedBean(getString(StringRes.cell_UV_release_delay), "S", "DDA53D00FFC377", AdvancedBean.VALUE_TIME_2));

        advancedList.add(new AdvancedBean(getString(StringRes.pack_over_voltage), "V", "DDA52000FFE077", AdvancedBean.VALUE_BASE100)
                .setCanChange(AdvancedBean.PackOverVoltage, 100));//电池过压（保护）
        advancedList.add(new AdvancedBean(getString(StringRes.pack_OV_release), "V", "DDA52100FFDF77", AdvancedBean.VALUE_BASE100)
                .setCanChange(AdvancedBean.PackOVRelease, 100));//电池过压恢复值
        advancedList.add(new AdvancedBean(getString(StringRes.pack_OV_release_delay), "S", "DDA53C00FFC477", AdvancedBean.VALUE_TIME));
        advancedList.add(new AdvancedBean(getString(StringRes.pack_under_voltage), "V", "DDA52200FFDE77", AdvancedBean.VALUE_BASE100)
                .setCanChange(AdvancedBean.PackUnderVoltage, 100));//电池欠压（保护）
        advancedList.add(new AdvancedBean(getString(StringRes.pack_UV_release), "V", "DDA52300FFDD77", AdvancedBean.VALUE_BASE100)
                .setCanChange(AdvancedBean.PackUVRelease, 100));//电池欠压恢复值
        advancedList.add(new AdvancedBean(getString(StringRes.pack_UV_release_delay), "S", "DDA53C00FFC477", AdvancedBean.VALUE_TIME_2));

        // Temperature rows are the only ones whose setCanChange call takes a third value, 2731,
        // next to the scale of 10.
        advancedList.add(new AdvancedBean(getString(StringRes.chg_over_temp), "℃", "DDA51800FFE877", AdvancedBean.VALUE_BASEWD)
                .setCanChange(AdvancedBean.ChgOverTemp, 10, 2731));//充电过温保护
        advancedList.add(new AdvancedBean(getString(StringRes.chg_OT_release), "℃", "DDA51900FFE777", AdvancedBean.VALUE_BASEWD)
                .setCanChange(AdvancedBean.ChgOTRelease, 10, 2731));//充电过温恢复值
        advancedList.add(new AdvancedBean(getString(StringRes.chg_OT_release_delay), "S", "DDA53A00FFC677", AdvancedBean.VALUE_TIME));
        advancedList.add(new AdvancedBean(getString(StringRes.chg_low_temp), "℃", "DDA51A00FFE677", AdvancedBean.VALUE_BASEWD)
                .setCanChange(AdvancedBean.ChgLowTemp, 10, 2731));//充电低温保护值
        advancedList.add(new AdvancedBean(getString(StringRes.chg_LT_release), "℃", "DDA51B00FFE577", AdvancedBean.VALUE_BASEWD)
                .setCanChange(AdvancedBean.ChgUTRelease, 10, 2731));//充电低温恢复值
        advancedList.add(new AdvancedBean(getString(StringRes.chg_LT_release_delay), "S", "DDA53A00FFC677", AdvancedBean.VALUE_TIME_2));

        advancedList.add(new AdvancedBean(getString(StringRes.dis_over_temp), "℃", "DDA51C00FFE477", AdvancedBean.VALUE_BASEWD)
                .setCanChange(AdvancedBean.DisOverTemp, 10, 2731));//放电过温保护值
        advancedList.add(new AdvancedBean(getString(StringRes.dis_OT_release), "℃", "DDA51D00FFE377", AdvancedBean.VALUE_BASEWD)
                .setCanChange(AdvancedBean.DsgOTRelease, 10, 2731));//放电过温恢复值
        advancedList.add(new AdvancedBean(getString(StringRes.dis_OT_release_delay), "S", "DDA53B00FFC577", AdvancedBean.VALUE_TIME));
        advancedList.add(new AdvancedBean(getString(StringRes.dis_low_temp), "℃", "DDA51E00FFE277", AdvancedBean.VALUE_BASEWD)
                .setCanChange(AdvancedBean.DisLowTemp, 10, 2731));//放电低温保护值
        advancedList.add(new AdvancedBean(getString(StringRes.dis_LT_release), "℃", "DDA51F00FFE177", AdvancedBean.VALUE_BASEWD)
                .setCanChange(AdvancedBean.DsgUTRelease, 10, 2731));//放电低温恢复值
        advancedList.add(new AdvancedBean(getString(StringRes.dis_LT_release_delay), "S", "DDA53B00FFC577", AdvancedBean.VALUE_TIME_2));

        advancedList.add(new AdvancedBean(getString(StringRes.over_charge_current), "A", "DDA52800FFD877", AdvancedBean.VALUE_A)
                .setCanChange(AdvancedBean.OverChargeCurrent, 100));//过电流充电（保护）
        // The release and delay rows of this group share one read command; VALUE_TIME_2 and
        // VALUE_TIME tell them apart.
        advancedList.add(new AdvancedBean(getString(StringRes.over_charge_current_release), "S", "DDA53E00FFC277", AdvancedBean.VALUE_TIME_2));
        advancedList.add(new AdvancedBean(getString(StringRes.over_charge_current_delay), "S", "DDA53E00FFC277", AdvancedBean.VALUE_TIME));

        advancedList.add(new AdvancedBean(getString(StringRes.over_dis_current), "A", "DDA52900FFD777", AdvancedBean.VALUE_A)
                .setCanChange(AdvancedBean.OverDisCurrent, 100));//过电流放电（保护）
        advancedList.add(new AdvancedBean(getString(StringRes.over_dis_current_release), "S", "DDA53F00FFC177", AdvancedBean.VALUE_TIME_2));
        advancedList.add(new AdvancedBean(getString(StringRes.over_dis_current_delay), "S", "DDA53F00FFC177", AdvancedBean.VALUE_TIME));

        advancedList.add(new AdvancedBean(getString(StringRes.sense_resistor), "mR", "DDA52C00FFD477", AdvancedBean.VALUE_BASE10)
                .setCanChange(AdvancedBean.SenseResistor, 10));//采样电阻
        // The four rows from here share one read command, and VALUE_YJ_1 to VALUE_YJ_4 tell them
        // apart.
        advancedList.add(new AdvancedBean(getString(StringRes.hardware_over_current), "A", "DDA53800FFC877", AdvancedBean.VALUE_YJ_1));
        advancedList.add(new AdvancedBean(getString(StringRes.hardware_over_current_delay), "mS", "DDA53800FFC877", AdvancedBean.VALUE_YJ_2));
        advancedList.add(new AdvancedBean(getString(StringRes.hardware_DsgOver_current), "A", "DDA53800FFC877", AdvancedBean.VALUE_YJ_3));
        advancedList.add(new AdvancedBean(getString(StringRes.hardware_DsgOver_current_delay), "uS", "DDA53800FFC877", AdvancedBean.VALUE_YJ_4));
        advancedList.add(new AdvancedBean(getString(StringRes.hard_cell_over_voltage), "V", "DDA53600FFCA77", AdvancedBean.VALUE_BASE1000)
                .setCanChange(AdvancedBean.HardCellOverVoltage, 1000));//硬件电芯过压保护值
        // This delay row and the two later rows using VALUE_YJ_6 and VALUE_YJ_7 share one read
        // command, told apart by their value types.
        advancedList.add(new AdvancedBean(getString(StringRes.hard_cell_over_voltage_delay), "S", "DDA53900FFC777", AdvancedBean.VALUE_YJ_5));
        advancedList.add(new AdvancedBean(getString(StringRes.hard_cell_under_voltage), "V", "DDA53700FFC977", AdvancedBean.VALUE_BASE1000)
                .setCanChange(AdvancedBean.HardCellUnderVoltage, 1000));//硬件电芯欠压保护值
        advancedList.add(new AdvancedBean(getString(StringRes.hard_cell_under_voltage_delay), "S", "DDA53900FFC777", AdvancedBean.VALUE_YJ_6));
        advancedList.add(new AdvancedBean(getString(StringRes.SC_release_time), "S", "DDA53900FFC777", AdvancedBean.VALUE_YJ_7));

        advancedList.add(new AdvancedBean(getString(StringRes.balance_start_voltage), "V", "DDA52A00FFD677", AdvancedBean.VALUE_BASE1000)
                .setCanChange(AdvancedBean.BalanceStartVoltage, 1000));//均衡开启电压
        advancedList.add(new AdvancedBean(getString(StringRes.balance_window), "V", "DDA52B00FFD577", AdvancedBean.VALUE_BASE1000)
                .setCanChange(AdvancedBean.BalanceWindow, 1000));//均衡开启压差
        advancedList.add(new AdvancedBean(getString(StringRes.fet_ctrl_time), "S", "DDA53000FFD077", AdvancedBean.VALUE_BASE));

        AdvancedBean bean = new AdvancedBean(getString(StringRes.nominal_power), "AH", "DDA51000FFF077", AdvancedBean.VALUE_BASE100);
        // Passes a char literal as the identifier, where the other editable rows use an
        // AdvancedBean constant.
        bean.setCanChange('\u0010', 100);
        advancedList.add(bean);//额定标准
        bean = new AdvancedBean(getString(StringRes.cycle_power), "AH", "DDA51100FFEF77", AdvancedBean.VALUE_BASE100);
        bean.setCanChange(AdvancedBean.CycleCapacity, 100);
        advancedList.add(bean);//循环容量
        bean = new AdvancedBean(getString(StringRes.full_charge_vol), "V", "DDA51200FFEE77", AdvancedBean.VALUE_BASE1000);
        bean.setCanChange(AdvancedBean.FullChargeVol, 1000);
        advancedList.add(bean);//满充电压
        bean = new AdvancedBean(getString(StringRes.charge_end_vol), "V", "DDA51300FFED77", AdvancedBean.VALUE_BASE1000);
        bean.setCanChange(AdvancedBean.ChargeEndVol, 1000);
        advancedList.add(bean);//充电停止电压值
        bean = new AdvancedBean(getString(StringRes.voltage_cap80), "V", "DDA53200FFCE77", AdvancedBean.VALUE_BASE1000);
        bean.setCanChange(AdvancedBean.VoltageCap80, 1000);
        advancedList.add(bean);//容量为80%对应的电压
        bean = new AdvancedBean(getString(StringRes.voltage_cap60), "V", "DDA53300FFCD77", AdvancedBean.VALUE_BASE1000);
        bean.setCanChange(AdvancedBean.VoltageCap60, 1000);
        advancedList.add(bean);
        bean = new AdvancedBean(getString(StringRes.voltage_cap40), "V", "DDA53400FFCC77", AdvancedBean.VALUE_BASE1000);
        bean.setCanChange(AdvancedBean.VoltageCap40, 1000);
        advancedList.add(bean);
        bean = new AdvancedBean(getString(StringRes.voltage_cap20), "V", "DDA53500FFCB77", AdvancedBean.VALUE_BASE1000);
        bean.setCanChange(AdvancedBean.VoltageCap20, 1000);
        advancedList.add(bean);

        bean = new AdvancedBean(getString(StringRes.discharging_rate), "%", "DDA51400FFEC77", AdvancedBean.VALUE_BASE10);
        bean.setCanChange(AdvancedBean.DischargingRate, 10);
        advancedList.add(bean);//自放电率
        bean = new AdvancedBean(getString(StringRes.pack_num), "", "DDA52F00FFD177", AdvancedBean.VALUE_BASE);
        bean.setCanChange(AdvancedBean.PackNum, 1);
        advancedList.add(bean);//串电池个数
        // Cycle count and serial number are queued for reading like every other row but have no
        // setCanChange call.
        advancedList.add(new AdvancedBean(getString(StringRes.cycle_count), "", "DDA51700FFE977", AdvancedBean.VALUE_BASE));
        advancedList.add(new AdvancedBean(getString(StringRes.serial_number), "", "DDA51600FFEA77", AdvancedBean.VALUE_BASE1000));
        // Logs every row once the list is built, so the whole table can be checked in the log.
        for (AdvancedBean advancedSetting : advancedList) {
            LogUtil.logError(advancedSetting.toString());
        }
    }

    /**
     * Builds a single list so that appendWriteList receives the commands in a fixed order: an
     * opening command, one read per row tagged with its index, then a closing command. The two
     * outer commands carry -1, which is never a row index. With 55 rows the list holds 57
     * commands.
     */
    private void sendWriteCommands() {
        List<WriteBean> writeBeans = new ArrayList<>();
        writeBeans.add(new WriteBean("DD5A00025678FF3077", -1));
        for (int i = 0; i < advancedList.size(); i++) {
            writeBeans.add(new WriteBean(advancedList.get(i).getWrite(), i));
        }
        writeBeans.add(new WriteBean("DD5A01020000FFFD77", -1));
        BleManager.appendWriteList(writeBeans);
    }

    /**
     * Serializable so it can travel as the "advanced" intent extra. Any field left at 0 is skipped
     * in init.
     */
    public static class AdvancedSet implements Serializable {
        public int titleBgColor;//标题栏背景色
        public int titleColor;//标题栏文字颜色
        public int titleBackImg;//标题栏返回图片
    }
}
