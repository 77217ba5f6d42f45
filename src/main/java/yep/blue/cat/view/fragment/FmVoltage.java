/*
 * Shows a battery's cell voltages, temperatures and its warning, protection and fault lists, and
 * keeps them current from event-bus messages. initViews builds every backing list and adapter
 * once, so it must run before any message or click reaches the fragment. onMessage copies the
 * latest snapshot for each code from BatteryStateStore into a field and redraws. Detail and
 * voltage snapshots share refreshBatteryViews, and protection snapshots go to
 * refreshProtectionList. The unit switch flips the global TempUnitConfig flag and redraws from the
 * beans already held, and three icons show or hide the list grids.
 */
package yep.blue.cat.view.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ixreno.lib_base.bean.BatteryDetailBean;
import com.ixreno.lib_base.bean.BatteryVoltageBean;
import com.ixreno.lib_base.bean.EventMessage;
import com.ixreno.lib_base.bean.ProtectionBean;
import com.ixreno.lib_base.bean.ProtectionItemBean;
import com.ixreno.lib_base.view.widget.NoScrollRecyclerView;
import com.ixreno.lib_base.view.widget.SwitchView;

import config.TempUnitConfig;

import battery.protocol.BatteryStateStore;

import app.ble.util.RecyclerViewHelper;
import app.ble.util.StringFormatUtils;

import java.util.ArrayList;
import java.util.List;

import yep.blue.cat.R;
import yep.blue.cat.view.BaseFm;
import yep.blue.cat.view.adapter.AdapterCell;
import yep.blue.cat.view.adapter.AdapterProtect;

/**
 * 电池信息 Fragment
 */
public class FmVoltage extends BaseFm {
    @BindView(R.id.id_voltage_top_ave)
    TextView mTopAve;
    @BindView(R.id.id_voltage_top_dif)
    TextView mTopDif;
    @BindView(R.id.id_voltage_top_lo)
    TextView mTopLo;
    @BindView(R.id.id_voltage_top_hi)
    TextView mTopHi;
    @BindView(R.id.id_voltage_mos_temp)
    TextView mMosTemp;
    @BindView(R.id.id_voltage_ave_temp)
    TextView mAveTemp;
    @BindView(R.id.id_voltage_temp)
    TextView mTemp;
    @BindView(R.id.id_voltage_temp_state)
    TextView mTempState;
    @BindView(R.id.id_voltage_temp_switch)
    SwitchView mTempSwitch;
    @BindView(R.id.id_voltage_temp_1)
    TextView mTemp1;
    @BindView(R.id.id_voltage_temp_2)
    TextView mTemp2;
    @BindView(R.id.id_voltage_temp_3)
    TextView mTemp3;
    @BindView(R.id.id_voltage_temp_4)
    TextView mTemp4;
    @BindView(R.id.id_voltage_temp_5)
    TextView mTemp5;
    @BindView(R.id.id_cell_recycler)
    RecyclerView idCellRecycler;
    @BindView(R.id.id_voltage_open_protection)
    ImageView mOpenProtection;
    @BindView(R.id.id_cell_protection_recycler)
    NoScrollRecyclerView mRecyclerProtection;
    @BindView(R.id.id_voltage_open_fault)
    ImageView mOpenFault;
    @BindView(R.id.id_cell_fault_recycler)
    NoScrollRecyclerView mRecyclerFault;
    @BindView(R.id.id_voltage_open_warning)
    ImageView mOpenWarning;
    @BindView(R.id.id_cell_warn_recycler)
    NoScrollRecyclerView mRecyclerWarn;
    /**
     * These lists are changed in place with clear and addAll and never reassigned, and each change
     * is followed by notifyDataSetChanged on the adapter built from that list in initViews.
     */
    public List<String> voltageList;
    public List<ProtectionItemBean> protectionItems;
    public AdapterCell cellAdapter;
    public AdapterProtect protectionAdapter;
    public List<ProtectionItemBean> faultItems;
    public AdapterProtect faultAdapter;
    public List<ProtectionItemBean> warnItems;
    public AdapterProtect warnAdapter;

    /**
     * Latest snapshots read from BatteryStateStore; each stays null until its first message
     * arrives and is kept by resetViews.
     */
    public BatteryDetailBean batteryDetail;
    public BatteryVoltageBean voltageBean;
    public ProtectionBean protectionBean;



    /**
     * Takes no arguments and has no setup, because all state comes later from initViews and the
     * store.
     */
    public static Fragment newInstance() {
        return new FmVoltage();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fm_voltage;
    }

    @Override
    public void initViews() {
        voltageList = new ArrayList<>();
        cellAdapter = new AdapterCell(voltageList);
        // Cells are laid out four per row, while the three status grids below use two columns.
        idCellRecycler.setLayoutManager(
                RecyclerViewHelper.createGridLayoutManager(mContext, 4));
        idCellRecycler.setAdapter(cellAdapter);

        warnItems = new ArrayList<>();
        warnAdapter = new AdapterProtect(warnItems);
        mRecyclerWarn.setLayoutManager(
                RecyclerViewHelper.createGridLayoutManager(mContext, 2));
        mRecyclerWarn.setAdapter(warnAdapter);


        protectionItems = new ArrayList<>();
        protectionAdapter = new AdapterProtect(protectionItems);
        mRecyclerProtection.setLayoutManager(
                RecyclerViewHelper.createGridLayoutManager(mContext, 2));
        mRecyclerProtection.setAdapter(protectionAdapter);

        faultItems = new ArrayList<>();
        faultAdapter = new AdapterProtect(faultItems);
        mRecyclerFault.setLayoutManager(
                RecyclerViewHelper.createGridLayoutManager(mContext, 2));
        mRecyclerFault.setAdapter(faultAdapter);

        // The switch starts from the global flag, so a unit chosen earlier shows correctly when
        // the fragment opens.
        mTempSwitch.setImg(R.mipmap.img_temp_state_1, R.mipmap.img_temp_state_2);
        mTempSwitch.setChecked(TempUnitConfig.isFahrenheit);
    }


    @Override
    public boolean isEventBusEnabled() {
        return true;
    }

    @Override
    public void onMessage(EventMessage msg) {
        super.onMessage(msg);
        // Each handled code reads one snapshot from the store; codes not listed fall through with
        // no effect here beyond the base class handling.
        switch (msg.getCode()) {
            case 263:
                // The loading indicator is dismissed only when the detail snapshot arrives.
                dismissLoading();
                // Detail and voltage both redraw through refreshBatteryViews, so whichever arrives
                // first draws only its own part, and the other part fills in on its own message.
                batteryDetail = BatteryStateStore.getBatteryDetail();
                refreshBatteryViews();
                break;

            case 264:
                voltageBean = BatteryStateStore.getBatteryVoltage();
                refreshBatteryViews();
                break;

            case 532:
                protectionBean = BatteryStateStore.getProtection();
                refreshProtectionList();

                break;

            case 517:
                // Only the views are cleared; the held beans stay, so a unit toggle after this
                // redraws the cell grid from the last voltage snapshot.
                resetViews();
                break;
        }
    }

    /**
     * Only the top voltage labels and the cell, warning, protection and fault grids are cleared.
     * The stored beans and the temperature texts are kept, so the next detail or voltage message
     * redraws from the beans still held.
     */
    public final void resetViews() {
        mTopAve.setText("--V");
        mTopDif.setText("--V");
        mTopHi.setText("--V");
        mTopLo.setText("--V");

        voltageList.clear();
        cellAdapter.notifyDataSetChanged();

        warnItems.clear();
        warnAdapter.notifyDataSetChanged();
        protectionItems.clear();
        protectionAdapter.notifyDataSetChanged();
        faultItems.clear();
        faultAdapter.notifyDataSetChanged();
    }

    @OnClick({R.id.id_voltage_temp_switch, R.id.id_voltage_open_protection, R.id.id_voltage_open_fault, R.id.id_voltage_open_warning})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.id_voltage_temp_switch:
                //  装置状态温度单位切换
                TempUnitConfig.setFahrenheit(!TempUnitConfig.isFahrenheit);
                mTempSwitch.setChecked(TempUnitConfig.isFahrenheit);
                refreshBatteryViews();
                break;
            case R.id.id_voltage_open_protection:
                toggleSection(mRecyclerProtection, mOpenProtection);
                break;

            case R.id.id_voltage_open_fault:
                toggleSection(mRecyclerFault, mOpenFault);
                break;

            case R.id.id_voltage_open_warning:
                toggleSection(mRecyclerWarn, mOpenWarning);
                break;
        }
    }

    /**
     * Nothing happens until the first protection snapshot arrives. Each call replaces the grid
     * contents rather than appending. Warnings, protections and faults each go into their own
     * grid.
     */
    public final void refreshProtectionList() {
        if (protectionBean == null) return;
        warnItems.clear();
        warnItems.addAll(protectionBean.getListWarn());
        warnAdapter.notifyDataSetChanged();
        protectionItems.clear();
        protectionItems.addAll(protectionBean.getListProtection());
        protectionAdapter.notifyDataSetChanged();
        faultItems.clear();
        faultItems.addAll(protectionBean.getListFault());
        faultAdapter.notifyDataSetChanged();
    }

    /**
     * GONE becomes VISIBLE with the open icon; any other state, VISIBLE or INVISIBLE, becomes GONE
     * with the closed icon.
     */
    public final void toggleSection(RecyclerView section, ImageView toggleIcon) {
        if (section.getVisibility() == View.GONE) {
            section.setVisibility(View.VISIBLE);
            toggleIcon.setImageResource(R.mipmap.img_voltage_open);
        } else {
            section.setVisibility(View.GONE);
            toggleIcon.setImageResource(R.mipmap.img_voltage_colse);
        }
    }

    /**
     * The detail part runs only once a detail snapshot is held, while the cell list is rebuilt on
     * every call.
     */
    private void refreshBatteryViews() {
        if (batteryDetail != null) {
            // Balance states go to the cell adapter as alarm flags, and the detail's max and min
            // voltages become its header texts.
            cellAdapter.setAlarmFlags(batteryDetail.getBalanceStates());
            cellAdapter.setHeaderTexts(batteryDetail.getMaxVoltage(), batteryDetail.getMinVoltage());

            //  MOS 温度
            mMosTemp.setText("MOS:" + formatTemp(batteryDetail.getTemperatureMOS()));
            //  环境温度 平均温度
            StringBuilder sb = new StringBuilder();
            List<Float> listNTC = batteryDetail.getListNTC();
            float ave = 0.0f;
            for (Float temp : listNTC) {
                ave += temp;
            }

            mAveTemp.setText(getString(R.string.str_environment_temp) + ":" + formatTemp(batteryDetail.getTemperature()));
            // mTemp shows the number alone; the unit symbol goes in the separate mTempState label.
            if (TempUnitConfig.isFahrenheit) {
                mTemp.setText(StringFormatUtils.convertTemperature(batteryDetail.getTemperature()));
                mTempState.setText("℉");
            } else {
                mTemp.setText(batteryDetail.getTemperature());
                mTempState.setText("℃");
            }

            //  电芯温度
            for (int i = 0; i < batteryDetail.getListNTC().size(); i++) {
                float temperature = batteryDetail.getListNTC().get(i);
                if (TempUnitConfig.isFahrenheit) {
                    // Here the float reading goes through celsiusToFahrenheit, while the string
                    // temperatures above go through convertTemperature.
                    sb.append(getString(R.string.str_cell_temp) + (i + 1) + ":" + StringFormatUtils.celsiusToFahrenheit(temperature) + "℉  ");
                } else {
                    sb.append(getString(R.string.str_cell_temp) + (i + 1) + ":" + temperature + "℃  ");
                }
                if (i % 2 == 1) {
                    sb.append("\n");
                }
            }

            mTemp5.setText(sb.toString());

        }

        // The clear happens outside the null check, so with no voltage snapshot the cell grid is
        // emptied while the top labels keep their last text.
        voltageList.clear();
        if(voltageBean != null){
            // Cells are filled from the voltage snapshot's list in its order, and the adapter is
            // notified once at the end.
            voltageList.addAll(voltageBean.getList());

            mTopAve.setText(voltageBean.getAverageVoltage());
            mTopDif.setText(voltageBean.getVoltageDifference(false) + "V");
            mTopHi.setText(voltageBean.getMaxV() + "V");
            mTopLo.setText(voltageBean.getMinV() + "V");
        }

        cellAdapter.notifyDataSetChanged();
    }

    /**
     * The string is used as given with ℃ appended, for example "25" becomes "25℃"; in Fahrenheit
     * mode it is passed through convertTemperature and ℉ is appended.
     */
    public final String formatTemp(String temp) {
        if (TempUnitConfig.isFahrenheit) {
            return StringFormatUtils.convertTemperature(temp) + "℉";
        } else {
            return temp + "℃";
        }
    }
}
