/*
 * Checks that the hasFfe0Last flag routes an ffe0 peripheral to MyBatteryProtocol, which answers a
 * 7E A1 01 request with one little-endian detail frame bounded by 7E and AA55. Counts, cells,
 * temperatures, pack values and 32-bit capacities are decoded into detail, cell and protection
 * beans.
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
public class MyBatteryProtocolTest {
    BatteryRig rig;

    @Before
    public void setUp() {
        rig = new BatteryRig();
    }

    @After
    public void tearDown() {
        rig.close();
    }

    /** Little-endian hex of a value over the given number of bytes. */
    static String le(long value, int bytes) {
        StringBuilder sb = new StringBuilder();
        // Each byte is shifted out lowest first, so le(−125, 2) gives 83 then FF, that is "83FF".
        for (int i = 0; i < bytes; i++) sb.append(String.format("%02X", (value >> (8 * i)) & 0xFF));
        return sb.toString();
    }

    @Test
    public void ffe0LastReadsMyDetail() {
        GattUuidSelector.preferFf00Profile = false;
        GattUuidSelector.hasFfe0Last = true;
        GattUuidSelector.setUserNewState(true);
        // 2 probes, 4 cells, protection bit 1, cells, probes 25 and 26, board 25, MOS 30, 53.34 V,
        // -12.5 A, 81 %, SOH 98, both MOS on, rated 50 Ah, 40.6 Ah left, 2850 Ah through (57 cycles)
        String data = "00" + "00" + "02" + "04" + le(2, 8) + le(0, 8) + le(0, 8)
                + le(3345, 2) + le(3320, 2) + le(3312, 2) + le(3330, 2) + le(25, 2) + le(26, 2)
                + le(25, 2) + le(30, 2) + le(5334, 2) + le(-125, 2) + le(81, 2) + le(98, 2) + "01" + "01" + le(0, 2)
                + le(50000000L, 4) + le(40600000L, 4) + le(2850000000L, 4) + le(0, 4) + le(3600, 4) + le(0, 4);
        // The length byte is the data byte count, data.length() / 2, and the CRC covers A1 through
        // the end of the data.
        String frame = "7E" + BatteryRig.crc("A1010000" + String.format("%02X", data.length() / 2) + data) + "AA55";
        rig.answers.put("7EA1010000BE1855AA55", frame);
        rig.connect("MY-1", "ffe0", "ffe1");

        assertTrue(BleManager.getConnectInfo() instanceof MyBatteryProtocol);
        // The second command has no answer in rig.answers.
        assertEquals(Arrays.asList("7EA1010000BE1855AA55", "7E45ADF928E836E26F58"), rig.written());
        BatteryDetailBean d = rig.last(263);
        assertEquals("53.3", d.getTotalVoltage());
        assertEquals("-12.5", d.getCurrent());
        assertEquals("81", d.getResidualCapacityPercentage());
        assertEquals("98", d.getSOH());
        assertEquals("50.0", d.getStandarCapacity());
        assertEquals("40.6", d.getResidualCapacity());
        assertEquals("57", d.getCycles());
        assertEquals("25.0", d.getTemperature());
        assertEquals(Arrays.asList(25f, 26f), d.getListNTC());
        assertTrue(d.isCharge() && d.isDisCharge());
        assertEquals("3.345", d.getMaxVoltage());
        assertEquals(Arrays.asList("3.345", "3.320", "3.312", "3.330"), ((BatteryVoltageBean) rig.last(264)).getList());
        ProtectionBean p = rig.last(532);
        assertEquals(1, p.getListProtection().size());
        // le(2, 8) sets bit 1 of the protection bits, hence str_my_protect_1.
        assertEquals(StringRes.str_my_protect_1, p.getListProtection().get(0).getNameId());
    }
}
