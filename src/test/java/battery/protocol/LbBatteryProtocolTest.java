/*
 * Checks that the hasFfe0Extra flag routes an ffe0 peripheral to LbBatteryProtocol, which sends
 * four 3A…0A commands and reads the parameter frame before the detail frame. The cell count, probe
 * count and rated capacity come from the parameter frame. The live values come from the detail
 * frame, and a detail frame with a bad sum is dropped.
 */
package battery.protocol;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ixreno.lib_base.bean.BatteryDetailBean;
import com.ixreno.lib_base.bean.BatteryVoltageBean;
import com.ixreno.lib_base.bean.ProtectionBean;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import app.ble.util.ChecksumUtils;
import app.resources.StringRes;

@RunWith(RobolectricTestRunner.class)
public class LbBatteryProtocolTest {
    BatteryRig rig;

    @Before
    public void setUp() {
        rig = new BatteryRig();
    }

    @After
    public void tearDown() {
        rig.close();
    }

    /** 3A, body, the byte sum of the body (without the 3A), 0A. */
    static String lb(String body) {
        int sum = 0;
        for (int i = 0; i < body.length(); i += 2) sum += Integer.parseInt(body.substring(i, i + 2), 16);
        // For example, body 0143 sums to 01 + 43 = 44, giving 3A0143440A; only the low byte of the
        // sum is kept.
        return "3A" + body + String.format("%02X", sum & 0xFF) + "0A";
    }

    @Test
    public void ffe0ExtraReadsParametersThenDetail() {
        GattUuidSelector.preferFf00Profile = false;
        GattUuidSelector.hasFfe0Extra = true;
        GattUuidSelector.setUserNewState(true);
        // parameters: 4 cells, 2 probes, 100.0 Ah, the rest zero
        rig.answers.put("3A0143440A", lb("014321" + "04" + "02" + "03E8" + "0".repeat(56)));
        String cells = BatteryRig.words(3345, 3320, 3312, 3330) + "0".repeat(80);
        // 53.34 V, max/min cell, cells, balance on cells 0 and 2, 25 and 26 C, discharging 12.5 A,
        // discharge status bit 1, both MOS on, 81.2 Ah left, 57 cycles, correction 1.000
        String detail = lb("0144" + "52" + BatteryRig.words(5334, 3345, 3312, 0) + cells + "00" + "000005"
                + "46470000" + "02" + "007D" + "00" + "02" + "00" + BatteryRig.words(812, 57, 1000));
        rig.answers.put("3A0144450A", detail);
        rig.connect("LB-1", "ffe0", "ffe1");

        assertTrue(BleManager.getConnectInfo() instanceof LbBatteryProtocol);
        // Only the 43 and 44 commands have answers in rig.answers; 3F and 45 are written anyway.
        assertEquals(Arrays.asList("3A013F400A", "3A0143440A", "3A0144450A", "3A0145460A"), rig.written());
        BatteryDetailBean d = rig.last(263);
        assertEquals("53.34", d.getTotalVoltage());
        assertEquals("-12.5", d.getCurrent());
        assertEquals("100.0", d.getStandarCapacity());
        assertEquals("81.2", d.getResidualCapacity());
        // The 81 % matches 81.2 Ah of the 100.0 Ah taken from the parameter frame.
        assertEquals("81", d.getResidualCapacityPercentage());
        assertEquals("57", d.getCycles());
        assertEquals("25.0", d.getTemperature());
        assertEquals(Arrays.asList(25f, 26f), d.getListNTC());
        assertTrue(d.isCharge() && d.isDisCharge());
        assertEquals(Arrays.asList("3.345", "3.320", "3.312", "3.330"), ((BatteryVoltageBean) rig.last(264)).getList());
        ProtectionBean p = rig.last(532);
        assertEquals(StringRes.str_lb_warn_charge_over, p.getListProtection().get(0).getNameId());

        // a wrong sum byte: nothing is posted
        int before = rig.count(263);
        // The last two bytes, the sum and 0A, are replaced by 00 and 0A.
        rig.notify(detail.substring(0, detail.length() - 4) + "000A");
        assertEquals(before, rig.count(263));
    }
}
