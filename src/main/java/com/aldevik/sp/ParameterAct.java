/*
 * Hosts the two parameter pages under a tab indicator and, on startup, asks the device for its
 * base parameters. onCreate styles the window, finds the views and calls init. init binds the two
 * tab titles to the pager and sends the query frame. The activity closes itself when an event with
 * code 516 or 517 arrives.
 */
package com.aldevik.sp;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.ixreno.lib_base.bean.EventMessage;
import com.ixreno.lib_base.bean.WriteBean;
import com.ixreno.lib_base.view.LibBaseAct;
import com.ixreno.lib_base.view.widget.NoScrollViewPager;
import com.ixreno.lib_base.view.widget.MagicIndicatorView;
import com.ixreno.lib_base.view.widget.TitleView;

import java.util.Arrays;

import battery.protocol.BleManager;
import yep.blue.cat.R;
import app.sizes.Accumulator;
import ui.ActivityUtils;
import app.ble.util.Checksum;
import app.ble.util.NumberUtil;
import app.ble.util.StringFormatUtils;

/**
 * 说明：参数设置
 */
public class ParameterAct extends LibBaseAct {

    public TitleView titleView;
    public MagicIndicatorView indicator;
    public NoScrollViewPager pager;
    public AdapterPagerParameter pagerAdapter;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());

        // Only when shouldTint holds is the window given the win_bg bar color without fitting
        // system windows; otherwise the default settings are applied.
        if (ActivityUtils.shouldTint(this)) {
            activityUtils.fitsWindow(false).barColor(R.color.win_bg).apply();
        } else {
            activityUtils.apply();
        }

        titleView = findViewById(R.id.id_parameter_title);
        indicator = findViewById(R.id.id_parameter_indicator);
        pager = findViewById(R.id.id_parameter_pager);

        init();
    }

    public int getLayoutId() {
        return R.layout.act_parameter;
    }

    public void init() {
        activityUtils.darkText(true).apply();
        // Swiping is turned off, so pages change only through the indicator. The titles are in the
        // same order as the pager adapter's positions, base first and extension second.
        pager.setNoScroll(true);
        indicator.setTextBold(true);
        indicator.setColorId(R.color.color_sp_normal, R.color.color_sp_selected);
        indicator.setData(pager, Arrays.asList("基础参数", "扩展参数"));
        pagerAdapter = new AdapterPagerParameter(getSupportFragmentManager());
        pager.setAdapter(pagerAdapter);
        sendQuery();
    }

    @Override
    public void onMessage(EventMessage message) {
        super.onMessage(message);
        switch (message.getCode()) {
            case 516:
            case 517:
            finish();
            break;
        }
    }


    @Override
    public boolean isEventBusEnabled() {
        return true;
    }


    /**
     * 获取基本参数
     */
    private void sendQuery() {
        // The four-character field after "0103" is Accumulator.total() plus 0x44 (the first
        // parameter register) in hex, left-padded to four characters. For example, a total of 100
        // gives 168, which is hex a8, padded to width 4.
        int total = Accumulator.total();
        String registerHex = NumberUtil.toHex(total + 0x44);
        String paddedRegister = StringFormatUtils.padLeft(registerHex, 4);
        //获取基本参数下发指令
        String command = "0103" + paddedRegister + "0036";
        // Checksum.appendCrc adds the CRC to the hex command, and the finished frame is queued
        // with BleManager.prependWrites.
        String frame = Checksum.appendCrc(command);
        BleManager.prependWrites(new WriteBean(frame, 0));
    }

}
