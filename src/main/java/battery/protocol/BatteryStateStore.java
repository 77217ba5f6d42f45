/*
 * Holds the latest battery readings and settings in static fields that any caller can read or
 * replace, and announces changes over EventBus. Each setter stores its value and posts an
 * EventMessage with a fixed type code, such as 263 for the detail and 264 for cell voltages, so
 * listeners can refresh. parseResponse instead picks a parser by the hex string's leading
 * characters and posts under the caller's type code. allowUpdate and pushDetailThrottled limit how
 * often details are saved to an ObjectBox Box.
 */
package battery.protocol;

import com.ixreno.lib_base.bean.BatteryBaoHuBean;
import com.ixreno.lib_base.bean.BatteryDetailBean;
import com.ixreno.lib_base.bean.BatteryVoltageBean;
import com.ixreno.lib_base.bean.DeviceInfoBean;
import com.ixreno.lib_base.bean.EventMessage;
import com.ixreno.lib_base.bean.FmtHistoryMaxMin;
import com.ixreno.lib_base.bean.JHProtectionTimesBean;
import com.ixreno.lib_base.bean.LBVersionBean;
import com.ixreno.lib_base.bean.ProtectListBean;
import com.ixreno.lib_base.bean.ProtectionBean;
import com.ixreno.lib_base.bean.lb.LBParameterBean;

import app.ble.util.EventBusUtil;
import io.objectbox.Box;

public class BatteryStateStore {
    public static BatteryDetailBean batteryDetail; // 实时状态
    public static BatteryVoltageBean batteryVoltage; // 电池电压
    public static BatteryBaoHuBean batteryProtectionState; // 保护状态

    public static ProtectListBean protectList;
    public static DeviceInfoBean deviceInfo;
    public static ProtectionBean protection; // 保护参数
    public static ProtectionBean protectionAlt;
    public static FmtHistoryMaxMin historyMaxMin;


    public static LBParameterBean lbParameter;
    public static LBVersionBean lbVersion;

    //清空缓存的数据
    public static void clearAll() {
        // The cached floats go back to 0 and every bean field to null; lastUpdateMillis is left as
        // is, so the save throttle keeps its current window.
        cachedCurrent = 0;
        cachedSoc = 0;
        cachedTotalVoltage = 0;
        cachedTemperature = 0;
        batteryDetail = null;
        batteryVoltage = null;
        batteryProtectionState = null;
        protectList = null;
        deviceInfo = null;
        protection = null;
        protectionAlt = null;
        historyMaxMin = null;
        protectionTimes = null;
        lbParameter = null;
        lbVersion = null;
    }

    public static BatteryBaoHuBean getBatteryProtectionState() {
        return batteryProtectionState;
    }

    public static BatteryDetailBean getBatteryDetail() {
        return batteryDetail;
    }

    public static LBParameterBean getLbParameter() {
        return lbParameter;
    }

    public static LBVersionBean getLbVersion() {
        return lbVersion;
    }

    public static ProtectionBean getProtection() {
        return protection;
    }

    public static JHProtectionTimesBean protectionTimes;

    public static BatteryVoltageBean getBatteryVoltage() {
        return batteryVoltage;
    }

    /**
     * Time in milliseconds of the last save allowUpdate allowed; starting at 0 lets the first call
     * pass.
     */
    public static long lastUpdateMillis; // 上一次设置的时间

    // 按时间间隔节流推送实时数据
    public static void pushDetailThrottled(Box<BatteryDetailBean> dynamicBox, BatteryDetailBean detail) {
        // A detail that arrives inside the throttle window is dropped, not queued.
        if (allowUpdate()) dynamicBox.put(detail);
    }

    public static float cachedCurrent, cachedSoc, cachedTotalVoltage, cachedTemperature; // 缓存

    // 检测时间间隔
    public static boolean allowUpdate() {
        // 1000L keeps the product in long arithmetic; with idleTimeoutSeconds of 5, a save is
        // allowed only after more than 5000 ms, and the timestamp moves only when it is allowed.
        if (System.currentTimeMillis() - lastUpdateMillis > (GattUuidSelector.idleTimeoutSeconds * 1000L)) {
            lastUpdateMillis = System.currentTimeMillis();
            return true;
        }
        return false;
    }

    public static void setBatteryDetail(BatteryDetailBean batteryDetail) {
        BatteryStateStore.batteryDetail = batteryDetail;
        EventBusUtil.postEvent(new EventMessage<>(263, batteryDetail));
    }

    public static void setBatteryVoltage(BatteryVoltageBean batteryVoltage) {
        BatteryStateStore.batteryVoltage = batteryVoltage;
        EventBusUtil.postEvent(new EventMessage<>(264, batteryVoltage));
    }

    public static void setBatteryProtectionState(BatteryBaoHuBean batteryProtectionState) {
        BatteryStateStore.batteryProtectionState = batteryProtectionState;
        EventBusUtil.postEvent(new EventMessage<>(275, batteryProtectionState));
    }

    public static void setProtectList(ProtectListBean protectList) {
        BatteryStateStore.protectList = protectList;
        EventBusUtil.postEvent(new EventMessage<>(276, protectList));
    }

    public static void setDeviceInfo(DeviceInfoBean deviceInfo) {
        BatteryStateStore.deviceInfo = deviceInfo;
        EventBusUtil.postEvent(new EventMessage<>(547, deviceInfo));
    }

    public static void setProtectionValue(ProtectionBean protection) {
        // Same field and event code 532 as setProtection.
        setProtection(protection);

    }

    public static void setProtection(ProtectionBean protection) {
        BatteryStateStore.protection = protection;
        EventBusUtil.postEvent(new EventMessage<>(532, protection));
    }

    public static void setProtectionAlt(ProtectionBean protection) {
        BatteryStateStore.protectionAlt = protection;
        EventBusUtil.postEvent(new EventMessage<>(8514, protection));
    }

    public static void setHistoryMaxMin(FmtHistoryMaxMin historyMaxMin) {
        BatteryStateStore.historyMaxMin = historyMaxMin;
        EventBusUtil.postEvent(new EventMessage<>(8513, historyMaxMin));
    }

    public static void setProtectionTimes(JHProtectionTimesBean protectionTimes) {
        BatteryStateStore.protectionTimes = protectionTimes;
        EventBusUtil.postEvent(new EventMessage<>(536, protectionTimes));
    }

    public static void setLbParameter(LBParameterBean lbParameter) {
        BatteryStateStore.lbParameter = lbParameter;
        // Here and in setLbVersion, a null value is stored but, unlike the other setters, not
        // announced.
        if (lbParameter != null) EventBusUtil.postEvent(new EventMessage<>(545, lbParameter));
    }

    public static void setLbVersion(LBVersionBean lbVersion) {
        BatteryStateStore.lbVersion = lbVersion;
        if (lbVersion != null) EventBusUtil.postEvent(new EventMessage<>(546, lbVersion));
    }

    /**
     * 按帧头 DD03 / DD04 / DDAA 解析数据并发送事件
     */
    public static boolean parseResponse(int dtp, final String data) {
        try {
            // The data is upper-cased for the check, so lower-case hex matches too. These branches
            // assign fields directly rather than through the setters, so only the event carrying
            // dtp is posted.
            if (data.toUpperCase().startsWith("DD03")) {
                batteryDetail = BatteryDetailBean.getBatteryDetailBean(data);
                batteryDetail.setMac(BleManager.getConnectingMac());
                if (BleManager.getConnectedBean() != null) {
                    batteryDetail.setName(BleManager.getConnectedBean().getName());
                }
                // Min and max cell voltages come from the last DD04 response, so they are attached
                // only if one was parsed before this DD03 one.
                if (batteryVoltage != null) batteryDetail.setMaxAndMinVoltage(batteryVoltage.getList());
                EventBusUtil.postEvent(new EventMessage<>(dtp, batteryDetail));

                // 保护标志位解析
                try {
                    // Kept in its own try so that a failure here, such as getConnectedBean()
                    // returning null, leaves the detail posted and still returns true; on success
                    // setProtectList posts event 276.
                    ProtectListBean flag = ProtectListBean.get(BleManager.getConnectedBean().getName(), BleManager.getConnectedBean().getMac(), batteryDetail.getProtectionOfState());
                    setProtectList(flag);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                return true;
            } else if (data.toUpperCase().startsWith("DD04")) {
                batteryVoltage = BatteryVoltageBean.getBatteryVoltageBean(data);
                EventBusUtil.postEvent(new EventMessage<>(dtp, batteryVoltage));
                return true;
            } else if (data.toUpperCase().startsWith("DDAA")) {
                batteryProtectionState = BatteryBaoHuBean.getBLEBH(data);
                EventBusUtil.postEvent(new EventMessage<>(dtp, batteryProtectionState));
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached for any other prefix or when parsing throws, including for null data.
        return false;
    }
}
