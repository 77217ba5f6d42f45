/*
 * Connects BleManager to a simulated SuperPower battery whose responder answers 0103 reads and
 * 0110 writes from the registers array. It then builds ParameterAct and checks the single read it
 * sends, the values on both tabs and the write frame an edit produces. Because the responder
 * stores written values, a reopened screen shows the edit. setUp changes static GattUuidSelector
 * fields and tearDown puts them back.
 */
package com.aldevik.sp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import app.ble.util.Checksum;
import app.ble.util.HexUtil;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.ixreno.lib_base.bean.BleBean;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import battery.protocol.BleManager;
import battery.protocol.GattUuidSelector;
import battery.protocol.SuperPowerProtocol;
import core.SimulatedPeripheral;
import dialog.InputDialog;
import yep.blue.cat.R;

/**
 * The SuperPower parameter screen reads the registers from a simulated battery,
 * shows them on its two tabs, and an edit sends a Modbus write frame to the battery.
 */
@RunWith(RobolectricTestRunner.class)
public class SuperPowerParameterTest {

    static final String MAC = "AA:BB:CC:DD:EE:51";
    SimulatedPeripheral battery;
    final List<String> reads = new ArrayList<>();

    @Before
    public void setUp() {
        // Clearing first drops peripherals registered by earlier tests, so connectByMac finds only
        // this one.
        SimulatedPeripheral.clear();
        BleManager.init(RuntimeEnvironment.getApplication());
        GattUuidSelector.setUserNewState(false);
        // a SuperPower battery on an ffe0 service, as a brand with that family configures it
        GattUuidSelector.preferFf00Profile = false;
        GattUuidSelector.hasFf00Fallback = true;

        battery = new SimulatedPeripheral("SP-01", MAC).addService("ffe0", "ffe1");
        battery.setResponder(req -> {
            String hex = HexUtil.toHex(req);
            if (hex.startsWith("EAD1")) return req; // status polls: an empty echo, ignored
            // Frames shorter than 12 hex characters get start and count 0; otherwise they are read
            // from the hex after the address and function code.
            int start = hex.length() >= 12 ? Integer.parseInt(hex.substring(4, 8), 16) : 0;
            int count = hex.length() >= 12 ? Integer.parseInt(hex.substring(8, 12), 16) : 0;
            // A read is answered as 01 03, a byte count of count * 2, then each register as 4 hex
            // digits plus CRC. The screen's read of 0x36 registers gets 0x6C data bytes.
            if (hex.startsWith("0103")) {
                reads.add(hex);
                StringBuilder sb = new StringBuilder();
                for (int r = start; r < start + count; r++) sb.append(String.format("%04X", registers[r]));
                return HexUtil.hexToBytes(Checksum.appendCrc("0103" + String.format("%02X", count * 2) + sb));
            }
            if (hex.startsWith("0110")) { // write multiple registers: store them, answer with start and count
                // Register data starts at hex offset 14, after address, function, start, count and
                // the byte-count byte, with 4 hex characters per register.
                for (int i = 0; i < count; i++) registers[start + i] = Integer.parseInt(hex.substring(14 + 4 * i, 18 + 4 * i), 16);
                return HexUtil.hexToBytes(Checksum.appendCrc(hex.substring(0, 12)));
            }
            // Any other frame gets no reply.
            return null;
        });
        SimulatedPeripheral.register(battery);
    }

    @After
    public void tearDown() {
        // Static fields outlive this test instance, so the values setUp changed are set back to
        // true, false and 5.
        GattUuidSelector.preferFf00Profile = true;
        GattUuidSelector.hasFf00Fallback = false;
        GattUuidSelector.maxRetryCount = 5;
        SimulatedPeripheral.clear();
    }

    /** The battery's registers, answered by the address asked: chosen values from 0x44 on, zero elsewhere. */
    final int[] registers = new int[0x100];
    {
        // An instance initializer runs during construction, so these values are in place before
        // setUp installs the responder.
        registers[0x44] = 0x0064; // current resistance 1.00
        registers[0x46] = 0x3203; // sep 1: 2 + 0x32/100, sep 3: 100 + 3*100
        registers[0x54] = 0x04D2; // sep 30: 1234 / 100 V
        registers[0x74] = 0x0A19; // sep 71: 2 + 10*0.05 V
        registers[0x75] = 0x001E; // sep 72: 30 Min
    }

    @Test
    public void readsShowsBothTabsAndEditSendsWriteFrame() {
        BleManager.connectByMac(new BleBean().add("SP-01", MAC, -60), false);
        // Two seconds of main-looper time let the connection settle before the protocol check.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertTrue(BleManager.getConnectInfo() instanceof SuperPowerProtocol);

        ParameterAct act = Robolectric.buildActivity(ParameterAct.class).setup().get();
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);

        // the screen's read: start 0x0044 (Accumulator total 0 + 0x44), 0x36 registers
        assertEquals(Arrays.asList(Checksum.appendCrc("010300440036")), reads);
        // The two pages are the base tab (type 0) and the extended tab (type 1), found by page.
        assertEquals(2, act.pager.getAdapter().getCount());

        FmParameter base = page(act, 0);
        FmParameter ext = page(act, 1);
        // Row 23 of the base tab shows register 0x54 as 12.34 V (1234 hundredths); row 0 of the
        // extended tab shows register 0x74.
        assertEquals(Arrays.asList("Sp sep 1", "2.50 V"), row(base.recyclerView, 0));
        assertEquals(Arrays.asList("Sp sep 3", "400 ms"), row(base.recyclerView, 2));
        assertEquals(Arrays.asList("Sp sep 30", "12.34 V"), row(base.recyclerView, 23));
        assertEquals(Arrays.asList("Sp sep 71", "2.50 V"), row(ext.recyclerView, 0));
        assertEquals(Arrays.asList("Sp sep 72", "30 Min"), row(ext.recyclerView, 1));

        // edit "Sp sep 30" (register 0x54) to 13.5 V through its input dialog
        battery.clearWritten();
        // The value view opens an InputDialog prefilled with the current value; confirming 13.5
        // sends 1350 = 0x0546.
        holder(base.recyclerView, 23).itemView.findViewById(R.id.id_adapter_parameter_value).performClick();
        InputDialog dialog = (InputDialog) ShadowDialog.getLatestDialog();
        assertEquals("Sp sep 30", dialog.titleView.getText().toString());
        assertEquals("12.34", dialog.editText.getText().toString());
        dialog.editText.setText("13.5");
        button(dialog, "Confirm").performClick();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);

        // Modbus write multiple registers: 01 10, register 0054, one register, 2 bytes, 0546 = 1350
        List<byte[]> written = battery.getWritten();
        // get(0) is the write itself because the list was cleared just before the click.
        assertEquals(Checksum.appendCrc("01100054000102" + "0546"), HexUtil.toHex(written.get(0)));

        // the protocol leaves the write's reply unmatched; BleService's tick drops it after
        // maxRetryCount seconds of silence (0 here, the clock being real), and the screen opened
        // again shows the written value
        GattUuidSelector.maxRetryCount = 0;
        BleManager.enqueueBatteryWrites();
        act.finish();
        // The new screen sends a fresh read, and the responder answers from registers, where 0x54
        // now holds 0x0546, so row 23 shows 13.50 V.
        ParameterAct again = Robolectric.buildActivity(ParameterAct.class).setup().get();
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertEquals(Arrays.asList("Sp sep 30", "13.50 V"), row(page(again, 0).recyclerView, 23));
    }

    /**
     * Finds the tab among the activity's fragments by FmParameter.type rather than by pager
     * position, and fails the test if none matches.
     */
    static FmParameter page(ParameterAct act, int type) {
        for (Fragment f : act.getSupportFragmentManager().getFragments()) {
            if (f instanceof FmParameter && ((FmParameter) f).type == type) return (FmParameter) f;
        }
        throw new AssertionError("no page " + type);
    }

    static RecyclerView.ViewHolder holder(RecyclerView rv, int position) {
        // Scrolling, then measuring and laying out at a fixed 720 by 1280, binds the row so
        // findViewHolderForAdapterPosition can return it; an unbound row gives null and the
        // assertion fails.
        rv.scrollToPosition(position);
        rv.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 720, 1280);
        RecyclerView.ViewHolder h = rv.findViewHolderForAdapterPosition(position);
        assertNotNull("row " + position, h);
        return h;
    }

    static List<String> row(RecyclerView rv, int position) {
        View v = holder(rv, position).itemView;
        return Arrays.asList(((TextView) v.findViewById(R.id.id_adapter_parameter_key)).getText().toString(),
                ((TextView) v.findViewById(R.id.id_adapter_parameter_value)).getText().toString());
    }

    /**
     * Breadth-first over the dialog's view tree, returning the first Button whose text equals
     * text, or failing the test.
     */
    static Button button(Dialog dialog, String text) {
        List<View> todo = new ArrayList<>();
        todo.add(dialog.getWindow().getDecorView());
        while (!todo.isEmpty()) {
            View v = todo.remove(0);
            if (v instanceof Button && text.contentEquals(((Button) v).getText())) return (Button) v;
            if (v instanceof ViewGroup) {
                for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) todo.add(((ViewGroup) v).getChildAt(i));
            }
        }
        throw new AssertionError("no button " + text);
    }
}
