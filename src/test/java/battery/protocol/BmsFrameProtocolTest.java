/*
 * Connects a simulated XPFP battery on the ff00 service and checks that BmsFrameProtocol's 7E...0D
 * poll is answered. The reply must decode into detail, cell-voltage and protection events. It also
 * checks that a frame whose sum does not match is ignored.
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
public class BmsFrameProtocolTest {
    BatteryRig rig;

    @Before
    public void setUp() {
        rig = new BatteryRig();
    }

    @After
    public void tearDown() {
        rig.close();
    }

    /** 7E, body, the 16-bit byte sum of the body, 0D. */
    static String wldl(String body) {
        // For example, the poll body 01 0A 00 sums to 0x0B, giving 7E 010A00 000B 0D, the exact
        // poll the test answers.
        int sum = 0;
        for (int i = 0; i < body.length(); i += 2) sum += Integer.parseInt(body.substring(i, i + 2), 16);
        return "7E" + body + String.format("%04X", sum & 0xFFFF) + "0D";
    }

    @Test
    public void xpfpNameOnFf00ReadsWldlFrame() {
        GattUuidSelector.preferFf00Profile = false;
        GattUuidSelector.hasXpfpProfile = true;
        GattUuidSelector.setUserNewState(true);
        // 53.34 V, -12.50 A, SOH 98, 81 %, 81.23 of 100.00 Ah, cells 3.345/3.312, 26/25/30 C, both MOS on,
        // status bit 2 (cell voltage high), 57 cycles, 99.00 Ah full, 4 cells, 2 probes, balance
        String data = BatteryRig.words(5334, -1250) + "62" + "51" + BatteryRig.words(8123, 10000, 3345, 3312)
                + "424146" + "000000" + "00" + "0000" + "00000004" + "00000000" + "00000000" + "0000"
                + BatteryRig.words(57, 9900) + "6464" + "00" + "04" + BatteryRig.words(3345, 3320, 3312, 3330)
                + "02000000" + "4142" + "00" + "05000000";
        // The length byte is the number of data bytes and follows the command 010A.
        String frame = wldl("010A" + String.format("%02X", data.length() / 2) + data);
        rig.answers.put("7E010A00000B0D", frame);
        rig.connect("XPFP-1", "ff00", "ff01", "ff02");

        assertTrue(BleManager.getConnectInfo() instanceof BmsFrameProtocol);
        assertEquals(Arrays.asList("7E010A00000B0D", "7E010A00000B0D"), rig.written());
        BatteryDetailBean d = rig.last(263);
        assertEquals("53.34", d.getTotalVoltage());
        assertEquals("-12.50", d.getCurrent());
        assertEquals("98", d.getSOH());
        assertEquals("81", d.getResidualCapacityPercentage());
        // This protocol formats capacity with one decimal, so 8123 and 10000 show as 81.2 and
        // 100.0.
        assertEquals("81.2", d.getResidualCapacity());
        assertEquals("100.0", d.getStandarCapacity());
        assertEquals("57", d.getCycles());
        // The listed probes match the bytes 41 42 after the cells (65 and 66 less 40), while the
        // earlier 42 41 46 group reads 26, 25 and 30 C.
        assertEquals(Arrays.asList(25f, 26f), d.getListNTC());
        assertTrue(d.isCharge() && d.isDisCharge());
        assertEquals(Arrays.asList("3.345", "3.320", "3.312", "3.330"), ((BatteryVoltageBean) rig.last(264)).getList());
        ProtectionBean p = rig.last(532);
        assertEquals(1, p.getListWarn().size());
        // Status bit 2 yields exactly one warning, and it is checked by its text rather than by a
        // resource id.
        assertEquals("单体电压高", p.getListWarn().get(0).getName());

        // a wrong sum: the frame waits for more bytes and nothing is posted
        int before = rig.count(263);
        // Zeroes the two sum bytes while keeping the 0D end byte.
        rig.notify(frame.substring(0, frame.length() - 6) + "00000D");
        assertEquals(before, rig.count(263));
    }
}
