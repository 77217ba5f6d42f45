/*
 * Runs the function-settings screen against a JbdTestBattery seeded in connect and checks the
 * switches and values it reads. It then taps a switch, edits the nominal capacity through
 * SetActTest.tap and presses the charge and discharge current buttons, comparing the frames
 * written each time. Frames are read only after JbdTestBattery.idle has let the exchanges finish.
 */
package com.aldevik.set;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.ixreno.lib_base.view.widget.SwitchView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

import battery.protocol.JbdTestBattery;
import yep.blue.cat.R;

@RunWith(RobolectricTestRunner.class)
public class FunSetActTest {
    private JbdTestBattery battery;

    @Before
    public void connect() {
        // 0x2D = 0005 has bits 0 and 2 set and 0x2E = 0081 has bits 0 and 7 set; the expected
        // checked rows 0, 2, 5 and 12 line up with those bits, with the 0x2E bits counted from row
        // 5.
        battery = JbdTestBattery.create()
                .set(0x2D, 0x0005)   // switch, balance enable
                .set(0x2E, 0x0081)   // temperature sensors 1 and 8
                .set(0x2F, 16)       // 16 cells
                .set(0x10, 10000)    // nominal 100.00 Ah
                .connect();
    }

    private static SwitchView switchOf(FunSetAct act, int row) {
        return JbdTestBattery.row(act.funSetGroup.recyclerView, row).findViewById(R.id.id_adapter_fun_set_switch);
    }

    private List<String> sent(View button) {
        // Clearing first leaves only the frames this click causes, and the 3000 ms idle lets the
        // write and any read-back complete before the list is taken.
        battery.peripheral.clearWritten();
        button.performClick();
        JbdTestBattery.idle(3000);
        return battery.written();
    }

    @Test
    public void switchesBaseItemsAndCurrentsReachTheBattery() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FunSetAct.class).putExtra("extra", new SetExtra());
        FunSetAct act = Robolectric.buildActivity(FunSetAct.class, intent).setup().get();
        JbdTestBattery.idle(10000);
        assertEquals(13, act.funSetGroup.items.size());
        boolean[] expected = {true, false, true, false, false, true, false, false, false, false, false, false, true};
        for (int i = 0; i < expected.length; i++) {
            assertEquals("switch " + i, expected[i], switchOf(act, i).checked);
        }
        assertEquals("16", SetActTest.value(act.setItemGroup, 0));
        assertEquals("100.00AH", SetActTest.value(act.setItemGroup, 1));

        // Balance enable is bit 2 of 0x2D: 0005 becomes 0001, then both registers are read again.
        assertEquals(Arrays.asList("DD5A2D020001FFD077", "DDA52D00FFD377", "DDA52E00FFD277"), sent(switchOf(act, 2)));
        // The register now holds 0001, so only bit 2 changed and row 0, which is bit 0, stays
        // checked.
        assertEquals(0x0001, battery.get(0x2D));
        assertFalse(switchOf(act, 2).checked);
        assertTrue(switchOf(act, 0).checked);

        // 150 goes to register 0x10 as 0x3A98 = 15000, in hundredths of an Ah, and is read back,
        // between the opening 5678 frame and the closing 2828 frame.
        assertEquals(Arrays.asList("DD5A00025678FF3077", "DD7D40274B34EEB437", "DDA51000FFF077", "DD5A01022828FFAD77"),
                SetActTest.tap(battery, act.setItemGroup, 1, "150"));
        assertEquals("Rename success", ShadowToast.getTextOfLatestToast());
        assertEquals("150.00AH", SetActTest.value(act.setItemGroup, 1));

        act.chargeCurrentInput.setText("1250");
        // 1250 is written to 0xAE as 0x007D = 125, a tenth of the input, and no read-back frame
        // follows.
        assertEquals(Arrays.asList("DD5A00025678FF3077", "DD5AAE02007DFED377", "DD5A01022828FFAD77"),
                sent(act.chargeCurrentModify));
        act.dischargeCurrentInput.setText("800");
        // 800 goes to 0xAF as 0x0050 = 80, the second frame after the opening one.
        assertEquals("DD5AAF020050FEFF77", sent(act.dischargeCurrentModify).get(1));
    }
}
