package battery.protocol;

import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixreno.lib_base.bean.BleBean;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import org.greenrobot.eventbus.EventBus;

import java.io.ByteArrayOutputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import app.ble.util.HexUtil;
import core.SimulatedPeripheral;

/**
 * Not a test: a simulated JBD battery for the tests of the JBD screens. It answers DD A5 reads
 * with DD reg 00 len data checksum 77 from its registers and DD 5A writes with an empty DD reg 00
 * 00 0000 77 frame, keeping the written value so a later read returns it.
 */
public class JbdTestBattery {
    public static final String MAC = "A4:C1:38:10:20:30";
    public static final String NAME = "JBD-SP04S034";

    public final Map<Integer, byte[]> registers = new HashMap<>();
    public final SimulatedPeripheral peripheral;

    private JbdTestBattery() {
        peripheral = new SimulatedPeripheral(NAME, MAC)
                .addService("ff00", "ff01", "ff02")
                .setResponder(this::answer);
    }

    /**
     * Resets the BLE state and sets the selector flags a JBD caller uses: an ff00 service goes to
     * JbdProtocol (preferFf00Profile, the class default), writes wait for their answers.
     */
    public static JbdTestBattery create() {
        // Screens of earlier tests stay subscribed to the default bus: start from a fresh one.
        try {
            Field bus = EventBus.class.getDeclaredField("defaultInstance");
            bus.setAccessible(true);
            bus.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        SimulatedPeripheral.clear();
        BleManager.init(RuntimeEnvironment.getApplication());
        BatteryStateStore.clearAll();
        GattUuidSelector.setUserNewState(false);
        GattUuidSelector.stepDelayMillis = 300;
        GattUuidSelector.maxRetryCount = 5;
        GattUuidSelector.connectTimeoutSeconds = 12L;
        GattUuidSelector.preferFf00Profile = true;
        JbdTestBattery battery = new JbdTestBattery();
        SimulatedPeripheral.register(battery.peripheral);
        return battery;
    }

    /** Connects through BleManager.connectByMac and lets the first read round finish. */
    public JbdTestBattery connect() {
        BleManager.connectByMac(new BleBean().add(NAME, MAC, -60), false);
        idle(5000);
        assertTrue(BleManager.isConnected(MAC));
        peripheral.clearWritten();
        return this;
    }

    public JbdTestBattery set(int reg, int value) {
        registers.put(reg, new byte[]{(byte) (value >> 8), (byte) value});
        return this;
    }

    public JbdTestBattery set(int reg, byte[] data) {
        registers.put(reg, data);
        return this;
    }

    public int get(int reg) {
        byte[] d = registers.get(reg);
        return ((d[0] & 0xff) << 8) | (d[1] & 0xff);
    }

    /** Every frame written since connect (or the last clearWritten), as upper-case hex. */
    public List<String> written() {
        List<String> list = new ArrayList<>();
        for (byte[] b : peripheral.getWritten()) {
            list.add(HexUtil.toHex(b).toUpperCase());
        }
        return list;
    }

    private byte[] answer(byte[] w) {
        if (w.length < 7 || (w[0] & 0xff) != 0xDD || (w[w.length - 1] & 0xff) != 0x77) {
            return null;
        }
        int reg = w[2] & 0xff;
        if ((w[1] & 0xff) == 0xA5) {
            byte[] data = registers.get(reg);
            return frame(reg, data != null ? data : new byte[2]);
        }
        if ((w[1] & 0xff) == 0x5A && w[3] == 2 && reg > 1) {
            set(reg, new byte[]{w[4], w[5]});
        }
        return frame(reg, new byte[0]);
    }

    public static byte[] frame(int reg, byte[] data) {
        int sum = data.length;
        for (byte b : data) sum += b & 0xff;
        int check = 0x10000 - sum;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(0xDD);
        out.write(reg);
        out.write(0);
        out.write(data.length);
        out.write(data, 0, data.length);
        out.write(check >> 8);
        out.write(check);
        out.write(0x77);
        return out.toByteArray();
    }

    public static void idle(long millis) {
        ShadowLooper.idleMainLooper(millis, TimeUnit.MILLISECONDS);
    }

    /** Scrolls row position into view, lays the list out and returns the row's view. */
    public static View row(RecyclerView recycler, int position) {
        recycler.scrollToPosition(position);
        recycler.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        recycler.layout(0, 0, 1080, 1920);
        return recycler.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Clicks the first view under root (itself included) showing exactly text. */
    public static boolean clickText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view.performClick();
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (clickText(((ViewGroup) view).getChildAt(i), text)) return true;
            }
        }
        return false;
    }

    /** Types text into the latest dialog's first EditText and presses its button named button. */
    public static void answerDialog(String text, String button) {
        View root = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        if (text != null) firstEdit(root).setText(text);
        assertTrue(button, clickText(root, button));
    }

    private static EditText firstEdit(View view) {
        if (view instanceof EditText) return (EditText) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                EditText e = firstEdit(((ViewGroup) view).getChildAt(i));
                if (e != null) return e;
            }
        }
        return null;
    }
}
