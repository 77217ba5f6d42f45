/*
 * Connects a simulated battery offering the ffe0 fallback profile in legacy mode. It checks that
 * BatteryDataParser polls with two commands and reads their answers into detail, protection, error
 * and cell-voltage events. The cell voltages arrive only after one more poll round.
 */
package battery.protocol;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ixreno.lib_base.bean.BatteryDetailBean;
import com.ixreno.lib_base.bean.BatteryErrorListBean;
import com.ixreno.lib_base.bean.BatteryVoltageBean;
import com.ixreno.lib_base.bean.ProtectionBean;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import app.resources.StringRes;

@RunWith(RobolectricTestRunner.class)
public class BatteryDataParserTest {
    BatteryRig rig;

    @Before
    public void setUp() {
        rig = new BatteryRig();
    }

    @After
    public void tearDown() {
        rig.close();
    }

    /** 7F 10 02, length, body, and the byte that brings the sum to 0 (as in the polls). */
    static String bw(String body) {
        // The length byte counts the whole frame: 3 header bytes, the length byte itself, the body
        // and the check byte, hence the body bytes plus 5.
        String f = "7F1002" + String.format("%02X", body.length() / 2 + 5) + body;
        int sum = 0;
        for (int i = 0; i < f.length(); i += 2) sum += Integer.parseInt(f.substring(i, i + 2), 16);
        // For example, the poll 7F 10 02 06 11 sums to 0xA8, so its check byte is 0x58.
        return f + String.format("%02X", (0x100 - sum) & 0xFF);
    }

    @Test
    public void ffe0FallbackReadsBwFramesInLegacyMode() {
        GattUuidSelector.preferFf00Profile = false;
        GattUuidSelector.hasFfe0Fallback = true;
        GattUuidSelector.setUserNewState(false);
        // status bit 1, -12.5 A, cells 3.34 / 3.31, 53.34 V, 25 and 26 C, 57 cycles, 81.2 of 100.0 Ah, both on
        rig.answers.put("7F1002061158", bw("11" + "02000000" + "83FF" + "4E01" + "4B01" + "D614" + "19" + "1A"
                + "3900" + "2C03" + "E803" + "C0"));
        // The words are little-endian, so 110D, F80C, F00C and 020D are 3345, 3320, 3312 and 3330;
        // the 04 before them is the cell count.
        rig.answers.put("7F1002061257", bw("12" + "000000000000" + "04" + "110DF80CF00C020D" + "00"));
        rig.connect("BW-1", "ffe0", "ffe1");

        assertTrue(BleManager.getConnectInfo() instanceof BatteryDataParser);
        assertEquals(Arrays.asList("7F1002061158", "7F1002061257"), rig.written());
        BatteryDetailBean d = rig.last(263);
        // D614 is 5334, and this parser keeps one decimal, so 53.34 V shows as 53.3; likewise 83FF
        // is -125 tenths, shown as -12.5 A.
        assertEquals("53.3", d.getTotalVoltage());
        assertEquals("-12.5", d.getCurrent());
        assertEquals("57", d.getCycles());
        assertEquals("81.2", d.getResidualCapacity());
        assertEquals("100.0", d.getStandarCapacity());
        assertEquals("81", d.getResidualCapacityPercentage());
        assertEquals("25.0", d.getTemperature());
        assertTrue(d.isCharge() && d.isDisCharge());
        ProtectionBean p = rig.last(532);
        assertEquals(StringRes.str_baohu_8, p.getListProtection().get(0).getNameId());
        assertTrue(((BatteryErrorListBean) rig.last(528)).getList().get(0).isErr());

        // a frame is handed on when the next one starts, so the cells come with the next poll round
        rig.poll();
        // This parser drops trailing zeros, unlike the three-decimal strings the other protocols
        // produce.
        assertEquals(Arrays.asList("3.345", "3.32", "3.312", "3.33"), ((BatteryVoltageBean) rig.last(264)).getList());
    }
}
