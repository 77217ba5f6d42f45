/*
 * Checks the protection history screen for a JBD battery. It lists one row per 16-bit counter read
 * from register 0xAA, updates the rows when a later read round returns new values, and finishes
 * when the connection drops. connect sets the register and connects before each test. The test
 * then changes the register, starts another round of battery writes and idles before reading the
 * rows again.
 */
package yep.blue.cat.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import battery.protocol.BleManager;
import battery.protocol.JbdProtocol;
import battery.protocol.JbdTestBattery;
import yep.blue.cat.R;

@RunWith(RobolectricTestRunner.class)
public class ProtectHistoryActTest {
    private JbdTestBattery battery;

    /** The 0xAA register: eleven 16-bit counters. */
    private static byte[] counts(int... values) {
        byte[] data = new byte[22];
        for (int i = 0; i < values.length; i++) {
            data[2 * i] = (byte) (values[i] >> 8);
            data[2 * i + 1] = (byte) values[i];
        }
        return data;
    }

    private static String row(RecyclerView recycler, int position, int id) {
        return ((TextView) JbdTestBattery.row(recycler, position).findViewById(id)).getText().toString();
    }

    @Before
    public void connect() {
        battery = JbdTestBattery.create().set(0xAA, counts(3, 0, 0, 300)).connect();
        // The screen reads through whatever protocol the connection picked, which must be
        // JbdProtocol here.
        assertTrue(BleManager.getConnectInfo() instanceof JbdProtocol);
    }

    @Test
    public void showsTheCountsOfTheLast275AnswerAndClosesOn517() {
        ProtectHistoryAct act = Robolectric.buildActivity(ProtectHistoryAct.class).setup().get();
        RecyclerView recycler = act.findViewById(R.id.id_protect_history_recycler);
        assertEquals(11, recycler.getAdapter().getItemCount());
        assertEquals("Baohu 10 (Baohu 10 short)", row(recycler, 0, R.id.id_adapter_protect_history_key));
        assertEquals("3 Times", row(recycler, 0, R.id.id_adapter_protect_history_value));
        assertEquals("300 Times", row(recycler, 3, R.id.id_adapter_protect_history_value));

        // The next read round brings new counts.
        battery.set(0xAA, counts(4, 0, 0, 301, 0, 0, 0, 0, 0, 0, 65535));
        battery.peripheral.clearWritten();
        // Starts the next round of writes. Idling 3 s lets the 0xAA read go out and its answer
        // reach the rows, including the 65535 in row 10.
        BleManager.enqueueBatteryWrites();
        JbdTestBattery.idle(3000);
        assertTrue(battery.written().contains("DDA5AA00FF5677"));
        assertEquals("4 Times", row(recycler, 0, R.id.id_adapter_protect_history_value));
        assertEquals("301 Times", row(recycler, 3, R.id.id_adapter_protect_history_value));
        assertEquals("65535 Times", row(recycler, 10, R.id.id_adapter_protect_history_value));

        assertFalse(act.isFinishing());
        // Dropping the link is the only step between the two isFinishing checks.
        battery.peripheral.dropConnection();
        JbdTestBattery.idle(1000);
        assertTrue(act.isFinishing());
    }
}
