/*
 * Drives SettingAct against a JbdTestBattery whose registers are preset in connect(), then checks
 * the three pages: advanced register rows, bit switches and calibration. Each check reads the
 * values drawn in the RecyclerView rows and the exact frames the peripheral received. The written
 * log is cleared before each action, so only that action's frames are compared. Edits are made as
 * a user makes them, by clicking a row and answering the dialog. The battery's register is then
 * read back to prove which bits or bytes changed.
 */
package com.aldevik.adv.set.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.aldevik.set.SetActTest;
import com.contrarywind.view.WheelView;
import com.ixreno.lib_base.view.widget.MagicIndicatorView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import battery.protocol.JbdTestBattery;
import yep.blue.cat.R;

@RunWith(RobolectricTestRunner.class)
public class SettingActTest {
    private JbdTestBattery battery;

    @Before
    public void connect() {
        // Some registers pack two values, one per byte, and the edit checks below rely on this.
        // 0x3C holds 10 s high and 20 s low, and 0x3E holds 3 s high and 5 s low.
        battery = JbdTestBattery.create()
                .set(0x24, 4200)      // cell OVP 4.200 V
                .set(0x25, 4100)      // cell OVP release 4.100 V
                .set(0x3C, 0x0A14)    // pack OV delay 10 s, pack UV delay 20 s
                .set(0x3E, 0x0305)    // charge OC delay 3 s, release 5 s
                .set(0x38, 0x9A35)    // hardware OC/SC fields (AdvancedBean's example)
                .set(0x2D, 0x0005)    // switch, balance enable
                .set(0x2E, 0x0081)    // temperature sensors 1 and 8
                .set(0x10, 10000)     // nominal 100.00 Ah
                .set(0x11, 9000)      // cycle 90.00 Ah
                .set(0xAB, 9500)      // full 95.00 Ah
                .connect();
    }

    private static ActivityController<SettingAct> start(int showIndex) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SettingAct.class)
                .putExtra("canChange", true).putExtra("showIndex", showIndex);
        ActivityController<SettingAct> controller = Robolectric.buildActivity(SettingAct.class, intent).setup();
        // The long idle lets the whole opening read sequence run on the main looper before callers
        // inspect any row.
        JbdTestBattery.idle(30000);
        return controller;
    }

    private static String shown(RecyclerView recycler, int row) {
        View item = JbdTestBattery.row(recycler, row);
        return ((TextView) item.findViewById(R.id.id_adapter_advanced_setting_value)).getText().toString();
    }

    private static void edit(RecyclerView recycler, int row, String value) {
        JbdTestBattery.row(recycler, row).performClick();
        JbdTestBattery.answerDialog(value, "Confirm");
    }

    @Test
    public void advancedPageListsRegistersAndEditKeepsThePairedByte() {
        ActivityController<SettingAct> controller = start(-1);
        SettingAct act = controller.get();
        ViewPager pager = act.findViewById(R.id.id_set_pager);
        MagicIndicatorView indicator = act.findViewById(R.id.id_set_indicator);
        List<String> tabs = new ArrayList<>();
        for (Object title : indicator.getMagicIndicator().navigator.titles) {
            tabs.add(((TextView) title).getText().toString());
        }
        assertEquals(Arrays.asList("Base settings", "Function settings", "Correction"), tabs);
        assertEquals(3, pager.getAdapter().getCount());

        List<String> written = battery.written();
        // The first frame is DD5A00025678FF3077, the same frame that leads the single-mode edit
        // below. It is followed by a read of register 0x24.
        assertEquals("DD5A00025678FF3077", written.get(0));
        assertEquals("DDA52400FFDC77", written.get(1));
        RecyclerView recycler = act.advancedSetFragment.recyclerView;
        assertEquals("4.2V", shown(recycler, 0));
        assertEquals("10S", shown(recycler, 8));
        assertEquals("20S", shown(recycler, 11));
        assertEquals("5S", shown(recycler, 25));
        assertEquals("3S", shown(recycler, 26));

        // Single mode: the edit of pack OV delay goes out at once, the UV delay byte kept.
        battery.peripheral.clearWritten();
        edit(recycler, 8, "30");
        JbdTestBattery.idle(3000);
        // Each check word is 0x10000 minus the sum of the register, length and data bytes: 3C + 02
        // + 1E + 14 = 0x70, which gives FF90. Only the high byte moved, from 0x0A to 30 = 0x1E.
        // The write is followed by a read of 0x3C and then by DD5A01022828FFAD77.
        assertEquals(Arrays.asList("DD5A00025678FF3077", "DDC577D16608A47413", "DDA53C00FFC477",
                "DD5A01022828FFAD77"), battery.written());
        assertEquals(0x1E14, battery.get(0x3C));
        assertEquals("30S", shown(recycler, 8));
        assertEquals("20S", shown(recycler, 11));

        // The release half of the charge OC pair is the low byte.
        battery.peripheral.clearWritten();
        edit(recycler, 25, "8");
        JbdTestBattery.idle(3000);
        // Row 25's 8 s replaces the low 05, so 0x0305 becomes 0x0308, while row 26's 3 s in the
        // high byte stays.
        assertEquals(0x0308, battery.get(0x3E));
        assertEquals("8S", shown(recycler, 25));
        assertEquals("3S", shown(recycler, 26));

        // A list picker rewrites only its bit field: OC delay option 5 (320 ms) in bits 6-4.
        assertEquals("440.0A", shown(recycler, 31));
        assertEquals("80.0mS", shown(recycler, 32));
        battery.peripheral.clearWritten();
        JbdTestBattery.row(recycler, 32).performClick();
        List<WheelView> wheels = new ArrayList<>();
        SetActTest.wheels(ShadowDialog.getLatestDialog().getWindow().getDecorView(), wheels);
        wheels.get(0).setCurrentItem(5);
        JbdTestBattery.answerDialog(null, "OK");
        JbdTestBattery.idle(2000);
        // 0x35 is 0011 0101, with 3 in bits 6-4. Option 5 writes 101 there, giving 0101 0101 =
        // 0x55 and the register 0x9A55, with check word 0x10000 - (38 + 02 + 9A + 55) = FED7.
        assertEquals(Arrays.asList("DD5A38029A55FED777", "DDA53800FFC877"), battery.written());
        assertEquals("320.0mS", shown(recycler, 32));
        assertEquals("440.0A", shown(recycler, 31));

        // Batch mode holds the change until send; the other rows keep their values.
        act.findViewById(R.id.id_set_batch).performClick();
        battery.peripheral.clearWritten();
        edit(recycler, 1, "4.05");
        JbdTestBattery.idle(1000);
        assertEquals(new ArrayList<String>(), battery.written());
        assertEquals("4.05V", shown(recycler, 1));
        act.findViewById(R.id.id_set_send).performClick();
        JbdTestBattery.idle(3000);
        // 4.05 V goes out as 4050 = 0x0FD2 to register 0x25 (row 1). Row 0's 4.2 V is not resent.
        assertEquals(Arrays.asList("DD5A25020FD2FEF877", "DDA52500FFDB77"), battery.written());
        assertEquals("4.05V", shown(recycler, 1));
        assertEquals("4.2V", shown(recycler, 0));

        // Leaving the screen closes factory mode.
        battery.peripheral.clearWritten();
        controller.pause().stop().destroy();
        JbdTestBattery.idle(1000);
        assertEquals(Arrays.asList("DD5A01020000FFFD77"), battery.written());
    }

    /**
     * A switch row is on when its state icon was created from img_ble_kg_on, as recorded by the
     * drawable's shadow.
     */
    private static boolean switchOn(RecyclerView recycler, int row) {
        ImageView state = JbdTestBattery.row(recycler, row).findViewById(R.id.id_adapter_set_right_state);
        return shadowOf(state.getDrawable()).getCreatedFromResId() == R.drawable.img_ble_kg_on;
    }

    @Test
    public void switchPageShowsBitsAndToggleFlipsOnlyItsBit() {
        SettingAct act = start(-1).get();
        act.findViewById(R.id.id_set_indicator_2).performClick();
        RecyclerView recycler = act.settingRightFragment.recyclerView;
        assertEquals(13, recycler.getAdapter().getItemCount());
        assertEquals("Switch function", act.settingRightFragment.items.get(0).getKey());
        // The pattern matches rows 0-4 following bits of 0x2D (0x0005: bits 0 and 2) and rows 5-12
        // following bits 0-7 of 0x2E (0x0081: bits 0 and 7). So rows 0, 2, 5 and 12 are on.
        boolean[] expected = {true, false, true, false, false, true, false, false, false, false, false, false, true};
        for (int i = 0; i < expected.length; i++) {
            assertEquals("row " + i, expected[i], switchOn(recycler, i));
        }

        battery.peripheral.clearWritten();
        JbdTestBattery.row(recycler, 1).findViewById(R.id.id_adapter_set_right_state).performClick();
        JbdTestBattery.idle(3000);
        // Row 1 sets bit 1, turning 0x0005 into 0x0007. The write is followed by reads of both
        // 0x2D and 0x2E.
        assertEquals(Arrays.asList("DD5A2D020007FFCA77", "DDA52D00FFD377", "DDA52E00FFD277"), battery.written());
        assertEquals(0x0007, battery.get(0x2D));
        assertTrue(switchOn(recycler, 1));

        battery.peripheral.clearWritten();
        JbdTestBattery.row(recycler, 6).findViewById(R.id.id_adapter_set_right_state).performClick();
        JbdTestBattery.idle(3000);
        assertEquals("DD5A2E020083FF4D77", battery.written().get(0));
        // Row 6 sets bit 1 of the second register, turning 0x0081 into 0x0083, and row 0 keeps its
        // bit.
        assertEquals(0x0083, battery.get(0x2E));
        assertTrue(switchOn(recycler, 6));
        assertTrue(switchOn(recycler, 0));
        // The write acknowledgements do not land on the first page's rows.
        assertEquals("4.2V", shown(act.advancedSetFragment.recyclerView, 0));
    }

    /**
     * Clears the log first, clicks, then idles 4 s so the whole sequence the button starts is in
     * the returned list.
     */
    private List<String> sent(View button) {
        battery.peripheral.clearWritten();
        button.performClick();
        JbdTestBattery.idle(4000);
        return battery.written();
    }

    @Test
    public void calibrationPageReadsCapacitiesAndWritesItsFrames() {
        SettingAct act = start(-1).get();
        act.findViewById(R.id.id_set_indicator_3).performClick();
        FmCalibration page = act.calibrationFragment;
        assertEquals(JbdTestBattery.NAME, page.editValue1.getText().toString());
        assertEquals("100.0", page.editValue2.getText().toString());
        assertEquals("90.0", page.editValue3.getText().toString());

        page.editValue2.setText("120");
        // 120 Ah goes out as 12000 = 0x2EE0 to 0x10, between the same opening and DD5A0102 frames
        // the register edits use.
        assertEquals(Arrays.asList("DD5A00025678FF3077", "DD5A10022EE0FEE077", "DD5A01022828FFAD77"),
                sent(page.buttonWrite2));
        page.editValue3.setText("110.5");
        assertEquals("DD5A11022B2AFF9877", sent(page.buttonWrite3).get(1));
        page.editValue4.setText("1250");
        // Entries 4 and 5 are sent divided by ten: 1250 as 0x007D = 125 to 0xAE, then 800 as
        // 0x0050 = 80 to 0xAF.
        assertEquals("DD5AAE02007DFED377", sent(page.buttonWrite4).get(1));
        page.editValue5.setText("800");
        assertEquals("DD5AAF020050FEFF77", sent(page.buttonWrite5).get(1));
        assertEquals(12000, battery.get(0x10));
        assertEquals(11050, battery.get(0x11));

        // The FCC switch sets bit 7 of 0x2D, turning 0x0005 into 0x0085, and the write is followed
        // by reads of 0x2D and 0x2E.
        assertEquals(Arrays.asList("DD5A2D020085FF4C77", "DDA52D00FFD377", "DDA52E00FFD277"), sent(page.fccSwitch));
        assertTrue(page.fccSwitch.checked);

        assertEquals(Arrays.asList("DD5A00025678FF3077", "DD5A0A020300FFF177", "DD5A01022828FFAD77",
                "DDA50300FFFD77"), sent(page.buttonReleaseMos));
        List<String> release = sent(page.buttonRelease);
        assertEquals(9, release.size());
        assertEquals("DD5A1A020A79FF6177", release.get(2));
        assertEquals("DDA50300FFFD77", release.get(8));
        assertEquals("4.2V", shown(act.advancedSetFragment.recyclerView, 0));

        page.editValue1.setText("MyPack");
        // FF AA 07, length 6, the name, then the low byte of the name's sum + 6 + 7.
        assertEquals(Arrays.asList("FFAA07064D795061636B52"), sent(page.buttonWrite1));
    }
}
