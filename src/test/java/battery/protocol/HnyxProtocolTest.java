/*
 * Checks that an ff00 service with four characteristics, under the hasFf00Count4Profile flag, is
 * routed to HnyxProtocol. One Modbus-style read of 63 registers then fills the detail, cell and
 * protection beans. Only a few registers are set; the rest stay zero.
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

@RunWith(RobolectricTestRunner.class)
public class HnyxProtocolTest {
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
    public void ff00WithFourCharacteristicsReadsHnyxRegisters() {
        GattUuidSelector.preferFf00Profile = false;
        GattUuidSelector.hasPrimaryProfile = true;
        GattUuidSelector.hasFf00Count4Profile = true;
        GattUuidSelector.setUserNewState(true);
        // The 63 registers match the count 003F in the request and the reply byte count 7E = 126 =
        // 63 × 2.
        int[] regs = new int[63];
        regs[0] = 1000;   // 100.00 Ah rated
        regs[1] = 4;      // cells
        regs[2] = 533;    // 53.3 V
        // Negative values go in as 16-bit two's complement, so −125 reads back as −12.5 A.
        regs[3] = -125;   // -12.5 A
        regs[4] = 81;     // %
        regs[5] = 980;    // SOH 98.0
        regs[6] = 57;     // cycles
        regs[7] = 0x0002; // alarm bitmap: OV
        regs[21] = 25; regs[22] = 26;
        regs[32] = 3345; regs[33] = 3320; regs[34] = 3312; regs[35] = 3330;
        rig.answers.put("01030001003F541A", BatteryRig.crc("01037E" + BatteryRig.words(regs)));
        rig.connect("HNYX-1", "ff00", "ff01", "ff02", "ff03", "ff04");

        assertTrue(BleManager.getConnectInfo() instanceof HnyxProtocol);
        assertEquals(Arrays.asList("01030001003F541A"), rig.written());
        BatteryDetailBean d = rig.last(263);
        assertEquals("100.00", d.getStandarCapacity());
        assertEquals("53.3", d.getTotalVoltage());
        assertEquals("-12.5", d.getCurrent());
        assertEquals("81", d.getResidualCapacityPercentage());
        // No register holds 81.0; it equals 81 % of the rated 100.00 Ah.
        assertEquals("81.0", d.getResidualCapacity());
        assertEquals("98.0", d.getSOH());
        assertEquals("57", d.getCycles());
        // The NTC list has six entries though only two probes are set, so the four unset ones
        // appear as 0.
        assertEquals(Arrays.asList(25f, 26f, 0f, 0f, 0f, 0f), d.getListNTC());
        assertEquals(Arrays.asList("3.345", "3.320", "3.312", "3.330"), ((BatteryVoltageBean) rig.last(264)).getList());
        ProtectionBean p = rig.last(532);
        assertEquals(1, p.getListProtection().size());
        // The alarm is checked by its text name, not by a string resource id.
        assertEquals("OV", p.getListProtection().get(0).getName());
    }
}
