/*
 * Checks that the FFE4 profile selects TextBufferProtocol, which writes nothing and waits for the
 * battery to stream ASCII-hex text frames ended by '^'. One 56-byte frame is sent as text, and it
 * must give exactly one detail event and one cell-voltage event.
 */
package battery.protocol;

import static org.junit.Assert.assertEquals;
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
public class TextBufferProtocolTest {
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
    public void ffe4ProfileReadsStreamedTextFrames() {
        GattUuidSelector.preferFf00Profile = false;
        GattUuidSelector.hasFfe4Profile = true;
        GattUuidSelector.setUserNewState(true);
        rig.connect("TB-1", "ffe0", "ffe4");
        assertTrue(BleManager.getConnectInfo() instanceof TextBufferProtocol);
        assertTrue(rig.written().isEmpty()); // TB sends nothing; the battery streams

        // 53.34 V, -12.5 A, 100.0 Ah, 57 cycles, 81 %, 25.5 C, warning 80 (COV), 4 cells: little-endian text
        String frame = "5CD00000" + "2CCFFFFF" + "A0860100" + "3900" + "5100" + "AA" + "00" + "80" + "000000"
                + "110DF80CF00C020D" + "0".repeat(52);
        rig.notify(BatteryRig.ascii(frame + "^")); // a frame is taken as soon as its '^' arrives

        assertEquals(1, rig.count(263));
        BatteryDetailBean d = rig.last(263);
        // Fields are little-endian: 5CD00000 is 0xD05C = 53340, shown to one decimal as 53.3.
        // 2CCFFFFF is 0xFFFFCF2C, read as signed -12500, which gives -12.5.
        assertEquals("53.3", d.getTotalVoltage());
        assertEquals("-12.5", d.getCurrent());
        assertEquals("100.0", d.getStandarCapacity());
        assertEquals("57", d.getCycles());
        assertEquals("81", d.getResidualCapacityPercentage());
        // 81.0 is 81 % of the 100.0 Ah standard capacity, since 0x000186A0 = 100000.
        assertEquals("81.0", d.getResidualCapacity());
        assertEquals("25.5", d.getTemperature());
        assertEquals("COV", d.getState());
        // The cell words 110D, F80C, F00C and 020D read as 3345, 3320, 3312 and 3330.
        assertEquals(Arrays.asList("3.345", "3.320", "3.312", "3.330"), ((BatteryVoltageBean) rig.last(264)).getList());
    }
}
