/*
 * Connects a simulated battery on the ffe0 alternate profile, which needs no polls, and pushes one
 * unsolicited 55...AA frame. It checks the detail, cell-voltage, device-info and protection events
 * decoded from that frame.
 */
package battery.protocol;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ixreno.lib_base.bean.BatteryDetailBean;
import com.ixreno.lib_base.bean.BatteryVoltageBean;
import com.ixreno.lib_base.bean.DeviceInfoBean;
import com.ixreno.lib_base.bean.ProtectionBean;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import app.resources.StringRes;

@RunWith(RobolectricTestRunner.class)
public class BatteryFrameParserTest {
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
    public void ffe0AltReadsStreamedFrames() {
        GattUuidSelector.preferFf00Profile = false;
        GattUuidSelector.hasFfe0Alt = true;
        GattUuidSelector.setUserNewState(true);
        rig.connect("BQ-1", "ffe0", "ffe1");
        assertTrue(BleManager.getConnectInfo() instanceof BatteryFrameParser);
        // This profile streams on its own, so connecting writes nothing to the peripheral.
        assertTrue(rig.written().isEmpty());

        // 4 cells, 2 probes (0.1 K), -12.50 A, 53.34 V, 81.23 of 100.00 Ah, 57 cycles, 2 short-circuit
        // protections, a skipped byte, cell over-voltage protection (bit 1), other flags clear
        rig.notify("55" + "04" + BatteryRig.words(3345, 3320, 3312, 3330) + "02" + BatteryRig.words(2981, 2991)
                + BatteryRig.words(-1250, 53340, 8123, 10000, 57) + BatteryRig.words(2, 0, 0, 0, 0)
                + "00" + "02" + "00" + "00" + "0000" + "00" + "00" + "AA");

        BatteryDetailBean d = rig.last(263);
        assertEquals("53.34", d.getTotalVoltage());
        assertEquals("-12.50", d.getCurrent());
        assertEquals("81.23", d.getResidualCapacity());
        assertEquals("100.00", d.getStandarCapacity());
        // 81.23 of 100.00 Ah gives 81 %.
        assertEquals("81", d.getResidualCapacityPercentage());
        assertEquals("57", d.getCycles());
        // Probe words are tenths of a kelvin: (2981 - 2731) / 10 = 25 and (2991 - 2731) / 10 = 26.
        assertEquals(Arrays.asList(25f, 26f), d.getListNTC());
        // The maximum is the largest of the four cells.
        assertEquals("3.345", d.getMaxVoltage());
        assertEquals(Arrays.asList("3.345", "3.320", "3.312", "3.330"), ((BatteryVoltageBean) rig.last(264)).getList());
        assertEquals(StringRes.str_bq_short, ((DeviceInfoBean) rig.last(547)).getList().get(0).getNameId());
        ProtectionBean p = rig.last(532);
        assertEquals(StringRes.str_bq_cell_overvoltage_protection, p.getListProtection().get(0).getNameId());
    }
}
