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

/**
 * Lists the battery protection and capacity parameters, reads each one from the pack through the
 * BLE write queue, and lets rows be edited only when the screen was opened with canChange.
 */
public class AdvancedSetAct extends LibBaseAct {

    private TitleView titleView;
    private RecyclerView recyclerView;
    private AdapterAdvancedSetting adapter;
    /**
     * Row positions double as write tags, so the order built in loadItems must stay fixed while
     * replies are still arriving.
     */
    private List<AdvancedBean> advancedList;
    private AdvancedSet advancedSet;
    /**
     * Stays -1 until a row is clicked; onConfirm reads this field rather than the click position.
     */
    private int sel_index = -1;
    private boolean canChange = false;

    public int getLayoutId() {
        return R.layout.act_advanced_set;
    }

    public void init() {
        titleView = findViewById(R.id.id_advanced_setting_title);
        recyclerView = findViewById(R.id.id_advanced_setting_recy);
        // Missing extra means read-only; the same flag goes to the adapter, and a row is editable
        // only if both it and the row's own isCanChange() are true.
        canChange = getIntent().getBooleanExtra("canChange", false);
        // May be null; then the title keeps its default look.
        advancedSet = (AdvancedSet) getIntent().getSerializableExtra("advanced");
        recyclerView.setLayoutManager(RecyclerViewHelper.createLinearLayoutManager(context));
        advancedList = new ArrayList<>();
        adapter = new AdapterAdvancedSetting(context, advancedList, canChange);
        recyclerView.setAdapter(adapter);
        // Rows must exist before sendWriteCommands, because each read is tagged with the row's
        // index in advancedList.
        loadItems();
        adapter.notifyDataSetChanged();
        sendWriteCommands();

        if (advancedSet != null) {
            // Zero means "leave unchanged", so a color value of 0 cannot be applied through
            // AdvancedSet.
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
        setContentView(getLayoutId());
        ActivityUtils.with(context).darkText(true).apply();
        init();
        bindItemClick();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops reads and writes still queued so they do not keep running after the screen is
        // gone.
        BleManager.clearWriteQueue();
    }

    /**
     * The message code is the tag of the write that produced it, which is a row index here. With
     * 55 rows, the post-edit tag 100 lands in the first branch and is ignored; only 517 closes the
     * screen.
     */
    @Override
    public void onMessage(EventMessage message) {
        super.onMessage(message);
        int code = message.getCode();
        LogUtil.logError("------------------");
        if (code > advancedList.size()) {
            if (message.getCode() == 517) {
                finish();
            }
        } else {
            // A code equal to the list size or a negative code makes get throw, as does data that
            // is not a String; the catch absorbs all of these, and the row list is left as it was.
            try {
                if (advancedList.get(code) != null) {
                    advancedList.get(code).setData((String) message.getData());
                    adapter.notifyDataSetChanged();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void bindItemClick() {
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Indexes advancedList directly because the adapter was built on this same list.
                AdvancedBean bean = advancedList.get(position);
                if (canChange && bean.isCanChange()) {
                    sel_index = position;
                    AdvancedEditDialog dialog = new AdvancedEditDialog(context, bean);
                    dialog.setEditListener(new AdvancedEditDialog.EditListener() {
                        @Override
                        public void onConfirm(String res) {
                            AdvancedBean advancedBean = advancedList.get(sel_index);
                            String writeOper;
                            // A getAdd() of 0 selects the multiplier-only packet; any other value
                            // is passed to buildAddParamPacket as well.
                            if (advancedBean.getAdd() == 0) {
                                writeOper = PacketBuilder.buildMulParamPacket(advancedBean.getCmd(), advancedBean.getNumber(), res);
                            } else {
                                writeOper = PacketBuilder.buildAddParamPacket(advancedBean.getCmd(), advancedBean.getNumber(), advancedBean.getAdd(), res);
                            }
                            // Sends the new value first, then re-reads the same row tagged with
                            // sel_index, so the reply refreshes that row in onMessage.
                            BleManager.appendWrites(new WriteBean(writeOper, 100), new WriteBean(advancedBean.getWrite(), sel_index));
                        }
                    });
                    dialog.show();
                }
            }
        });
    }

    /**
     * Each row's position is its reply tag. Inserting or removing a row shifts every later tag and
     * sends replies to the wrong rows. Some rows share one read command and differ only in the
     * last constructor argument; each of them is still queued as a separate read.
     */
    private void loadItems() {
        advancedList.add(new AdvancedBean(getString(StringRes.str_baohu_0), "V", "DDA52400FFDC77", 3)
                .setCanChange('$', 1000));//电芯过压保护值
        advancedList.add(new AdvancedBean(getString(StringRes.cell_OV_release), "V", "DDA52500FFDB77", 3)
                .setCanChange('%', 1000));//电芯过压恢复值
        advancedList.add(new AdvancedBean(getString(StringRes.cell_OV_release_delay), "S", "DDA53D00FFC377", 4));
        advancedList.add(new AdvancedBean(getString(StringRes.cell_under_voltage), "V", "DDA52600FFDA77", 3)
                .setCanChange('&', 1000));//电芯欠压保护值
        advancedList.add(new AdvancedBean(getString(StringRes.cell_UV_release), "V", "DDA52700FFD977", 3)
                .setCanChange('\'', 1000));//电芯欠压恢复值
        advancedList.add(new AdvancedBean(getString(StringRes.cell_UV_release_delay), "S", "DDA53D00FFC377", 5));

        advancedList.add(new AdvancedBean(getString(StringRes.pack_over_voltage), "V", "DDA52000FFE077", 2)
                .setCanChange(' ', 100));//电池过压（保护）
        advancedList.add(new AdvancedBean(getString(StringRes.pack_OV_release), "V", "DDA52100FFDF77", 2)
                .setCanChange('!', 100));//电池过压恢复值
        advancedList.add(new AdvancedBean(getString(StringRes.pack_OV_release_delay), "S", "DDA53C00FFC477", 4));
        advancedList.add(new AdvancedBean(getString(StringRes.pack_under_voltage), "V", "DDA52200FFDE77", 2)
                .setCanChange('"', 100));//电池欠压（保护）
        advancedList.add(new AdvancedBean(getString(StringRes.pack_UV_release), "V", "DDA52300FFDD77", 2)
                .setCanChange('#', 100));//电池欠压恢复值
        advancedList.add(new AdvancedBean(getString(StringRes.pack_UV_release_delay), "S", "DDA53C00FFC477", 5));

        advancedList.add(new AdvancedBean(getString(StringRes.chg_over_temp), "℃", "DDA51800FFE877", 6)
                .setCanChange('\u0018', 10, 2731));//充电过温保护
        advancedList.add(new AdvancedBean(getString(StringRes.chg_OT_release), "℃", "DDA51900FFE777", 6)
                .setCanChange('\u0019', 10, 2731));//充电过温恢复值
        advancedList.add(new AdvancedBean(getString(StringRes.chg_OT_release_delay), "S", "DDA53A00FFC677", 4));
        advancedList.add(new AdvancedBean(getString(StringRes.chg_low_temp), "℃", "DDA51A00FFE677", 6)
                .setCanChange('\u001a', 10, 2731));//充电低温保护值
        advancedList.add(new AdvancedBean(getString(StringRes.chg_LT_release), "℃", "DDA51B00FFE577", 6)
                .setCanChange('\u001b', 10, 2731));//充电低温恢复值
        advancedList.add(new AdvancedBean(getString(StringRes.chg_LT_release_delay), "S", "DDA53A00FFC677", 5));

        advancedList.add(new AdvancedBean(getString(StringRes.dis_over_temp), "℃", "DDA51C00FFE477", 6)
                .setCanChange('\u001c', 10, 2731));//放电过温保护值
        advancedList.add(new AdvancedBean(getString(StringRes.dis_OT_release), "℃", "DDA51D00FFE377", 6)
                .setCanChange('\u001d', 10, 2731));//放电过温恢复值
        advancedList.add(new AdvancedBean(getString(StringRes.dis_OT_release_delay), "S", "DDA53B00FFC577", 4));
        advancedList.add(new AdvancedBean(getString(StringRes.dis_low_temp), "℃", "DDA51E00FFE277", 6)
                .setCanChange('\u001e', 10, 2731));//放电低温保护值
        advancedList.add(new AdvancedBean(getString(StringRes.dis_LT_release), "℃", "DDA51F00FFE177", 6)
                .setCanChange('\u001f', 10, 2731));//放电低温恢复值
        advancedList.add(new AdvancedBean(getString(StringRes.dis_LT_release_delay), "S", "DDA53B00FFC577", 5));

        advancedList.add(new AdvancedBean(getString(StringRes.over_charge_current), "A", "DDA52800FFD877", 7)
                .setCanChange('(', 100));//过电流充电（保护）
        advancedList.add(new AdvancedBean(getString(StringRes.over_charge_current_release), "S", "DDA53E00FFC277", 5));
        advancedList.add(new AdvancedBean(getString(StringRes.over_charge_current_delay), "S", "DDA53E00FFC277", 4));

        advancedList.add(new AdvancedBean(getString(StringRes.over_dis_current), "A", "DDA52900FFD777", 7)
                .setCanChange(')', 100));//过电流放电（保护）
        advancedList.add(new AdvancedBean(getString(StringRes.over_dis_current_release), "S", "DDA53F00FFC177", 5));
        advancedList.add(new AdvancedBean(getString(StringRes.over_dis_current_delay), "S", "DDA53F00FFC177", 4));

        advancedList.add(new AdvancedBean(getString(StringRes.sense_resistor), "mR", "DDA52C00FFD477", 1)
                .setCanChange(',', 10));//采样电阻
        advancedList.add(new AdvancedBean(getString(StringRes.hardware_over_current), "A", "DDA53800FFC877", 10));
        advancedList.add(new AdvancedBean(getString(StringRes.hardware_over_current_delay), "mS", "DDA53800FFC877", 11));
        advancedList.add(new AdvancedBean(getString(StringRes.hardware_DsgOver_current), "A", "DDA53800FFC877", 12));
        advancedList.add(new AdvancedBean(getString(StringRes.hardware_DsgOver_current_delay), "uS", "DDA53800FFC877", 13));
        advancedList.add(new AdvancedBean(getString(StringRes.hard_cell_over_voltage), "V", "DDA53600FFCA77", 3)
                .setCanChange('6', 1000));//硬件电芯过压保护值
        advancedList.add(new AdvancedBean(getString(StringRes.hard_cell_over_voltage_delay), "S", "DDA53900FFC777", 14));
        advancedList.add(new AdvancedBean(getString(StringRes.hard_cell_under_voltage), "V", "DDA53700FFC977", 3)
                .setCanChange('7', 1000));//硬件电芯欠压保护值
        advancedList.add(new AdvancedBean(getString(StringRes.hard_cell_under_voltage_delay), "S", "DDA53900FFC777", 15));
        advancedList.add(new AdvancedBean(getString(StringRes.SC_release_time), "S", "DDA53900FFC777", 16));

        advancedList.add(new AdvancedBean(getString(StringRes.balance_start_voltage), "V", "DDA52A00FFD677", 3)
                .setCanChange('*', 1000));//均衡开启电压
        advancedList.add(new AdvancedBean(getString(StringRes.balance_window), "V", "DDA52B00FFD577", 3)
                .setCanChange('+', 1000));//均衡开启压差
        advancedList.add(new AdvancedBean(getString(StringRes.fet_ctrl_time), "S", "DDA53000FFD077", 0));

        // This block builds each bean, then calls setCanChange and add on it, instead of chaining
        // setCanChange.
        AdvancedBean bean = new AdvancedBean(getString(StringRes.nominal_power), "AH", "DDA51000FFF077", 2);
        bean.setCanChange('\u0010', 100);
        advancedList.add(bean);//额定标准
        bean = new AdvancedBean(getString(StringRes.cycle_power), "AH", "DDA51100FFEF77", 2);
        bean.setCanChange('\u0011', 100);
        advancedList.add(bean);//循环容量
        bean = new AdvancedBean(getString(StringRes.full_charge_vol), "V", "DDA51200FFEE77", 3);
        bean.setCanChange('\u0012', 1000);
        advancedList.add(bean);//满充电压
        bean = new AdvancedBean(getString(StringRes.charge_end_vol), "V", "DDA51300FFED77", 3);
        bean.setCanChange('\u0013', 1000);
        advancedList.add(bean);//充电停止电压值
        bean = new AdvancedBean(getString(StringRes.voltage_cap80), "V", "DDA53200FFCE77", 3);
        bean.setCanChange('2', 1000);
        advancedList.add(bean);//容量为80%对应的电压
        bean = new AdvancedBean(getString(StringRes.voltage_cap60), "V", "DDA53300FFCD77", 3);
        bean.setCanChange('3', 1000);
        advancedList.add(bean);
        bean = new AdvancedBean(getString(StringRes.voltage_cap40), "V", "DDA53400FFCC77", 3);
        bean.setCanChange('4', 1000);
        advancedList.add(bean);
        bean = new AdvancedBean(getString(StringRes.voltage_cap20), "V", "DDA53500FFCB77", 3);
        bean.setCanChange('5', 1000);
        advancedList.add(bean);

        bean = new AdvancedBean(getString(StringRes.discharging_rate), "%", "DDA51400FFEC77", 1);
        bean.setCanChange('\u0014', 10);
        advancedList.add(bean);//自放电率
        bean = new AdvancedBean(getString(StringRes.pack_num), "", "DDA52F00FFD177", 0);
        bean.setCanChange('/', 1);
        advancedList.add(bean);//串电池个数
        advancedList.add(new AdvancedBean(getString(StringRes.cycle_count), "", "DDA51700FFE977", 0));
        advancedList.add(new AdvancedBean(getString(StringRes.serial_number), "", "DDA51600FFEA77", 3));
        // Logs every row once, after the whole list is built.
        for (AdvancedBean advancedSetting : advancedList) {
            LogUtil.logError(advancedSetting.toString());
        }
    }

    /**
     * Queues one read per row, tagged with its index, between two fixed frames tagged -1. The
     * whole list is handed to the queue in one call, so the frames and reads go out in that order.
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
     * Passed in the "advanced" intent extra. Fields left at 0 keep the title view's defaults.
     */
    public static class AdvancedSet implements Serializable {
        public int titleBgColor;//标题栏背景色
        public int titleColor;//标题栏文字颜色
        public int titleBackImg;//标题栏返回图片
    }
}
