/*
 * Checks that a device named GOLD-ZL01 on the fff0 service gets ZlProtocol, in legacy mode with
 * the brand forced to Elivate. The protocol polls with one fixed ASCII command and decodes one
 * ':'…'~' text answer into detail, cell voltage and protection events. The poll is registered
 * once, and the written list holds it twice. That shows a second poll follows the answered first
 * one.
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
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.Arrays;

import app.resources.StringRes;
import config.BrandConfig;

/** ZL is chosen only by the name-suffix trigger ("…01"), which BleManager uses for the Elivate brand. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ZlProtocolTest.ElivateBrand.class, instrumentedPackages = "config")
public class ZlProtocolTest {
    BatteryRig rig;

    @Implements(BrandConfig.class)
    public static class ElivateBrand {
        @Implementation
        public static String getBrand() {
            return "Elivate";
        }
    }

    @Before
    public void setUp() {
        rig = new BatteryRig();
        // This static field is reset so a value left by an earlier test in the same JVM cannot
        // carry into this one.
        ZlProtocol.data2 = null;
    }

    @After
    public void tearDown() {
        rig.close();
    }

    @Test
    public void nameEndingIn01ReadsZlFramesInLegacyMode() {
        GattUuidSelector.setUserNewState(false);
        // 53.34 V (x2 / 1000), 4 cells, discharge 12.50 A, 2 probes 25 and 26 C, warning 1 bit 0,
        // 57 cycles, 81 %, 81.2 of 100.0 Ah
        String text = ":0100000000" + "00000000000000" + "682E" + "04" + "0D110CF80CF00D02" + "0000" + "04E2"
                + "02" + "4142" + "0001" + "0000" + "0000" + "00" + "0".repeat(24) + "0039" + "0000" + "51"
                + "032C" + "03E8" + "~";
        rig.answers.put("3A3030303230303030306565387E", BatteryRig.ascii(text));
        rig.connect("GOLD-ZL01", "fff0", "fff1", "fff2");

        assertTrue(BleManager.getConnectInfo() instanceof ZlProtocol);
        // the second poll goes out only because the first answer let the queue move
        assertEquals(Arrays.asList("3A3030303230303030306565387E", "3A3030303230303030306565387E"), rig.written());
        BatteryDetailBean d = rig.last(263);
        // 682E is big-endian 26670; times 2 is 53340, and over 1000 that gives 53.34. 04E2 = 1250
        // gives -12.5 because it is a discharge.
        assertEquals("53.34", d.getTotalVoltage());
        assertEquals("-12.5", d.getCurrent());
        assertEquals("25.0", d.getTemperature());
        assertEquals("57", d.getCycles());
        assertEquals("81", d.getResidualCapacityPercentage());
        assertEquals("81.2", d.getResidualCapacity());
        assertEquals("100.0", d.getStandarCapacity());
        // Cells here are big-endian and printed without trailing zeros, so 0x0CF8 = 3320 shows as
        // 3.32, not 3.320.
        assertEquals(Arrays.asList("3.345", "3.32", "3.312", "3.33"), ((BatteryVoltageBean) rig.last(264)).getList());
        ProtectionBean p = rig.last(532);
        // Warning word 0001, with only bit 0 set, is expected to map to str_zl_warn_9.
        assertEquals(StringRes.str_zl_warn_9, p.getListProtection().get(0).getNameId());
    }
}
