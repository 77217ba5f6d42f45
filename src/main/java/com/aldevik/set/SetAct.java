/*
 * Shows a device settings screen made of four groups of SetBean rows, reads every row's value over
 * BLE when it opens, and writes edited values back. onCreate binds the views, fills the item lists
 * in init, and then queues one read command per row in writeAllSettings. Each read command is
 * tagged with the row's global index. Incoming EventMessages carry a code: codes 0 and up pick a
 * row that updateItemValue routes to the group owning that index range, and a few fixed codes show
 * a toast, drop the loading view or close the screen. Edits and presets go through writeSetting or
 * sendPreset, which each prepend a framed batch to the BleManager queue.
 */
package com.aldevik.set;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.Nullable;

import dialog.InputDialog;

import app.ble.util.DatePickerHelper;
import app.ble.util.ToastUtils;

import app.table.DataTable;

import battery.protocol.BleManager;

import com.ixreno.lib_base.bean.AdvancedBean;
import com.ixreno.lib_base.bean.EventMessage;
import com.ixreno.lib_base.bean.WriteBean;
import com.ixreno.lib_base.view.LibBaseAct;
import com.ixreno.lib_base.view.widget.TitleView;

import java.util.ArrayList;
import java.util.List;
import yep.blue.cat.R;

public class SetAct extends LibBaseAct {
    public TitleView titleView;
    /**
     * Strip of presets; a click on it sends a whole preset row from DataTable rather than one
     * value, and the strip is hidden unless the extra asks for it.
     */
    public SetTopView topView;
    public SetItemGroup baseGroup;
    public SetItemGroup softwareGroup;
    public SetItemGroup voltageGroup;
    public SetItemGroup tempGroup;
    public SetExtra extra;

    /**
     * Row lists for the four groups; their order and sizes define the global index used for write
     * codes, group start indexes and replies, so inserting an item shifts every later code.
     */
    public List<SetBean> baseItems;
    public List<SetBean> softwareItems;
    public List<SetBean> voltageItems;
    public List<SetBean> tempItems;

    /**
     * Read batch built by writeAllSettings; onMessage uses its size as the upper bound for row
     * codes.
     */
    public List<WriteBean> writeBeans;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_set);
        // Views must be bound before the extra changes title styling and before init fills the
        // groups.
        bindViews();
        // The launching intent must carry a SetExtra under "extra"; without it the next line fails
        // on null.
        extra = (SetExtra) getIntent().getSerializableExtra("extra");
        // In the light style the title text colour and back image are switched to their light
        // resources.
        if (!extra.isShowDark()) {
            titleView.setTitleColorRes(R.color.color_text_fff);
            titleView.setTitleBackImgRes(R.drawable.img_back);
        }
        setStatusBarEnabled(extra.isShowDark());
        topView.setVisibility(extra.isShowTop() ? View.VISIBLE : View.GONE);
        // init must run before writeAllSettings, which walks the lists that init fills.
        init();
        writeAllSettings();
    }

    @Override
    public void onDestroy() {

        super.onDestroy();

        //退出该页面清除队列
        BleManager.clearWriteQueue();
        // After the queue is emptied, the same closing command that ends writeAllSettings is
        // queued alone, with code -1 so that onMessage ignores it.
        BleManager.prependWrites(new WriteBean("DD5A01020000FFFD77", -1));
    }

    @Override
    public boolean isEventBusEnabled() {
        return true;
    }

    @Override
    public void onMessage(EventMessage eventMessage) {
        super.onMessage(eventMessage);
        // Codes from 0 up are row indexes assigned in writeAllSettings; for example, code 6 is the
        // first software row because the base group has six rows.
        int code = eventMessage.getCode();
        if (code >= 0 && code <= writeBeans.size()) {
            try {
                if (writeBeans.get(code) != null) {
                    // The payload is cast to String; any failure here or while decoding is caught
                    // below and only printed, so a malformed reply is skipped.
                    String data = (String) eventMessage.getData();
                    //初始化数值
                    updateItemValue(code, data);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            //数据写入队列code
            if (code == -2) {
                //设置成功
                ToastUtils.showToastText(context, getString(R.string.str_rename_success));
            } else if (code == -3) {
                // -3 tags the closing command of writeSetting and sendPreset, so the loading view
                // they show ends here; other codes outside the row range, -1 included, fall
                // through with no effect.
                dismissLoading();
            } else if (code == 517) {
                finish();
            }
        }

    }

    private void bindViews() {
        titleView = findViewById(R.id.id_set_title);
        topView = findViewById(R.id.id_set_top);
        baseGroup = findViewById(R.id.id_set_base);
        softwareGroup = findViewById(R.id.id_set_software);
        voltageGroup = findViewById(R.id.id_set_voltage);
        tempGroup = findViewById(R.id.id_set_temp);

        // Group listeners receive positions local to each group; the handlers below add the
        // group's start index before using them as global codes.
        topView.setListener(this::onTopItemClick);
        baseGroup.setListener(this::onBaseItemClick);
        softwareGroup.setListener(this::onSoftwareItemClick);
        voltageGroup.setListener(this::onVoltageItemClick);
        tempGroup.setListener(this::onTempItemClick);
    }


    private void writeAllSettings() {
        //初始化，参数写入队列
        writeBeans = new ArrayList<>();
        // Each row's read command is tagged with the list size before it is added, so codes run 0,
        // 1, 2 across all groups in display order; with 6 base, 7 software, 12 voltage and 12
        // temperature rows they span 0 to 36.
        for (SetBean baseItem : baseItems) {
            writeBeans.add(new WriteBean(baseItem.getWrite(), writeBeans.size()));
        }
        for (SetBean softwareItem : softwareItems) {
            writeBeans.add(new WriteBean(softwareItem.getWrite(), writeBeans.size()));
        }
        for (SetBean voltageItem : voltageItems) {
            writeBeans.add(new WriteBean(voltageItem.getWrite(), writeBeans.size()));
        }
        for (SetBean tempItem : tempItems) {
            writeBeans.add(new WriteBean(tempItem.getWrite(), writeBeans.size()));
        }
        //开头添加起始命令
        writeBeans.add(0, new WriteBean("DD5A00025678FF3077", -1));
        //结尾添加写入数据完成操作
        writeBeans.add(new WriteBean("DD5A01020000FFFD77", -1));
        // The start command is inserted at index 0 after the codes were assigned, so it shifts
        // list positions but not codes. Both framing commands use -1. Clearing first drops any
        // pending writes so this batch is not mixed with them.
        BleManager.clearWriteQueue();
        BleManager.prependWriteList(writeBeans);
    }

    public final void onTopItemClick(int position) {
        sendPreset(position);
    }

    public final void onBaseItemClick(int position) {
        // Base rows start at index 0, so the local position is already the global code.
        onItemClick(position, baseItems.get(position));
    }

    public final void onSoftwareItemClick(int position) {
        // Example: software position 2 with a start index of 6 becomes code 6 + 2 = 8.
        onItemClick(softwareGroup.getStartIndex() + position, softwareItems.get(position));
    }

    public final void onVoltageItemClick(int position) {
        onItemClick(voltageGroup.getStartIndex() + position, voltageItems.get(position));
    }

    public final void onTempItemClick(int position) {
        onItemClick(tempGroup.getStartIndex() + position, tempItems.get(position));
    }

    private void onItemClick(int position, SetBean setBean) {
        // Rows with no decoded value yet, or rows built as read-only, cannot be edited.
        if (TextUtils.isEmpty(setBean.getValue()) || !setBean.isCanChange()) return;
        // titleStr "data" marks the date row, which gets a picker instead of a text input.
        if ("data".equals(setBean.getTitleStr())) {
            //日期选择处理
            DatePickerHelper.showDatePicker(context, dateString -> {
                // The callbacks keep the global position, which writeSetting reuses as the code
                // for the row's re-read.
                applyDateValue(setBean, position, dateString);
            });
        } else {
            //数值输入处理
            InputDialog dialog = InputDialog.create(context, value -> {
                applyEditValue(setBean, position, value);
            });
            dialog.setTitle(setBean.getTitle());
            dialog.setInput(setBean.getValue(), setBean.getValue());
        }
    }

    private void init() {
        baseGroup.setTitle(getString(R.string.str_base_config));
        initBaseItems();
        baseGroup.setData(baseItems);

        softwareGroup.setTitle(getString(R.string.str_software_config));
        initSoftwareItems();
        softwareGroup.setData(softwareItems);

        voltageGroup.setTitle(getString(R.string.str_voltage_config));
        initVoltageItems();
        voltageGroup.setData(voltageItems);

        tempGroup.setTitle(getString(R.string.str_temp_config));
        initTempItems();
        tempGroup.setData(tempItems);

        // Start indexes are cumulative list sizes, so they are set only after every list is built;
        // with the lists below they are 6, 13 and 25.
        softwareGroup.setStartIndex(baseItems.size());
        voltageGroup.setStartIndex(baseItems.size() + softwareItems.size());
        tempGroup.setStartIndex(baseItems.size() + softwareItems.size() + voltageItems.size());
    }

    private void initBaseItems() {
        baseItems = new ArrayList<>();
        // The first argument is the format key SetBean uses to scale values, and the char becomes
        // the row's cmd for edits.
        baseItems.add(SetBean.get("", getString(R.string.str_number_of_cells), "DDA52F00FFD177", '/', ""));
        baseItems.add(SetBean.get("10mAh", getString(R.string.str_nominal_capacity), "DDA51000FFF077", '\u0010', "AH"));
        baseItems.add(SetBean.get("10mAh", getString(R.string.str_cycle_capacity), "DDA51100FFEF77", AdvancedBean.CycleCapacity, "AH"));
        // Built with the four-argument get, so this row stays read-only and onItemClick ignores
        // it.
        baseItems.add(SetBean.get("S", getString(R.string.fet_ctrl_time), "DDA53000FFD077", "S"));
        baseItems.add(SetBean.get("", getString(R.string.cycle_count), "DDA51700FFE977", '\u0017', ""));
        // Key "data" selects the packed date format in SetBean and the date picker in onItemClick.
        baseItems.add(SetBean.get("data",getString(R.string.str_out_date), "DDA51500FFEB77", '\u0015', ""));
    }

    public final void initVoltageItems() {
        voltageItems = new ArrayList<>();

        voltageItems.add(SetBean.get("mV", getString(R.string.str_cell_ovp), "DDA52400FFDC77", AdvancedBean.CellOverVoltage, "V"));
        voltageItems.add(SetBean.get("mV", getString(R.string.str_cell_ovp_release), "DDA52500FFDB77", AdvancedBean.CellOVRelease, "V"));
        // S-1 and S-2 rows share one read command; S-1 shows and edits the high byte of the reply
        // value, S-2 the low byte, and an edit keeps the other byte from the last reply.
        voltageItems.add(SetBean.get("S-1", getString(R.string.str_cell_ovp_release_delay), "DDA53D00FFC377", AdvancedBean.CellOVDelay, "S"));

        voltageItems.add(SetBean.get("mV", getString(R.string.str_cell_uvp), "DDA52600FFDA77", AdvancedBean.CellUnderVoltage, "V"));
        voltageItems.add(SetBean.get("mV", getString(R.string.str_cell_uvp_release), "DDA52700FFD977", AdvancedBean.CellUVRelease, "V"));
        voltageItems.add(SetBean.get("S-2", getString(R.string.str_cell_uvp_release_delay), "DDA53D00FFC377", AdvancedBean.CellUVDelay, "S"));

        // 10mV rows are scaled by 100, unlike the cell rows above, which use mV and are scaled by
        // 1000.
        voltageItems.add(SetBean.get("10mV", getString(R.string.str_pack_ovp), "DDA52000FFE077", AdvancedBean.PackOverVoltage, "V"));
        voltageItems.add(SetBean.get("10mV", getString(R.string.str_pack_ovp_release), "DDA52100FFDF77", AdvancedBean.PackOVRelease, "V"));
        voltageItems.add(SetBean.get("S-1", getString(R.string.str_pack_ovp_release_delay), "DDA53C00FFC477", AdvancedBean.PackOVDelay, "S"));

        voltageItems.add(SetBean.get("10mV", getString(R.string.str_pack_upv), "DDA52200FFDE77", AdvancedBean.PackUnderVoltage, "V"));
        voltageItems.add(SetBean.get("10mV", getString(R.string.str_pack_uvp_release), "DDA52300FFDD77", AdvancedBean.PackUVRelease, "V"));
        voltageItems.add(SetBean.get("S-2", getString(R.string.str_pack_uvp_release_delay), "DDA53C00FFC477", AdvancedBean.PackUVDelay, "S"));

    }

    public final void initSoftwareItems() {
        softwareItems = new ArrayList<>();
        softwareItems.add(SetBean.get("0.1mR", getString(R.string.str_sense_resistance), "DDA52C00FFD477", AdvancedBean.SenseResistor, "mR"));

        softwareItems.add(SetBean.get("10mA", getString(R.string.str_charge_ocp), "DDA52800FFD877", AdvancedBean.OverChargeCurrent, "A"));
        softwareItems.add(SetBean.get("S-2", getString(R.string.str_charge_ocp_release), "DDA53E00FFC277", '>', "S"));
        softwareItems.add(SetBean.get("S-1", getString(R.string.str_charge_ocp_release_delay), "DDA53E00FFC277", '>', "S"));

        // Discharge current uses the 65536-10mA key, stored as 65536 minus the value in
        // hundredths.
        softwareItems.add(SetBean.get("65536-10mA", getString(R.string.str_discharge_ocp), "DDA52900FFD777", AdvancedBean.OverDisCurrent, "A"));
        softwareItems.add(SetBean.get("S-2", getString(R.string.str_discharge_ocp_release), "DDA53F00FFC177", '?', "S"));
        softwareItems.add(SetBean.get("S-1", getString(R.string.str_discharge_ocp_release_delay), "DDA53F00FFC177", '?', "S"));
    }

    public final void initTempItems() {
        tempItems = new ArrayList<>();

        // 0.1K rows hold tenths of a kelvin offset by 2731 and are shown in degrees Celsius.
        tempItems.add(SetBean.get("0.1K", getString(R.string.str_charging_otp), "DDA51800FFE877", AdvancedBean.ChgOverTemp, "℃"));
        tempItems.add(SetBean.get("0.1K", getString(R.string.str_charging_otp_release), "DDA51900FFE777", AdvancedBean.ChgOTRelease, "℃"));
        tempItems.add(SetBean.get("S-1", getString(R.string.str_charging_otp_release_delay), "DDA53A00FFC677", AdvancedBean.ChgOTDelay, "S"));
        tempItems.add(SetBean.get("0.1K", getString(R.string.str_charging_utp), "DDA51A00FFE677", AdvancedBean.ChgLowTemp, "℃"));
        tempItems.add(SetBean.get("0.1K", getString(R.string.str_charging_utp_release), "DDA51B00FFE577", AdvancedBean.ChgUTRelease, "℃"));
        tempItems.add(SetBean.get("S-2", getString(R.string.str_charging_utp_release_delay), "DDA53A00FFC677", AdvancedBean.ChgUTDelay, "S"));

        tempItems.add(SetBean.get("0.1K", getString(R.string.str_discharge_otp), "DDA51C00FFE477", AdvancedBean.DisOverTemp, "℃"));
        tempItems.add(SetBean.get("0.1K", getString(R.string.str_discharge_otp_release), "DDA51D00FFE377", AdvancedBean.DsgOTRelease, "℃"));
        tempItems.add(SetBean.get("S-1", getString(R.string.str_discharge_otp_release_delay), "DDA53B00FFC577", AdvancedBean.DsgOTDelay, "S"));
        tempItems.add(SetBean.get("0.1K", getString(R.string.str_discharge_utp), "DDA51E00FFE277", AdvancedBean.DisLowTemp, "℃"));
        tempItems.add(SetBean.get("0.1K", getString(R.string.str_discharge_utp_release), "DDA51F00FFE177", AdvancedBean.DsgUTRelease, "℃"));
        tempItems.add(SetBean.get("S-2", getString(R.string.str_discharge_utp_release_delay), "DDA53B00FFC577", AdvancedBean.DsgUTDelay, "S"));
    }

    public final void applyDateValue(SetBean setBean, int position, String dateString) {
        // setChangeValue builds the encoded write command, so it must run before writeSetting
        // reads it.
        setBean.setChangeValue(dateString);
        writeSetting(position, setBean);
    }

    public final void applyEditValue(SetBean setBean, int position, String value) {
        setBean.setChangeValue(value);
        writeSetting(position, setBean);
    }

    private void writeSetting(int position, SetBean setBean) {
        // Loading stays shown until the message with code -3 for the closing command arrives.
        showLoading();
        List<WriteBean> writeBeanList = new ArrayList<>();
        writeBeanList.add(new WriteBean("DD5A00025678FF3077", -1));
        // Code -2 makes onMessage show the success toast; the next entry re-reads the row with its
        // global code so that the reply refreshes the shown value.
        writeBeanList.add(new WriteBean(setBean.getChangeWrite(), -2));
        writeBeanList.add(new WriteBean(setBean.getWrite(), position));
        writeBeanList.add(new WriteBean("DD5A01022828FFAD77", -3));
        // 优先发送
        BleManager.prependWriteList(writeBeanList);
    }

    public final void sendPreset(int presetIndex) {
        // presetIndex must be a valid row of DataTable.encodedRows; otherwise the array access
        // throws before loading is shown.
        String[] softwareSettings = DataTable.encodedRows[presetIndex];
        showLoading();
        List<WriteBean> writeBeanList = new ArrayList<>();
        writeBeanList.add(new WriteBean("DD5A00025678FF3077", -1));
        // Each preset string is queued unchanged with code -1, so these writes update no row.
        for (String str : softwareSettings) {
            writeBeanList.add(new WriteBean(str, -1));
        }
        writeBeanList.add(new WriteBean("DD5A01022828FFAD77", -3));
        BleManager.prependWriteList(writeBeanList);

    }

    public final void updateItemValue(int code, String data) {
        // Ranges follow the cumulative sizes; for example, code 30 is past 6 + 7 + 12 = 25, so it
        // goes to the temperature group, which maps it to local row 5.
        if (code < baseItems.size()) {
            // 基础配置
            baseGroup.updateItem(code, data);
        } else if (code < baseItems.size() + softwareItems.size()) {
            // 软件整定
            softwareGroup.updateItem(code, data);
        } else if (code < baseItems.size() + softwareItems.size() + voltageItems.size()) {
            // 电压保护
            voltageGroup.updateItem(code, data);
        } else {
            // 温度保护
            tempGroup.updateItem(code, data);
        }
    }


}
