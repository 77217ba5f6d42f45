package yep.blue.cat.my;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.ixreno.lib_base.bean.BleBean;

import java.time.Duration;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.function.BooleanSupplier;
import java.util.function.Function;

import app.ble.util.Checksum;
import app.ble.util.HexUtil;
import battery.protocol.BleManager;
import battery.protocol.GattUuidSelector;
import core.SimulatedPeripheral;

/**
 * Test support: a simulated battery of the MY family (service ffe0, one characteristic ffe1) that
 * answers each frame it is written with the frame the test gave for it, and the frames it builds.
 */
public class MyBattery {
    public static final String NAME = "MY-48V";
    public static final String MAC = "A4:C1:38:0A:0B:0C";

    public final SimulatedPeripheral peripheral;
    /** Written frame (upper-case hex) -> answer frame (hex). */
    public final Map<String, String> answers = new LinkedHashMap<>();
    /** Answers frames not in answers (null: no answer). */
    public Function<String, String> otherwise = frame -> null;

    public MyBattery() {
        peripheral = new SimulatedPeripheral(NAME, MAC).addService("ffe0", "ffe1")
                .setResponder(bytes -> {
                    String written = HexUtil.toHex(bytes).toUpperCase(Locale.ROOT);
                    String answer = answers.containsKey(written) ? answers.get(written) : otherwise.apply(written);
                    return answer == null ? null : HexUtil.hexToBytes(answer);
                });
        SimulatedPeripheral.register(peripheral);
    }

    /** 7E A1 cmd addr(2) len data CRC AA55, the CRC (low byte first) over A1..data. */
    public static String frame(String cmd, String addr, String data) {
        String body = "A1" + cmd + addr + String.format("%02X", data.length() / 2) + data;
        return ("7E" + body + Checksum.crc16(body) + "AA55").toUpperCase(Locale.ROOT);
    }

    /** A value as little-endian hex of the given byte count (two's complement for negatives). */
    public static String le(long value, int bytes) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < bytes; i++) {
            sb.append(String.format("%02X", (value >> (8 * i)) & 0xff));
        }
        return sb.toString();
    }

    /**
     * The answer to the live-data poll 7EA1010000BE1855AA55: cells in mV, temperatures in degrees,
     * total voltage in 10 mV, current in 100 mA, SOC %, rated / remaining / total capacity in Ah.
     */
    public static String detailFrame(int[] cellsMv, int[] temps, int totalVoltage10mV, int current100mA,
                                     int soc, long ratedAh, long remainingAh, long totalAh) {
        StringBuilder d = new StringBuilder();
        d.append("0000").append(le(temps.length, 1)).append(le(cellsMv.length, 1));
        d.append("0000000000000000").append("0000000000000000").append("0000000000000000");
        for (int mv : cellsMv) d.append(le(mv, 2));
        for (int t : temps) d.append(le(t, 2));
        d.append(le(26, 2)).append(le(30, 2)); // board and MOS temperature
        d.append(le(totalVoltage10mV, 2)).append(le(current100mA, 2)).append(le(soc, 2)).append(le(98, 2));
        d.append("01").append("01").append("0000"); // discharge MOS, charge MOS, balancing
        d.append(le(ratedAh * 1000000L, 4)).append(le(remainingAh * 1000000L, 4)).append(le(totalAh * 1000000L, 4));
        d.append("00000000").append("00000000").append("00000000");
        return frame("01", "0000", d.toString());
    }

    /** A write's answer: "FF0A" in it means accepted (code 569), otherwise refused (576). */
    public static final String ACCEPTED = frame("FF", "0A00", "");
    public static final String REFUSED = frame("FF", "0B00", "");

    /** The MY flags a caller sets so that GattUuidSelector picks MyBatteryProtocol for ffe0. */
    public static void selectMyProtocol() {
        GattUuidSelector.preferFf00Profile = false;
        GattUuidSelector.hasPrimaryProfile = false;
        GattUuidSelector.hasFfe0Profile = false;
        GattUuidSelector.hasFfe4Profile = false;
        GattUuidSelector.hasFff0Profile = false;
        GattUuidSelector.hasFff0Fallback = false;
        GattUuidSelector.hasFfe0Fallback = false;
        GattUuidSelector.hasFf00Fallback = false;
        GattUuidSelector.has6e400001Profile = false;
        GattUuidSelector.has6e400001Fallback = false;
        GattUuidSelector.hasFfe0Extra = false;
        GattUuidSelector.hasFfe0Alt = false;
        GattUuidSelector.hasXpfpProfile = false;
        GattUuidSelector.hasFfe0Last = true;
    }

    /** Connects the app to this battery as the Bluetooth list does, and lets the link come up. */
    public void connect() {
        BleManager.connectByMac(new BleBean().add(NAME, MAC, -60), false);
        idle(Duration.ofSeconds(2));
    }

    /** Every frame written so far, upper-case hex. */
    public List<String> written() {
        List<String> list = new ArrayList<>();
        for (byte[] b : peripheral.getWritten()) list.add(HexUtil.toHex(b).toUpperCase(Locale.ROOT));
        return list;
    }

    /** Idles the main looper, in real time too (HTTP answers come from okhttp threads), until cond holds. */
    public static void waitUntil(BooleanSupplier cond) throws InterruptedException {
        long end = System.currentTimeMillis() + 5000;
        while (!cond.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static void idle(Duration duration) {
        shadowOf(Looper.getMainLooper()).idleFor(duration);
    }
}
