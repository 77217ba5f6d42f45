/*
 * Launch screen that sets process-wide defaults before device work starts. It clears the
 * brand-prefixed pwd flag, fills TempUnitConfig defaults, sets the uploader and GattUuidSelector
 * fields, and then initializes BleManager with the application instance. After 2500 ms it opens
 * IndexAct and finishes. onDestroy drops the pending post, so leaving earlier does not open
 * IndexAct.
 */
package yep.blue.cat.view.activity;

import android.os.Handler;

import config.TempUnitConfig;

import config.BrandConfig;

import app.device.DeviceDataUploader;
import app.device.ErrorLogUploader;

import app.ble.util.PrefsUtil;

import battery.protocol.BleManager;
import battery.protocol.GattUuidSelector;

import yep.blue.cat.MyApp;
import yep.blue.cat.R;
import yep.blue.cat.view.BaseAct;

public class MainActivity extends BaseAct {

    private final Handler handler = new Handler();

    @Override
    public int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    public void init() {
        String prefix = BrandConfig.getBrandKey();
        // The key is the brand key with "pwd" appended, so each brand key stores a separate flag.
        PrefsUtil.putValue(prefix + "pwd", Boolean.FALSE);
        TempUnitConfig.initDefaults();
        ErrorLogUploader.batchSize = 30;
        DeviceDataUploader.companyId = "8";
        GattUuidSelector.preferFf00Profile = false;
        GattUuidSelector.setUserNewState(true);
        GattUuidSelector.hasPrimaryProfile = false;
        GattUuidSelector.hasFffaProfile = true;
        GattUuidSelector.maxRetryCount = 2;
        GattUuidSelector.connectTimeoutSeconds = 10L;
        GattUuidSelector.fallbackFlagA = false;
        // All GattUuidSelector fields are assigned before BleManager.init is called below.
        GattUuidSelector.writeUuidList = GattUuidSelector.fffaServiceUuids;
        BleManager.init(MyApp.getInstance());
        handler.postDelayed(() -> {
            startIndex();
        }, 2500L);
    }

    public final void startIndex() {
        IndexAct.start(context);
        finish();
    }

    @Override
    public void onDestroy() {
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
