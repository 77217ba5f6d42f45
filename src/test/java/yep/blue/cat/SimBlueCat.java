package yep.blue.cat;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import androidx.viewpager.widget.ViewPager;

import com.ixreno.lib_base.bean.BleBean;
import com.ixreno.lib_base.utils.ble.BleService;

import org.greenrobot.eventbus.EventBus;
import org.robolectric.Robolectric;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Map;

import app.ble.util.Checksum;
import app.device.DeviceDataUploader;
import app.ble.util.HexUtil;
import battery.protocol.BatteryStateStore;
import core.SimulatedPeripheral;
import yep.blue.cat.view.activity.IndexAct;
import yep.blue.cat.view.adapter.AdapterIndex;
import yep.blue.cat.view.fragment.FmBleList;

/**
 * Not a test: a simulated BlueCat battery for the tests. It answers the app's poll
 * (A5A5 00 03 0000 0048 + CRC) with the frame built from the values set on {@link Frame}.
 */
public class SimBlueCat {
    public static final String NAME = "BlueCat-7";
    public static final String MAC = "C8:47:8C:00:11:22";
    public static final String POLL = "A5A5000300000048442D";

    /** Values of one answer, in the units the frame carries. */
    public static class Frame {
        public int current = -1050;        // 0.01 A, signed: -10.50 A
        public int totalVoltage = 5212;    // 0.01 V
        public int soc = 76, soh = 98;
        public int residual = 7600, full = 10000, standard = 10000; // 0.01 Ah
        public int cycles = 123;
        public int warning = 0x0001, protection = 0, status = 0x0600; // bits 9/10: charge, discharge MOS
        public int balance = 0x0005;       // cells 1 and 3 balancing
        public int[] cells = {3250, 3251, 3252, 3253, 3254, 3255, 3256, 3257,
                3258, 3259, 3260, 3261, 3262, 3263, 3264, 3270}; // mV
        public int cellCount = -1;         // -1: cells.length
        public int[] ntc = {250, 265, 240}; // 0.1 °C
        public int mos = 300, env = 225;   // 0.1 °C

        public String hex() {
            StringBuilder d = new StringBuilder();
            d.append(h(current, 8)).append(h(totalVoltage, 8)).append(h(soc, 4)).append(h(soh, 4))
                    .append(h(residual, 8)).append(h(full, 8)).append(h(standard, 8))
                    .append(h(cycles, 4)).append("0000")
                    .append(h(warning, 4)).append(h(protection, 4)).append(h(status, 4))
                    .append(h(balance, 8)).append(h(cellCount < 0 ? cells.length : cellCount, 4));
            for (int i = 0; i < 16; i++) d.append(h(i < cells.length ? cells[i] : 0, 4));
            d.append("0000000000000000").append(h(ntc.length, 4));
            StringBuilder t = new StringBuilder();
            for (int c : ntc) t.append(h(c + 2730, 4));   // 0.1 K on the wire
            while (t.length() < 40) t.append('0');
            d.append(t).append(h(mos + 2730, 4)).append(h(env + 2730, 4));
            while (d.length() < 0x90 * 2) d.append('0');
            return "A5A5" + Checksum.append("000390" + d);
        }

        public byte[] bytes() {
            return HexUtil.hexToBytes(hex());
        }

        private static String h(long v, int digits) {
            String s = Long.toHexString(v).toUpperCase();
            if (s.length() > digits) return s.substring(s.length() - digits);
            StringBuilder b = new StringBuilder();
            while (b.length() + s.length() < digits) b.append('0');
            return b.append(s).toString();
        }
    }

    public final SimulatedPeripheral peripheral;
    /** What the battery answers to the poll; null: it stays silent. */
    public Frame answer = new Frame();

    public SimBlueCat() {
        peripheral = new SimulatedPeripheral(NAME, MAC).addService("fffa", "fffb", "fffc");
        peripheral.setResponder(w -> answer != null && POLL.equals(HexUtil.toHex(w).toUpperCase()) ? answer.bytes() : null);
        SimulatedPeripheral.register(peripheral);
    }

    /**
     * Forgets what earlier tests left in the app's static state. The Overview's live-data upload
     * goes to this machine, where nothing listens, not to the address the code names.
     */
    public static void reset() {
        DeviceDataUploader.saveUrl = "http://127.0.0.1:9/api/device/update";
        SimulatedPeripheral.clear();
        BatteryStateStore.clearAll();
        BatteryStateStore.lastUpdateMillis = 0;
        try {
            Field f = EventBus.class.getDeclaredField("typesBySubscriber");
            f.setAccessible(true);
            for (Object s : new ArrayList<>(((Map<?, ?>) f.get(EventBus.getDefault())).keySet())) {
                EventBus.getDefault().unregister(s);
            }
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        if (MyApp.boxStore != null) {
            MyApp.boxStore.close();
            MyApp.boxStore.deleteAllFiles();
            MyApp.boxStore = null;
        }
    }

    /**
     * Starts the app from its launcher and connects as a tap on the battery's row of the
     * Bluetooth tab does (FmBleList.connectDevice with the row's BleBean). The BleService that
     * FmBleList binds is created as Android would create it (Robolectric does not start bound
     * services); its timer polls the battery every recordInterval ticks.
     */
    public IndexAct startAndConnect() {
        IndexAct index = StartTest.startApp();
        Robolectric.buildService(BleService.class).create();
        ((FmBleList) page(index, 0)).connectDevice(new BleBean().add(NAME, MAC, -60));
        idle(Duration.ofSeconds(1));   // connect, notify, first poll and its answer
        return index;
    }

    public static androidx.fragment.app.Fragment page(IndexAct index, int i) {
        ViewPager pager = index.findViewById(R.id.id_index_pager);
        return ((AdapterIndex) pager.getAdapter()).getItem(i);
    }

    public static void idle(Duration d) {
        shadowOf(Looper.getMainLooper()).idleFor(d);
    }
}
