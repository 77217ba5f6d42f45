/*
 * Runs the main settings screen against a JbdTestBattery seeded in connect. It checks the frames
 * of the first full read and values in the base, software, voltage and temperature groups. It then
 * edits one value through an input dialog and another through the date wheel picker, and sends
 * preset row 4, comparing the frames written each time. value and tap are static so FunSetActTest
 * reuses them.
 */
package com.aldevik.set;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.contrarywind.view.WheelView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.table.DataTable;
import battery.protocol.JbdTestBattery;
import yep.blue.cat.R;

@RunWith(RobolectricTestRunner.class)
public class SetActTest {
    private JbdTestBattery battery;

    @Before
    public void connect() {
        // 0x30B1 = 12465 packs the date as years after 2000 from bit 9 (24), the month in bits 5
        // to 8 (5) and the day in bits 0 to 4 (17). 65536 - 5000 stores a negative 16-bit value,
        // which the screen shows as 50.00A.
        battery = JbdTestBattery.create()
                .set(0x2F, 4)          // 4 cells
                .set(0x10, 10000)      // nominal 100.00 Ah
                .set(0x15, 0x30B1)     // made 2024-05-17
                .set(0x24, 4200)       // cell OVP 4.200 V
                .set(0x3D, 0x0A14)     // cell OV delay 10 s, cell UV delay 20 s
                .set(0x29, 65536 - 5000) // discharge OCP 50.00 A
                .set(0x18, 3231)       // charge OTP 50.0 C
                .connect();
    }

    static String value(SetItemGroup group, int row) {
        View item = JbdTestBattery.row(group.recyclerView, row);
        return ((TextView) item.findViewById(R.id.id_adapter_fun_set_value)).getText().toString();
    }

    /**
     * Clears the written list, clicks the row's value view to open its dialog, enters input and
     * confirms, then idles 3000 ms so the returned frames belong to this edit alone.
     */
    static List<String> tap(JbdTestBattery battery, SetItemGroup group, int row, String input) {
        battery.peripheral.clearWritten();
        JbdTestBattery.row(group.recyclerView, row).findViewById(R.id.id_adapter_fun_set_value).performClick();
        JbdTestBattery.answerDialog(input, "Confirm");
        JbdTestBattery.idle(3000);
        return battery.written();
    }

    /**
     * Depth-first, so WheelViews are gathered in view-tree order; the test relies on that order
     * being year, month, day.
     */
    public static void wheels(View view, List<WheelView> out) {
        if (view instanceof WheelView) out.add((WheelView) view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) wheels(((ViewGroup) view).getChildAt(i), out);
        }
    }

    @Test
    public void listsTheFourGroupsEditsThroughDialogAndPickerAndSendsAPreset() {
        SetExtra extra = new SetExtra();
        extra.setShowTop(true);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SetAct.class).putExtra("extra", extra);
        SetAct act = Robolectric.buildActivity(SetAct.class, intent).setup().get();
        JbdTestBattery.idle(20000);
        // The first full read writes 39 frames, starting with the 5678 frame and ending with a
        // 0000 close frame, unlike the 2828 close frame that ends an edit.
        assertEquals(39, battery.written().size());
        assertEquals("DD5A00025678FF3077", battery.written().get(0));
        assertEquals("DD5A01020000FFFD77", battery.written().get(38));

        assertEquals("4", value(act.baseGroup, 0));
        assertEquals("100.00AH", value(act.baseGroup, 1));
        assertEquals("2024-05-17", value(act.baseGroup, 5));
        assertEquals("50.00A", value(act.softwareGroup, 4));
        assertEquals("4.200V", value(act.voltageGroup, 0));
        assertEquals("10S", value(act.voltageGroup, 2));
        assertEquals("20S", value(act.voltageGroup, 5));
        assertEquals("50.0℃", value(act.tempGroup, 0));

        // 4.25 is written to 0x24 as 0x109A = 4250 millivolts, read back, and wrapped in the
        // opening and closing frames.
        assertEquals(Arrays.asList("DD5A00025678FF3077", "DD5BF41CD8C1D2F8F7", "DDA52400FFDC77",
                "DD5A01022828FFAD77"), tap(battery, act.voltageGroup, 0, "4.25"));
        assertEquals("4.250V", value(act.voltageGroup, 0));
        // The UV delay is the low byte: the OV delay byte is written back unchanged.
        assertEquals("DD5A3D020A1EFF9977", tap(battery, act.voltageGroup, 5, "30").get(1));
        // Both delay rows come from the one register 0x3D, so row 2 still showing 10S shows the
        // high byte survived the write.
        assertEquals("10S", value(act.voltageGroup, 2));
        assertEquals("30S", value(act.voltageGroup, 5));

        battery.peripheral.clearWritten();
        JbdTestBattery.row(act.baseGroup.recyclerView, 5).findViewById(R.id.id_adapter_fun_set_value).performClick();
        List<WheelView> wheels = new ArrayList<>();
        wheels(ShadowDialog.getLatestDialog().getWindow().getDecorView(), wheels);
        // The wheel indices count from 2000, January and day 1, so 25, 11 and 30 pick 2025-12-31.
        wheels.get(0).setCurrentItem(25);   // 2025
        wheels.get(1).setCurrentItem(11);   // December
        wheels.get(2).setCurrentItem(30);   // 31
        JbdTestBattery.answerDialog(null, "Confirm");
        JbdTestBattery.idle(3000);
        // (25 << 9) | (12 << 5) | 31 = 0x339F
        assertEquals("DD5A1502339FFF1777", battery.written().get(1));
        assertEquals("2025-12-31", value(act.baseGroup, 5));

        battery.peripheral.clearWritten();
        // Row 4 of the top list sends DataTable.encodedRows[4] in order between the opening and
        // closing frames. The 15000 ms idle gives the whole preset time to go out.
        JbdTestBattery.row(act.topView.recyclerView, 4).performClick();
        JbdTestBattery.idle(15000);
        List<String> preset = new ArrayList<>();
        preset.add("DD5A00025678FF3077");
        for (String frame : DataTable.encodedRows[4]) {
            preset.add(frame.replace(" ", ""));   // WriteBean drops the spaces one entry carries
        }
        preset.add("DD5A01022828FFAD77");
        assertEquals(preset, battery.written());
    }
}
