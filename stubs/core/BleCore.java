// A small stand-in for FastBle's BleManager (com.clj.fastble), written from this project's
// callers. It has no radio: it scans, connects, writes and notifies over the peripherals
// registered in SimulatedPeripheral. Every callback is posted to the main looper, so a
// Robolectric test runs them with shadowOf(getMainLooper()).idle() or idleFor(...).
package core;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.clj.fastble.data.BleDevice;
import com.clj.fastble.exception.BleException;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

import callback.ConnectCallback;
import callback.MtuCallback;
import callback.NotifyCallback;
import callback.ScanCallback;
import callback.WriteCallback;
import scan.ScanRule;

public class BleCore {
    private static final String TAG = "BleCore";
    private static final int DEFAULT_MTU = 23;
    private static final int MAX_MTU = 517;
    private static final int SPLIT_SIZE = 20;
    private static final int GATT_SUCCESS = 0;
    private static final int GATT_ERROR = 133;
    private static final int GATT_CONN_TIMEOUT = 8;

    private static final BleCore INSTANCE = new BleCore();

    // One connected peripheral.
    private static class Link {
        SimulatedPeripheral peripheral;
        BleDevice device;
        BluetoothGatt gatt;
        ConnectCallback callback;
        int mtu = DEFAULT_MTU;
        NotifyCallback notifyCallback;
    }

    private Application context;
    private boolean logEnable;
    private int reConnectCount;
    private long reConnectInterval;
    private long operateTimeout = 5000L;
    private long connectOverTime = 10000L;
    private ScanRule scanRule;

    private Handler handler;
    private final Map<String, Link> links = new LinkedHashMap<>();
    private ScanCallback scanCallback;
    private List<BleDevice> scanResults;
    private Runnable scanTimeout;
    private int scanSession;

    public static BleCore getInstance() {
        return INSTANCE;
    }

    public void initialize(Application application) {
        context = application;
    }

    public BleCore setLogEnable(boolean enable) {
        logEnable = enable;
        return this;
    }

    public BleCore setReConnectCount(int count, long intervalMillis) {
        // The count and interval are stored, but nothing here reads them, so a failed connect is
        // reported once. FastBle's BleManager tries again that many times, waiting the interval
        // between attempts.
        reConnectCount = count;
        reConnectInterval = intervalMillis;
        return this;
    }

    public BleCore setOperateTimeout(long millis) {
        // Stored but unused: operations here never time out. FastBle reports a timeout failure for
        // a write, notify or MTU request that gets no answer within this time.
        operateTimeout = millis;
        return this;
    }

    public BleCore setConnectOverTime(long millis) {
        connectOverTime = millis;
        return this;
    }

    public void setScanRule(ScanRule rule) {
        scanRule = rule;
    }

    public boolean isBluetoothOn() {
        // Always true here, and enableBluetooth does nothing. FastBle's isBlueEnable reads the
        // adapter's isEnabled(), which is false while Bluetooth is off.
        return true;
    }

    public void enableBluetooth() {
        // the simulated adapter is always on
    }

    // ---- scan ----

    public void startScan(ScanCallback callback) {
        // A scan whose timeout is no longer queued (the looper was reset, e.g. between tests) is
        // over; only a live one refuses a second start.
        if (scanCallback != null && handler().hasCallbacks(scanTimeout)) {
            post(() -> callback.onScanStarted(false));
            return;
        }
        final int session = ++scanSession;
        scanCallback = callback;
        scanResults = new ArrayList<>();
        log("scan started");
        post(() -> callback.onScanStarted(true));
        for (SimulatedPeripheral p : SimulatedPeripheral.registered()) {
            if (!passesRule(p) || isConnected(p.getMac())) continue;
            post(() -> {
                if (session != scanSession || scanCallback == null) return;
                BleDevice device = deviceOf(p);
                scanResults.add(device);
                callback.onDeviceFound(device);
            });
        }
        long timeout = scanRule != null && scanRule.getScanTimeOut() > 0
                ? scanRule.getScanTimeOut() : 10000L;
        scanTimeout = this::stopScan;
        handler().postDelayed(scanTimeout, timeout);
    }

    public void stopScan() {
        if (scanCallback == null) return;
        ScanCallback callback = scanCallback;
        handler().removeCallbacks(scanTimeout);
        scanSession++;
        scanCallback = null;
        scanTimeout = null;
        // results found so far; devices still queued are dropped with the old session
        final List<BleDevice> found = scanResults;
        log("scan finished, " + found.size() + " found");
        post(() -> callback.onScanFinished(found));
    }

    private boolean passesRule(SimulatedPeripheral p) {
        // Only the rule's service UUIDs filter the scan. FastBle's ScanRule can also match device
        // names and a MAC address, which are not checked here.
        UUID[] wanted = scanRule == null ? null : scanRule.getServiceUuids();
        if (wanted == null || wanted.length == 0) return true;
        for (UUID u : wanted) {
            if (p.getServices().containsKey(u)) return true;
        }
        return false;
    }

    // ---- connection ----

    public void connect(String mac, ConnectCallback callback) {
        post(callback::onStartConnect);
        SimulatedPeripheral p = SimulatedPeripheral.find(mac);
        if (p == null) {
            // nothing answers: the attempt times out
            BleDevice unknown = new BleDevice(null, mac, 0, null);
            handler().postDelayed(() -> callback.onConnectFail(unknown,
                    new BleException(BleException.ERROR_CODE_TIMEOUT, "connect timeout")),
                    connectOverTime);
            return;
        }
        post(() -> {
            if (p.isRefusingConnection()) {
                log("connect refused by " + p.getMac());
                callback.onConnectFail(deviceOf(p),
                        new BleException(BleException.ERROR_CODE_GATT, "gatt status " + GATT_ERROR));
                return;
            }
            Link link = links.get(p.getMac());
            if (link == null) {
                link = new Link();
                link.peripheral = p;
                link.device = deviceOf(p);
                link.gatt = buildGatt(p);
                links.put(p.getMac(), link);
            }
            link.callback = callback;
            log("connected " + p.getMac());
            callback.onConnectSuccess(link.device, link.gatt, GATT_SUCCESS);
        });
    }

    public boolean isConnected(String mac) {
        return mac != null && links.containsKey(mac.toUpperCase(Locale.ROOT));
    }

    // Disconnects every link on the app's request.
    public void disconnect() {
        disconnectAllDevice();
    }

    public void disconnectAllDevice() {
        for (Link link : new ArrayList<>(links.values())) {
            closeLink(link, true, GATT_SUCCESS);
        }
    }

    void linkLost(SimulatedPeripheral p) {
        Link link = links.get(p.getMac());
        if (link != null) closeLink(link, false, GATT_CONN_TIMEOUT);
    }

    private void closeLink(Link link, boolean active, int status) {
        links.remove(link.peripheral.getMac());
        link.notifyCallback = null;
        log("disconnected " + link.peripheral.getMac() + (active ? " by app" : " by peripheral"));
        ConnectCallback callback = link.callback;
        if (callback != null) {
            post(() -> callback.onDisConnected(active, link.device, link.gatt, status));
        }
    }

    // Drops links and the scan with no callbacks (SimulatedPeripheral.clear).
    void forgetAll() {
        links.clear();
        if (scanTimeout != null && handler != null) handler.removeCallbacks(scanTimeout);
        scanSession++;
        scanCallback = null;
        scanTimeout = null;
    }

    // ---- GATT operations ----

    public void setMtu(BleDevice device, int mtu, MtuCallback callback) {
        Link link = linkOf(device);
        if (link == null) {
            post(() -> callback.onSetMtuFailure(notConnected()));
            return;
        }
        if (mtu < DEFAULT_MTU) {
            post(() -> callback.onSetMtuFailure(
                    new BleException(BleException.ERROR_CODE_OTHER, "mtu below " + DEFAULT_MTU)));
            return;
        }
        post(() -> {
            if (links.get(link.peripheral.getMac()) != link) {
                callback.onSetMtuFailure(notConnected());
                return;
            }
            // Values above 517 are cut down to 517, so 600 becomes 517 and onMtuChanged reports
            // it. FastBle's setMtu instead fails for any request above 512.
            link.mtu = Math.min(mtu, MAX_MTU);
            callback.onMtuChanged(link.mtu);
        });
    }

    public void startNotify(BleDevice device, String serviceUuid, String notifyUuid,
                            NotifyCallback callback) {
        Link link = linkOf(device);
        BleException error = link == null ? notConnected() : checkCharacteristic(link, serviceUuid, notifyUuid);
        if (error != null) {
            post(() -> callback.onNotifyFailure(error));
            return;
        }
        post(() -> {
            if (links.get(link.peripheral.getMac()) != link) {
                callback.onNotifyFailure(notConnected());
                return;
            }
            link.notifyCallback = callback;
            callback.onNotifySuccess();
        });
    }

    public void write(BleDevice device, String serviceUuid, String writeUuid, byte[] data,
                      boolean split, boolean sendNextWhenLastSuccess, long intervalBetweenTwoPackage,
                      WriteCallback callback) {
        Link link = linkOf(device);
        BleException error = link == null ? notConnected() : checkCharacteristic(link, serviceUuid, writeUuid);
        if (error == null && (data == null || data.length == 0)) {
            error = new BleException(BleException.ERROR_CODE_OTHER, "data is empty");
        }
        if (error != null) {
            BleException e = error;
            post(() -> callback.onWriteFailure(e));
            return;
        }
        final byte[] payload = data.clone();
        final List<byte[]> packets = new ArrayList<>();
        // Split packets are always 20 bytes here, so 45 bytes go as 20, 20 and 5. FastBle lets
        // setSplitWriteNum change that size.
        int size = split ? SPLIT_SIZE : payload.length;
        for (int i = 0; i < payload.length; i += size) {
            packets.add(Arrays.copyOfRange(payload, i, Math.min(payload.length, i + size)));
        }
        // sendNextWhenLastSuccess is ignored: packet i is confirmed on a timer at i times the
        // interval, so three packets with a 50 ms gap come at 0, 50 and 100 ms. FastBle with that
        // flag waits for each packet's write result before sending the next.
        long gap = Math.max(0L, intervalBetweenTwoPackage);
        for (int i = 0; i < packets.size(); i++) {
            final int index = i;
            handler().postDelayed(() -> {
                if (links.get(link.peripheral.getMac()) != link) {
                    callback.onWriteFailure(notConnected());
                    return;
                }
                callback.onWriteSuccess(index + 1, packets.size(), packets.get(index));
                if (index == packets.size() - 1) {
                    delivered(link, payload);
                }
            }, i * gap);
        }
    }

    // One chunk the caller split itself.
    public void writeChunk(BleDevice device, String serviceUuid, String writeUuid, byte[] data,
                           boolean split, WriteCallback callback) {
        write(device, serviceUuid, writeUuid, data, split, true, 0L, callback);
    }

    // The whole payload reached the peripheral: record it and send its answer back.
    private void delivered(Link link, byte[] payload) {
        SimulatedPeripheral p = link.peripheral;
        p.recordWrite(payload);
        if (p.getResponder() == null) return;
        byte[] answer = p.getResponder().apply(payload.clone());
        if (answer != null && answer.length > 0) {
            sendNotification(link, answer);
        }
    }

    boolean notifyFromPeripheral(SimulatedPeripheral p, byte[] data) {
        Link link = links.get(p.getMac());
        if (link == null || link.notifyCallback == null || data == null || data.length == 0) {
            return false;
        }
        sendNotification(link, data);
        return true;
    }

    // Notifications carry at most MTU - 3 bytes each, so a long answer arrives in pieces.
    private void sendNotification(Link link, byte[] data) {
        NotifyCallback callback = link.notifyCallback;
        if (callback == null) return;
        int size = link.mtu - 3;
        for (int i = 0; i < data.length; i += size) {
            byte[] piece = Arrays.copyOfRange(data, i, Math.min(data.length, i + size));
            post(() -> {
                if (links.get(link.peripheral.getMac()) == link && link.notifyCallback == callback) {
                    callback.onCharacteristicChanged(piece);
                }
            });
        }
    }

    private BleException checkCharacteristic(Link link, String serviceUuid, String charUuid) {
        try {
            if (link.peripheral.hasCharacteristic(UUID.fromString(serviceUuid), UUID.fromString(charUuid))) {
                return null;
            }
        } catch (RuntimeException e) {
            // null or malformed UUID text
        }
        return new BleException(BleException.ERROR_CODE_OTHER,
                "characteristic not found: " + serviceUuid + " / " + charUuid);
    }

    private Link linkOf(BleDevice device) {
        if (device == null || device.getMac() == null) return null;
        return links.get(device.getMac().toUpperCase(Locale.ROOT));
    }

    private static BleException notConnected() {
        return new BleException(BleException.ERROR_CODE_OTHER, "device not connected");
    }

    private static BleDevice deviceOf(SimulatedPeripheral p) {
        return new BleDevice(p.getName(), p.getMac(), p.getRssi(), p.getScanRecord());
    }

    // ---- android.bluetooth.BluetoothGatt for the callers ----

    // BluetoothGatt has no public constructor: the hidden one is called with the remote device
    // and defaults. Under Robolectric its shadow lists services added as discoverable once
    // discoverServices() runs; on the plain framework class the services go into mServices.
    private static BluetoothGatt buildGatt(SimulatedPeripheral p) {
        List<BluetoothGattService> services = new ArrayList<>();
        for (Map.Entry<UUID, List<UUID>> e : p.getServices().entrySet()) {
            BluetoothGattService service =
                    new BluetoothGattService(e.getKey(), BluetoothGattService.SERVICE_TYPE_PRIMARY);
            for (UUID c : e.getValue()) {
                service.addCharacteristic(new BluetoothGattCharacteristic(c,
                        BluetoothGattCharacteristic.PROPERTY_READ
                                | BluetoothGattCharacteristic.PROPERTY_WRITE
                                | BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE
                                | BluetoothGattCharacteristic.PROPERTY_NOTIFY,
                        BluetoothGattCharacteristic.PERMISSION_READ
                                | BluetoothGattCharacteristic.PERMISSION_WRITE));
            }
            services.add(service);
        }
        try {
            BluetoothDevice device = remoteDevice(p.getMac());
            Constructor<?> hidden = null;
            for (Constructor<?> c : BluetoothGatt.class.getDeclaredConstructors()) {
                if (Arrays.asList(c.getParameterTypes()).contains(BluetoothDevice.class)) hidden = c;
            }
            if (hidden == null) throw new IllegalStateException("no BluetoothGatt(…, BluetoothDevice, …)");
            hidden.setAccessible(true);
            Class<?>[] types = hidden.getParameterTypes();
            Object[] args = new Object[types.length];
            for (int i = 0; i < types.length; i++) {
                if (types[i] == BluetoothDevice.class) args[i] = device;
                else if (types[i] == int.class) args[i] = 0;
                else if (types[i] == boolean.class) args[i] = false;
            }
            BluetoothGatt gatt = (BluetoothGatt) hidden.newInstance(args);
            Object shadow = robolectricShadow(gatt);
            if (shadow != null) {
                Method add = shadow.getClass().getMethod("addDiscoverableService", BluetoothGattService.class);
                for (BluetoothGattService s : services) add.invoke(shadow, s);
                gatt.discoverServices();
                keepOrder(shadow, services);
            } else {
                Field field = BluetoothGatt.class.getDeclaredField("mServices");
                field.setAccessible(true);
                field.set(gatt, new ArrayList<>(services));
            }
            return gatt;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("cannot build a BluetoothGatt", e);
        }
    }

    // The shadow keeps discoverable services in a hash set, so the published list comes out in
    // hash order; a real stack lists them in the peripheral's order, which the callers rely on.
    @SuppressWarnings("unchecked")
    private static void keepOrder(Object shadow, List<BluetoothGattService> ordered) {
        try {
            Field field = shadow.getClass().getDeclaredField("services");
            field.setAccessible(true);
            List<BluetoothGattService> published = (List<BluetoothGattService>) field.get(shadow);
            if (published.size() == ordered.size() && published.containsAll(ordered)) {
                published.clear();
                published.addAll(ordered);
            }
        } catch (ReflectiveOperationException | RuntimeException e) {
            // another Robolectric layout: the services stay, only their order may differ
        }
    }

    // Robolectric keeps each framework object's shadow in its __robo_data__ field.
    private static Object robolectricShadow(Object framework) {
        try {
            return framework.getClass().getField("__robo_data__").get(framework);
        } catch (ReflectiveOperationException e) {
            return null;
        }
    }

    @SuppressWarnings("deprecation")
    private static BluetoothDevice remoteDevice(String mac) {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        return adapter == null ? null : adapter.getRemoteDevice(mac);
    }

    // ---- main looper ----

    private Handler handler() {
        Looper main = Looper.getMainLooper();
        if (handler == null || handler.getLooper() != main) {
            handler = new Handler(main);
        }
        return handler;
    }

    private void post(Runnable r) {
        handler().post(r);
    }

    private void log(String message) {
        if (logEnable) Log.d(TAG, message);
    }
}
