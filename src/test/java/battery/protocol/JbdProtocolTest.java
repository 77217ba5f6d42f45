/*
 * Checks the default routing. With GattUuidSelector left at its defaults, an ff00 battery goes to
 * JbdProtocol, which reads registers 03 and 04 without any FFAA password exchange. It reuses the
 * BMS frames, so the same values come back.
 */
package battery.protocol;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ixreno.lib_base.bean.BatteryDetailBean;
import com.ixreno.lib_base.bean.BatteryVoltageBean;
import com.ixreno.lib_base.bean.ProtectListBean;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class JbdProtocolTest {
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
    public void anyFf00ServiceGoesToJbdByDefault() {
        // GattUuidSelector's defaults: preferFf00Profile on, legacy write queue
        rig.answers.put("DDA50300FFFD77", BmsProtocolTest.DETAIL);
        rig.answers.put("DDA50400FFFC77", BmsProtocolTest.CELLS);
        rig.connect("JBD-2", "ff00", "ff01", "ff02");

        assertTrue(BleManager.getConnectInfo() instanceof JbdProtocol);
        // Unlike BmsProtocolTest, no FFAA frames and no 7B74007D frame are written. Each DD
        // request ends with 0x10000 minus its register byte sum, for example FFFD for 03 and FF56
        // for AA.
        assertEquals(Arrays.asList("DDA50300FFFD77", "DDA50400FFFC77", "DDA50300FFFD77", "DDA5AA00FF5677"), rig.written());
        BatteryDetailBean d = rig.last(263);
        assertEquals("52.3", d.getTotalVoltage());
        assertEquals("12.5", d.getCurrent());
        assertEquals("57", d.getCycles());
        assertEquals("81", d.getResidualCapacityPercentage());
        assertEquals("3.345", d.getMaxVoltage()); // the second 03 read sees the cells
        assertEquals(Arrays.asList("3.345", "3.320", "3.312", "3.330"), ((BatteryVoltageBean) rig.last(264)).getList());
        assertTrue(rig.last(276) instanceof ProtectListBean);
    }
}
