/*
 * Shows the battery's switch settings as a toggle list and writes changes over BLE. Shortly after
 * the view is built, a query pair is queued. The readCode reply rebuilds the list from
 * settingParser, and the writeCode reply then appends the second group from secondSettingParser.
 * Tapping an item flips its bit in the parser that owns it. The encoded bits are then either
 * queued with a fresh query pair or, while sendEnabled is false, stored for sendPendingSettings.
 */
package com.aldevik.adv.set.setting;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.ixreno.lib_base.bean.EventMessage;
import com.ixreno.lib_base.bean.KeyValueBean;
import com.ixreno.lib_base.bean.WriteBean;
import com.ixreno.lib_base.view.LibBaseFm;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;

import yep.blue.cat.R;

import app.battery.BleCodes;
import app.battery.SwitchStatus;
import app.battery.TempStatus;

import app.ble.util.LogUtil;
import app.ble.util.RecyclerViewHelper;
import app.ble.util.ToastUtils;

import config.BrandConfig;

import battery.protocol.BleManager;

public class FmSettingRight extends LibBaseFm {

    /**
     * The adapter is built on the items list, so clearing and adding to items changes what it
     * shows once it is notified.
     */
    public AdapterSetRight adapter;
    public List<KeyValueBean> items;
    public RecyclerView recyclerView;
    /**
     * First group's bits, loaded from readCode replies and toggled by items whose state is 0.
     */
    public SwitchStatus settingParser;
    /**
     * Second group's bits, loaded from writeCode replies and toggled by items whose state is 1.
     */
    public TempStatus secondSettingParser;

    /**
     * Latest encoded payload per group, held while sendEnabled is false; a later tap in the same
     * group replaces it with a payload encoded from the parser's current bits.
     */
    public String pendingWrite1;
    public String pendingWrite2;
    public boolean sendEnabled = true;
    public boolean canChange = true;

    /**
     * 根据是否可修改创建实例。
     */
    public static FmSettingRight newInstance(boolean canChange) {
        Bundle args = new Bundle();
        args.putBoolean("canChange", canChange);
        FmSettingRight fragment = new FmSettingRight();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void setArguments(@Nullable Bundle args) {
        super.setArguments(args);
        // Overrides the field's default of true, falling back to false when the bundle lacks the
        // key.
        canChange = args.getBoolean("canChange", false);
    }

    @Override
    public boolean isEventBusEnabled() {
        return true;
    }

    public int getLayoutId() {
        return R.layout.fm_set_right;
    }

    public void initViews() {
        initRecycler();
        // Only scheduled here; the parsers are created on the next lines, well before the 1.3 s
        // delay expires.
        scheduleInitialWrite();
        settingParser = new SwitchStatus();
        secondSettingParser = new TempStatus();
    }

    /**
     * 初始化设置项列表及开关监听。
     */
    private void initRecycler() {
        recyclerView = rootView.findViewById(R.id.id_set_right_recycler);
        items = new ArrayList<>();
        adapter = new AdapterSetRight(items);
        recyclerView.setLayoutManager(RecyclerViewHelper.createLinearLayoutManager(mContext));
        recyclerView.setAdapter(adapter);
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Read-only instances ignore taps, leaving both the value and the parser bits
                // unchanged.
                if (!canChange) {
                    return;
                }
                KeyValueBean bean = items.get(position);
                // The value is flipped locally before the parser bit is toggled; the query pair
                // queued afterwards rebuilds items from the device's reply.
                bean.setValue("1".equals(bean.getValue()) ? "0" : "1");
                // getState picks the group, 0 for settingParser and 1 for secondSettingParser; any
                // other state only flips the displayed value.
                if (bean.getState() == 0) {
                    applyFirstSetting(bean.getIndex());
                } else if (bean.getState() == 1) {
                    applySecondSetting(bean.getIndex());
                }
            }
        });
    }

    /**
     * 延迟1.3秒后写入设置查询指令。
     */
    private void scheduleInitialWrite() {
        initialWriteHandler = new Handler();
        // The opening frame precedes the two queries, whose replies are tagged readCode and then
        // writeCode.
        initialWriteHandler.postDelayed(() -> BleManager.prependWrites(
                new WriteBean("DD5A00025678FF3077", -1),
                new WriteBean("DDA52D00FFD377", BleCodes.readCode),
                new WriteBean("DDA52E00FFD277", BleCodes.writeCode)
        ), 1300L);
    }

    /**
     * Cleared in onDestroyView so that the delayed query is not queued after the view is gone.
     */
    private Handler initialWriteHandler;

    /**
     * 切换第一组设置并发送。
     */
    private void applyFirstSetting(int bitIndex) {
        settingParser.toggleBit(bitIndex);
        // The encoded bits are queued as a whole frame, with no opening or closing frame around
        // them.
        String payload = settingParser.getEncodedBits();
        if (!sendEnabled) {
            pendingWrite1 = payload;
            return;
        }
        showLoading();
        List<WriteBean> list = new ArrayList<>();
        list.add(new WriteBean(payload, -1));
        list.add(new WriteBean("DDA52D00FFD377", BleCodes.readCode));
        // Re-querying both groups rebuilds the list from the device's reply rather than from the
        // local toggle.
        list.add(new WriteBean("DDA52E00FFD277", BleCodes.writeCode));
        BleManager.prependWriteList(list);
    }

    /**
     * 切换第二组设置并发送。
     */
    private void applySecondSetting(int bitIndex) {
        // Mirrors applyFirstSetting, but for the second group and pendingWrite2.
        secondSettingParser.toggleBit(bitIndex);
        String payload = secondSettingParser.getEncodedBits();
        if (!sendEnabled) {
            pendingWrite2 = payload;
            return;
        }
        showLoading();
        List<WriteBean> list = new ArrayList<>();
        list.add(new WriteBean(payload, -1));
        list.add(new WriteBean("DDA52D00FFD377", BleCodes.readCode));
        list.add(new WriteBean("DDA52E00FFD277", BleCodes.writeCode));
        BleManager.prependWriteList(list);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(getLayoutId(), null);
        initViews();
        return rootView;

    }

    @Override
    public void onDestroyView() {
        if (initialWriteHandler != null) {
            initialWriteHandler.removeCallbacksAndMessages(null);
        }
        super.onDestroyView();
    }

    @Override
    public void onMessage(EventMessage message) {
        super.onMessage(message);
        int code = message.getCode();
        if (code == BleCodes.readCode) {
            dismissLoading();
            // Clearing here and appending in loadSecondItems relies on readCode replying before
            // writeCode, which is the order in which every query pair is queued.
            items.clear();
            settingParser.setRawFrame((String) message.getData());
            LogUtil.logError("set-right->1->" + settingParser.getRawFrame());
            loadFirstItems();
            adapter.notifyDataSetChanged();
        } else if (code == BleCodes.writeCode) {
            dismissLoading();
            secondSettingParser.setRawFrame((String) message.getData());
            LogUtil.logError("set-right->2->" + secondSettingParser.getRawFrame());
            loadSecondItems();
        }
    }

    /**
     * 解析第一组设置值并添加到列表。
     */
    private void loadFirstItems() {
        if (settingParser == null) {
            return;
        }
        String status = settingParser.getStatusBits();
        // With no status bits the first group is skipped, but loadSecondItems may still append the
        // second.
        if (TextUtils.isEmpty(status)) {
            return;
        }
        items.add(settingParser.createSwitchItem(mContext, 0));
        items.add(settingParser.createSwitchItem(mContext, 1));
        items.add(settingParser.createSwitchItem(mContext, 2));
        items.add(settingParser.createSwitchItem(mContext, 3));
        // Bit 7 is listed unless the brand string is contained in "ALLIED", and bits 4 to 6 are
        // never listed.
        if (!"ALLIED".contains(BrandConfig.getBrand())) {
            items.add(settingParser.createSwitchItem(mContext, 7));
        }
    }

    /**
     * 解析第二组设置值并添加到列表，然后刷新列表。
     */
    private void loadSecondItems() {
        // Eight items for indices 0 to 7; the adapter is notified even when nothing was added.
        if (secondSettingParser != null && !TextUtils.isEmpty(secondSettingParser.getTempBits())) {
            items.add(secondSettingParser.createTempItem(mContext, 0));
            items.add(secondSettingParser.createTempItem(mContext, 1));
            items.add(secondSettingParser.createTempItem(mContext, 2));
            items.add(secondSettingParser.createTempItem(mContext, 3));
            items.add(secondSettingParser.createTempItem(mContext, 4));
            items.add(secondSettingParser.createTempItem(mContext, 5));
            items.add(secondSettingParser.createTempItem(mContext, 6));
            items.add(secondSettingParser.createTempItem(mContext, 7));
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * 根据控制开关决定是否立即发送或等待发送。
     */
    public void setSendEnabled(boolean enabled) {
        this.sendEnabled = enabled;
        // Enabling discards anything pending, so sendPendingSettings must run first if the stored
        // changes are to go out.
        if (enabled) {
            pendingWrite1 = null;
            pendingWrite2 = null;
        }
    }

    /**
     * 发送等待中的设置指令。
     */
    public void sendPendingSettings() {
        // Nothing is queued when both slots are empty.
        if (TextUtils.isEmpty(pendingWrite1) && TextUtils.isEmpty(pendingWrite2)) {
            return;
        }
        List<WriteBean> list = new ArrayList<>();
        if (!TextUtils.isEmpty(pendingWrite1)) {
            list.add(new WriteBean(pendingWrite1, -1));
        }
        if (!TextUtils.isEmpty(pendingWrite2)) {
            list.add(new WriteBean(pendingWrite2, -1));
        }
        // Group 1 goes before group 2, then the usual query pair refreshes the list; the toast
        // reports that the frames were queued, not that the device replied.
        list.add(new WriteBean("DDA52D00FFD377", BleCodes.readCode));
        list.add(new WriteBean("DDA52E00FFD277", BleCodes.writeCode));
        BleManager.prependWriteList(list);
        ToastUtils.showToastText(mContext, "Send Success");
        pendingWrite1 = null;
        pendingWrite2 = null;
    }
}
