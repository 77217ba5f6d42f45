/*
 * Lets the user edit battery calibration values and write them over BLE: the device name, four
 * capacities, two current limits, an FCC switch bit and three fixed release sequences. initViews
 * binds the inputs and shows or hides groups by brand. It also schedules initAdvancedBeans after
 * 3.3 s, which builds the AdvancedBean descriptors and queues their queries. Every write is queued
 * on BleManager with a message code. onMessage dispatches on that code to fill the matching input,
 * toast a write result, dismiss loading or refresh the FCC switch. The capacity writers depend on
 * those beans, so they do nothing until the delayed init has run.
 */
package com.aldevik.adv.set.setting;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.ixreno.lib_base.bean.AdvancedBean;
import com.ixreno.lib_base.bean.EventMessage;
import com.ixreno.lib_base.bean.KeyValueBean;
import com.ixreno.lib_base.bean.WriteBean;
import com.ixreno.lib_base.view.LibBaseFm;
import com.ixreno.lib_base.view.widget.SwitchView;

import java.util.ArrayList;
import java.util.List;

import yep.blue.cat.R;
import app.resources.StringRes;

import app.battery.BleCodes;
import app.battery.SwitchStatus;

import app.ble.util.AppUtils;
import app.ble.util.HexUtil;
import app.ble.util.LogUtil;
import app.ble.util.NumberUtil;
import app.ble.util.PacketBuilder;
import app.ble.util.StringFormatUtils;
import app.ble.util.ToastUtils;

import config.BrandConfig;

import battery.protocol.BleManager;

public class FmCalibration extends LibBaseFm implements View.OnClickListener {
    public TextView buttonRelease;
    public TextView buttonReleaseMos;
    public TextView buttonReleaseMos2;
    public TextView buttonWrite1;
    public TextView buttonWrite2;
    public TextView buttonWrite3;
    public TextView buttonWrite4;
    public TextView buttonWrite5;
    public TextView buttonWrite6;
    public TextView buttonWrite7;
    public LinearLayout chargeGroup;
    /**
     * Cycle capacity descriptor; onMessage passes its reply to setData, and getResult then
     * supplies editValue3's text.
     */
    public AdvancedBean cyclePower;
    public LinearLayout cycleCapacityGroup;
    public LinearLayout dischargeGroup;
    /**
     * Written from editValue7, which only the ALLIED brand shows; initAdvancedBeans queues no
     * query for it, so no reply fills editValue7.
     */
    public AdvancedBean editRemain;
    public EditText editValue1;
    public EditText editValue2;
    public EditText editValue3;
    public EditText editValue4;
    public EditText editValue5;
    public EditText editValue6;
    public EditText editValue7;
    public LinearLayout editSixGroup;
    public LinearLayout editSevenGroup;
    public AdvancedBean fullCapacity;
    public RelativeLayout fccGroup;
    public SwitchView fccSwitch;
    /**
     * Switch bit state shared by onMessage, which loads it from each readCode reply, and
     * writeFccState, which toggles bit 7 in it.
     */
    public SwitchStatus paramHelper;
    public AdvancedBean nominalPower;
    /**
     * No write in this class is tagged with MSG_OVER_CHARGE or MSG_OVER_DISCHARGE, so editValue4
     * and editValue5 are filled only if those codes reach onMessage from elsewhere.
     */
    public AdvancedBean overChargeCurrent;
    public AdvancedBean overDischargeCurrent;
    public LinearLayout stCapacityGroup;
    /**
     * Tags for queued writes that onMessage dispatches on to route each reply to its field, so
     * every value must differ from the others and from the other codes checked there.
     */
    public int MSG_NOMINAL_POWER = 0x303;
    public int MSG_CYCLE_POWER = 0x304;
    public int MSG_OVER_CHARGE = 0x305;
    public int MSG_OVER_DISCHARGE = 0x306;
    public int MSG_FULL_CAPACITY = 0x312;
    public int MSG_EDIT_WRITE = 0x307;
    public int MSG_RESERVED_E = 0x308;
    public int MSG_RESERVED_F = 0x309;
    public int MSG_RESERVED_G = 0x310;
    public int MSG_RESERVED_H = 0x311;
    /**
     * Runs onDelayedInit 3.3 s after initViews; onDestroyView clears it so the delayed queries are
     * not queued for a destroyed view.
     */
    private Handler delayHandler;

    public static FmCalibration newInstance() {
        return new FmCalibration();
    }

    private void onDelayedInit() {
        initAdvancedBeans();
    }

    @Override
    public boolean isEventBusEnabled() {
        return true;
    }

    /**
     * 写入第4或第5个输入框的数值（先除以10）。
     *
     * @param type 4-第4个输入框 其它-第5个输入框
     */
    public final void writeCurrentLimit(int type) {
        String data;
        // Fields 4 and 5 each map to their own fixed command char, and any type other than 4 takes
        // the field-5 branch.
        if (type == 4) {
            String text = editValue4.getText().toString().trim();
            StringFormatUtils.hideKeyboard(mContext, editValue4);
            data = PacketBuilder.buildMulParamPacket('®', 1, String.valueOf(AppUtils.parseInt(text) / 10));
        } else {
            String text = editValue5.getText().toString().trim();
            StringFormatUtils.hideKeyboard(mContext, editValue5);
            data = PacketBuilder.buildMulParamPacket('¯', 1, String.valueOf(AppUtils.parseInt(text) / 10));
        }

        // The data frame sits between the same opening and closing frames used by
        // writeAdvancedParam and the release methods. Only the middle frame carries
        // MSG_EDIT_WRITE, so onMessage toasts its result, while the -1 frames raise no message
        // handled here.
        BleManager.prependWrites(
                new WriteBean("DD5A00025678FF3077", -1),
                new WriteBean(data, MSG_EDIT_WRITE),
                new WriteBean("DD5A01022828FFAD77", -1)
        );
    }

    /**
     * 切换第7位开关并写入，随后重新查询设置。
     */
    public final void writeFccState() {
        // Flips bit 7 in whatever state the last readCode reply loaded into paramHelper, so the
        // written value depends on that earlier refresh.
        paramHelper.toggleBit(7);
        // The status bits are reversed before binaryToHex, so the order getStatusBits returns is
        // the opposite of the order converted to hex; the padded hex is prefixed with "00" before
        // becoming the '-' command's bytes.
        String reversedBits = new StringBuilder(paramHelper.getStatusBits()).reverse().toString();
        LogUtil.logError("set-right->1-parameter->" + reversedBits);
        String hex = NumberUtil.binaryToHex(reversedBits);
        String packetData = "00" + StringFormatUtils.padLeft(hex, 2);
        String command = PacketBuilder.buildCommandPacket('-', HexUtil.hexToBytes(packetData));
        LogUtil.logError("set-right->1-write->" + command);
        showLoading();
        List<WriteBean> list = new ArrayList<>();
        list.add(new WriteBean(command, -1));
        // The readCode reply refreshes paramHelper and the switch in onMessage; the writeCode
        // reply has no branch in this class.
        list.add(new WriteBean("DDA52D00FFD377", BleCodes.readCode));
        list.add(new WriteBean("DDA52E00FFD277", BleCodes.writeCode));
        BleManager.prependWriteList(list);
    }

    /**
     * 发送输入框1中的设备名。
     */
    public void writeDeviceName() {
        showLoadingMessage("");
        String text = editValue1.getText().toString();
        StringFormatUtils.hideKeyboard(mContext, editValue1);
        // The loading view is dismissed here only when building or queuing the packet throws.
        try {
            // The untrimmed text is sent as default-charset bytes, and unlike the other writers
            // this frame is not wrapped in the opening and closing frames.
            BleManager.prependWrites(new WriteBean(PacketBuilder.buildPacket(text.getBytes()), 0x211));
        } catch (Exception e) {
            e.printStackTrace();
            dismissLoading();
        }
    }

    /**
     * 写入公称容量、循环容量、满电量或剩余容量。
     *
     * @param type 2/3/6/7，对应不同的高级参数写入。
     */
    public final void writeAdvancedParam(int type) {
        String data;
        // Each type pairs one input field with the bean whose command char and number build the
        // frame. Nothing is written until onDelayedInit has set the beans.
        if (nominalPower == null) {
            // Checking nominalPower alone is enough, because initAdvancedBeans assigns all four
            // written beans before it queues anything.
            return;
        }
        if (type == 2) {
            String text = editValue2.getText().toString().trim();
            data = PacketBuilder.buildMulParamPacket(nominalPower.getCmd(), nominalPower.getNumber(), text);
            StringFormatUtils.hideKeyboard(mContext, editValue2);
        } else if (type == 3) {
            String text = editValue3.getText().toString().trim();
            data = PacketBuilder.buildMulParamPacket(cyclePower.getCmd(), cyclePower.getNumber(), text);
            StringFormatUtils.hideKeyboard(mContext, editValue3);
        } else if (type == 6) {
            String text = editValue6.getText().toString().trim();
            data = PacketBuilder.buildMulParamPacket(fullCapacity.getCmd(), fullCapacity.getNumber(), text);
            StringFormatUtils.hideKeyboard(mContext, editValue6);
        } else if (type == 7) {
            String text = editValue7.getText().toString().trim();
            data = PacketBuilder.buildMulParamPacket(editRemain.getCmd(), editRemain.getNumber(), text);
            StringFormatUtils.hideKeyboard(mContext, editValue7);
        } else {
            data = "";
        }

        // Same wrapping frames as writeCurrentLimit, but the text goes into the frame unscaled, as
        // typed apart from trimming.
        BleManager.prependWrites(
                new WriteBean("DD5A00025678FF3077", -1),
                new WriteBean(data, MSG_EDIT_WRITE),
                new WriteBean("DD5A01022828FFAD77", -1)
        );
    }

    public int getLayoutId() {
        return R.layout.fm_calibration;
    }

    public void initViews() {
        // Needs rootView to be inflated already; onCreateView calls this right after inflate.
        editValue1 = rootView.findViewById(R.id.id_change_ed_1);
        editValue2 = rootView.findViewById(R.id.id_change_ed_2);
        editValue3 = rootView.findViewById(R.id.id_change_ed_3);
        editValue4 = rootView.findViewById(R.id.id_change_ed_4);
        editValue5 = rootView.findViewById(R.id.id_change_ed_5);
        editValue6 = rootView.findViewById(R.id.id_change_ed_6);
        editValue7 = rootView.findViewById(R.id.id_change_ed_7);
        buttonWrite1 = rootView.findViewById(R.id.id_change_but_1);
        buttonWrite2 = rootView.findViewById(R.id.id_change_but_2);
        buttonWrite3 = rootView.findViewById(R.id.id_change_but_3);
        buttonWrite4 = rootView.findViewById(R.id.id_change_but_4);
        buttonWrite5 = rootView.findViewById(R.id.id_change_but_5);
        buttonWrite6 = rootView.findViewById(R.id.id_change_but_6);
        buttonWrite7 = rootView.findViewById(R.id.id_change_but_7);
        editSixGroup = rootView.findViewById(R.id.id_change_ed_6_group);
        editSevenGroup = rootView.findViewById(R.id.id_change_ed_7_group);
        stCapacityGroup = rootView.findViewById(R.id.id_change_ed_st_capacity_group);
        buttonRelease = rootView.findViewById(R.id.id_charge_but_release);
        buttonReleaseMos = rootView.findViewById(R.id.id_release_mos);
        buttonReleaseMos2 = rootView.findViewById(R.id.id_release_mos2);
        cycleCapacityGroup = rootView.findViewById(R.id.id_change_cycle_capacity);
        chargeGroup = rootView.findViewById(R.id.id_change_charge_group);
        dischargeGroup = rootView.findViewById(R.id.id_change_discharge_group);
        fccGroup = rootView.findViewById(R.id.id_fcc_group);
        fccSwitch = rootView.findViewById(R.id.id_fcc_state);
        fccSwitch.setImg(R.drawable.img_ble_kg_off, R.drawable.img_ble_kg_on);
        fccSwitch.setOnClickListener(this);
        // ALLIED hides cycle capacity, the charge and discharge limits, field 6 and the standard
        // capacity group, and shows the FCC switch and field 7. Every other brand only hides field
        // 7, so the FCC group keeps its layout visibility.
        if ("ALLIED".equals(BrandConfig.getBrand())) {
            cycleCapacityGroup.setVisibility(View.GONE);
            chargeGroup.setVisibility(View.GONE);
            dischargeGroup.setVisibility(View.GONE);
            fccGroup.setVisibility(View.VISIBLE);
            editSixGroup.setVisibility(View.GONE);
            editSevenGroup.setVisibility(View.VISIBLE);
            stCapacityGroup.setVisibility(View.GONE);
        } else {
            editSevenGroup.setVisibility(View.GONE);
        }
        buttonWrite1.setOnClickListener(this);
        buttonWrite2.setOnClickListener(this);
        buttonWrite3.setOnClickListener(this);
        buttonWrite4.setOnClickListener(this);
        buttonWrite5.setOnClickListener(this);
        buttonWrite6.setOnClickListener(this);
        buttonWrite7.setOnClickListener(this);
        buttonRelease.setOnClickListener(this);
        buttonReleaseMos.setOnClickListener(this);
        buttonReleaseMos2.setOnClickListener(this);
        // The name field is prefilled only when a device is connected; otherwise it keeps the
        // layout's text.
        if (BleManager.getConnectedBean() != null) {
            editValue1.setText(BleManager.getConnectedBean().getName());
        }
        // The Handler is bound to the calling (main) thread; until the 3.3 s delay ends,
        // nominalPower is null and writeAdvancedParam returns early.
        delayHandler = new Handler();
        delayHandler.postDelayed(this::onDelayedInit, 3300L);
    }

    public void initAdvancedBeans() {
        // 初始化公称容量、循环容量、FCC/RM显示以及启动查询。
        nominalPower = new AdvancedBean(getString(StringRes.nominal_power), "AH", "DDA51000FFF077", 2);
        nominalPower.setCanChange((char) 0x10, 100);

        cyclePower = new AdvancedBean(getString(StringRes.cycle_power), "AH", "DDA51100FFEF77", 2);
        cyclePower.setCanChange(AdvancedBean.CycleCapacity, 100);

        overChargeCurrent = new AdvancedBean(getString(StringRes.over_charge_current), "A", "DDA52800FFD877", 7);
        overDischargeCurrent = new AdvancedBean(getString(StringRes.over_dis_current), "A", "DDA52900FFD777", 7);

        fullCapacity = new AdvancedBean(getString(StringRes.str_full_capacity), "AH", "DDA5AB00FF5577", 2);
        fullCapacity.setCanChange(AdvancedBean.FullCapacity, 100);

        // editRemain reuses nominalPower's query frame but is left out of the queries queued
        // below.
        editRemain = new AdvancedBean(getString(StringRes.str_edit_rm), "AH", "DDA51000FFF077", 2);
        editRemain.setCanChange((char) 0xe0, 100);

        // Three queries, tagged so that onMessage puts their replies into editValue2, editValue3
        // and editValue6 respectively.
        BleManager.prependWrites(
                new WriteBean(nominalPower.getWrite(), MSG_NOMINAL_POWER),
                new WriteBean(cyclePower.getWrite(), MSG_CYCLE_POWER),
                new WriteBean(fullCapacity.getWrite(), MSG_FULL_CAPACITY)
        );
    }


    @Override
    public void onClick(View v) {
        // Dispatches by view id; the three release actions keep loading visible until their
        // trailing query comes back as 0x107.
        int id = v.getId();

        if (id == R.id.id_change_but_1) {
            writeDeviceName(); // 发送设备名
        } else if (id == R.id.id_change_but_2) {
            writeAdvancedParam(2); // 写入公称容量
        } else if (id == R.id.id_change_but_3) {
            writeAdvancedParam(3); // 写入循环容量
        } else if (id == R.id.id_change_but_4) {
            writeCurrentLimit(4); // 写入输入框4的值
        } else if (id == R.id.id_change_but_5) {
            writeCurrentLimit(5); // 写入输入框5的值
        } else if (id == R.id.id_change_but_6) {
            writeAdvancedParam(6); // 写入满电容量
        } else if (id == R.id.id_change_but_7) {
            writeAdvancedParam(7); // 写入剩余容量
        } else if (id == R.id.id_charge_but_release) {
            releaseCharge(); // 电量释放
        } else if (id == R.id.id_fcc_state) {
            writeFccState(); // 切换FCC开关
        } else if (id == R.id.id_release_mos) {
            releaseMos(); // MOS释放
        } else if (id == R.id.id_release_mos2) {
            releaseMos2(); // MOS释放2
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without a parent, so the layout root's layout_* attributes are not applied
        // here.
        rootView = inflater.inflate(getLayoutId(), null);
        initViews();
        // Created after initViews; the click listeners that use it can only fire once the view
        // returned here is shown.
        paramHelper = new SwitchStatus();
        return rootView;
    }

    @Override
    public void onDestroyView() {
        // Removing pending callbacks stops onDelayedInit from queuing queries after the view is
        // gone.
        if (delayHandler != null) {
            delayHandler.removeCallbacksAndMessages(null);
        }
        super.onDestroyView();
    }

    @Override
    public void onMessage(EventMessage message) {
        super.onMessage(message);
        // 0x205 closes the hosting activity.
        if (message.getCode() == 0x205) {
            getActivity().finish();
        } else if (message.getCode() == MSG_NOMINAL_POWER) {
            // Each query reply is parsed by its bean and written into the matching input,
            // replacing any unsent edit there.
            nominalPower.setData((String) message.getData());
            editValue2.setText(nominalPower.getResult());
        } else if (message.getCode() == MSG_CYCLE_POWER) {
            cyclePower.setData((String) message.getData());
            editValue3.setText(cyclePower.getResult());
        } else if (message.getCode() == MSG_OVER_CHARGE) {
            overChargeCurrent.setData((String) message.getData());
            editValue4.setText(overChargeCurrent.getResult());
        } else if (message.getCode() == MSG_OVER_DISCHARGE) {
            overDischargeCurrent.setData((String) message.getData());
            editValue5.setText(overDischargeCurrent.getResult());
        } else if (message.getCode() == MSG_FULL_CAPACITY) {
            fullCapacity.setData((String) message.getData());
            editValue6.setText(fullCapacity.getResult());
        } else if (message.getCode() == MSG_EDIT_WRITE) {
            ToastUtils.showToastText(mContext, (String) message.getData());
        } else if (message.getCode() == 0x107) {
            dismissLoading();
        } else if (message.getCode() == BleCodes.readCode) {
            // The raw frame replaces paramHelper's state and bit 7's item sets the switch; this is
            // the state that writeFccState toggles next.
            paramHelper.setRawFrame((String) message.getData());
            KeyValueBean fccBean = paramHelper.createSwitchItem(mContext, 7);
            fccSwitch.setChecked("1".equals(fccBean.getValue()));
        }
    }

    /**
     * 释放MOS。
     */
    public final void releaseMos() {
        showLoading();
        // A single fixed frame between the shared opening and closing frames, followed by a query
        // tagged 0x107 so onMessage dismisses loading.
        BleManager.prependWrites(
                new WriteBean("DD5A00025678FF3077", -1),
                new WriteBean("DD5A0A020300FFF177", -1),
                new WriteBean("DD5A01022828FFAD77", -1),
                new WriteBean("DDA50300FFFD77", 0x107)
        );
    }

    /**
     * 释放MOS。
     */
    public final void releaseMos2() {
        showLoading();
        // Differs from releaseMos only in the middle frame.
        BleManager.prependWrites(
                new WriteBean("DD5A00025678FF3077", -1),
                new WriteBean("DD5A0E028118FF5777", -1),
                new WriteBean("DD5A01022828FFAD77", -1),
                new WriteBean("DDA50300FFFD77", 0x107)
        );
    }

    /**
     * 写入电量释放相关参数。
     */
    public final void releaseCharge() {
        showLoading();
        // The opening frame is sent twice, followed by four fixed frames and one more fixed frame
        // before the usual closing frame and the 0x107 query.
        BleManager.prependWrites(
                new WriteBean("DD5A00025678FF3077", -1),
                new WriteBean("DD5A00025678FF3077", -1),
                new WriteBean("DD5A1A020A79FF6177", -1),
                new WriteBean("DD5A1B020AABFF2E77", -1),
                new WriteBean("DD5A1E0209E3FEF477", -1),
                new WriteBean("DD5A1F020A15FFC077", -1),
                new WriteBean("DD5A01020000FFFD77", -1),
                new WriteBean("DD5A01022828FFAD77", -1),
                new WriteBean("DDA50300FFFD77", 0x107)
        );
    }
}
