/*
 * Reads the battery's advanced protection settings over BLE and lists them. When the view is
 * created, initViews hides the title and setupRecycler builds the rows, binds them to
 * AdapterAdvancedSetting, and queues a leading command followed by one read command per row. Each
 * row's command is tagged with its list index. The EventMessage that comes back carries that index
 * as its code, and onMessage hands the reply string to the row at that position for decoding. Row
 * order in addItems is therefore also the tag numbering of the replies.
 */
package com.ixreno.lib_base.view.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.ixreno.lib_base.bean.AdvancedBean;
import com.ixreno.lib_base.bean.WriteBean;
import com.ixreno.lib_base.bean.EventMessage;
import com.ixreno.lib_base.view.LibBaseFm;
import com.ixreno.lib_base.view.adapter.AdapterAdvancedSetting;
import com.ixreno.lib_base.view.widget.TitleView;

import java.util.ArrayList;
import java.util.List;

import app.ble.util.LogUtil;
import app.ble.util.RecyclerViewHelper;
import battery.protocol.BleManager;

import yep.blue.cat.R;
import app.resources.StringRes;

public class FmAdvancedSet extends LibBaseFm {
    /**
     * Built fresh in setupRecycler and shared with the adapter, so the screen refreshes only when
     * this list is filled or updated and the adapter is then notified.
     */
    public List<AdvancedBean> advancedBeans;
    public AdapterAdvancedSetting adapter;
    public TitleView titleView;
    public RecyclerView recyclerView;
    public int currentIndex=-1;
    /**
     * Read once, when the adapter is built; the adapter keeps its own copy of the boolean, so
     * changing this field afterwards does not change arrow visibility.
     */
    public boolean editable=false;


    @Override
    public boolean isEventBusEnabled(){
        return true;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with no parent, so layout parameters on the root of act_advanced_set are not
        // applied from a container.
        rootView = inflater.inflate(R.layout.act_advanced_set, null);
        initViews();
        return rootView;
    }

    private void initViews() {
        titleView= rootView.findViewById(R.id.id_advanced_setting_title);
        recyclerView= rootView.findViewById(R.id.id_advanced_setting_recy);
        // Only the list is shown; the title bar from the shared layout is hidden.
        titleView.setVisibility(View.GONE);
        setupRecycler();
    }

    private void setupRecycler() {
        recyclerView.setLayoutManager(RecyclerViewHelper.createLinearLayoutManager(mContext));
        advancedBeans = new ArrayList<>();
        adapter = new AdapterAdvancedSetting(mContext, advancedBeans, editable);
        recyclerView.setAdapter(adapter);
        // Rows are added after the adapter is attached, which works because the adapter holds this
        // same list; the notify call below is what makes them appear.
        addItems();
        adapter.notifyDataSetChanged();
        // Commands are queued only after every row exists, because each row's command is tagged
        // with its index in the list.
        sendWriteCommands();
    }

    /**
     * Each row gets a display name, a unit shown next to its value, the read command for its
     * register, and a constant that tells AdvancedBean how to decode the reply. Rows built with
     * setCanChange are marked changeable. The number passed with setCanChange matches the row's
     * scale: 1000 for VALUE_BASE1000 rows, 100 for VALUE_BASE100 and VALUE_A rows, 10 for
     * VALUE_BASE10 rows, 10 with 2731 for VALUE_BASEWD rows, and 1 for the pack count.
     */
    private void addItems() {
        AdvancedBean cellOverVoltage = new AdvancedBean(getString(StringRes.str_baohu_0), "V", "DDA52400FFDC77", AdvancedBean.VALUE_BASE1000);
        cellOverVoltage.setCanChange(AdvancedBean.CellOverVoltage,1000);
        advancedBeans.add(cellOverVoltage);
        // setCanChange returns the bean, so the call can be chained inside add as it is here.
        advancedBeans.add(new AdvancedBean(getString(StringRes.cell_OV_release), "V", "DDA52500FFDB77", AdvancedBean.VALUE_BASE1000).setCanChange(AdvancedBean.CellOVRelease,1000));
        // Delay rows are built without setCanChange, unlike the threshold rows around them.
        advancedBeans.add(new AdvancedBean(getString(StringRes.cell_OV_release_delay), "S", "DDA53D00FFC377", AdvancedBean.VALUE_TIME));
        advancedBeans.add(new AdvancedBean(getString(StringRes.cell_under_voltage), "V", "DDA52600FFDA77", AdvancedBean.VALUE_BASE1000).setCanChange(AdvancedBean.CellUnderVoltage,1000));
        advancedBeans.add(new AdvancedBean(getString(StringRes.cell_UV_release), "V", "DDA52700FFD977", AdvancedBean.VALUE_BASE1000).setCanChange(AdvancedBean.CellUVRelease,1000));
        // This row sends the same command as the over-voltage release delay row but uses
        // VALUE_TIME_2. Each row receives its own tagged reply and decodes it by its own rule.
        advancedBeans.add(new AdvancedBean(getString(StringRes.cell_UV_release_delay), "S", "DDA53D00FFC377", AdvancedBean.VALUE_TIME_2));
        advancedBeans.add(new AdvancedBean(getString(StringRes.pack_over_voltage), "V", "DDA52000FFE077", AdvancedBean.VALUE_BASE100).setCanChange(AdvancedBean.PackOverVoltage,100));
        advancedBeans.add(new AdvancedBean(getString(StringRes.pack_OV_release), "V", "DDA52100FFDF77", AdvancedBean.VALUE_BASE100).setCanChange(AdvancedBean.PackOVRelease,100));
        advancedBeans.add(new AdvancedBean(getString(StringRes.pack_OV_release_delay), "S", "DDA53C00FFC477", AdvancedBean.VALUE_TIME));
        advancedBeans.add(new AdvancedBean(getString(StringRes.pack_under_voltage), "V", "DDA52200FFDE77", AdvancedBean.VALUE_BASE100).setCanChange(AdvancedBean.PackUnderVoltage,100));
        advancedBeans.add(new AdvancedBean(getString(StringRes.pack_UV_release), "V", "DDA52300FFDD77", AdvancedBean.VALUE_BASE100).setCanChange(AdvancedBean.PackUVRelease,100));
        advancedBeans.add(new AdvancedBean(getString(StringRes.pack_UV_release_delay), "S", "DDA53C00FFC477", AdvancedBean.VALUE_TIME_2));
        advancedBeans.add(new AdvancedBean(getString(StringRes.chg_over_temp), "℃", "DDA51800FFE877", AdvancedBean.VALUE_BASEWD).setCanChange(AdvancedBean.ChgOverTemp,10,2731));
        advancedBeans.add(new AdvancedBean(getString(StringRes.chg_OT_release), "℃", "DDA51900FFE777", AdvancedBean.VALUE_BASEWD).setCanChange(AdvancedBean.ChgOTRelease,10,2731));
        advancedBeans.add(new AdvancedBean(getString(StringRes.chg_OT_release_delay), "S", "DDA53A00FFC677", AdvancedBean.VALUE_TIME));
        advancedBeans.add(new AdvancedBean(getString(StringRes.chg_low_temp), "℃", "DDA51A00FFE677", AdvancedBean.VALUE_BASEWD).setCanChange(AdvancedBean.ChgLowTemp,10,2731));
        advancedBeans.add(new AdvancedBean(getString(StringRes.chg_LT_release), "℃", "DDA51B00FFE577", AdvancedBean.VALUE_BASEWD).setCanChange(AdvancedBean.ChgUTRelease,10,2731));
        advancedBeans.add(new AdvancedBean(getString(StringRes.chg_LT_release_delay), "S", "DDA53A00FFC677", AdvancedBean.VALUE_TIME_2));
        advancedBeans.add(new AdvancedBean(getString(StringRes.dis_over_temp), "℃", "DDA51C00FFE477", AdvancedBean.VALUE_BASEWD).setCanChange(AdvancedBean.DisOverTemp,10,2731));
        advancedBeans.add(new AdvancedBean(getString(StringRes.dis_OT_release), "℃", "DDA51D00FFE377", AdvancedBean.VALUE_BASEWD).setCanChange(AdvancedBean.DsgOTRelease,10,2731));
        advancedBeans.add(new AdvancedBean(getString(StringRes.dis_OT_release_delay), "S", "DDA53B00FFC577", AdvancedBean.VALUE_TIME));
        advancedBeans.add(new AdvancedBean(getString(StringRes.dis_low_temp), "℃", "DDA51E00FFE277", AdvancedBean.VALUE_BASEWD).setCanChange(AdvancedBean.DisLowTemp,10,2731));
        advancedBeans.add(new AdvancedBean(getString(StringRes.dis_LT_release), "℃", "DDA51F00FFE177", AdvancedBean.VALUE_BASEWD).setCanChange(AdvancedBean.DsgUTRelease,10,2731));
        advancedBeans.add(new AdvancedBean(getString(StringRes.dis_LT_release_delay), "S", "DDA53B00FFC577", AdvancedBean.VALUE_TIME_2));
        advancedBeans.add(new AdvancedBean(getString(StringRes.over_charge_current), "A", "DDA52800FFD877", AdvancedBean.VALUE_A).setCanChange(AdvancedBean.OverChargeCurrent,100));
        // The release and delay rows for charge current share one command and differ only in
        // VALUE_TIME_2 versus VALUE_TIME; the discharge-current pair below follows the same
        // pattern.
        advancedBeans.add(new AdvancedBean(getString(StringRes.over_charge_current_release), "S", "DDA53E00FFC277", AdvancedBean.VALUE_TIME_2));
        advancedBeans.add(new AdvancedBean(getString(StringRes.over_charge_current_delay), "S", "DDA53E00FFC277", AdvancedBean.VALUE_TIME));
        advancedBeans.add(new AdvancedBean(getString(StringRes.over_dis_current), "A", "DDA52900FFD777", AdvancedBean.VALUE_A).setCanChange(AdvancedBean.OverDisCurrent,100));
        advancedBeans.add(new AdvancedBean(getString(StringRes.over_dis_current_release), "S", "DDA53F00FFC177", AdvancedBean.VALUE_TIME_2));
        advancedBeans.add(new AdvancedBean(getString(StringRes.over_dis_current_delay), "S", "DDA53F00FFC177", AdvancedBean.VALUE_TIME));

        advancedBeans.add(new AdvancedBean(getString(StringRes.sense_resistor), "mR", "DDA52C00FFD477", AdvancedBean.VALUE_BASE10).setCanChange(AdvancedBean.SenseResistor,10));
        // These four rows send the same command and are told apart only by VALUE_YJ_1 to
        // VALUE_YJ_4, so each applies its own decoding to an identical reply.
        advancedBeans.add(new AdvancedBean(getString(StringRes.hardware_over_current), "A", "DDA53800FFC877", AdvancedBean.VALUE_YJ_1));
        advancedBeans.add(new AdvancedBean(getString(StringRes.hardware_over_current_delay), "mS", "DDA53800FFC877", AdvancedBean.VALUE_YJ_2));
        advancedBeans.add(new AdvancedBean(getString(StringRes.hardware_DsgOver_current), "A", "DDA53800FFC877", AdvancedBean.VALUE_YJ_3));
        advancedBeans.add(new AdvancedBean(getString(StringRes.hardware_DsgOver_current_delay), "uS", "DDA53800FFC877", AdvancedBean.VALUE_YJ_4));
        advancedBeans.add(new AdvancedBean(getString(StringRes.hard_cell_over_voltage), "V", "DDA53600FFCA77", AdvancedBean.VALUE_BASE1000).setCanChange(AdvancedBean.HardCellOverVoltage,1000));
        // This row, the hardware cell under-voltage delay row and the SC release time row share
        // one command and are separated by VALUE_YJ_5, VALUE_YJ_6 and VALUE_YJ_7.
        advancedBeans.add(new AdvancedBean(getString(StringRes.hard_cell_over_voltage_delay), "S", "DDA53900FFC777", AdvancedBean.VALUE_YJ_5));
        advancedBeans.add(new AdvancedBean(getString(StringRes.hard_cell_under_voltage), "V", "DDA53700FFC977", AdvancedBean.VALUE_BASE1000).setCanChange(AdvancedBean.HardCellUnderVoltage,1000));
        advancedBeans.add(new AdvancedBean(getString(StringRes.hard_cell_under_voltage_delay), "S", "DDA53900FFC777", AdvancedBean.VALUE_YJ_6));
        advancedBeans.add(new AdvancedBean(getString(StringRes.SC_release_time), "S", "DDA53900FFC777", AdvancedBean.VALUE_YJ_7));
        advancedBeans.add(new AdvancedBean(getString(StringRes.balance_start_voltage), "V", "DDA52A00FFD677", AdvancedBean.VALUE_BASE1000).setCanChange(AdvancedBean.BalanceStartVoltage,1000));
        advancedBeans.add(new AdvancedBean(getString(StringRes.balance_window), "V", "DDA52B00FFD577", AdvancedBean.VALUE_BASE1000).setCanChange(AdvancedBean.BalanceWindow,1000));
        advancedBeans.add(new AdvancedBean(getString(StringRes.fet_ctrl_time), "S", "DDA53000FFD077", AdvancedBean.VALUE_BASE));
        AdvancedBean nominalPower = new AdvancedBean(getString(StringRes.nominal_power), "AH", "DDA51000FFF077", AdvancedBean.VALUE_BASE100);
        nominalPower.setCanChange('\u0010',100);
        advancedBeans.add(nominalPower);
        AdvancedBean cyclePower = new AdvancedBean(getString(StringRes.cycle_power), "AH", "DDA51100FFEF77", AdvancedBean.VALUE_BASE100);
        cyclePower.setCanChange(AdvancedBean.CycleCapacity,100);
        advancedBeans.add(cyclePower);
        AdvancedBean fullChargeVol = new AdvancedBean(getString(StringRes.full_charge_vol), "V", "DDA51200FFEE77", AdvancedBean.VALUE_BASE1000);
        fullChargeVol.setCanChange(AdvancedBean.FullChargeVol,1000);
        advancedBeans.add(fullChargeVol);
        AdvancedBean chargeEndVol = new AdvancedBean(getString(StringRes.charge_end_vol), "V", "DDA51300FFED77", AdvancedBean.VALUE_BASE1000);
        chargeEndVol.setCanChange(AdvancedBean.ChargeEndVol,1000);
        advancedBeans.add(chargeEndVol);
        AdvancedBean voltageCap80 = new AdvancedBean(getString(StringRes.voltage_cap80), "V", "DDA53200FFCE77", AdvancedBean.VALUE_BASE1000);
        voltageCap80.setCanChange(AdvancedBean.VoltageCap80,1000);
        advancedBeans.add(voltageCap80);
        AdvancedBean voltageCap60 = new AdvancedBean(getString(StringRes.voltage_cap60), "V", "DDA53300FFCD77", AdvancedBean.VALUE_BASE1000);
        voltageCap60.setCanChange(AdvancedBean.VoltageCap60,1000);
        advancedBeans.add(voltageCap60);
        AdvancedBean voltageCap40 = new AdvancedBean(getString(StringRes.voltage_cap40), "V", "DDA53400FFCC77", AdvancedBean.VALUE_BASE1000);
        voltageCap40.setCanChange(AdvancedBean.VoltageCap40,1000);
        advancedBeans.add(voltageCap40);
        AdvancedBean voltageCap20 = new AdvancedBean(getString(StringRes.voltage_cap20), "V", "DDA53500FFCB77", AdvancedBean.VALUE_BASE1000);
        voltageCap20.setCanChange(AdvancedBean.VoltageCap20,1000);
        advancedBeans.add(voltageCap20);
        AdvancedBean dischargingRate = new AdvancedBean(getString(StringRes.discharging_rate), "%", "DDA51400FFEC77", AdvancedBean.VALUE_BASE10);
        dischargingRate.setCanChange(AdvancedBean.DischargingRate,10);
        advancedBeans.add(dischargingRate);
        // The pack count is the only changeable row with a scale of 1, in line with its VALUE_BASE
        // decoding.
        AdvancedBean packNum = new AdvancedBean(getString(StringRes.pack_num), "", "DDA52F00FFD177", AdvancedBean.VALUE_BASE);
        packNum.setCanChange(AdvancedBean.PackNum,1);
        advancedBeans.add(packNum);
        // Cycle count and serial number are built without setCanChange and close the list, so
        // their tags are the two highest indices, 53 and 54.
        advancedBeans.add(new AdvancedBean(getString(StringRes.cycle_count), "", "DDA51700FFE977", AdvancedBean.VALUE_BASE));
        advancedBeans.add(new AdvancedBean(getString(StringRes.serial_number), "", "DDA51600FFEA77", AdvancedBean.VALUE_BASE1000));
        // Logs every row once all rows are built, using the error-level logger.
        for (AdvancedBean bean:advancedBeans){
            LogUtil.logError(bean.toString());
        }
    }
    private void sendWriteCommands() {
        // The command tagged -1 goes first, and after it row i's command is tagged i, so a reply's
        // code is the index of the row it belongs to. Reordering, inserting or removing a row in
        // addItems shifts the tag of every later row.
        List<WriteBean> writeBeans = new ArrayList<>();
        writeBeans.add(new WriteBean("DD5A00025678FF3077", -1));
        for (int i = 0; i < advancedBeans.size(); i++) {
            WriteBean writeBean = new WriteBean(advancedBeans.get(i).getWrite(), i);
            writeBeans.add(writeBean);
        }
        BleManager.appendWriteList(writeBeans);
    }

    @Override
    public void onMessage(EventMessage msg) {
        super.onMessage(msg);
        // With the 55 rows built in addItems, codes 0 to 54 name a row; a larger code, such as 577
        // from the history screen, is skipped here.
        if (msg.getCode()<=advancedBeans.size()){
            // Codes that pass the check but name no row make get throw: -1 from the leading
            // command, and 55. A payload that is not a String makes the cast throw. In both cases
            // the catch prints the trace and every row stays as it was.
            try {
                if (advancedBeans.get(msg.getCode())!=null) {
                    // setData decodes the reply using the row's value constant, and then the whole
                    // list is redrawn rather than only the changed row.
                    advancedBeans.get(msg.getCode()).setData((String) msg.getData());
                    adapter.notifyDataSetChanged();
                }
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }
}
