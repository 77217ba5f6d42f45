/*
 * Shows a list of battery protection and capacity parameters, fills it from BLE replies, and lets
 * the user edit the values when canChange is set. onCreateView calls initViews, and setupList then
 * builds advancedItems from buildItems and queues each row's getWrite() packet tagged with its
 * list index. onMessage treats each incoming message code as a list index and stores the payload
 * on that row. An edit goes through a list picker or an edit dialog, is built into a packet, and
 * is either handed to BleManager.prependWriteList at once (directSend) or held in pendingWrites
 * until sendPendingWrites. The row order from buildItems is shared by the write tags, onMessage
 * and the hard-coded indexes in writeValue, so all of them must stay in step.
 */
package com.aldevik.adv.set.setting;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import dialog.AdvancedEditDialog;

import com.ixreno.lib_base.bean.AdvancedBean;
import com.ixreno.lib_base.bean.EventMessage;
import com.ixreno.lib_base.bean.WriteBean;
import com.ixreno.lib_base.view.LibBaseFm;
import com.ixreno.lib_base.view.widget.TitleView;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;

import yep.blue.cat.R;
import app.resources.StringRes;

import config.BrandConfig;

import app.ble.util.AppUtils;
import app.ble.util.DatePickerHelper;
import app.ble.util.LogUtil;
import app.ble.util.NumberUtil;
import app.ble.util.PacketBuilder;
import app.ble.util.HexUtil;
import app.ble.util.RecyclerViewHelper;
import app.ble.util.StringFormatUtils;
import app.ble.util.ToastUtils;

import battery.protocol.BleManager;

/**
 * @description: 高级设置
 **/

public class FmAdvancedSet extends LibBaseFm {
    public TitleView titleView;
    public RecyclerView recyclerView;
    public AdapterAdvancedSetting adapter;
    /**
     * Rows in buildItems order; a row's position is the tag used for its read and for matching
     * replies in onMessage.
     */
    public List<AdvancedBean> advancedItems;
    /**
     * Edits held back while directSend is false; it is created in onCreateView only after
     * initViews has returned.
     */
    public List<PendingWrite> pendingWrites;
    public ProDialog progressDialog;
    /**
     * Row most recently clicked; the confirm callbacks read it later, so it must still point at
     * the same row when the user confirms.
     */
    public int selectedIndex = -1;
    /**
     * Copied from the fragment arguments in setArguments, which runs before onCreateView, so
     * setupList sees the final value.
     */
    public boolean canChange = false;
    /**
     * True sends each edit as soon as it is confirmed; false queues it in pendingWrites.
     */
    public boolean directSend = true;

    /**
     * One deferred edit: the built packet, the row's getWrite() packet that goes after it, and the
     * row position used as that packet's tag.
     */
    public class PendingWrite {
        public String command;
        public String writeCode;
        public int position;
        public PendingWrite(String command, String writeCode, int position) {
            this.command = command;
            this.writeCode = writeCode;
            this.position = position;
        }
    }

    /**
     * The progress dialog is created after setupList has already queued the read packets, and
     * onMessage advances and dismisses it as replies arrive.
     */
    private void initViews() {
        titleView = rootView.findViewById(R.id.id_advanced_setting_title);
        recyclerView = rootView.findViewById(R.id.id_advanced_setting_recy);
        titleView.setVisibility(View.GONE);
        setupList();
        progressDialog = ProDialog.showDialog(mContext);
    }

    /**
     * loadItems must run before sendInitCommands, because sendInitCommands walks advancedItems to
     * build one read packet per row.
     */
    private void setupList() {
        recyclerView.setLayoutManager(RecyclerViewHelper.createLinearLayoutManager(mContext));
        advancedItems = new ArrayList<>();
        adapter = new AdapterAdvancedSetting(mContext, advancedItems, canChange);
        recyclerView.setAdapter(adapter);
        loadItems();
        adapter.notifyDataSetChanged();
        sendInitCommands();
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                final AdvancedBean item = advancedItems.get(position);
                // A row with no data yet, because no reply has arrived for it, ignores clicks.
                if (TextUtils.isEmpty(item.getData())) {
                    return;
                }
                // The picker methods go first and return true when they have handled the row
                // (valueType 10 to 16), so the generic edit dialog below is not opened as well.
                if (canChange) {
                    selectedIndex = position;
                    if (showOcdPicker(item)) {
                        return;
                    }
                    if (showOvPicker(item)) {
                        return;
                    }
                }
                // The generic dialog opens only if both the fragment and the row allow changes.
                if (canChange && item.isCanChange()) {
                    selectedIndex = position;
                    AdvancedEditDialog dialog = new AdvancedEditDialog(mContext, item);
                    dialog.setEditListener(new AdvancedEditDialog.EditListener() {
                        public void onConfirm(String value) {
                            // For one brand, the first row (index 0) is capped at 3.75; a larger
                            // value shows a toast and sends nothing.
                            if ("ALLIED".equals(BrandConfig.getBrand())) {
                                if (selectedIndex == 0 && AppUtils.parseFloat(value) > 3.75) {
                                    ToastUtils.showToastText(mContext, "Max 3.75");
                                    return;
                                }
                            }
                            String command;
                            // Looked up again at confirm time through selectedIndex rather than
                            // the captured item.
                            final AdvancedBean target = advancedItems.get(selectedIndex);
                            // A userTime row is one half of a two-byte register. The other half
                            // comes from the current result of the row at startIndex or endIndex,
                            // converted to two hex digits, and only the edited half is replaced.
                            if (target.userTime) {
                                String highByte = convertResult(advancedItems.get(target.startIndex).getResult());
                                String lowByte = convertResult(advancedItems.get(target.endIndex).getResult());
                                final float inputValue;
                                try {
                                    inputValue = AppUtils.parseFloat(value);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    return;
                                }

                                // A value that truncates to -1 is dropped without sending
                                // anything.
                                if ((int) inputValue == -1) return;
                                if (target.index == target.startIndex) {
                                    // The input is truncated to an int (2.9 becomes 2). With
                                    // highByte 2 and lowByte 3 the payload is "02" + "03" = "0203",
                                    // two bytes.
                                    highByte = convertResult(((int) inputValue) + "");
                                } else {
                                    lowByte = convertResult(((int) inputValue) + "");
                                }
                                // The two hex pairs are joined and turned into bytes, which form
                                // the raw payload for the row's command.
                                command = PacketBuilder.buildRawCommandPacket(target.getCmd(), HexUtil.hexToBytes(highByte + lowByte));
                            } else {
                                // Rows with a zero getAdd build the packet from getNumber and the
                                // value alone; a non-zero getAdd is passed on to
                                // buildAddParamPacket as well.
                                if (target.getAdd() == 0) {
                                    command = PacketBuilder.buildMulParamPacket(target.getCmd(), target.getNumber(), value);
                                } else {
                                    command = PacketBuilder.buildAddParamPacket(target.getCmd(), target.getNumber(), target.getAdd(), value);
                                }
                            }
                            // Four writes in order: a fixed leading packet (the same one
                            // sendInitCommands starts with), the edit tagged 100, the row's
                            // getWrite() tagged with the row index so that onMessage refreshes the
                            // row, and a fixed trailing packet.
                            if (directSend) {
                                List<WriteBean> writes = new ArrayList<>();
                                writes.add(new WriteBean("DD5A00025678FF3077", -1));
                                writes.add(new WriteBean(command, 100));
                                writes.add(new WriteBean(target.getWrite(), selectedIndex));
                                writes.add(new WriteBean("DD5A01022828FFAD77", -1));
                                BleManager.prependWriteList(writes);
                            } else {
                                // The typed value is kept as the row's parament so the adapter can
                                // show the pending edit until sendPendingWrites or setDirectSend
                                // clears it.
                                target.setParament(value);
                                pendingWrites.add(new PendingWrite(command, target.getWrite(), selectedIndex));
                                baseQuickAdapter.notifyDataSetChanged();
                            }
                        }
                    });
                    dialog.show();
                }
            }
        });
    }

    /**
     * For valueType 10 to 13, takes the matching int array from the row, shows its numbers in a
     * list picker and returns true; any other type returns false so the caller falls through. The
     * chosen position becomes the payload through getYJParament, and options[position] becomes the
     * value. For example, options {a, b} with the second entry chosen send getYJParament(1) with
     * the value b.
     */
    public final boolean showOcdPicker(final AdvancedBean item) {
        final int[] options;
        final List<String> datas;
        if (item.getValueType() == 10) {
            options = item.getOCD_T();
        } else if (item.getValueType() == 11) {
            options = item.getOCD_D();
        } else if (item.getValueType() == 12) {
            options = item.getSCD_T();
        } else if (item.getValueType() == 13) {
            options = item.getSCD_D();
        } else {
            options = null;
        }

        if (options == null) {
            return false;
        }
        datas = toStringList(options);
        DatePickerHelper.showListPicker(mContext, datas, new DatePickerHelper.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {
                String command = item.getYJParament(options1);
                writeValue(item, command, String.valueOf(options[options1]));
            }
        });
        return true;
    }

    /**
     * For valueType 14 and 15, works like showOcdPicker but uses getYJ2Parament. Type 16 opens an
     * edit dialog instead and passes the typed number, truncated, to getYJ2Parament, so for that
     * type the argument is the value itself rather than a picker position.
     */
    public final boolean showOvPicker(final AdvancedBean item) {
        final int[] options;
        final List<String> datas;
        if (item.getValueType() == 14) {
            options = item.getOV_D();
        } else if (item.getValueType() == 15) {
            options = item.getUV_D();
        } else if (item.getValueType() == 16) {
            final AdvancedEditDialog dialog = new AdvancedEditDialog(mContext, item);
            dialog.setEditListener(new AdvancedEditDialog.EditListener() {
                @Override
                public void onConfirm(String value) {
                    // Unlike the generic dialog path, there is no try/catch around this parse.
                    float inputValue = AppUtils.parseFloat(value);
                    String command = item.getYJ2Parament((int) inputValue);
                    writeValue(item, command, value);
                }
            });
            dialog.show();
            return true;
        } else {
            options = null;
        }

        if (options == null) {
            return false;
        }
        datas = toStringList(options);
        DatePickerHelper.showListPicker(mContext, datas, new DatePickerHelper.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {
                String command = item.getYJ2Parament(options1);
                writeValue(item, command, String.valueOf(options[options1]));
            }
        });
        return true;
    }

    /**
     * Keeps the array order, so a picker position is also the index into the int array.
     */
    public final List<String> toStringList(int[] opts) {
        List<String> list = new ArrayList<>();
        for (int opt : opts) {
            list.add(String.valueOf(opt));
        }
        return list;
    }

    /**
     * Turns a decimal string into hex padded to two characters, for example a value whose hex is A
     * becomes 0A, which gives one byte for the userTime payload.
     */
    public final String convertResult(String result) {
        return StringFormatUtils.padLeft(NumberUtil.decimalStringToHex(result), 2);
    }

    /**
     * Every built row is also written to the error log.
     */
    private void loadItems() {
        advancedItems.addAll(buildItems(mContext));
        for (AdvancedBean item : advancedItems) {
            LogUtil.logError(item.toString());
        }
    }

    /**
     * Sends the fixed leading packet with tag -1, then one read per row with the row index as its
     * tag. onMessage uses these tags to fill the rows and to count progress.
     */
    private void sendInitCommands() {
        List<WriteBean> commands = new ArrayList<>();
        commands.add(new WriteBean("DD5A00025678FF3077", -1));
        for (int i = 0; i < advancedItems.size(); i++) {
            commands.add(new WriteBean(advancedItems.get(i).getWrite(), i));
        }
        BleManager.prependWriteList(commands);
    }

    /**
     * Wraps the hex payload from a picker or the type-16 dialog in a raw packet for the row's
     * command, then sends it or queues it the same way as the generic dialog. This direct path has
     * no leading or trailing packets.
     */
    public final void writeValue(AdvancedBean item, String command, String value) {
        String hexCommand = PacketBuilder.buildRawCommandPacket(item.getCmd(), HexUtil.hexToBytes(command));
        // items that share one register get the same packet
        if (item.getCmd() == '8') {
            // Indexes 31 to 34 are the four rows built with '8', and 36, 38 and 39 are the rows
            // built with '9'. They hold only while buildItems keeps its order; the brand-dependent
            // rows come after index 46, so they do not shift these.
            advancedItems.get(31).setData(hexCommand);
            advancedItems.get(32).setData(hexCommand);
            advancedItems.get(33).setData(hexCommand);
            advancedItems.get(34).setData(hexCommand);
        } else if (item.getCmd() == '9') {
            advancedItems.get(36).setData(hexCommand);
            advancedItems.get(38).setData(hexCommand);
            advancedItems.get(39).setData(hexCommand);
        }
        if (directSend) {
            List<WriteBean> commands = new ArrayList<>();
            commands.add(new WriteBean(hexCommand, 100));
            commands.add(new WriteBean(item.getWrite(), selectedIndex));
            BleManager.prependWriteList(commands);
        } else {
            // Same deferral as the dialog path: the value is shown as the parament and the packet
            // waits in pendingWrites.
            item.setParament(value);
            pendingWrites.add(new PendingWrite(hexCommand, item.getWrite(), selectedIndex));
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Each row gets a label, a unit, its read packet and a valueType that selects the picker in
     * showOcdPicker or showOvPicker. Rows sharing a register share a read packet, such as 25 and
     * 26 with '>' or 28 and 29 with '?'. Two rows skip setCanChange. The four rows in the brand
     * check take indexes 47 to 50 when present, so the last three rows are at 47 to 49 without
     * them and 51 to 53 with them.
     */
    public List<AdvancedBean> buildItems(Context context) {
        List<AdvancedBean> items = new ArrayList<>();
        items.add(new AdvancedBean(getString(StringRes.str_cell_ovp), "V", "DDA52400FFDC77", 3).setCanChange(AdvancedBean.CellOverVoltage, 1000));
        items.add(new AdvancedBean(getString(StringRes.str_cell_ovp_release), "V", "DDA52500FFDB77", 3).setCanChange(AdvancedBean.CellOVRelease, 1000));
        items.add(new AdvancedBean(getString(StringRes.str_cell_ovp_release_delay), "S", "DDA53D00FFC377", 4).setCanChange(AdvancedBean.CellOVDelay, 2, 2, 5));
        items.add(new AdvancedBean(getString(StringRes.str_cell_uvp), "V", "DDA52600FFDA77", 3).setCanChange(AdvancedBean.CellUnderVoltage, 1000));
        items.add(new AdvancedBean(getString(StringRes.str_cell_uvp_release), "V", "DDA52700FFD977", 3).setCanChange(AdvancedBean.CellUVRelease, 1000));
        items.add(new AdvancedBean(getString(StringRes.str_cell_uvp_release_delay), "S", "DDA53D00FFC377", 5).setCanChange(AdvancedBean.CellUVDelay, 5, 2, 5));
        items.add(new AdvancedBean(getString(StringRes.str_pack_ovp), "V", "DDA52000FFE077", 2).setCanChange(AdvancedBean.PackOverVoltage, 100));
        items.add(new AdvancedBean(getString(StringRes.str_pack_ovp_release), "V", "DDA52100FFDF77", 2).setCanChange(AdvancedBean.PackOVRelease, 100));
        items.add(new AdvancedBean(getString(StringRes.str_pack_ovp_release_delay), "S", "DDA53C00FFC477", 4).setCanChange(AdvancedBean.PackOVDelay, 8, 8, 11));
        items.add(new AdvancedBean(getString(StringRes.str_pack_upv), "V", "DDA52200FFDE77", 2).setCanChange(AdvancedBean.PackUnderVoltage, 100));
        items.add(new AdvancedBean(getString(StringRes.str_pack_uvp_release), "V", "DDA52300FFDD77", 2).setCanChange(AdvancedBean.PackUVRelease, 100));
        items.add(new AdvancedBean(getString(StringRes.str_pack_uvp_release_delay), "S", "DDA53C00FFC477", 5).setCanChange(AdvancedBean.PackUVDelay, 11, 8, 11));
        items.add(new AdvancedBean(getString(StringRes.str_charging_otp), "\u2103", "DDA51800FFE877", 6).setCanChange(AdvancedBean.ChgOverTemp, 10, 2731));
        items.add(new AdvancedBean(getString(StringRes.str_charging_otp_release), "\u2103", "DDA51900FFE777", 6).setCanChange(AdvancedBean.ChgOTRelease, 10, 2731));
        items.add(new AdvancedBean(getString(StringRes.str_charging_otp_release_delay), "S", "DDA53A00FFC677", 4).setCanChange(AdvancedBean.ChgOTDelay, 14, 14, 17));
        items.add(new AdvancedBean(getString(StringRes.str_charging_utp), "\u2103", "DDA51A00FFE677", 6).setCanChange(AdvancedBean.ChgLowTemp, 10, 2731));
        items.add(new AdvancedBean(getString(StringRes.str_charging_utp_release), "\u2103", "DDA51B00FFE577", 6).setCanChange(AdvancedBean.ChgUTRelease, 10, 2731));
        items.add(new AdvancedBean(getString(StringRes.str_charging_utp_release_delay), "S", "DDA53A00FFC677", 5).setCanChange(AdvancedBean.ChgUTDelay, 17, 14, 17));
        items.add(new AdvancedBean(getString(StringRes.str_discharge_otp), "\u2103", "DDA51C00FFE477", 6).setCanChange(AdvancedBean.DisOverTemp, 10, 2731));
        items.add(new AdvancedBean(getString(StringRes.str_discharge_otp_release), "\u2103", "DDA51D00FFE377", 6).setCanChange(AdvancedBean.DsgOTRelease, 10, 2731));
        items.add(new AdvancedBean(getString(StringRes.str_discharge_otp_release_delay), "S", "DDA53B00FFC577", 4).setCanChange(AdvancedBean.DsgOTDelay, 20, 20, 23));
        items.add(new AdvancedBean(getString(StringRes.str_discharge_utp), "\u2103", "DDA51E00FFE277", 6).setCanChange(AdvancedBean.DisLowTemp, 10, 2731));
        items.add(new AdvancedBean(getString(StringRes.str_discharge_utp_release), "\u2103", "DDA51F00FFE177", 6).setCanChange(AdvancedBean.DsgUTRelease, 10, 2731));
        items.add(new AdvancedBean(getString(StringRes.str_discharge_utp_release_delay), "S", "DDA53B00FFC577", 5).setCanChange(AdvancedBean.DsgUTDelay, 23, 20, 23));
        items.add(new AdvancedBean(getString(StringRes.str_charge_ocp), "A", "DDA52800FFD877", 7).setCanChange(AdvancedBean.OverChargeCurrent, 100));
        items.add(new AdvancedBean(getString(StringRes.str_charge_ocp_release), "S", "DDA53E00FFC277", 5).setCanChange('>', 25, 26, 25));
        items.add(new AdvancedBean(getString(StringRes.str_charge_ocp_release_delay), "S", "DDA53E00FFC277", 8).setCanChange('>', 26, 26, 25));
        items.add(new AdvancedBean(getString(StringRes.str_discharge_ocp), "A", "DDA52900FFD777", 7).setCanChange(AdvancedBean.OverDisCurrent, 100));
        items.add(new AdvancedBean(getString(StringRes.str_discharge_ocp_release), "S", "DDA53F00FFC177", 5).setCanChange('?', 28, 29, 28));
        items.add(new AdvancedBean(getString(StringRes.str_discharge_ocp_release_delay), "S", "DDA53F00FFC177", 8).setCanChange('?', 29, 29, 28));
        items.add(new AdvancedBean(getString(StringRes.str_sense_resistance), "mR", "DDA52C00FFD477", 1).setCanChange(AdvancedBean.SenseResistor, 10));
        items.add(new AdvancedBean(getString(StringRes.str_hardware_ocp), "A", "DDA53800FFC877", 10).setCanChange('8', 1));
        items.add(new AdvancedBean(getString(StringRes.str_hardware_ocp_delay), "mS", "DDA53800FFC877", 11).setCanChange('8', 2));
        items.add(new AdvancedBean(getString(StringRes.str_hardware_scp), "A", "DDA53800FFC877", 12).setCanChange('8', 3));
        items.add(new AdvancedBean(getString(StringRes.str_hardware_scp_delay), "uS", "DDA53800FFC877", 13).setCanChange('8', 4));
        items.add(new AdvancedBean(getString(StringRes.str_hardware_cell_ovp), "V", "DDA53600FFCA77", 3).setCanChange(AdvancedBean.HardCellOverVoltage, 1000));
        items.add(new AdvancedBean(getString(StringRes.str_hardware_cell_ovp_delay), "S", "DDA53900FFC777", 14).setCanChange('9', 5));
        items.add(new AdvancedBean(getString(StringRes.str_hardware_cell_uvp), "V", "DDA53700FFC977", 3).setCanChange(AdvancedBean.HardCellUnderVoltage, 1000));
        items.add(new AdvancedBean(getString(StringRes.str_hardware_cell_uvp_Delay), "S", "DDA53900FFC777", 15).setCanChange('9', 6));
        items.add(new AdvancedBean(getString(StringRes.str_hardware_scp_release_delay), "S", "DDA53900FFC777", 16).setCanChange('9', 7));
        items.add(new AdvancedBean(getString(StringRes.str_balance_turn_on_voltage), "V", "DDA52A00FFD677", 3).setCanChange(AdvancedBean.BalanceStartVoltage, 1000));
        items.add(new AdvancedBean(getString(StringRes.str_balancing_precision), "V", "DDA52B00FFD577", 3).setCanChange(AdvancedBean.BalanceWindow, 1000));
        items.add(new AdvancedBean(getString(StringRes.fet_ctrl_time), "S", "DDA53000FFD077", 0));
        items.add(new AdvancedBean(getString(StringRes.str_nominal_capacity), "AH", "DDA51000FFF077", 2).setCanChange('\u0010', 100));
        items.add(new AdvancedBean(getString(StringRes.str_cycle_capacity), "AH", "DDA51100FFEF77", 2).setCanChange(AdvancedBean.CycleCapacity, 100));
        items.add(new AdvancedBean(getString(StringRes.str_cell_full_voltage), "V", "DDA51200FFEE77", 3).setCanChange(AdvancedBean.FullChargeVol, 1000));
        items.add(new AdvancedBean(getString(StringRes.str_cell_empty_voltage), "V", "DDA51300FFED77", 3).setCanChange('\u0013', 1000));
        if (!"Racepow".equals(BrandConfig.getBrand())) {
            items.add(new AdvancedBean(getString(StringRes.voltage_cap80), "V", "DDA53200FFCE77", 3).setCanChange(AdvancedBean.VoltageCap80, 1000));
            items.add(new AdvancedBean(getString(StringRes.voltage_cap60), "V", "DDA53300FFCD77", 3).setCanChange(AdvancedBean.VoltageCap60, 1000));
            items.add(new AdvancedBean(getString(StringRes.voltage_cap40), "V", "DDA53400FFCC77", 3).setCanChange(AdvancedBean.VoltageCap40, 1000));
            items.add(new AdvancedBean(getString(StringRes.voltage_cap20), "V", "DDA53500FFCB77", 3).setCanChange(AdvancedBean.VoltageCap20, 1000));
        }
        items.add(new AdvancedBean(getString(StringRes.discharging_rate), "%", "DDA51400FFEC77", 1).setCanChange(AdvancedBean.DischargingRate, 10));
        items.add(new AdvancedBean(getString(StringRes.str_number_of_cells), "", "DDA52F00FFD177", 0));
        items.add(new AdvancedBean(getString(StringRes.cycle_count), "", "DDA51700FFE977", 0).setCanChange('\u0017', 1));
        return items;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // initViews needs rootView, so it runs only after the inflate.
        rootView = inflater.inflate(R.layout.act_advanced_set, null);
        initViews();
        pendingWrites = new ArrayList<>();
        return rootView;
    }

    /**
     * The flag travels in the argument bundle and is read back by the setArguments override.
     */
    public static FmAdvancedSet newInstance(boolean canChange) {
        FmAdvancedSet fragment = new FmAdvancedSet();
        Bundle bundle = new Bundle();
        bundle.putBoolean("canChange", canChange);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public boolean isEventBusEnabled() {
        return true;
    }

    /**
     * The message code is used as a row index and the payload string becomes that row's data.
     * Codes above the list size, such as the tag 100 used for edit packets, are skipped by the
     * size check. The progress dialog closes when the reply for the last row arrives, and any
     * exception raised here is printed and then ignored.
     */
    @Override
    public void onMessage(EventMessage message) {
        super.onMessage(message);
        int index = message.getCode();
        if (index <= advancedItems.size()) {
            try {
                if (advancedItems.get(index) != null) {
                    advancedItems.get(index).setData((String) message.getData());
                    // The return value is discarded; the call is made only for its effect on the
                    // row.
                    advancedItems.get(index).getResult();
                    adapter.notifyDataSetChanged();
                }
                progressDialog.setProgress(index, advancedItems.size());
                if (index == advancedItems.size() - 1) {
                    progressDialog.dismiss();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void setArguments(@Nullable Bundle args) {
        super.setArguments(args);
        // Missing from the bundle means editing stays off.
        canChange = args.getBoolean("canChange", false);
    }

    /**
     * Each queued edit becomes two writes, the packet tagged 100 and the row's read tagged with
     * its position, with no leading or trailing packets. After sending, the queue and every shown
     * parament are cleared. An empty queue sends nothing and shows no toast.
     */
    public void sendPendingWrites() {
        if (pendingWrites.size() > 0) {
            List<WriteBean> writes = new ArrayList<>();
            for (PendingWrite pending : pendingWrites) {
                writes.add(new WriteBean(pending.command, 100));
                writes.add(new WriteBean(pending.writeCode, pending.position));
            }
            BleManager.prependWriteList(writes);
            pendingWrites.clear();
            for (AdvancedBean item : advancedItems) {
                if (!TextUtils.isEmpty(item.getParament())) {
                    item.setParament(null);
                }
            }
            ToastUtils.showToastText(mContext, "Send Success");
        }
    }

    /**
     * Turning direct sending on throws away every queued edit and its shown parament without
     * sending it. Turning it off keeps the current state.
     */
    public void setDirectSend(boolean directSend) {
        this.directSend = directSend;
        if (directSend) {
            pendingWrites.clear();
            for (AdvancedBean item : advancedItems) {
                if (!TextUtils.isEmpty(item.getParament())) {
                    item.setParament(null);
                }
            }
            adapter.notifyDataSetChanged();
        }
    }
}
