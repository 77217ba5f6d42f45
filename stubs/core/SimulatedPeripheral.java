// Part of the small stand-in for FastBle (com.clj.fastble), written from this project's callers.
// The real library talks to radios; this one talks to simulated peripherals that a run or a test
// registers here. BleCore scans, connects, writes and notifies over the registered ones.
package core;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.function.Function;

public class SimulatedPeripheral {
    private static final List<SimulatedPeripheral> REGISTERED = new ArrayList<>();

    private final String name;
    private final String mac;
    private int rssi = -60;
    private byte[] scanRecord;
    // service UUID -> characteristic UUIDs, in the order getServices() lists them
    private final Map<UUID, List<UUID>> services = new LinkedHashMap<>();
    private boolean refuseConnection;
    private Function<byte[], byte[]> responder;
    private final List<byte[]> written = new ArrayList<>();

    // mac must look like "AA:BB:CC:DD:EE:FF"; it is kept upper case.
    public SimulatedPeripheral(String name, String mac) {
        if (mac == null || !mac.toUpperCase(Locale.ROOT).matches("([0-9A-F]{2}:){5}[0-9A-F]{2}")) {
            throw new IllegalArgumentException("not a MAC address: " + mac);
        }
        this.name = name;
        this.mac = mac.toUpperCase(Locale.ROOT);
    }

    // Adds a GATT service with its characteristics. UUIDs are full strings or 16-bit short
    // forms such as "ffe0" (expanded on the Bluetooth base UUID).
    public SimulatedPeripheral addService(String serviceUuid, String... characteristicUuids) {
        List<UUID> chars = new ArrayList<>();
        for (String c : characteristicUuids) {
            chars.add(uuid(c));
        }
        services.put(uuid(serviceUuid), chars);
        return this;
    }

    public SimulatedPeripheral setRssi(int rssi) {
        this.rssi = rssi;
        return this;
    }

    // Raw advertisement bytes. Without one, a record is built from the name and service UUIDs.
    public SimulatedPeripheral setScanRecord(byte[] scanRecord) {
        this.scanRecord = scanRecord == null ? null : scanRecord.clone();
        return this;
    }

    public SimulatedPeripheral setRefuseConnection(boolean refuseConnection) {
        this.refuseConnection = refuseConnection;
        return this;
    }

    // Given the bytes of one write, returns what the peripheral notifies back (null or empty:
    // nothing). It runs on the main looper after the write's last packet is sent.
    public SimulatedPeripheral setResponder(Function<byte[], byte[]> responder) {
        this.responder = responder;
        return this;
    }

    public String getName() {
        return name;
    }

    public String getMac() {
        return mac;
    }

    public int getRssi() {
        return rssi;
    }

    public byte[] getScanRecord() {
        return scanRecord != null ? scanRecord.clone() : buildScanRecord();
    }

    public Map<UUID, List<UUID>> getServices() {
        return Collections.unmodifiableMap(services);
    }

    public boolean isRefusingConnection() {
        return refuseConnection;
    }

    public Function<byte[], byte[]> getResponder() {
        return responder;
    }

    // Every payload written to this peripheral, one entry per write call, oldest first.
    public synchronized List<byte[]> getWritten() {
        List<byte[]> copy = new ArrayList<>();
        for (byte[] b : written) {
            copy.add(b.clone());
        }
        return copy;
    }

    public synchronized void clearWritten() {
        written.clear();
    }

    synchronized void recordWrite(byte[] data) {
        written.add(data.clone());
    }

    public boolean isConnected() {
        return BleCore.getInstance().isConnected(mac);
    }

    // Sends a notification the app did not ask for. Returns false when not connected or the app
    // has not enabled notifications.
    public boolean sendNotification(byte[] data) {
        return BleCore.getInstance().notifyFromPeripheral(this, data);
    }

    // The link is lost from the peripheral's side: onDisConnected(false, ...) follows.
    public void dropConnection() {
        BleCore.getInstance().linkLost(this);
    }

    public boolean hasCharacteristic(UUID service, UUID characteristic) {
        List<UUID> chars = services.get(service);
        return chars != null && chars.contains(characteristic);
    }

    // Flags, complete 16-bit / 128-bit service UUID lists and the complete local name.
    private byte[] buildScanRecord() {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(2);
        out.write(0x01);
        out.write(0x06);
        ByteArrayOutputStream shorts = new ByteArrayOutputStream();
        ByteArrayOutputStream longs = new ByteArrayOutputStream();
        for (UUID u : services.keySet()) {
            if (isShort(u)) {
                int v = (int) (u.getMostSignificantBits() >>> 32) & 0xffff;
                shorts.write(v & 0xff);
                shorts.write(v >> 8);
            } else {
                // 128-bit UUIDs are sent little-endian
                byte[] be = ByteBuffer.allocate(16).putLong(u.getMostSignificantBits())
                        .putLong(u.getLeastSignificantBits()).array();
                for (int i = 15; i >= 0; i--) {
                    longs.write(be[i]);
                }
            }
        }
        writeField(out, 0x03, shorts.toByteArray());
        writeField(out, 0x07, longs.toByteArray());
        if (name != null) {
            writeField(out, 0x09, name.getBytes(StandardCharsets.UTF_8));
        }
        return out.toByteArray();
    }

    private static void writeField(ByteArrayOutputStream out, int type, byte[] data) {
        if (data.length == 0) return;
        out.write(data.length + 1);
        out.write(type);
        out.write(data, 0, data.length);
    }

    private static final String BASE_TAIL = "-0000-1000-8000-00805f9b34fb";

    private static boolean isShort(UUID u) {
        String s = u.toString();
        return s.startsWith("0000") && s.endsWith(BASE_TAIL);
    }

    static UUID uuid(String s) {
        if (s.length() == 4) {
            return UUID.fromString("0000" + s + BASE_TAIL);
        }
        return UUID.fromString(s);
    }

    // Registering a peripheral with a MAC already registered replaces the old one.
    public static synchronized void register(SimulatedPeripheral peripheral) {
        unregister(peripheral.mac);
        REGISTERED.add(peripheral);
    }

    // A connected peripheral that is unregistered drops its link (onDisConnected(false, ...)).
    public static synchronized void unregister(String mac) {
        SimulatedPeripheral old = find(mac);
        if (old == null) return;
        REGISTERED.remove(old);
        old.dropConnection();
    }

    // Forgets every peripheral, and drops BleCore's links and scan without any callbacks.
    public static synchronized void clear() {
        REGISTERED.clear();
        BleCore.getInstance().forgetAll();
    }

    public static synchronized SimulatedPeripheral find(String mac) {
        for (SimulatedPeripheral p : REGISTERED) {
            if (p.mac.equalsIgnoreCase(mac)) return p;
        }
        return null;
    }

    public static synchronized List<SimulatedPeripheral> registered() {
        return new ArrayList<>(REGISTERED);
    }
}
