/*
 * Runs the whole BLE link to a battery as static shared state. init must come first, because it
 * creates the scan lists and the write queue that every later call uses. startScan feeds
 * scanCallback, which filters devices through matchBleBean, and connectByMac starts a connection.
 * On success, connectCallback picks the GATT UUIDs, asks for a 512-byte MTU and enables
 * notifications 300 ms later. notifyCallback then marks the link connected and queues the
 * ProtocolHandler's first write list. Writes drain in one of two modes chosen by
 * GattUuidSelector.getUserNewState(): either writeInThread is paced by write completions, or
 * writeNext sends each item only after a notification answers the previous one.
 */
package battery.protocol;

import android.app.Application;
import android.bluetooth.BluetoothGatt;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;

import app.ble.util.AppUtils;
import app.ble.util.DateUtil;
import app.ble.util.EventBusUtil;
import app.ble.util.HexUtil;
import app.ble.util.LogUtil;
import app.car.CarDataDispatcher;
import app.device.ErrorLogUploader;
import com.ixreno.lib_base.bean.BleBean;
import com.ixreno.lib_base.bean.EventMessage;
import com.ixreno.lib_base.bean.ListEventMessage;
import com.ixreno.lib_base.bean.UUIDBean;
import com.ixreno.lib_base.bean.WriteBean;
import com.clj.fastble.data.BleDevice;
import com.clj.fastble.exception.BleException;

import callback.ConnectCallback;
import callback.MtuCallback;
import callback.NotifyCallback;
import callback.ScanCallback;
import callback.WriteCallback;
import config.BrandConfig;
import core.BleCore;
import scan.ScanRule;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

public class BleManager {
    /**
     * GATT UUIDs chosen for the current link. enableNotify, writeData and writeSplit refuse to act
     * while this is null, and onDisConnected clears it.
     */
    public static UUIDBean uuidConfig;
    /**
     * Protocol handler that parses notifications and supplies the opening write list. It is set by
     * setConnectInfo or setConnectInfoAndLog and cleared on disconnect.
     */
    public static ProtocolHandler connectInfo;
    /**
     * Non-empty while a connection is being made or held, and "" when free. connectByMac refuses
     * to start while it is set, and writeData refuses to send while it is empty.
     */
    public static String connectingMac;
    /**
     * Device being connected or held. isConnectionAlive reports false whenever it is null.
     */
    public static BleBean targetBean;
    public static BleDevice bleDevice;
    public static BluetoothGatt bluetoothGatt;
    public static List<BleBean> scanBeans;
    public static List<BleBean> lastScanBeans;
    /**
     * Set true only in onNotifySuccess, so a link whose notifications are not yet enabled still
     * counts as not connected.
     */
    public static boolean connected;
    /**
     * Millisecond timestamp of the last notification or connect attempt. isConnectionAlive
     * measures silence from it, and 0 skips those checks.
     */
    public static long lastActiveTime;
    /**
     * Vector created in init. Index 0 is always the next write to send.
     */
    public static List<WriteBean> writeQueue;
    /**
     * Write whose answer is awaited. In the notification-paced mode a non-null value stops
     * writeNext from sending, and its notify code tells onReceive which response to expect.
     */
    public static WriteBean currentWrite;
    /**
     * Set when a scan starts. stopBleScan only asks the library to stop after this is true.
     */
    public static boolean sdkEnabled;
    /**
     * When true and a target exists, scan results go to CarDataDispatcher instead of the device
     * list, and startScan runs even while a link is busy.
     */
    public static boolean autoConnect;

    public static final ScanCallback scanCallback = new ScanCallback() {
        @Override
        public void onDeviceFound(BleDevice bleDevice) {
            LogUtil.logError("onDeviceFounded---> " + bleDevice.getName() + "    " + bleDevice.getMac() + "    " + bleDevice.getRssi() + "  " + HexUtil.toHex(bleDevice.getScanRecord()));
            // Devices are listed while no target exists or auto-connect is off. Otherwise only
            // named advertisements are forwarded as car data.
            if (BleManager.getBleBean() == null || !BleManager.isAutoConnect()) {
                BleBean bleBean = filterDevice(bleDevice);
                LogUtil.logError("onDeviceFounded---> filterBle --> " + (bleBean == null));
                if (bleBean != null) {
                    BleBean temp = bleBean;
                    boolean flag = false;
                    // A MAC already seen in the previous round gets no per-device 513 event but
                    // still joins this round's list. For example, if A was found in round 1, then
                    // in round 2 A is found again, posts nothing alone, and appears in the list
                    // event at scan end.
                    if (getLastScanBeans().size() != 0) {
                        for (BleBean bleBean1 : (List<BleBean>) getLastScanBeans()) {
                            if (bleBean1.getMac().equals(bleBean.getMac())) {
                                flag = true;
                            }
                        }
                    }
                    if (flag) {
                        temp = null;
                    }
                    if (temp != null)
                        EventBusUtil.postEvent(new EventMessage<>(513, bleBean));
                    // Second duplicate guard; matchBleBean already returns null for a MAC present
                    // in scanBeans.
                    for (BleBean bleBean1 : (List<BleBean>) getScanBeans()) {
                        if (bleBean1.getMac().equals(bleBean.getMac())) {
                            return;
                        }
                    }
                    getScanBeans().add(bleBean);
                }
            } else if (!TextUtils.isEmpty(bleDevice.getName())) {
                CarDataDispatcher.dispatchCarData(bleDevice.getName(), HexUtil.toHex(bleDevice.getScanRecord()));
            }
        }

        @Override
        public void onScanStarted(boolean success) {
            // Each round starts with an empty list, and sdkEnabled lets stopBleScan act from now
            // on.
            getScanBeans().clear();
            LogUtil.logError("FastBle--->扫描--->开始");
            setSdkEnabled(true);
        }

        @Override
        public void onScanFinished(List<BleDevice> scanResults) {
            LogUtil.logError("--->扫描8-->结束-->设备数--> " + getScanBeans().size());
            // Snapshotting this round into lastScanBeans means the next round announces only new
            // MACs. Event 513 carries the live scanBeans list, not a copy.
            getLastScanBeans().clear();
            getLastScanBeans().addAll(getScanBeans());
            EventBusUtil.postEvent(new ListEventMessage<>(513, getScanBeans()));
        }
    };

    public static final ConnectCallback connectCallback = new ConnectCallback() {

        @Override
        public void onStartConnect() {
            LogUtil.logError("FastBle--->连接蓝牙-->开始连接");
            // Drops an in-flight write left from an earlier link so it cannot hold back writeNext
            // on the new one.
            setCurrentWrite(null);
            ErrorLogUploader.recordLog(BrandConfig.getBrand()+ "->连接蓝牙-->开始连接");
        }

        @Override
        public void onConnectFail(BleDevice bleDevice, BleException exception) {
            ErrorLogUploader.recordLog(BrandConfig.getBrand()+ " ->开始连接-->连接失败");
            // Clearing connectingMac and targetBean makes isIdle true again, so connectByMac can
            // be retried after event 516.
            setConnectingMac("");
            setTargetBean(null);
            setGatt(null);
            setCurrentWrite(null);
            EventBusUtil.postEvent(new EventMessage<>(516));
            // The try keeps a null or throwing exception from escaping the callback while logging.
            try {
                LogUtil.logError("FastBle--->连接蓝牙-->失败--> " + exception.toString());
            } catch (Exception e) {

            }
        }

        @Override
        public void onConnectSuccess(BleDevice bleDevice, BluetoothGatt gatt, int status) {
            ErrorLogUploader.recordLog(BrandConfig.getBrand()+ " ->开始连接-->-->code--> "+status);
            setBleDevice(bleDevice);
            setGatt(gatt);
            // For one brand the UUIDs are looked up with the device name first; every other brand
            // uses the GATT-first lookup.
            if ("Elivate".equals(BrandConfig.getBrand())) {
            	setUuidConfig(GattUuidSelector.findUuidBeanByTrigger(
                        bleDevice.getName(), gatt));
            }else {
            	setUuidConfig(GattUuidSelector.findUuidBeanByGatt(gatt, bleDevice.getName()));
            }
            // With no matching UUID set the link is unusable: resetConnection disconnects, clears
            // the target and posts 517, and the MTU and notify steps are skipped.
            if (getUuidConfig() == null) {
                LogUtil.logError("uuid--> null");
                resetConnection();
                return;
            }
            LogUtil.logError("uuid--> " + getUuidConfig().toString());
            // The MTU result is only logged by mtuCallback; nothing waits on it.
            BleCore.getInstance().setMtu(bleDevice, 512, getMtuCallback());
            EventBusUtil.postEvent(new EventMessage<>(515));
            // Notifications are enabled 300 ms later through onConnectDelayed, separating that
            // request from the MTU request.
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    onConnectDelayed(bleDevice);
                }
            }, 300);
        }

        @Override
        public void onDisConnected(boolean isActiveDisConnected, BleDevice device, BluetoothGatt gatt, int status) {
            ErrorLogUploader.recordLog(BrandConfig.getBrand()+ " ->开始连接-->-->连接断开-->"+ isActiveDisConnected);
            // Full teardown: queued writes and the in-flight write are dropped so none reach the
            // next device, and cached battery state is cleared before event 517.
            setUuidConfig(null);
            setConnectInfo(null);
            setConnectingMac("");
            setTargetBean(null);
            setBleDevice(null);
            setGatt(null);
            setConnected(false);
            setCurrentWrite(null);
            getWriteQueue().clear();
            BatteryStateStore.clearAll();
            EventBusUtil.postEvent(new EventMessage<>(517));
        }
    };

    public static MtuCallback mtuCallback = new MtuCallback() {
        @Override
        public void onMtuChanged(int mtu) {
            LogUtil.logError("--->设置MTU成功-->" + mtu);
        }

        @Override
        public void onSetMtuFailure(BleException exception) {
            LogUtil.logError("--->设置MTU失败-->" + exception.toString());
        }
    };

    public static final NotifyCallback notifyCallback = new NotifyCallback() {
        @Override
        public void onCharacteristicChanged(byte[] bytes) {
            // The "TB" protocol gets every notification with code 0 and only refreshes activity;
            // it never advances the write queue from here.
            if (connectInfo != null && connectInfo.getName2().equals("TB")) {
                connectInfo.onReceive(0, bytes);
                refreshActiveTime();
                return;
            }
            // In the completion-paced mode a notification is only routed, with the current write's
            // code or 0; the queue advances from writeCallback instead.
            if (GattUuidSelector.getUserNewState()) {
                if (connectInfo == null) return;
                if (currentWrite != null) {
                    connectInfo.onReceive(currentWrite.getNotifyCode(), bytes);
                } else {
                    connectInfo.onReceive(0, bytes);
                }
                refreshActiveTime();
            } else {
                // In the notification-paced mode, onReceive returning false means the answer is
                // incomplete, so currentWrite stays set and the next packet is awaited. Otherwise
                // currentWrite is cleared and the next write is scheduled. If connectInfo is null,
                // the exception is caught and the check below resets the link.
                try {
                    if (currentWrite != null) {
                        if (!connectInfo.onReceive(currentWrite.getNotifyCode(), bytes)) {
                            return;
                        }
                    }
                    refreshActiveTime();
                    LogUtil.logError("notify-->write-->" + writeQueue.size());
                    currentWrite = null;
                } catch (Exception e) {
                    e.printStackTrace();
                }

                if (connectInfo == null) {
                    resetConnection();
                    return;
                }
                // For "Smtk", a head item with notify code 0x4002 is handed to onReceive with null
                // bytes and removed without being sent, then writeNext runs at once. Nothing is
                // scheduled when the queue is empty.
                if ("Smtk".equals(connectInfo.getName2())) {
                    if (writeQueue.size() != 0) {
                        if (writeQueue.get(0).getNotifyCode() == 0x4002) {
                            connectInfo.onReceive(0x4002, null);
                            writeQueue.remove(0);
                        }
                        handler.postDelayed(getWriteRunnable(),
                                0);
                    }
                } else {
                    // Other protocols wait stepDelayMillis before sending the next write.
                    handler.postDelayed(getWriteRunnable(), GattUuidSelector.stepDelayMillis);
                }
            }
        }

        @Override
        public void onNotifyFailure(BleException exception) {
            ErrorLogUploader.recordLog(BrandConfig.getBrand()+ "--->开始打开广播-->失败-->"+exception.toString());
            // Failing to enable notifications leaves the link unusable, so it is torn down.
            setConnected(false);
            resetConnection();
        }

        @Override
        public void onNotifySuccess() {
            ErrorLogUploader.recordLog(BrandConfig.getBrand()+ "--->开始打开广播--> 成功 " );
            LogUtil.logError("FastBle ---> 开始打开广播--> 成功");
            setConnected(true);
            // After scanIntervalMillis, event 518 is posted and the protocol's opening writes are
            // queued. enqueueBatteryWrites re-checks that the link is still alive by then.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    EventBusUtil.postEvent(new EventMessage<>(518));
                    enqueueBatteryWrites();
                }
            }, GattUuidSelector.scanIntervalMillis);
        }
    };

    /**
     * Single handler shared by both write runnables and the split chunks. A no-argument Handler
     * binds to the looper of the thread that first loads this class.
     */
    public static Handler handler = new Handler();
    // Chunks of the current writeSplit payload that have not yet reported success.
    private static int splitChunksLeft;
    /**
     * Kept as single instances so hasCallbacks and removeCallbacks can find a pending post.
     */
    public static Runnable writeRunnable = () -> {
        writeNext();
    };
    public static Runnable writeInThreadRunnable = () -> {
        writeInThread();
    };

    public static final WriteCallback writeCallback = new WriteCallback() {
        @Override
        public void onWriteFailure(BleException exception) {
            if (getUuidConfig() != null) {
                LogUtil.logError("writeBase--->写入数据-->失败-service-> " + getUuidConfig().serviceUUID);
                LogUtil.logError("writeBase--->写入数据-->失败-write-> " + getUuidConfig().writeCharaUUID);
            }
            LogUtil.logError("writeBase--->写入数据-->失败--> " + exception.toString());
            // Zeroing the chunk counter means a failed split write does not leave later
            // completions waiting for chunks that will never succeed.
            splitChunksLeft = 0;
            onWriteFinished();
        }

        @Override
        public void onWriteSuccess(int current, int total, byte[] justWrite) {
            String str = HexUtil.toHex(justWrite);
            LogUtil.logError("writeBase--->写入数据-->成功--> " + current + "   " + total + "   " + str.length());
            // For one brand, frames starting with this hex prefix are also recorded to the
            // uploaded error log.
            if ("GoldMate".equals(BrandConfig.getBrand()) && str.toUpperCase().startsWith("55AA")) {
            	ErrorLogUploader.recordLog("OTA-->云端升级-->写入成功===> " + str);
            }
            // A packet is done when current equals total. Plain writes have splitChunksLeft 0 and
            // finish at once. For a split write each chunk's success decrements the counter, so
            // with 3 chunks it goes 3→2→1→0 and only the third success calls onWriteFinished.
            if (current == total && (splitChunksLeft == 0 || --splitChunksLeft == 0)) {
                onWriteFinished();
            }
            LogUtil.logError("Acme 数据发送成功-->" + HexUtil.toHex(justWrite));
            // After this exact frame, writeInThread is posted after the step delay, and 2 s later
            // stepDelayMillis is set to 0, so later paced writes run without delay.
            if ("EB0100048055D9F5".equals(HexUtil.toHex(justWrite).toUpperCase())) {
                getHandler().postDelayed(getWriteInThreadRunnable(), GattUuidSelector.stepDelayMillis);
                getHandler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        GattUuidSelector.stepDelayMillis = 0;
                    }
                }, 2000);
            }
        }
    };

    public static void setCurrentWrite(WriteBean currentWrite) {
        BleManager.currentWrite = currentWrite;
    }

    /**
     * Only the completion-paced mode reacts, because scheduleWriteTask returns at once otherwise.
     */
    public static void onWriteFinished() {
        scheduleWriteTask();
    }

    public static BleBean filterDevice(BleDevice bleDevice) {
        return matchBleBean(bleDevice);
    }

    public static void onConnectDelayed(BleDevice bleDevice) {
        enableNotify(bleDevice);
    }

    public static void refreshActiveTime() {
        markActive();
    }

    /**
     * Appends the protocol's opening list and starts draining it in whichever mode is active. A
     * null protocol handler resets the link instead.
     */
    public static void enqueueBatteryWrites() {
        if (!isConnectionAlive()){
            return;
        }
        LogUtil.logError("addWrite()-->开始写入电池数据-->mBle-->" + (connectInfo == null));
        if (connectInfo == null) {
            resetConnection();
            return;
        }
        List<WriteBean> temp = connectInfo.getWriteList();
        writeQueue.addAll(temp);
        if (GattUuidSelector.getUserNewState()) {
            scheduleWriteTask();
            return;
        }
        writeNext();
    }

    /**
     * Appends to the tail; null or empty input is ignored. In the notification-paced mode nothing
     * is sent while a write is still awaited.
     */
    public static void appendWriteList(List<WriteBean> writeBeanList) {
        if (writeBeanList == null || writeBeanList.size() <= 0) return;
        writeQueue.addAll(writeBeanList);
        writeNext();
    }

    public static void appendWrites(WriteBean... writeBeans) {
        if (writeBeans == null || writeBeans.length <= 0) return;
        for (WriteBean writeBean : writeBeans) {
            writeQueue.add(writeBean);
        }
        writeNext();
    }

    /**
     * Posts writeInThread after stepDelayMillis. Handler.hasCallbacks exists only from API 29, so
     * older devices post without the duplicate check, while newer ones keep at most one pending
     * post.
     */
    public static void scheduleWriteTask() {
        if (!GattUuidSelector.getUserNewState()) return;
        if (Build.VERSION.SDK_INT < 29) {
            handler.postDelayed(writeInThreadRunnable, GattUuidSelector.stepDelayMillis);
            return;
        }
        if (!handler.hasCallbacks(writeInThreadRunnable)) {
            LogUtil.logError("-====>  addWriteInThread");
            handler.postDelayed(writeInThreadRunnable, GattUuidSelector.stepDelayMillis);
        }
    }

    /**
     * Inserts ahead of everything queued, keeping the given order; a write already in flight is
     * not interrupted.
     */
    public static void prependWriteList(List<WriteBean> writeBeans) {
        if (writeBeans == null || writeBeans.size() <= 0) return;
        writeQueue.addAll(0, writeBeans);
        writeNext();
    }

    /**
     * Same as prependWriteList for varargs, copied into a list so addAll(0, …) keeps their order.
     */
    public static void prependWrites(WriteBean... writeBeans) {
        if (writeBeans == null || writeBeans.length <= 0) return;
        List<WriteBean> list = new ArrayList<>();
        for (WriteBean writeBean : writeBeans) {
            list.add(writeBean);
        }
        writeQueue.addAll(0, list);
        writeNext();
    }

    /**
     * True only when no connection attempt is pending and the link is not connected.
     */
    public static boolean isIdle() {
        if (!TextUtils.isEmpty(connectingMac))
            return false;
        else
            return (!connected);
    }

    /**
     * With a target and a recorded activity time, silence is judged in seconds from
     * GattUuidSelector. For example, with maxRetryCount 5 and connectTimeoutSeconds 30, 10 s of
     * silence drops currentWrite so the queue can move, and 40 s resets the link and returns
     * false.
     */
    public static boolean isConnectionAlive() {
        if (targetBean == null) {
            return false;
        }
        if (targetBean != null) {
            if (lastActiveTime != 0) {
                if (System.currentTimeMillis() - lastActiveTime > GattUuidSelector.maxRetryCount * 1000L && System.currentTimeMillis() - lastActiveTime < GattUuidSelector.connectTimeoutSeconds * 1000L) {
                    currentWrite = null;
                }
                if (System.currentTimeMillis() - lastActiveTime > GattUuidSelector.connectTimeoutSeconds * 1000L) {
                    LogUtil.logError("notifyEndTime-->已断开蓝牙连接");
                    resetConnection();
                    connected = false;
                    return false;
                }
            }
        }

        if (!connected) {
            return false;
        }
        return true;
    }

    public static void clearCurrentWrite() {
        currentWrite = null;
    }

    public static void markWriteTime() {
        if (currentWrite == null)
            return;
        System.currentTimeMillis();
    }

    /**
     * Also cancels a pending writeInThread post. currentWrite and split chunks already posted are
     * left alone.
     */
    public static void clearWriteQueue() {
        writeQueue.clear();
        try {
            handler.removeCallbacks(writeInThreadRunnable);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Ignored while another connection is pending or held. markActive starts the silence clock
     * from this attempt, and a manual connect stops scanning first.
     */
    public static void connectByMac(BleBean bleBean, boolean autoScan) {
        LogUtil.logError("通过mac地址连接蓝牙设备-->" + bleBean.getMac());
        if (!TextUtils.isEmpty(getConnectingMac())) {
            return;
        }
        String mac = bleBean.getMac();

        markActive();
        connectingMac = mac;
        targetBean = bleBean;
        if (autoScan && !autoConnect) {
            stopBleScan();
        }
        BleCore.getInstance().connect(mac, connectCallback);
    }

    public static void disconnectAll() {
        stopBleScan();
        BleCore.getInstance().disconnectAllDevice();
    }

    // Stops scanning and drops every link when the app closes.
    public static void release() {
        disconnectAll();
    }

    /**
     * Disconnects and frees the target so a new connect can start, then posts 517. The queue,
     * currentWrite and connected flag are cleared in onDisConnected.
     */
    public static void resetConnection() {
        BleCore.getInstance().disconnect();
        connectingMac = "";
        targetBean = null;
        bluetoothGatt = null;
        EventBusUtil.postEvent(new EventMessage<>(517));
    }

    /**
     * Empty or "NULL" names, MACs already listed this round, and names starting with "SPEN" are
     * rejected. When GattUuidSelector.fallbackFlagA is false, any other named device is accepted.
     */
    public static BleBean matchBleBean(BleDevice bleDevice) {

        if (TextUtils.isEmpty(bleDevice.getName()) || "NULL".equals(bleDevice.getName()))
            return null;
        BleBean bleBean = new BleBean().add(bleDevice.getName(), bleDevice.getMac(),
                bleDevice.getRssi());
        String name = bleDevice.getName();
        if (!TextUtils.isEmpty(name)) {
            for (BleBean bleBean1 : scanBeans) {
                if (bleBean1.getMac().equals(bleBean.getMac())) {
                    bleBean = null;
                    break;
                }
            }
            if (bleBean != null) {
                try {
                    if (name.startsWith("SPEN")) {
                        return null;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // 按品牌过滤设备名
                if (GattUuidSelector.fallbackFlagA) {
                    if (!TextUtils.isEmpty(BrandConfig.getBrand()) && "Olalitio".equals(BrandConfig.getBrand())) {
                        boolean name_contains_Ola = false;
                        boolean number_contains = false;
                        name_contains_Ola = name.toLowerCase().contains("ola");
                        try {
                            // A name shorter than 5 characters throws here and is treated as no
                            // numeric prefix. For "12345abc", the prefix "12345" is accepted when
                            // AppUtils.parseInt gives more than 10000.
                            String namePrefix = bleBean.getName().substring(0, 5);
                            int prefixNumber = AppUtils.parseInt(namePrefix);
                            if (prefixNumber > 10000) {
                                number_contains = true;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        if (name_contains_Ola || number_contains) {
                            return bleBean;
                        }
                    }
                    if (TextUtils.isEmpty(BrandConfig.getBrand()) || !"enough electric".equals(
                            BrandConfig.getBrand()) || !name.toLowerCase().startsWith("ee")) {
                        if (TextUtils.isEmpty(BrandConfig.getBrand()) || !"GS_POWER".equals(
                                BrandConfig.getBrand()) || !name.toLowerCase().startsWith("gs")) {
                            if (TextUtils.isEmpty(BrandConfig.getBrand()) || !"SUNLUX".equals(
                                    BrandConfig.getBrand()) || !name.toLowerCase().startsWith("su")) {
                                if (TextUtils.isEmpty(BrandConfig.getBrand()) || !"REMCO Lithium".equals(
                                        BrandConfig.getBrand()) || !name.toLowerCase().startsWith("rm")) {
                                    if (TextUtils.isEmpty(BrandConfig.getBrand()) || !"lucamper".equals(
                                            BrandConfig.getBrand()) || (!name.toLowerCase().contains("luca")
                                            && !name.toLowerCase().contains("ola"))) {
                                        if (TextUtils.isEmpty(BrandConfig.getBrand()) || !"Westech".equals(
                                                BrandConfig.getBrand()) || !name.toLowerCase().startsWith("12100")) {
                                            if (TextUtils.isEmpty(BrandConfig.getBrand()) || !"X2POWER".equals(
                                                    BrandConfig.getBrand()) || !name.toLowerCase().startsWith("x2p")) {
                                                if (TextUtils.isEmpty(BrandConfig.getBrand()) || !"Lfpvahoo".equals(
                                                        BrandConfig.getBrand()) || (!name.toLowerCase().contains("sp")
                                                                && !name.toLowerCase().contains("dp")
                                                                && !name.toLowerCase().contains("lfp"))) {
                                                    if (TextUtils.isEmpty(BrandConfig.getBrand()) || !"ALDEN".equals(
                                                            BrandConfig.getBrand()) || !name.toUpperCase().startsWith("AL")) {
                                                        if (TextUtils.isEmpty(BrandConfig.getBrand()) || !"BatteryUSA".equals(
                                                                BrandConfig.getBrand()) || !name.toLowerCase().contains("bu")) {
                                                            if (TextUtils.isEmpty(BrandConfig.getBrand()) || !"qomolander".equals(
                                                                    BrandConfig.getBrand()) || !name.toLowerCase().contains("qomo")) {
                                                                if (TextUtils.isEmpty(BrandConfig.getBrand()) || !"DELETC".equals(
                                                                        BrandConfig.getBrand()) || !name.toUpperCase().contains("DE")) {
                                                                    if (TextUtils.isEmpty(BrandConfig.getBrand()) || !"lynac".equals(
                                                                            BrandConfig.getBrand()) || !name.toUpperCase().contains("LYNAC")) {
                                                                        if (TextUtils.isEmpty(BrandConfig.getBrand()) || !"Whisper Lithium".equals(
                                                                                BrandConfig.getBrand()) || !name.toUpperCase().contains("ANT")) {
                                                                            if (TextUtils.isEmpty(BrandConfig.getBrand()) || !"Elivate".equals(
                                                                                    BrandConfig.getBrand()) || (!name.toUpperCase().contains("ELIVATE")
                                                                                            && !name.toUpperCase().contains("JG"))) {
                                                                                bleBean = null;
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        } else
            bleBean = null;
        return bleBean;
    }

    public static ProtocolHandler getConnectInfo() {
        return connectInfo;
    }

    public static BleBean getConnectedBean() {
        return targetBean;
    }

    public static String getConnectingMac() {
        return connectingMac;
    }

    /**
     * The caller must ensure the queue is non-empty, since Vector.get(0) throws otherwise.
     */
    public static String peekWriteString() {
        return writeQueue.get(0).toString();
    }

    public static int getWriteQueueSize() {
        return writeQueue.size();
    }

    /**
     * Replaces the lists and queue with new instances, so references fetched before this call no
     * longer see updates.
     */
    public static void init(Application application) {
        configBle(application);
        setUuidConfig(null);
        setConnectInfo(null);
        scanBeans = new ArrayList<>();
        lastScanBeans = new ArrayList<>();
        writeQueue = new Vector<>();
        connectingMac = "";
        targetBean = null;
        bleDevice = null;
        bluetoothGatt = null;
        connected = false;
        currentWrite = null;
        writeQueue.clear();
        LogUtil.logError("--->初始化---");
    }

    public static void configBle(Application application) {
        BleCore.getInstance().initialize(application);
        // Enables library logging and sets one reconnect attempt after 5000 ms, a 20 s operation
        // timeout and a 15 s connect timeout.
        BleCore.getInstance().setLogEnable(true).setReConnectCount(1, 5000L).setOperateTimeout(20000L).setConnectOverTime(15000);

        ScanRule scanRule = new ScanRule.Builder()
                .setServiceUuids(GattUuidSelector.writeUuidList)      // 只扫描指定广播的服务
                .setScanTimeOut(35000L)              // 扫描超时时间
                .build();
        BleCore.getInstance().setScanRule(scanRule);
    }

    public static boolean isConnected(String mac) {
        return BleCore.getInstance().isConnected(mac);
    }

    /**
     * Needs the device plus service, notify and write UUIDs; any missing piece resets the link.
     * The outcome arrives in notifyCallback.
     */
    public static void enableNotify(BleDevice bleDevice) {
        if (bleDevice == null) {
            resetConnection();
            return;
        }
        if (uuidConfig == null) {
            resetConnection();
            return;
        }
        if (TextUtils.isEmpty(uuidConfig.getServiceUUID())
                || TextUtils.isEmpty(uuidConfig.getNotifyCharaUUID())
                || TextUtils.isEmpty(uuidConfig.getWriteCharaUUID())) {
            resetConnection();
            return;
        }
        ErrorLogUploader.recordLog(BrandConfig.getBrand()+ "--->开始打开广播-->"+uuidConfig.getServiceUUID()+"--Write->"+uuidConfig.getWriteCharaUUID()+"--Notify->"+uuidConfig.getNotifyCharaUUID());
        BleCore.getInstance().startNotify(bleDevice, uuidConfig.getServiceUUID(), uuidConfig.getNotifyCharaUUID(), notifyCallback);
    }

    public static void markActive() {
        lastActiveTime = System.currentTimeMillis();
    }

    public static BleBean getBleBean() {
        return targetBean;
    }

    /**
     * Blocked while a link is busy unless auto-connect is on. If Bluetooth is off it is switched
     * on and retryScan checks again every 2.5 s until it is.
     */
    public static void startScan() {
        if ((!isIdle()) && !autoConnect) {
            return;
        }
        if (!BleCore.getInstance().isBluetoothOn()) {
            BleCore.getInstance().enableBluetooth();
            new Handler().postDelayed(BleManager::retryScan, 2500);
        } else {
            LogUtil.logError("--->扫描-->");
            BleCore.getInstance().startScan(scanCallback);
        }
    }

    public static BleDevice getBleDevice() {
        return bleDevice;
    }

    /**
     * Clears both lists, so every device found counts as new, then starts scanning and posts 520.
     */
    public static void retryScan() {
        if (!BleCore.getInstance().isBluetoothOn()) {
            BleCore.getInstance().enableBluetooth();
            new Handler().postDelayed(BleManager::retryScan, 2500);
        } else {
            stopBleScan();
            scanBeans.clear();
            lastScanBeans.clear();
            LogUtil.logError("--->扫描-->searchIndex--> " + scanBeans.size());
            BleCore.getInstance().startScan(scanCallback);
            EventBusUtil.postEvent(new EventMessage<>(520));
        }
    }

    public static Handler getHandler() {
        return handler;
    }

    /**
     * The protocol must be non-null, because its name is read for the log.
     */
    public static void setConnectInfoAndLog(ProtocolHandler protocol) {
        connectInfo = protocol;
        ErrorLogUploader.recordLog(BrandConfig.getBrand()+" 设置连接的蓝牙-->"+protocol.getName2());
    }

    public static List getLastScanBeans() {
        return lastScanBeans;
    }

    public static void stopBleScan() {
        if (sdkEnabled)
            BleCore.getInstance().stopScan();
    }

    public static List getScanBeans() {
        return scanBeans;
    }

    /**
     * In the notification-paced mode, a write flagged as a name change is discarded first, so the
     * next item is sent without waiting for its answer. The head is written and then removed.
     */
    public static void writeNext() {
        if (GattUuidSelector.getUserNewState()) {
            scheduleWriteTask();
        } else {
            LogUtil.logError("1-->write-->" + writeQueue.size());
            if (currentWrite != null) {
                if (currentWrite.isChangeName()) {
                    currentWrite = null;
                }
            }
            if (writeQueue.size() > 0 && currentWrite == null) {
                currentWrite = writeQueue.get(0);
                writeData(currentWrite);
                LogUtil.logError("2-->write-->" + currentWrite.toString());
                writeQueue.remove(0);
            }
        }
    }

    public static List getWriteQueue() {
        return writeQueue;
    }

    /**
     * Writes nothing unless UUIDs are known, notifications are on and a MAC is held.
     */
    public static void writeData(WriteBean writeBean) {
        LogUtil.logError("开始写入-->" + HexUtil.toHex(writeBean.getWriteDataOnByte()));
        if (getUuidConfig() == null || !connected || TextUtils.isEmpty(connectingMac)) {
            LogUtil.logError("writeBase--->写入数据-->失败--> " + connected + " - " + TextUtils.isEmpty(connectingMac));
            return;
        }
        // Taken from currentWrite, which both callers set to writeBean just before calling; it
        // selects the name-change characteristic.
        boolean changeName = currentWrite != null ? currentWrite.isChangeName() : false;
        LogUtil.logError("SplitWriter====>"+writeBean+"---------->"+writeBean.getWriteData().length()+"--------->"+GattUuidSelector.splitWriteEnabled);
        // Payloads longer than 800 characters go through writeSplit instead of the library's own
        // packet handling.
        if (writeBean.getWriteData().length() > 800) {
            writeBean.setSpilt(true);
            writeBean.setIntervalBetweenTwoPackage(10);
            writeSplit(writeBean.getWriteDataOnByte());
            return;
        } else {
            // Otherwise the splitWriteEnabled setting lets the library split the packet using the
            // bean's interval.
            if (GattUuidSelector.splitWriteEnabled) {
                writeBean.setSpilt(true);
            }
        }
        if ("GoldMate".equals(BrandConfig.getBrand())) {
        	String str = writeBean.getWriteData();
        	if (str.toUpperCase().startsWith("55AA")) {
        		ErrorLogUploader.recordLog("OTA-->云端升级-->准备写入111===> " + str + "  Spilt=> " + writeBean.isSpilt());
        	}
        }
        BleCore.getInstance().write(bleDevice, getUuidConfig().getServiceUUID(), changeName ?
                getUuidConfig().getChangeNameWriteCharaUUID() : getUuidConfig().getWriteCharaUUID(),
                writeBean.getWriteDataOnByte(),
                writeBean.isSpilt(), true, writeBean.getIntervalBetweenTwoPackage(),
                writeCallback);
    }

    public static ProtocolHandler getConnection() {
        return connectInfo;
    }

    /**
     * Completion-paced worker: it sends the head and removes it, without waiting for an answer.
     * Without a queue or protocol handler it resets any pending link and stops.
     */
    public static void writeInThread() {
        if (writeQueue == null || connectInfo == null) {
            if (targetBean != null || !TextUtils.isEmpty(connectingMac)) {
                resetConnection();
            }
            return;
        }

        if (writeQueue.size() > 0) {
            currentWrite = writeQueue.get(0);
            LogUtil.logError(DateUtil.nowFormatted(DateUtil.DATE_TIME_MS_PATTERN) + " write-->" + writeQueue.size() + " - " + currentWrite.getWriteData() + " - " + currentWrite.getNotifyCode());
            writeData(currentWrite);
            LogUtil.logInfo("Acme==>写入数据-11-> " + HexUtil.toHex(currentWrite.getWriteDataOnByte()));
            writeQueue.remove(0);
        }

    }

    public static WriteCallback getWriteCallback() {
        return writeCallback;
    }

    // 按100字节分包, 第i包延迟 i*100 毫秒写入
    public static void writeSplit(byte[] value) {
        if ("GoldMate".equals(BrandConfig.getBrand())) {
        	String str = HexUtil.toHex(value);
        	if (str.toUpperCase().startsWith("55AA")) {
        		ErrorLogUploader.recordLog("OTA-->云端升级-->准备写入111===> " + str);
        	}
        }
        // Chunk count rounds up. For 250 bytes, 250/100 = 2 plus 1 for the remainder gives 3
        // chunks of 100, 100 and 50 bytes, posted at 0, 100 and 200 ms, with splitChunksLeft set
        // to 3.
        int len = value.length / 100;
        System.out.println(len);
        if (value.length % 100 > 0) {
            len++;
        }
        System.out.println(len);
        splitChunksLeft = len;
        for (int i = 0; i < len; i++) {
            int count = value.length - i * 100 > 100 ? 100 : value.length
                    - i * 100;
            final byte[] temp = new byte[count];
            System.arraycopy(value, i * 100, temp, 0, count);
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    LogUtil.logError("writeSplit--->写入数据--> " + HexUtil.toHex(temp));
                    // If the link is gone when a chunk runs, it is skipped and the counter zeroed,
                    // so the next successful completion finishes the packet.
                    if (getUuidConfig() == null || getBleDevice() == null) {
                        splitChunksLeft = 0;
                        return;
                    }
                    // Chunks always go to the normal write characteristic, never the name-change
                    // one.
                    BleCore.getInstance().writeChunk(getBleDevice(), getUuidConfig().getServiceUUID(), getUuidConfig().getWriteCharaUUID(), temp, false, getWriteCallback());
                }
            }, i * 100);
        }
    }

    public static MtuCallback getMtuCallback() {
        return mtuCallback;
    }

    public static UUIDBean getUuidConfig() {
        return uuidConfig;
    }

    public static WriteBean getCurrentWrite() {
        return currentWrite;
    }

    public static Runnable getWriteRunnable() {
        return writeRunnable;
    }

    public static Runnable getWriteInThreadRunnable() {
        return writeInThreadRunnable;
    }

    public static boolean isAutoConnect() {
        return autoConnect;
    }

    public static void setTargetBean(BleBean targetBean) {
        BleManager.targetBean = targetBean;
    }

    public static void setBleDevice(BleDevice bleDevice) {
        BleManager.bleDevice = bleDevice;
    }

    public static void setGatt(BluetoothGatt bluetoothGatt) {
        BleManager.bluetoothGatt = bluetoothGatt;
    }

    public static void setConnectingMac(String connectingMac) {
        BleManager.connectingMac = connectingMac;
    }

    public static void setConnected(boolean connected) {
        BleManager.connected = connected;
    }

    public static void setSdkEnabled(boolean sdkEnabled) {
        BleManager.sdkEnabled = sdkEnabled;
    }

    public static void setConnectInfo(ProtocolHandler connectInfo) {
        BleManager.connectInfo = connectInfo;
    }

    public static void setUuidConfig(UUIDBean uuidConfig) {
        BleManager.uuidConfig = uuidConfig;
    }
}
