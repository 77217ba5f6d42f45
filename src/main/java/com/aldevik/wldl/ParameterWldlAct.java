/*
 * Shows a battery parameter page made of eight titled groups of name/value rows. onCreate binds
 * and titles each group, then init queues eight read commands through BleManager. Results arrive
 * as EventBus messages to onMessage, whose code picks the one group to reveal and fill with the
 * bean's row list. The groups are bound before init runs, so a routed result never meets a null
 * group field. Leaving the page clears BleManager's write queue, so commands from here that have
 * not been sent are dropped.
 */
package com.aldevik.wldl;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import com.ixreno.lib_base.bean.EventMessage;
import com.ixreno.lib_base.bean.WriteBean;
import com.ixreno.lib_base.utils.ble.wldl.WLDlParameterBean;
import com.ixreno.lib_base.view.LibBaseAct;
import com.ixreno.lib_base.view.widget.TitleView;

import java.util.ArrayList;
import java.util.List;

import yep.blue.cat.R;

import battery.protocol.BleManager;

import ui.ActivityUtils;

/**
 * 参数页面
 */
public class ParameterWldlAct extends LibBaseAct {

    public TitleView titleView;

    /**
     * 产品信息
     */
    public WldlParameterItemGroup productInfoGroup;

    /**
     * 产品序列号
     */
    public WldlParameterItemGroup productSerialGroup;

    /**
     * BMS时钟
     */
    public WldlParameterItemGroup bmsTimeGroup;

    /**
     * 告警参数
     */
    public WldlParameterItemGroup alarmParamGroup;

    /**
     * 校准参数
     */
    public WldlParameterItemGroup calibrationGroup;

    /**
     * 极值数据
     */
    public WldlParameterItemGroup extremeDataGroup;

    /**
     * 告警记录
     */
    public WldlParameterItemGroup alarmRecordGroup;

    /**
     * 出厂信息
     */
    public WldlParameterItemGroup factoryInfoGroup;

    /**
     * 页面一打开，就发送指令
     */
    private void init() {
        // The whole list is handed over in one call, in this order; the onMessage cases do not
        // depend on each other, so the groups fill in whatever order their data arrives.
        List<WriteBean> list = new ArrayList<>();
        list.add(new WriteBean("7E01200000210D", 0));
        list.add(new WriteBean("7E01210000220D", 0));
        list.add(new WriteBean("7E01220000230D", 0));
        list.add(new WriteBean("7E01230000240D", 0));
        list.add(new WriteBean("7E012E00002F0D", 0));
        list.add(new WriteBean("7E013E00003F0D", 0));
        list.add(new WriteBean("7E013F0000400D", 0));
        list.add(new WriteBean("7E01240000250D", 0));
        // Any of these commands still waiting when the page closes are removed by onDestroy.
        BleManager.prependWriteList(list);
    }

    private void bindViews() {
        // Titles are set in code over whatever the layout shows; setTitle ignores an empty string,
        // so each literal here must be non-empty to take effect.
        productInfoGroup = findViewById(R.id.id_wldl_parameter_20);
        productInfoGroup.setTitle("产品信息");
        productSerialGroup = findViewById(R.id.id_wldl_parameter_21);
        productSerialGroup.setTitle("产品序列号");
        bmsTimeGroup = findViewById(R.id.id_wldl_parameter_22);
        bmsTimeGroup.setTitle("BMS时钟");
        alarmParamGroup = findViewById(R.id.id_wldl_parameter_23);
        alarmParamGroup.setTitle("告警参数");
        calibrationGroup = findViewById(R.id.id_wldl_parameter_2e);
        calibrationGroup.setTitle("校准参数");
        extremeDataGroup = findViewById(R.id.id_wldl_parameter_3e);
        extremeDataGroup.setTitle("极值数据");
        alarmRecordGroup = findViewById(R.id.id_wldl_parameter_3f);
        alarmRecordGroup.setTitle("告警记录");
        factoryInfoGroup = findViewById(R.id.id_wldl_parameter_24);
        factoryInfoGroup.setTitle("出厂信息");

    }

    @Override
    public boolean isEventBusEnabled() {
        // Returning true opts this page in to event delivery, which is how onMessage receives the
        // parameter data.
        return true;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_wldl_parameter);
        // Where the bar may be tinted, content is not fitted under the system window and the bar
        // takes the window background colour; otherwise the helper's defaults apply.
        if (ActivityUtils.shouldTint(this)) {
            activityUtils.fitsWindow(false).barColor(R.color.win_bg).apply();
        } else {
            activityUtils.apply();
        }
        // Order matters here: views and groups are bound before init queues commands, so a fast
        // result cannot reach a null group.
        this.titleView = findViewById(R.id.id_wldl_parameter_title);
        bindViews();
        init();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the shared queue, so commands queued by init that have not gone out yet are not
        // sent after the page is gone.
        BleManager.clearWriteQueue();
    }

    @Override
    public void onMessage(EventMessage message) {
        super.onMessage(message);
        // Each handled code expects a WLDlParameterBean payload, reveals its group and replaces
        // that group's rows. Codes not listed fall through with no effect, and a code that arrives
        // twice simply refreshes the same group.
        switch (message.getCode()) {
            case 32: {
                WLDlParameterBean data = (WLDlParameterBean) message.getData();
                // The group is made visible only when data comes, so a group whose message never
                // arrives keeps the visibility its layout gives it.
                productInfoGroup.setVisibility(View.VISIBLE);
                productInfoGroup.setData(data.getList());
            }
            break;
            case 33: {
                WLDlParameterBean data = (WLDlParameterBean) message.getData();
                productSerialGroup.setVisibility(View.VISIBLE);
                productSerialGroup.setData(data.getList());
            }
            break;
            case 34: {
                WLDlParameterBean data = (WLDlParameterBean) message.getData();
                bmsTimeGroup.setVisibility(View.VISIBLE);
                bmsTimeGroup.setData(data.getList());
            }
            break;
            case 35: {
                WLDlParameterBean data = (WLDlParameterBean) message.getData();
                alarmParamGroup.setVisibility(View.VISIBLE);
                alarmParamGroup.setData(data.getList());
            }
            break;
            case 46: {
                WLDlParameterBean data = (WLDlParameterBean) message.getData();
                calibrationGroup.setVisibility(View.VISIBLE);
                calibrationGroup.setData(data.getList());
            }
            break;
            case 62: {
                WLDlParameterBean data = (WLDlParameterBean) message.getData();
                extremeDataGroup.setVisibility(View.VISIBLE);
                extremeDataGroup.setData(data.getList());
            }
            break;
            case 63: {
                WLDlParameterBean data = (WLDlParameterBean) message.getData();
                alarmRecordGroup.setVisibility(View.VISIBLE);
                alarmRecordGroup.setData(data.getList());
            }
            break;
            case 36: {
                WLDlParameterBean data = (WLDlParameterBean) message.getData();
                factoryInfoGroup.setVisibility(View.VISIBLE);
                factoryInfoGroup.setData(data.getList());
            }
            break;
        }
    }

}
