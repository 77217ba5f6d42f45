/*
 * Shows nearby BLE devices in a searchable, sorted list and connects or disconnects when a row is
 * tapped. Scan results arrive as event-bus messages in onMessage and onListMessage and land in
 * deviceList, the raw set. filterDevices then rebuilds displayList from it, and that is the list
 * the adapter renders. A BleService binding is made once BLE permissions are granted and released
 * in onDestroyView. Refreshing clears both lists, resets the connection and rescans, at most once
 * per 2.5 s. A QR scan can pick a listed device by MAC or name, and changing language relaunches
 * the app from MainActivity.
 */
package yep.blue.cat.view.fragment;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.provider.Settings;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.OnClick;

import com.andview.refreshview.XRefreshView;
import com.ixreno.lib_base.bean.BleBean;
import com.ixreno.lib_base.bean.ListEventMessage;
import com.ixreno.lib_base.bean.EventMessage;
import com.ixreno.lib_base.utils.ble.BleService;
import com.ixreno.lib_base.view.widget.BleListEmpty;
import com.ixreno.lib_base.view.widget.PullRefreshView;
import com.ixreno.lib_base.view.widget.SlideRecyclerView;
import com.ixreno.lib_base.view.widget.TitleView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.uuzuche.lib_zxing.activity.CaptureActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import language.DataDispatcher;
import language.LanguageKeys;
import language.LanguageList;

import app.ble.util.AutoConnectManager;
import app.ble.util.PermissionUtil;
import app.ble.util.PrefsUtil;
import app.ble.util.RecyclerViewHelper;
import app.ble.util.LogUtil;
import app.ble.util.ToastUtils;

import battery.protocol.BleManager;

import config.TempUnitConfig;

import yep.blue.cat.R;
import yep.blue.cat.view.BaseFm;
import yep.blue.cat.view.activity.IndexAct;
import yep.blue.cat.view.activity.MainActivity;
import yep.blue.cat.view.adapter.AdapterBleItem;
import yep.blue.cat.view.widget.ShowPrivacyDialog;

public class FmBleList extends BaseFm {

    @BindView(R.id.id_ble_connect_title)
    TitleView mTitle;
    @BindView(R.id.id_ble_list_empty)
    BleListEmpty mEmpty;
    @BindView(R.id.id_ble_connect_recycler)
    SlideRecyclerView mRecycler;
    @BindView(R.id.id_ble_connect_refresh)
    PullRefreshView mRefresh;
    @BindView(R.id.id_ble_connect_ed)
    EditText mSearchEd;
    /**
     * Trimmed search text. It is null until the first edit, and TextUtils.isEmpty treats null like
     * empty, so filterDevices then shows every device.
     */
    public String searchKey;
    /**
     * Starts at 0, so the first handleRefresh always passes the 2500 ms gap check.
     */
    public long lastRefreshTime = 0L;//上一次刷新列表的时间

    /**
     * Every device reported by scanning. The 513 broadcast path adds one entry per MAC, while list
     * message 513 replaces the whole list. filterDevices sorts it in place.
     */
    public List<BleBean> deviceList;
    /**
     * The adapter was constructed with this list, so it is mutated in place and followed by
     * notifyDataSetChanged rather than reassigned.
     */
    public List<BleBean> displayList;
    public AdapterBleItem adapter;

    /**
     * Binder from BleService; it is null until onServiceConnected runs.
     */
    public BleService.BleBinder service;
    /**
     * Set false after the first auto-connect is scheduled, on any refresh and on a successful
     * connect, and never set true again, so auto-connect fires at most once per fragment instance.
     */
    public boolean autoConnect = true;//自动连接狀態
    /**
     * Used only to delay the auto-connect by 2 s.
     */
    public Handler handler = new Handler();
    /**
     * True only when bindService reported success, so onDestroyView unbinds only a binding that
     * exists.
     */
    private boolean serviceBound = false;
    /**
     * On connect it stores the binder and immediately calls doTask on it; disconnection only logs
     * and leaves the old binder in the field.
     */
    public ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            LogUtil.logError("onServiceConnected-->" + name.toString());
            FmBleList.this.service = (BleService.BleBinder) service;
            FmBleList.this.service.doTask();
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            LogUtil.logError("onServiceDisconnected-->" + name.toString());
        }
    };


    public static Fragment newInstance() {
        return new FmBleList();
    }

    @Override
    public boolean isEventBusEnabled() {
        return true;
    }

    @Override
    public int getLayoutId() {
        return R.layout.act_ble_list;
    }

    /**
     * Title, list and refresh are set up before the permission request, so the adapter exists when
     * scan events start. The service is bound only in onGranted; a denial leaves it unbound.
     */
    @Override
    public void initViews() {
        initTitle();
        initList();
        initRefresh();
        PermissionUtil.requestBlePermissions(mContext, new PermissionUtil.PermissionCallback() {
            @Override
            public void onGranted() {
                Intent intent = new Intent(mContext, BleService.class);
                // BIND_AUTO_CREATE starts the service if it is not already running, and the
                // returned flag records whether the bind succeeded.
                serviceBound = mContext.bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
            }

            @Override
            public void onDenied(List<String> deniedPermissions) {

            }
        });
        initSearch();
    }

    @Override
    public void onDestroyView() {
        // Resetting the flag prevents a second unbind, which Android rejects with
        // IllegalArgumentException.
        if (serviceBound) {
            mContext.unbindService(serviceConnection);
            serviceBound = false;
        }
        super.onDestroyView();
    }

    public final void initSearch() {
        //监听输入框变化
        mSearchEd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every edit re-filters the whole deviceList. Because of the trim, a key made only
                // of spaces behaves like no search.
                searchKey = s.toString().trim();
                filterDevices();
            }
        });
    }

    public final void initTitle() {
        mTitle.setTitleLeft(getString(R.string.str_change_language), ContextCompat.getColor(mContext, R.color.color_text_333), this::onLanguageClick);
        mTitle.setTitleRight(getString(R.string.str_privacy), ContextCompat.getColor(mContext, R.color.color_text_333), this::onPrivacyClick);
        // The privacy dialog appears only once: the flag defaults to true on first run and is
        // written false right after the dialog shows, 3 s after the title is set up.
        if (PrefsUtil.getBoolean("ShowPrivacyDialog", true)) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    ShowPrivacyDialog.showPrivacy(mContext);
                    PrefsUtil.putValue("ShowPrivacyDialog", Boolean.FALSE);
                }
            }, 3000L);
        }
    }

    private void initList() {
        deviceList = new ArrayList<>();
        displayList = new ArrayList<>();

        adapter = new AdapterBleItem(displayList);
        mRecycler.setLayoutManager(RecyclerViewHelper.createLinearLayoutManager(mContext));
        mRecycler.setAdapter(adapter);

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The position indexes displayList, not deviceList, because that is the list the
                // adapter shows.
                BleBean bleBean = displayList.get(position);
                // Tapping the connected device disconnects it. Both lists are emptied and a rescan
                // starts 500 ms later, so the list refills from fresh results.
                if (BleManager.isConnected(bleBean.getMac())) {
                    //若设备处于连接状态,则断开连接
                    BleManager.resetConnection();
                    deviceList.clear();
                    displayList.clear();
                    adapter.notifyDataSetChanged();
                    new Handler().postDelayed(() -> BleManager.retryScan(), 500);
                    return;
                }
                // While another device is connected, taps on other rows are ignored, so only one
                // connection is attempted at a time.
                if (BleManager.getConnectedBean() != null) {
                    return;
                }
                connectDevice(bleBean);
            }
        });

        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Only the auto-connect toggle child is handled. Toggling changes
                // AutoConnectManager's entry for that MAC, and the full redraw refreshes the
                // toggle's look.
                switch (view.getId()) {
                    case R.id.id_ble_item_auto_connect:
                        BleBean bleBean = displayList.get(position);
                        AutoConnectManager.toggleAutoConnect(bleBean.getMac());
                        adapter.notifyDataSetChanged();
                        break;
                }
            }
        });
    }

    /**
     * Offers fourteen languages and applies the choice through applyName; the title-bar chooser in
     * onLanguageClick offers fewer.
     */
    private void showLanguageDialog() {
        DataDispatcher.showChooser(mContext, LanguageList.listOf(
                LanguageList.firstLanguage(),
                LanguageList.secondLanguage(),
                LanguageList.thirdLanguage(),
                LanguageList.fourthLanguage(),
                LanguageList.fifthLanguage(),
                LanguageList.sixthLanguage(),
                LanguageList.seventhLanguage(),
                LanguageList.eighthLanguage(),
                LanguageList.ninthLanguage(),
                LanguageList.tenthLanguage(),
                LanguageList.eleventhLanguage(),
                LanguageList.twelfthLanguage(),
                LanguageList.thirteenthLanguage(),
                LanguageList.fourteenthLanguage()), this::applyName
        );
    }

    // ================== 添加设备（添加到 displayList） ==================
    public final void addDevice(BleBean bean) {
        // Connected devices go to the front and others append in the current order. For example,
        // the sorted list [A, B(connected), C] gives [B, A, C].
        if (bean.isConnect()) {
            displayList.add(0, bean); // 连接设备置顶
        } else {
            displayList.add(bean);
        }
    }

    // ================== 检查自动连接逻辑 ==================
    public final void tryAutoConnect(BleBean bleBean) {
        // Acts only while auto-connect is still armed and the device is not already connected. A
        // negative index means the MAC is not marked for auto-connect.
        if (autoConnect && !BleManager.isConnected(bleBean.getMac())) {
            int autoConnectIndex = AutoConnectManager.indexOfDevice(bleBean.getMac());
            LogUtil.logError("auto_connect " + bleBean.getName() + "  " + autoConnectIndex);
            if (autoConnectIndex >= 0) {
                LogUtil.logError("auto_connect connect");
                // Disarmed before the delayed connect, so broadcasts that arrive during the 2 s
                // delay cannot queue a second connection.
                autoConnect = false;
                handler.postDelayed(() -> connectDevice(bleBean), 2000);
            }
        }
    }


    // ================== 核心：过滤 + 排序 ==================
    public final void filterDevices() {
        // displayList is rebuilt from scratch on each call. deviceList is sorted in place with
        // BleBean's compareTo, so its order persists between calls.
        displayList.clear();

        // 排序
        Collections.sort(deviceList, (o1, o2) -> o1.compareTo(o2));

        // 搜索过滤
        if (!TextUtils.isEmpty(searchKey)) {
            // Matching is a case-insensitive substring test on the name, so "bat" matches
            // "MyBattery".
            for (BleBean bleBean : deviceList) {
                if (bleBean.getName().toLowerCase().contains(searchKey.toLowerCase())) {
                    addDevice(bleBean);
                } else if (bleBean.isConnect()) {
                    // A connected device that fails the search still shows, pinned first, so it
                    // can be tapped to disconnect.
                    displayList.add(0, bleBean); // 连接的始终显示
                }
            }
        } else {
            // 无搜索：全部添加
            for (BleBean bleBean : deviceList) {
                addDevice(bleBean);
            }
        }

        adapter.notifyDataSetChanged();
    }

    /**
     * Pull-to-refresh asks for BLE permissions every time. On denial only the spinner is reset;
     * otherwise handleRefresh decides whether to rescan.
     */
    public final void initRefresh() {
        mRefresh.setPullNoneFooterView();
        mRefresh.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onRefresh(boolean isPullDown) {
                super.onRefresh(isPullDown);
                PermissionUtil.requestBlePermissions(mContext, new PermissionUtil.PermissionCallback() {
                    @Override
                    public void onGranted() {
                        handleRefresh();
                    }

                    @Override
                    public void onDenied(List<String> deniedPermissions) {
                        mRefresh.resetState();
                    }
                });
            }
        });
    }

    /**
     * The loading indicator shown here is dismissed by the 515, 516 and 517 handlers in onMessage,
     * which report the outcome.
     */
    public final void connectDevice(BleBean bleBean) {
        showLoading();
        BleManager.connectByMac(bleBean, false);
    }

    /**
     * Saves the language, updates the in-memory copy, and tears down the connection, the scan and
     * the service. It then relaunches MainActivity with a cleared task so every screen is rebuilt
     * in the new language, and finishes the current activity.
     */
    public final void applyName(String language) {
        PrefsUtil.putValue(LanguageKeys.KEY_LANGUAGE, language);
        TempUnitConfig.language = language;
        BleManager.resetConnection();
        BleManager.stopBleScan();
        BleService.stop(mContext);
        Intent intent = new Intent(mContext, MainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        getActivity().finish();
    }

    /**
     * Runs the same teardown and relaunch as applyName; the title-bar chooser uses this one.
     */
    public final void applyLanguage(String language) {
        PrefsUtil.putValue(LanguageKeys.KEY_LANGUAGE, language);
        TempUnitConfig.language = language;
        BleManager.resetConnection();
        BleManager.stopBleScan();
        BleService.stop(mContext);
        Intent intent = new Intent(mContext, MainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        getActivity().finish();
    }

    /**
     * The title-bar chooser lists seven of the languages, in a different order from
     * showLanguageDialog.
     */
    public final void onLanguageClick(View view) {
        DataDispatcher.showChooser(mContext, LanguageList.listOf(
                LanguageList.firstLanguage(),
                LanguageList.thirdLanguage(),
                LanguageList.fourthLanguage(),
                LanguageList.eighthLanguage(),
                LanguageList.ninthLanguage(),
                LanguageList.fifthLanguage(),
                LanguageList.fourteenthLanguage()), this::applyLanguage);
    }

    public final void onPrivacyClick(View view) {
        ShowPrivacyDialog.showPrivacy(mContext);

    }

    @OnClick({R.id.id_ble_list_qr, R.id.id_ble_list_refresh, R.id.id_ble_list_change_name})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.id_ble_list_qr:
                onScanClick();
                break;
            case R.id.id_ble_list_refresh:
                handleRefresh();
                break;
            case R.id.id_ble_list_change_name:
                showLanguageDialog();
                break;
        }
    }

    /**
     * QR scanning is refused while connected, because a match in onActivityResult starts a
     * connection.
     */
    public final void onScanClick() {
        if (BleManager.getConnectedBean() != null) {
            ToastUtils.showToastRes(mContext, R.string.str_t_connect_ble_now);
            return;
        }
        PermissionUtil.requestCameraPermissions(mContext, new PermissionUtil.PermissionCallback() {
            @Override
            public void onGranted() {
                Intent intent = new Intent(mContext, CaptureActivity.class);
                // The scan result comes back through onActivityResult.
                startActivityForResult(intent, 1);
            }

            @Override
            public void onDenied(List<String> deniedPermissions) {
                ToastUtils.showToastText(mContext, getString(R.string.str_t_open_camer));
                // Opens this app's own settings page so the camera can be allowed there; if that
                // screen cannot be started, it falls back to the general settings screen.
                Intent intent = new Intent();
                try {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                    Uri uri = Uri.fromParts("package", mContext.getPackageName(), null);
                    intent.setData(uri);
                    mContext.startActivity(intent);
                } catch (Exception e1) {
                    intent = new Intent(Settings.ACTION_SETTINGS);
                    mContext.startActivity(intent);
                }
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled scan may return no data or no extras; both cases end silently.
        if (data == null) {
            return;
        }
        Bundle bundle = data.getExtras();
        if (bundle == null) {
            return;
        }
        // result_type 1 is handled as a decoded text in result_string; type 2 only shows an error.
        if (bundle.getInt("result_type") == 1) {
            String result = bundle.getString("result_string");
            if (TextUtils.isEmpty(result)) {
                return;
            }
            for (BleBean bean : deviceList) {
                // A device matches if its MAC equals the text once colons and case are ignored, so
                // "aa:bb:cc:dd:ee:ff" matches "AABBCCDDEEFF", or if its name contains the text.
                // The first match in deviceList's sorted order wins.
                if (bean.getMac().toLowerCase().replaceAll(":", "").equals(result.toLowerCase().replaceAll(":", ""))
                        || bean.getName().toLowerCase().contains(result.toLowerCase())) {
                    BleManager.connectByMac(bean, false);
                    return;
                }
            }
            // No listed battery matches the scanned text.
            Toast.makeText(mContext, R.string.str_error, Toast.LENGTH_LONG).show();
        } else if (bundle.getInt("result_type") == 2) {
            Toast.makeText(mContext, R.string.str_error, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Any refresh disarms auto-connect, and refreshes less than 2.5 s apart only reset the spinner
     * after 1 s. For example, a refresh at 10 000 ms followed by one at 11 500 ms leaves a 1 500
     * ms gap, so the second is ignored. lastRefreshTime moves only on an accepted refresh.
     */
    public final void handleRefresh() {
        autoConnect = false;
        long currentTime = System.currentTimeMillis();
        if (currentTime - lastRefreshTime > 2500) {
            lastRefreshTime = currentTime;
            deviceList.clear();
            displayList.clear();
            adapter.notifyDataSetChanged();
            // The connection is reset before retryScan, so a refresh also drops any connected
            // device.
            BleManager.resetConnection();
            BleManager.retryScan();
        } else {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    mRefresh.resetState();
                }
            }, 1000);
        }
    }

    @Override
    public void onListMessage(ListEventMessage backMessage) {
        super.onListMessage(backMessage);
        // List code 513 replaces deviceList with the delivered list as a whole, with no merge with
        // earlier results, then re-filters; 529 only redraws.
        switch (backMessage.getCode()) {
            case 513:
                List<BleBean> list = backMessage.getData();
                deviceList.clear();
                deviceList.addAll(list);
                filterDevices();
                break;
            case 529:
                adapter.notifyDataSetChanged();
                break;
        }

    }

    @Override
    public void onMessage(EventMessage event) {
        super.onMessage(event);
        switch (event.getCode()) {
            case 515://设备连接，可以进入界面了
                // Besides closing the loading indicator, this re-filters so the connected device
                // is pinned first, disarms auto-connect and opens IndexAct.
                dismissLoading();
                filterDevices();
                autoConnect = false;
                IndexAct.start(mContext);
                break;
            case 516://设备断开或连接失败
            case 517:
                dismissLoading();
                filterDevices();
                // After a disconnect or failure the title's back arrow is hidden.
                mTitle.setShowBackImg(false);
                break;
            case 513://收到广播
                // The first broadcast stops the refresh spinner. Auto-connect is tried before the
                // duplicate check, so a repeat broadcast from a known device can still trigger it.
                mRefresh.resetState();
                BleBean bleBean = (BleBean) event.getData();
                tryAutoConnect(bleBean);
                boolean isFound = false;
                // Duplicates are detected by an exact, case-sensitive MAC string match. A new
                // device is appended and the list re-filtered, while a repeat leaves the existing
                // entry untouched.
                for (BleBean bean : deviceList) {
                    if (bean.getMac().equals(bleBean.getMac())) {
                        //表示之前已经扫描到设备
                        isFound = true;
                        break;
                    }
                }
                if (!isFound) {
                    deviceList.add(bleBean);
                    filterDevices();
                }
                break;
            case 529://列表更新
                adapter.notifyDataSetChanged();
                break;
        }

    }
}
