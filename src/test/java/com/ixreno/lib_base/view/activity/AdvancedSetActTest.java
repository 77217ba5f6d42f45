/*
 * Checks the advanced-settings list against a JbdTestBattery seeded in connect, once as
 * AdvancedSetAct and once as FmAdvancedSet hosted in a plain FragmentActivity. assertRows checks
 * the row count and five values for both. The activity test also edits row 0 and drops the
 * connection to see the activity finish.
 */
package com.ixreno.lib_base.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.ixreno.lib_base.view.fragment.FmAdvancedSet;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.List;

import battery.protocol.JbdTestBattery;
import yep.blue.cat.R;

@RunWith(RobolectricTestRunner.class)
public class AdvancedSetActTest {
    private JbdTestBattery battery;

    @Before
    public void connect() {
        // 0x3E = 0x0305 is split into bytes: the low byte 05 shows at row 25 as 5S and the high
        // byte 03 at row 26 as 3S.
        battery = JbdTestBattery.create()
                .set(0x24, 4200)     // cell OVP 4.2 V
                .set(0x3D, 0x0A14)   // cell OV delay 10 s, cell UV delay 20 s
                .set(0x3E, 0x0305)   // charge OC delay 3 s, release 5 s
                .connect();
    }

    private static String shown(RecyclerView recycler, int row) {
        return ((TextView) JbdTestBattery.row(recycler, row).findViewById(R.id.id_adapter_advanced_setting_value))
                .getText().toString();
    }

    private static void assertRows(RecyclerView recycler) {
        assertEquals(55, recycler.getAdapter().getItemCount());
        assertEquals("4.2V", shown(recycler, 0));
        assertEquals("10S", shown(recycler, 2));
        assertEquals("20S", shown(recycler, 5));
        assertEquals("5S", shown(recycler, 25));
        assertEquals("3S", shown(recycler, 26));
    }

    @Test
    public void activityListsRegistersEditsARowAndClosesOnDisconnect() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AdvancedSetAct.class).putExtra("canChange", true);
        AdvancedSetAct act = Robolectric.buildActivity(AdvancedSetAct.class, intent).setup().get();
        JbdTestBattery.idle(20000);
        List<String> written = battery.written();
        // Loading writes 57 frames, starting with the 5678 frame and ending with the 0000 close
        // frame.
        assertEquals(57, written.size());
        assertEquals("DD5A00025678FF3077", written.get(0));
        assertEquals("DD5A01020000FFFD77", written.get(56));
        RecyclerView recycler = act.findViewById(R.id.id_advanced_setting_recy);
        assertRows(recycler);

        battery.peripheral.clearWritten();
        JbdTestBattery.row(recycler, 0).performClick();
        JbdTestBattery.answerDialog("4.25", "Confirm");
        JbdTestBattery.idle(2000);
        // Unlike the settings screens, this edit sends only the write of 0x109A = 4250 to 0x24 and
        // its read-back, with no opening or closing frame.
        assertEquals(Arrays.asList("DD5A2402109AFF3077", "DDA52400FFDC77"), battery.written());
        assertEquals("4.25V", shown(recycler, 0));

        // Dropping the link finishes the activity within a second of idling.
        battery.peripheral.dropConnection();
        JbdTestBattery.idle(1000);
        assertTrue(act.isFinishing());
    }

    @Test
    public void fragmentListsRegisters() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        FmAdvancedSet page = new FmAdvancedSet();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        JbdTestBattery.idle(20000);
        // The hosted fragment writes 56 frames, with the read of 0x24 second.
        assertEquals(56, battery.written().size());
        assertEquals("DDA52400FFDC77", battery.written().get(1));
        assertRows(page.recyclerView);
    }
}
