/*
 * Shows the live status of the connected battery: charge level, voltage, current, power, capacity
 * and cycles, plus charge and discharge switches, an estimated charge or discharge time, and a
 * grid of protection items. Event-bus messages drive the updates. Codes 263 and 264 pull the
 * latest detail and voltage from BatteryStateStore, 532 carries protection data, and each one
 * calls bindData to redraw. Codes 516 and 517 blank the screen. bindData also passes the detail to
 * DeviceDataUploader and BatteryStateStore, and a shutdown tap, when TempUnitConfig allows it,
 * queues a write through BleManager.
 */
package yep.blue.cat.view.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.OnClick;

import com.ixreno.lib_base.bean.BatteryDetailBean;
import com.ixreno.lib_base.bean.BatteryVoltageBean;
import com.ixreno.lib_base.bean.EventMessage;
import com.ixreno.lib_base.bean.ProtectionBean;
import com.ixreno.lib_base.bean.ProtectionItemBean;
import com.ixreno.lib_base.bean.WriteBean;
import com.ixreno.lib_base.view.widget.NoScrollRecyclerView;
import com.ixreno.lib_base.view.widget.SwitchView;
import com.ixreno.lib_base.view.widget.TitleView;

import java.util.ArrayList;
import java.util.List;

import app.device.DeviceDataUploader;

import io.objectbox.Box;

import app.ble.util.AppUtils;
import app.ble.util.Checksum;
import app.ble.util.LogUtil;
import app.ble.util.RecyclerViewHelper;
import app.ble.util.StringFormatUtils;

import battery.protocol.BatteryStateStore;
import battery.protocol.BleManager;

import config.TempUnitConfig;

import anim.AnimUtil;

import yep.blue.cat.MyApp;
import yep.blue.cat.R;
import yep.blue.cat.view.BaseFm;
import yep.blue.cat.view.adapter.AdapterProtect;
import yep.blue.cat.view.widget.DetailCenterItemView;
import yep.blue.cat.view.widget.SOCView;

/**
 * Keeps the last detail, voltage and protection values received, so an update to any one of them
 * redraws using the other two.
 */
public class FmDetail extends BaseFm {
    @BindView(R.id.id_detail_title)
    TitleView mTitle;
    @BindView(R.id.id_detail_soc_bg1)
    ImageView mSocBg1;
    @BindView(R.id.id_detail_soc_bg2)
    SOCView mSocBg2;
    @BindView(R.id.id_detail_soc)
    TextView mTeSoc;
    @BindView(R.id.id_detail_charge_time)
    DetailCenterItemView mItemChargeTime;
    @BindView(R.id.id_detail_voltage)
    DetailCenterItemView mItemVoltage;
    @BindView(R.id.id_detail_current)
    DetailCenterItemView mItemCurrent;
    @BindView(R.id.id_detail_power)
    DetailCenterItemView mItemPower;
    @BindView(R.id.id_detail_capacity)
    DetailCenterItemView mItemCapacity;
    @BindView(R.id.id_detail_cycles)
    DetailCenterItemView mItemCycles;
    @BindView(R.id.id_detail_shutdown_switch)
    SwitchView mSwitchShutdown;
    @BindView(R.id.id_detail_charge_switch)
    SwitchView mSwitchCharge;
    @BindView(R.id.id_detail_discharge_switch)
    SwitchView mSwitchDischarge;
    @BindView(R.id.id_detail_shutdown_group)
    LinearLayout mLinShutdown;

    @BindView(R.id.id_cell_fault_recycler)
    NoScrollRecyclerView mRecyclerFault;
    public static Fragment newInstance() {
        return new FmDetail();
    }

    /**
     * ObjectBox box for detail records; it is opened in initViews and passed to BatteryStateStore
     * on each redraw.
     */
    public Box<BatteryDetailBean> detailStore;

    public AdapterProtect protectionAdapter;
    /**
     * The adapter was constructed with this list, so it is refilled in place from protection and
     * then notified.
     */
    public List<ProtectionItemBean> protectionItems;

    /**
     * Null until event 263 arrives and again after resetView. bindData does nothing while it is
     * null, so voltage or protection events received before the first detail are stored but not
     * shown.
     */
    public BatteryDetailBean batteryDetail;
    public BatteryVoltageBean batteryVoltage;
    /**
     * resetView does not clear this field, so after a reconnect the earlier protection list is
     * shown again with the next detail until a new 532 arrives.
     */
    public ProtectionBean protection;
    @Override
    public boolean isEventBusEnabled() {
        return true;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fm_detail;
    }

    @Override
    public void initViews() {
        detailStore = MyApp.getBoxStore().boxFor(BatteryDetailBean.class);
        protectionItems = new ArrayList<>();
        protectionAdapter = new AdapterProtect(protectionItems);
        // Protection items are laid out in two columns.
        mRecyclerFault.setLayoutManager(RecyclerViewHelper.createGridLayoutManager(mContext, 2));
        mRecyclerFault.setAdapter(protectionAdapter);
    }

    /**
     * Blanks every value to "--" and stops the activity animation. It also clears batteryDetail,
     * so later voltage or protection events redraw nothing until fresh detail arrives.
     */
    public final void resetView() {
        mTitle.setTitle("--");
        mSocBg2.animateToPercent(0f);
        mSocBg1.setVisibility(View.GONE);
        mSocBg1.clearAnimation();
        mTeSoc.setText("--");
        mItemVoltage.setValue("--");
        mItemCurrent.setValue("--");
        mItemPower.setValue("--");
        mItemCapacity.setValue("--");
        mItemCycles.setValue("--");

        mItemChargeTime.setTitle(getString(R.string.str_charge_time));
        mItemChargeTime.setValue("--");

        protectionItems.clear();
        protectionAdapter.notifyDataSetChanged();
        batteryDetail = null;
    }

    private void bindData() {
        if (batteryDetail == null) {
            return;
        }
        // The ring is driven by the parsed percentage, while the text shows the value exactly as
        // received.
        mSocBg2.animateToPercent(AppUtils.parseFloat(batteryDetail.getResidualCapacityPercentage()));
        mTeSoc.setText(batteryDetail.getResidualCapacityPercentage());
        mItemVoltage.setValue(batteryDetail.getTotalVoltage());
        mItemCurrent.setValue(batteryDetail.getCurrent());
        mItemPower.setValue(batteryDetail.getPower());
        mItemCapacity.setValue(batteryDetail.getStandarCapacity());
        mItemCycles.setValue(batteryDetail.getCycles());
        mSwitchCharge.setChecked(batteryDetail.isCharge());
        mSwitchDischarge.setChecked(batteryDetail.isDisCharge());
        LogUtil.logError("----->" + batteryDetail.isCharge() + "  " + batteryDetail.isDisCharge());
        float current = AppUtils.parseFloat(batteryDetail.getCurrent());
        // The animated image is shown only while current is non-zero, and it is toggled only when
        // that state changes, so repeated updates with current flowing do not restart the 3600 ms
        // animation.
        if (current != 0 && mSocBg1.getVisibility() == View.GONE) {
            //充电中 或 放电中
            mSocBg1.setVisibility(View.VISIBLE);
            AnimUtil.start(mSocBg1, 3600);
        } else if (current == 0f && mSocBg1.getVisibility() == View.VISIBLE) {
            mSocBg1.setVisibility(View.GONE);
            mSocBg1.clearAnimation();
        }
        updateChargeTime();

        if (protection != null) {
            protectionItems.clear();
            protectionItems.addAll(protection.getListStatus());
            protectionAdapter.notifyDataSetChanged();
        }
        // Upload and store calls run on every redraw; any throttling happens inside those calls.
        DeviceDataUploader.uploadThrottled(batteryDetail, batteryVoltage);
        BatteryStateStore.pushDetailThrottled(detailStore, batteryDetail);

    }

    /**
     * 更新充电或放电时间
     */
    public final void updateChargeTime() {

        // The sign of current picks the label: below zero is discharge, above zero is charge, and
        // zero hides the row. batteryDetail must be non-null, which bindData ensures before
        // calling this.
        float current = AppUtils.parseFloat(batteryDetail.getCurrent());
        if (current == 0) {
            if (mItemChargeTime.getVisibility() == View.VISIBLE) {
                mItemChargeTime.setVisibility(View.GONE);
            }
            return;
        }
        if (mItemChargeTime.getVisibility() == View.GONE) {
            mItemChargeTime.setVisibility(View.VISIBLE);
        }
        if (current < 0) {
            //小于0，表示放电
            mItemChargeTime.setTitle(getString(R.string.str_discharge_mos));
        } else {
            mItemChargeTime.setTitle(getString(R.string.str_charge_mos));
        }
        // The time text is derived from the current, remaining capacity and standard capacity
        // strings of the same detail.
        String timeText = StringFormatUtils.computeTimeRatio(
                batteryDetail.getCurrent(), batteryDetail.getResidualCapacity(), batteryDetail.getStandarCapacity(), true);
        mItemChargeTime.setValue(timeText);
    }

    @Override
    public void onMessage(EventMessage event) {
        super.onMessage(event);
        switch (event.getCode()) {
            case 263:
                // Apart from 516 and 517, this is the only code here that dismisses loading, so a
                // pending connect or shutdown spinner ends when fresh detail arrives.
                batteryDetail = BatteryStateStore.getBatteryDetail();
                dismissLoading();
                bindData();
                break;
            case 264:
                batteryVoltage = BatteryStateStore.getBatteryVoltage();
                bindData();
                break;
            case 532:
                protection = (ProtectionBean) event.getData();
                bindData();
                break;
            case 516:
            case 517:
                resetView();
                dismissLoading();
                break;

        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // The title follows the connected device's name each time the screen resumes. The shutdown
        // group is hidden with INVISIBLE, so it keeps its layout space.
        if(BleManager.getConnectedBean()!=null) {
            mTitle.setTitle(BleManager.getConnectedBean().getName());
        }
        mLinShutdown.setVisibility(TempUnitConfig.shutdownEnabled ? View.VISIBLE : View.INVISIBLE);
    }

    @OnClick({R.id.id_detail_shutdown, R.id.id_detail_shutdown_switch})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.id_detail_shutdown:
            case R.id.id_detail_shutdown_switch:
                // Without shutdownEnabled the tap does nothing. The int 55 is concatenated as the
                // text "55", the payload passes through Checksum.append, and "A5A5" is put in
                // front before the write is queued and loading is shown.
                if (TempUnitConfig.shutdownEnabled) {
                    String payload = "0010003B00010200" + 55;
                    payload = "A5A5" + Checksum.append(payload);
                    BleManager.appendWrites(new WriteBean(payload, 0));
                    showLoading();
                }
                break;
        }
    }
}
