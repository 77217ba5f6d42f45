/*
 * Checks that the fff0 flag routes a DL peripheral to DlProtocol, which reads all 62 registers in
 * one Modbus-style request. It maps them into detail, cell and protection beans. The register
 * array is filled sparsely, and unset registers stay zero.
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

import app.resources.StringRes;

@RunWith(RobolectricTestRunner.class)
public class DlProtocolTest {
    BatteryRig rig;

    @Before
    public void setUp() {
        rig = new BatteryRig();
    }

    @After
    public void tearDown() {
        rig.close();
    }

    @Test
    public void fff0FlagReadsDlRegisters() {
        GattUuidSelector.preferFf00Profile = false;
        GattUuidSelector.hasFff0Flag = true;
        GattUuidSelector.setUserNewState(true);
        // The 62 registers match the count 003E in the request and the reply byte count 7C = 124 =
        // 62 × 2.
        int[] regs = new int[62];
        regs[0] = 3345; regs[1] = 3320; regs[2] = 3312; regs[3] = 3330;
        regs[40] = 533;            // 53.3 V
        // The current register carries an offset of 30000, so 30125 is +12.5 A, which the bean
        // reports as charging.
        regs[41] = 30000 + 125;    // 12.5 A
        regs[42] = 500;            // 50 %
        regs[43] = 3345; regs[44] = 3312;
        // Temperatures are offset by 40: 65 − 40 = 25.
        regs[45] = 65; regs[46] = 66; // 25 and 26 C
        regs[48] = 500;            // 50.0 Ah left
        regs[49] = 4; regs[50] = 2; regs[51] = 57; regs[53] = 1;
        regs[58] = 0x0001;         // group A, bit 0 of the second byte
        // cachedData is static, so it is cleared before connecting.
        DlProtocol.cachedData = null;
        rig.answers.put("D2F4C5C61E6362CF", BatteryRig.crc("D2037C" + BatteryRig.words(regs)));
        rig.connect("DL-1", "fff0", "fff1", "fff2");

        assertTrue(BleManager.getConnectInfo() instanceof DlProtocol);
        // The single-register read at 0080 has no entry in rig.answers, yet the full read still
        // follows it.
        assertEquals(Arrays.asList("D203008000019641", "D2F4C5C61E6362CF"), rig.written());
        BatteryDetailBean d = rig.last(263);
        assertEquals("53.3", d.getTotalVoltage());
        assertEquals("12.5", d.getCurrent());
        assertEquals("50", d.getResidualCapacityPercentage());
        assertEquals("50.0", d.getResidualCapacity());
        // None of the set registers holds 100; the value matches 50.0 Ah at 50 %.
        assertEquals("100.0", d.getStandarCapacity());
        assertEquals("57", d.getCycles());
        assertEquals("26.0", d.getTemperature());
        assertEquals("3.345", d.getMaxVoltage());
        assertTrue(d.isCharge());
        assertEquals(Arrays.asList("3.345", "3.320", "3.312", "3.330"), ((BatteryVoltageBean) rig.last(264)).getList());
        ProtectionBean p = rig.last(532);
        assertEquals(1, p.getListProtection().size());
        assertEquals(StringRes.str_dl_protect_16, p.getListProtection().get(0).getNameId());
    }
}
