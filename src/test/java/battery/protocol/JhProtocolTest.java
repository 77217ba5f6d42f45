/*
 * Checks that the Nordic UART service UUID routes a JH peripheral to JhProtocol. JhProtocol reads
 * one 5A 13 frame with a two-byte CRC, then writes two AT commands. The same frame is then
 * notified again, once with its CRC bytes swapped and once with one byte altered. This shows which
 * CRC byte orders are accepted and that a bad frame posts nothing.
 */
package battery.protocol;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ixreno.lib_base.bean.BatteryDetailBean;
import com.ixreno.lib_base.bean.BatteryVoltageBean;
import com.ixreno.lib_base.bean.JHProtectionTimesBean;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import app.resources.StringRes;

@RunWith(RobolectricTestRunner.class)
public class JhProtocolTest {
    BatteryRig rig;

    @Before
    public void setUp() {
        rig = new BatteryRig();
    }

    @After
    public void tearDown() {
        rig.close();
    }

    static final String NUS = "6e400001-b5a3-f393-e0a9-e50e24dca9e0";

    @Test
    public void nordicUartServiceReadsJhFrame() {
        GattUuidSelector.preferFf00Profile = false;
        GattUuidSelector.has6e400001Profile = true;
        GattUuidSelector.setUserNewState(true);
        // hex(value, 8) gives a 32-bit field, so −12500 reads as −12.50 A. The 0051 after 53340
        // (D05C) is the 81 %.
        String body = BatteryRig.hex(-12500, 8) + BatteryRig.hex(90000, 8) + BatteryRig.hex(100000, 8)
                + BatteryRig.hex(81230, 8) + BatteryRig.words(53340, 81, 57, 0, 0, 0, 0, 250, 260, 0, 0, 0, 0, 0)
                + BatteryRig.words(3345, 3320, 3312, 3330, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0)
                + BatteryRig.words(3) + BatteryRig.hex(99000, 8) + BatteryRig.ascii("SN000001")
                + BatteryRig.words(0, 0, 0, 0, 0, 2, 0, 0, 0, 0, 0, 53340, 250) + BatteryRig.hex(-12500, 8)
                + "01" + BatteryRig.ascii("SN00000000000001") + BatteryRig.ascii("123456  ") + BatteryRig.ascii("JH-16S100       ");
        String frame = BatteryRig.crc("5A13A1" + body);
        rig.answers.put("5A13005CE3", frame);
        rig.connect("JH-1", NUS, "6e400002-b5a3-f393-e0a9-e50e24dca9e0",
                "6e400003-b5a3-f393-e0a9-e50e24dca9e0", "6e400004-b5a3-f393-e0a9-e50e24dca9e0");

        assertTrue(BleManager.getConnectInfo() instanceof JhProtocol);
        // the two AT commands go to the change-name characteristic
        assertEquals(Arrays.asList("5A13005CE3", "41542B534C4545503D312C310D0A", "41542B455849540D0A"), rig.written());
        BatteryDetailBean d = rig.last(263);
        assertEquals("-12.50", d.getCurrent());
        assertEquals("100.00", d.getStandarCapacity());
        assertEquals("81.23", d.getResidualCapacity());
        assertEquals("53.34", d.getTotalVoltage());
        assertEquals("81", d.getResidualCapacityPercentage());
        assertEquals("57", d.getCycles());
        assertEquals("25.0", d.getTemperature());
        assertEquals("99.00", d.getFullCapacity());
        // The model text loses its trailing spaces.
        assertEquals("JH-16S100", d.getBatteryModel());
        assertTrue(d.isDisCharge());
        assertEquals(Arrays.asList("3.345", "3.320", "3.312", "3.330"), ((BatteryVoltageBean) rig.last(264)).getList());
        JHProtectionTimesBean times = rig.last(536);
        assertEquals(StringRes.str_short_circuit_times, times.getListTimes().get(5).getKeyId());
        assertEquals("2", times.getListTimes().get(5).getValue());

        // the CRC is also taken high byte first
        String payload = frame.substring(0, frame.length() - 4);
        rig.notify(payload + frame.substring(frame.length() - 2) + frame.substring(frame.length() - 4, frame.length() - 2));
        // One bean came from the connect read and one from this notification.
        assertEquals(2, rig.count(263));

        // one changed byte breaks the CRC: the frame is kept waiting and nothing is posted
        int before = rig.count(263);
        // D05C0051 occurs only once, because the later 53340 is followed by 00FA. So only the
        // voltage word changes, to 53341.
        rig.notify(frame.replace("D05C0051", "D05D0051"));
        assertEquals(before, rig.count(263));
    }
}
