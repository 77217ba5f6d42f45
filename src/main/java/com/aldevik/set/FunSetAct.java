/*
 * Runs the battery settings screen by queuing command frames through BleManager and handling the
 * EventMessage codes that match the tags it gives those frames. onCreate binds views, builds the
 * fixed list of base settings and queues reads for two status frames and every setting. onMessage
 * updates a setting row for codes 0 and up, and rebuilds switchItems from the two parsers for
 * readCode and writeCode. Switch taps flip one held bit, write the frame and re-read both frames;
 * setting edits and current changes are sent between a fixed leading frame and a closing frame.
 */
package com.aldevik.set;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.ixreno.lib_base.bean.AdvancedBean;
import com.ixreno.lib_base.bean.EventMessage;
import com.ixreno.lib_base.bean.KeyValueBean;
import com.ixreno.lib_base.bean.WriteBean;
import com.ixreno.lib_base.view.LibBaseAct;
import com.ixreno.lib_base.view.widget.TitleView;

import java.util.ArrayList;
import java.util.List;

import app.ble.util.AppUtils;
import app.ble.util.DatePickerHelper;
import app.ble.util.LogUtil;
import app.ble.util.PacketBuilder;
import app.ble.util.StringFormatUtils;
import app.ble.util.ToastUtils;
import app.battery.BleCodes;
import app.battery.SwitchStatus;
import app.battery.TempStatus;
import yep.blue.cat.R;
import app.resources.StringRes;

import dialog.InputDialog;

import battery.protocol.BleManager;

/**
 * 功能总设置
 */

public class FunSetAct extends LibBaseAct implements View.OnClickListener {
    public TitleView titleView;
    public FunSetGroup funSetGroup;
    public SetItemGroup setItemGroup;
    public TextView chargeCurrentModify, dischargeCurrentModify;
    public EditText chargeCurrentInput, dischargeCurrentInput;

    /**
     * Order matters: an item's index is both its row position in setItemGroup and the tag of its
     * read frame, which onMessage uses to update that row.
     */
    public List<SetBean> setItems;
    /**
     * Holds the switch rows from the first frame followed by the rows from the second; FunSetGroup
     * copies it, so the positions it reports index this list.
     */
    public List<KeyValueBean> switchItems;

    /**
     * Each parser keeps the last frame it was given, and toggling edits those held bits, so the
     * next write builds on the latest reply.
     */
    public SwitchStatus firstSetParser;
    public TempStatus secondSetParser;

    private void bindViews() {
        titleView = findViewById(R.id.id_fun_set_title);
        funSetGroup = findViewById(R.id.id_fun_set_switch);
        setItemGroup = findViewById(R.id.id_fun_set_base);
        chargeCurrentInput = findViewById(R.id.id_fun_set_charge_current);
        dischargeCurrentInput = findViewById(R.id.id_fun_set_discharge_current);
        chargeCurrentModify = findViewById(R.id.id_fun_set_charge_current_modify);
        dischargeCurrentModify = findViewById(R.id.id_fun_set_discharge_current_modify);
        chargeCurrentModify.setOnClickListener(this);
        dischargeCurrentModify.setOnClickListener(this);
    }

    /**
     * Must run before sendInitCommands, which loops over the setItems built here; switchItems
     * starts empty and is filled only from replies.
     */
    private void init() {
        funSetGroup.setTitle(getString(StringRes.str_switch_set));
        switchItems = new ArrayList<>();
        firstSetParser = new SwitchStatus();
        secondSetParser = new TempStatus();
        funSetGroup.setListener(this::onSwitchItemClicked);
        setItemGroup.setTitle(getString(StringRes.str_base_config));
        loadSetItems();
        setItemGroup.setData(setItems);
        setItemGroup.setListener(this::onSetItemClicked);
    }

    public final void loadSetItems() {
        setItems = new ArrayList<>();
        // Only the last entry passes "data" as its first argument, the same string onSetItemEdit
        // compares getTitleStr() against before choosing the date picker.
        setItems.add(SetBean.get("", getString(StringRes.str_number_of_cells), "DDA52F00FFD177", (char) 47, ""));
        setItems.add(SetBean.get("10mAh", getString(StringRes.str_nominal_capacity), "DDA51000FFF077", (char) 16, "AH"));
        setItems.add(SetBean.get("10mAh", getString(StringRes.str_cycle_capacity), "DDA51100FFEF77", AdvancedBean.CycleCapacity, "AH"));
        setItems.add(SetBean.get("S", getString(StringRes.fet_ctrl_time), "DDA53000FFD077", "S"));
        setItems.add(SetBean.get("", getString(StringRes.cycle_count), "DDA51700FFE977", (char) 23, ""));
        setItems.add(SetBean.get("data", getString(StringRes.str_out_date), "DDA51500FFEB77", (char) 21, ""));
    }

    /**
     * Items with no current value, or that are not changeable, are ignored. Other values go
     * through an InputDialog prefilled with the current value; either way the result becomes the
     * bean's change value and is written by sendSetItemWrite.
     */
    public final void onSetItemEdit(int position, SetBean bean) {
        if (TextUtils.isEmpty(bean.getValue()) || !bean.isCanChange()) {
            return;
        }
        if ("data".equals(bean.getTitleStr())) {
            DatePickerHelper.showDatePicker(context, data -> applyDateValue(bean, position, data));
        } else {
            InputDialog dialog = InputDialog.create(context, txt -> applyTextValue(bean, position, txt));
            dialog.setTitle(bean.getTitle());
            dialog.setInput(bean.getValue(), bean.getValue());
        }
    }

    public final void applyDateValue(SetBean bean, int pos, String data) {
        bean.setChangeValue(data);
        sendSetItemWrite(pos, bean);
    }

    public final void applyTextValue(SetBean bean, int pos, String txt) {
        bean.setChangeValue(txt);
        sendSetItemWrite(pos, bean);
    }

    /**
     * A state of 0 selects the first (switch) parser and any other state selects the temperature
     * parser; getIndex is the bit to flip.
     */
    public final void onSwitchItemClicked(int position) {
        KeyValueBean kv = switchItems.get(position);
        if (kv.getState() == 0) {
            applyFirstSetting(kv.getIndex());
        } else {
            applySecondSetting(kv.getIndex());
        }
    }

    public final void onSetItemClicked(int position) {
        onSetItemEdit(position, setItems.get(position));
    }

    /**
     * Queues four frames: the leading frame (-1), the bean's change frame (-2, which onMessage
     * answers with a success toast), a re-read tagged with the position so that row refreshes, and
     * the closing frame (-3, which dismisses loading).
     */
    public final void sendSetItemWrite(int pos, SetBean bean) {
        showLoading();
        List<WriteBean> list = new ArrayList<>();
        list.add(new WriteBean("DD5A00025678FF3077", -1));
        list.add(new WriteBean(bean.getChangeWrite(), -2));
        list.add(new WriteBean(bean.getWrite(), pos));
        list.add(new WriteBean("DD5A01022828FFAD77", -3));
        BleManager.prependWriteList(list);
    }

    /**
     * The readCode reply to the re-read clears and rebuilds switchItems, and the writeCode reply
     * then appends the temperature rows.
     */
    public final void applyFirstSetting(int index) {
        firstSetParser.toggleBit(index);
        String hex = firstSetParser.getEncodedBits();
        showLoading();
        List<WriteBean> list = new ArrayList<>();
        list.add(new WriteBean(hex, -1));
        list.add(new WriteBean("DDA52D00FFD377", BleCodes.readCode));
        list.add(new WriteBean("DDA52E00FFD277", BleCodes.writeCode));
        BleManager.prependWriteList(list);
    }

    public final void applySecondSetting(int index) {
        secondSetParser.toggleBit(index);
        String hex = secondSetParser.getEncodedBits();
        showLoading();
        List<WriteBean> list = new ArrayList<>();
        list.add(new WriteBean(hex, -1));
        list.add(new WriteBean("DDA52D00FFD377", BleCodes.readCode));
        list.add(new WriteBean("DDA52E00FFD277", BleCodes.writeCode));
        BleManager.prependWriteList(list);
    }

    @Override
    public boolean isEventBusEnabled() {
        return true;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.id_fun_set_charge_current_modify) {
            sendCurrentModify(true);
        } else if (v.getId() == R.id.id_fun_set_discharge_current_modify) {
            sendCurrentModify(false);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_fun_set);
        bindViews();
        // Callers must pass a SetExtra under "extra"; when it is not dark-themed, the title
        // switches to the white text colour and back image.
        SetExtra extra = (SetExtra) getIntent().getSerializableExtra("extra");
        if (!extra.isShowDark()) {
            titleView.setTitleColorRes(R.color.color_text_fff);
            titleView.setTitleBackImgRes(R.drawable.img_back);
        }
        init();
        sendInitCommands();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops any frames still queued, then queues only the frame that also closes
        // sendInitCommands.
        BleManager.clearWriteQueue();
        BleManager.prependWrites(new WriteBean("DD5A01020000FFFD77", -1));
    }

    @Override
    public void onMessage(EventMessage msg) {
        super.onMessage(msg);
        int code = msg.getCode();
        // A code from 0 to setItems.size() takes this branch first; any exception from the lookup
        // or the String cast is caught and printed.
        if (code >= 0 && code <= setItems.size()) {
            try {
                if (setItems.get(code) != null) {
                    String data = (String) msg.getData();
                    setItemGroup.updateItem(code, data);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (code == BleCodes.readCode) {
            dismissLoading();
            switchItems.clear();
            firstSetParser.setRawFrame((String) msg.getData());
            LogUtil.logError("set-right->1->" + firstSetParser.getRawFrame());
            parseFirstSet();
            funSetGroup.setData(switchItems);
        } else if (code == BleCodes.writeCode) {
            dismissLoading();
            secondSetParser.setRawFrame((String) msg.getData());
            LogUtil.logError("set-right->2->" + secondSetParser.getRawFrame());
            parseSecondSet();
        } else if (code == 0x205) {
            finish();
        } else if (code == -2) {
            ToastUtils.showToastText(context, getString(StringRes.str_rename_success));
        } else if (code == -3) {
            dismissLoading();
        }
    }

    /**
     * Only bits 0, 1, 2, 3 and 7 become rows, in that order; nothing is added when the parser has
     * no status bits.
     */
    public final void parseFirstSet() {
        if (firstSetParser == null || TextUtils.isEmpty(firstSetParser.getStatusBits())) return;
        int[] bitPos = {0, 1, 2, 3, 7};
        for (int pos : bitPos) {
            switchItems.add(firstSetParser.createSwitchItem(context, pos));
        }
    }

    public final void parseSecondSet() {
        if (secondSetParser != null && !TextUtils.isEmpty(secondSetParser.getTempBits())) {
            for (int k = 0; k < 8; k++) {
                switchItems.add(secondSetParser.createTempItem(context, k));
            }
        }
        // The first part is published when it is parsed, so the rows always match switchItems;
        // here the view refreshes with both parts. When the temp bits are empty, it shows only
        // the first part.
        funSetGroup.setData(switchItems);
    }

    /**
     * Tags decide how each reply is handled: readCode and writeCode for the two status frames, i
     * for setItems[i], and -3 on the closing frame, where onMessage dismisses loading.
     */
    public final void sendInitCommands() {
        List<WriteBean> list = new ArrayList<>();
        list.add(new WriteBean("DD5A00025678FF3077", -1));
        list.add(new WriteBean("DDA52D00FFD377", BleCodes.readCode));
        list.add(new WriteBean("DDA52E00FFD277", BleCodes.writeCode));
        for (int i = 0; i < setItems.size(); i++) {
            list.add(new WriteBean(setItems.get(i).getWrite(), i));
        }
        list.add(new WriteBean("DD5A01020000FFFD77", -3));
        BleManager.prependWriteList(list);
    }

    /**
     * 发送充放电电流设置指令
     * @param isCharge true=充电，false=放电
     */
    public final void sendCurrentModify(boolean isCharge) {
        showLoading();
        String dataStr;
        if (isCharge) {
            String input = chargeCurrentInput.getText().toString().trim();
            StringFormatUtils.hideKeyboard(context, chargeCurrentInput);
            // The input is integer-divided by 10 before packing; for example, "1234" sends 123 and
            // "9" sends 0. Charge and discharge differ only in the code character.
            int value = AppUtils.parseInt(input) / 10;
            dataStr = PacketBuilder.buildMulParamPacket('®', 1, String.valueOf(value));
        } else {
            String input = dischargeCurrentInput.getText().toString().trim();
            StringFormatUtils.hideKeyboard(context, dischargeCurrentInput);
            int value = AppUtils.parseInt(input) / 10;
            dataStr = PacketBuilder.buildMulParamPacket('¯', 1, String.valueOf(value));
        }
        List<WriteBean> list = new ArrayList<>();
        list.add(new WriteBean("DD5A00025678FF3077", -1));
        list.add(new WriteBean(dataStr, -2));
        list.add(new WriteBean("DD5A01022828FFAD77", -3));
        // This sits between the same leading and closing frames as sendSetItemWrite, so the -3
        // reply dismisses the loading indicator shown above.
        BleManager.prependWrites(list.toArray(new WriteBean[]{}));
    }
}
