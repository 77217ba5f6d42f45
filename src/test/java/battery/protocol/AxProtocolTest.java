/*
 * Connects a simulated battery with an ffe0 service and two characteristics through BatteryRig,
 * then checks that AxProtocol is chosen, sends its single poll and maps the answered register
 * words into detail and cell-voltage events. It then checks that a frame with a broken CRC is
 * dropped and that the next good frame is read.
 */
package battery.protocol;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.ixreno.lib_base.bean.BatteryDetailBean;
import com.ixreno.lib_base.bean.BatteryVoltageBean;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class AxProtocolTest {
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
    public void ffe0WithTwoCharacteristicsReadsAxFrame() {
        GattUuidSelector.preferFf00Profile = false;
        GattUuidSelector.hasFfe0Profile = true;
        GattUuidSelector.setUserNewState(true);
        // 4 cells, type, hsoc 80, 52.34 V, raw 10253 = -25.3 A, 25.7 C, t1..t5 absent (-40), max 25.7, min 25.0,
        // max/min cell, index, soc 81, 100.00 Ah rated, 81.23 Ah left, 57 cycles, state bit COV, err, mos, cells
        String data = BatteryRig.words(4, 1, 80, 5234, 10253, 657, 0, 0, 0, 0, 0, 657, 650,
                3345, 3312, 1, 81, 10000, 8123, 57, 0x0080, 0, 0, 3345, 3320, 3312, 3330);
        // 0x36 is the byte count of the 27 words in data (54 bytes). Any written poll that starts
        // with this key gets this answer.
        rig.answers.put("0103100000284114", BatteryRig.crc("010336" + data));
        rig.connect("AX-1", "ffe0", "ffe1", "ffe2");

        assertTrue(BleManager.getConnectInfo() instanceof AxProtocol);
        assertEquals(Arrays.asList("0103100000284114"), rig.written());
        BatteryDetailBean d = rig.last(263);
        assertEquals("52.34", d.getTotalVoltage());
        assertEquals("-25.30", d.getCurrent());
        assertEquals("25.7", d.getTemperature());
        // Only one probe reading is listed: the zero raw values stand for absent probes at -40 C
        // and are left out, while 657 reads as 25.7 C.
        assertEquals(Arrays.asList(25.7f), d.getListNTC());
        assertEquals("81", d.getResidualCapacityPercentage());
        assertEquals("100.00", d.getStandarCapacity());
        assertEquals("81.23", d.getResidualCapacity());
        assertEquals("57", d.getCycles());
        assertEquals("COV", d.getState());
        BatteryVoltageBean v = rig.last(264);
        assertEquals(Arrays.asList("3.345", "3.320", "3.312", "3.330"), v.getList());
        assertEquals("3.345", d.getMaxVoltage());

        // a frame whose CRC is off by one changes nothing
        int before = rig.count(263);
        // 5234 is 0x1472, so this frame carries 52.35 V under a freshly computed CRC; if the frame
        // were accepted, the total voltage check below would fail.
        String bad = BatteryRig.crc("010336" + data.replace("1472", "1473"));
        // Flipping the last hex digit makes the CRC wrong while the frame length stays the same.
        rig.notify(bad.substring(0, bad.length() - 1) + (bad.endsWith("0") ? "1" : "0"));
        assertEquals(before, rig.count(263));
        assertEquals("52.34", ((BatteryDetailBean) rig.last(263)).getTotalVoltage());
        rig.notify(BatteryRig.crc("010336" + data)); // and the next good frame is read
        assertEquals(before + 1, rig.count(263));
    }
}
