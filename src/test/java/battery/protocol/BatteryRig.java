package battery.protocol;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.ixreno.lib_base.bean.BleBean;
import com.ixreno.lib_base.bean.EventMessage;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.time.Duration;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import app.ble.util.Checksum;
import app.ble.util.HexUtil;
import core.SimulatedPeripheral;

/**
 * Test helper: puts BleManager, GattUuidSelector's flags and BatteryStateStore back to their start,
 * connects a simulated battery through BleManager.connectByMac and keeps every EventMessage posted.
 */
public class BatteryRig {
    public final List<EventMessage<?>> events = new ArrayList<>();
    // hex of a poll (or its start) -> hex the battery answers
    public final Map<String, String> answers = new LinkedHashMap<>();
    public SimulatedPeripheral peripheral;

    public BatteryRig() {
        SimulatedPeripheral.clear();
        try {
            for (Field f : GattUuidSelector.class.getFields()) {
                if (f.getType() == boolean.class && Modifier.isStatic(f.getModifiers())) f.setBoolean(null, false);
            }
        } catch (IllegalAccessException e) {
            throw new AssertionError(e);
        }
        GattUuidSelector.preferFf00Profile = true;
        GattUuidSelector.stepDelayMillis = 300;
        GattUuidSelector.maxRetryCount = 5;
        GattUuidSelector.connectTimeoutSeconds = 12L;
        BmsProtocol.checkPwdEnabled = false;
        BmsProtocol.settingPwd = false;
        BleManager.init(RuntimeEnvironment.getApplication());
        BatteryStateStore.clearAll();
        yep.blue.cat.TestState.resetEventBus();
        EventBus.getDefault().register(this);
    }

    @Subscribe
    public void onEvent(EventMessage<?> message) {
        events.add(message);
    }

    public void close() {
        EventBus.getDefault().unregister(this);
        SimulatedPeripheral.clear();
    }

    /** Registers the battery and connects it the way FmBleList does; links and polls run. */
    public SimulatedPeripheral connect(String name, String service, String... characteristics) {
        peripheral = new SimulatedPeripheral(name, "C0:FF:EE:00:00:12").addService(service, characteristics)
                .setResponder(this::answer);
        SimulatedPeripheral.register(peripheral);
        BleManager.connectByMac(new BleBean().add(name, peripheral.getMac(), -60), false);
        idle(8000);
        return peripheral;
    }

    public byte[] answer(byte[] poll) {
        String hex = HexUtil.toHex(poll);
        for (Map.Entry<String, String> e : answers.entrySet()) {
            if (hex.startsWith(e.getKey())) return HexUtil.hexToBytes(e.getValue());
        }
        return null;
    }

    /** One BleService tick: the handler's polls are queued again and answered. */
    public void poll() {
        BleManager.enqueueBatteryWrites();
        idle(5000);
    }

    public static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    public List<String> written() {
        List<String> list = new ArrayList<>();
        for (byte[] b : peripheral.getWritten()) list.add(HexUtil.toHex(b));
        return list;
    }

    /** The data of the last event posted with this code, or null. */
    @SuppressWarnings("unchecked")
    public <T> T last(int code) {
        for (int i = events.size() - 1; i >= 0; i--) {
            if (events.get(i).code == code) return (T) events.get(i).data;
        }
        return null;
    }

    public int count(int code) {
        int n = 0;
        for (EventMessage<?> m : events) if (m.code == code) n++;
        return n;
    }

    /** Sends a frame the app did not poll for, and lets it be handled. */
    public void notify(String hex) {
        peripheral.sendNotification(HexUtil.hexToBytes(hex));
        idle(1000);
    }

    /** Big-endian 16-bit words as hex. */
    public static String words(int... values) {
        StringBuilder sb = new StringBuilder();
        for (int v : values) sb.append(String.format("%04X", v & 0xFFFF));
        return sb.toString();
    }

    /** value as hex, zero-padded (two's complement cut) to the given number of digits. */
    public static String hex(long value, int digits) {
        String h = String.format("%016X", value);
        return h.substring(16 - digits);
    }

    /** The hex of a text's characters. */
    public static String ascii(String text) {
        StringBuilder sb = new StringBuilder();
        for (char c : text.toCharArray()) sb.append(String.format("%02X", (int) c));
        return sb.toString();
    }

    /** A JBD-style frame DD cmd 00 len data chk 77; chk is 0x10000 minus the byte sum from status to data. */
    public static String jbd(String cmd, String data) {
        String body = "00" + String.format("%02X", data.length() / 2) + data;
        int sum = 0;
        for (byte b : HexUtil.hexToBytes(body)) sum += b & 0xFF;
        return "DD" + cmd + body + String.format("%04X", 0x10000 - sum) + "77";
    }

    public static String crc(String hex) {
        return Checksum.computeChecksumHex(hex);
    }
}
