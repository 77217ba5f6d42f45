/*
 * Builds a nested JSON report of one battery's state from a BatteryDetailBean and a
 * BatteryVoltageBean, and posts it with macAddr and company_id to saveUrl. upload combines the
 * sections from the build methods under a single data object. uploadThrottled limits attempts to
 * one per ten seconds. companyId must be set first, or upload sends nothing. Outcomes are only
 * logged and never retried.
 */
package app.device;

import android.text.TextUtils;

import com.ixreno.lib_base.bean.BatteryDetailBean;
import com.ixreno.lib_base.bean.BatteryVoltageBean;
import com.ixreno.lib_base.http.HttpBean;
import com.ixreno.lib_base.http.HttpRequests;
import com.ixreno.lib_base.http.ResponseCallback;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import app.ble.util.JsonUtil;
import app.ble.util.LogUtil;
import config.BrandConfig;

/**
 * 设备信息
 */

public class DeviceDataUploader {
    //公司id
    public static String companyId;
    //上传地址
    public static String saveUrl = BrandConfig.getBaseUrl() + "/api/device/update";

    /**
     * Holds the millisecond time of the last attempt made through uploadThrottled, where 0 means
     * no attempt yet. It is set even when upload then returns early.
     */
    public static long lastUploadTime = 0;


    //1. 基础信息 basicInfo
    public static JSONObject buildBasicInfo(BatteryDetailBean bean) {
        // The rated current and voltage values are fixed at 0 and not read from the bean.
        JSONObject basicInfo = new JSONObject();
        JsonUtil.putToObject(basicInfo, "bluetoothName", bean.getName());
        JsonUtil.putToObject(basicInfo, "ratedChargingCurrent", 0);
        JsonUtil.putToObject(basicInfo, "ratedChargingVolgate", 0);
        JsonUtil.putToObject(basicInfo, "ratedDischargeCurrent", 0);
        JsonUtil.putToObject(basicInfo, "softwareVersion", bean.getSoftwareVersion());
        JsonUtil.putToObject(basicInfo, "hardwareVersion", bean.getHardwareVersion());
        return basicInfo;
    }

    //2. 实时数据 deivceRealtimeInfo
    public static JSONObject buildRealtimeInfo(BatteryDetailBean bean, BatteryVoltageBean beanVoltage) {
        JSONObject realtime = new JSONObject();
        // Values are stored as the bean getters return them, with no unit conversion in this
        // method.
        JsonUtil.putToObject(realtime, "soc", bean.getResidualCapacityPercentage());
        JsonUtil.putToObject(realtime, "surplusCapacity", bean.getResidualCapacity());
        JsonUtil.putToObject(realtime, "totalVoltage", bean.getTotalVoltage());
        JsonUtil.putToObject(realtime, "electricity", bean.getCurrent());
        JsonUtil.putToObject(realtime, "power", bean.getPower());
        JsonUtil.putToObject(realtime, "ceilingVoltage", bean.getMaxVoltage());
        JsonUtil.putToObject(realtime, "minimumVoltage", bean.getMinVoltage());
        JsonUtil.putToObject(realtime, "avgVoltage", beanVoltage.getAverageVoltage(false));
        JsonUtil.putToObject(realtime, "dropoutVoltage", beanVoltage.getVoltageDifference(false));
        JsonUtil.putToObject(realtime, "cycleIndex", bean.getCycles());

        // 温度数组
        JSONArray tempArray = new JSONArray();
        List<Float> temperatures = bean.getListNTC();
        // Each temperature becomes a string by concatenation, so 25.5f becomes "25.5" and a null
        // element becomes "null".
        for (int i = 0; i < temperatures.size(); i++) {
            JsonUtil.putToArray(tempArray, temperatures.get(i) + "");
        }
        JsonUtil.putToObject(realtime, "temperatures", tempArray);

        // 电压数组
        JSONArray voltageArray = new JSONArray();
        List<String> vallist = beanVoltage.getList();
        // Cell voltages are already strings and are added unchanged, in list order.
        for (int i = 0; i < vallist.size(); i++) {
            JsonUtil.putToArray(voltageArray, vallist.get(i));
        }
        JsonUtil.putToObject(realtime, "voltageSeries", voltageArray);

        // humidity and protectStatus are fixed placeholders, not values from the bean.
        JsonUtil.putToObject(realtime, "humidity", "");
        JsonUtil.putToObject(realtime, "equilibriumStatus", bean.getEquilibrium());
        JsonUtil.putToObject(realtime, "protectStatus", 0);

        // The switch states are sent as the Chinese text for on and off, not as booleans.
        JsonUtil.putToObject(realtime, "chargeSwitch", bean.isCharge() ? "开" : "关");
        JsonUtil.putToObject(realtime, "dischargeSwitch", bean.isDisCharge() ? "开" : "关");

        JsonUtil.putToObject(realtime, "bluetoothName", bean.getName());

        return realtime;
    }

    //3. 电压保护参数
    public static JSONObject buildVoltageParam(BatteryDetailBean bean, BatteryVoltageBean beanVoltage) {
        // All twelve voltage-protection fields are sent as empty strings. Neither bean is read
        // here.
        JSONObject param = new JSONObject();
        JsonUtil.putToObject(param, "singleOvervoltageProtect", "");
        JsonUtil.putToObject(param, "singleOverpressureRecovery", "");
        JsonUtil.putToObject(param, "singleOverpressureDelay", "");
        JsonUtil.putToObject(param, "singleLowvoltageProtect", "");
        JsonUtil.putToObject(param, "singleLowvoltageRecover", "");
        JsonUtil.putToObject(param, "singleLowvoltageDelayed", "");

        JsonUtil.putToObject(param, "allOvervoltageProtect", "");
        JsonUtil.putToObject(param, "allOverpressureRecovery", "");
        JsonUtil.putToObject(param, "allOverpressureDelay", "");
        JsonUtil.putToObject(param, "allLowvoltageProtect", "");
        JsonUtil.putToObject(param, "allLowvoltageRecover", "");
        JsonUtil.putToObject(param, "allLowvoltageDelay", "");

        return param;
    }

    //4. 电流电量参数
    public static JSONObject buildElectricityParam(BatteryDetailBean bean, BatteryVoltageBean beanVoltage) {
        // electricityParam is always sent as an empty object.
        JSONObject param = new JSONObject();

        return param;
    }

    //5.初始化参数
    public static JSONObject buildInitData(BatteryDetailBean bean) {
        JSONObject param = new JSONObject();

        // Nominal and full-charge capacity both come from the same standard-capacity getter.
        // cyclicCapacity carries the residual capacity.
        JsonUtil.putToObject(param, "nominalCapacity", bean.getStandarCapacity());
        JsonUtil.putToObject(param, "fullChargeCapacity", bean.getStandarCapacity());
        JsonUtil.putToObject(param, "cyclicCapacity", bean.getResidualCapacity());
        return param;
    }


    public static void upload(BatteryDetailBean bean, BatteryVoltageBean beanVoltage) {
        // A missing bean or an empty companyId drops the report silently, without logging.
        if (bean == null || beanVoltage == null) return;
        if (TextUtils.isEmpty(companyId)) return;
        HttpBean httpBean = new HttpBean(saveUrl);
        httpBean.put("macAddr", bean.getMac()); // 电池 mac 地址
        httpBean.put("company_id", companyId);

        // Section keys are sent exactly as spelled here, and latlng is always an empty string.
        JSONObject top = new JSONObject();
        JsonUtil.putToObject(top, "latlng", "");

        // basicInfo
        JsonUtil.putToObject(top, "basicInfo", buildBasicInfo(bean));

        // initData
        JsonUtil.putToObject(top, "initData", buildInitData(bean));

        // deivceRealtimeInfo
        JsonUtil.putToObject(top, "deivceRealtimeInfo", buildRealtimeInfo(bean, beanVoltage));

        // deivceVoltageParam
        JsonUtil.putToObject(top, "deivceVoltageParam", buildVoltageParam(bean, beanVoltage));

        // electricityParam
        JsonUtil.putToObject(top, "electricityParam", buildElectricityParam(bean, beanVoltage));

        // 最终 data
        httpBean.put("data", top);

        LogUtil.logError("===>保存数据==>" + httpBean.getDate());

        // The request is fire-and-forget: both outcomes are only logged, and nothing is retried.
        HttpRequests.sendRequest(httpBean, new ResponseCallback() {
            @Override
            public void onError(String msg) {
                LogUtil.logError("===>保存数据==>error==> " + msg);
            }

            @Override
            public void onSuccess(String msg) {
                LogUtil.logError("===>保存数据==>onSuccess==> " + msg);
            }
        });
    }

    public static void uploadThrottled(BatteryDetailBean bean, BatteryVoltageBean beanVoltage) {

        // For example, an attempt at t=0 sends. One at 9.999 s is dropped. One at 10.000 s gives a
        // difference of exactly 10000, which is not below the limit, so it sends.
        if (lastUploadTime != 0 && (System.currentTimeMillis() - lastUploadTime < 10 * 1000)) {
            return;
        }
        //大于10秒更新
        lastUploadTime = System.currentTimeMillis();
        upload(bean, beanVoltage);
    }


}
