/*
 * Drives BmsProtocol through a simulated ff00 battery. Each test sets the static GattUuidSelector
 * and BmsProtocol flags, loads request-to-answer pairs into rig.answers and connects. It then
 * checks the frames written, in order, and the beans the rig recorded under each code. The first
 * test runs the FFAA password exchange before the DD A5 register reads. The second returns a
 * non-zero result and expects the flow to stop and hand the MAC to code 1007. DETAIL and CELLS are
 * also reused by JbdProtocolTest.
 */
package battery.protocol;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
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

import app.ble.util.PrefsUtil;
import app.resources.StringRes;

@RunWith(RobolectricTestRunner.class)
public class BmsProtocolTest {
    BatteryRig rig;

    @Before
    public void setUp() {
        rig = new BatteryRig();
    }

    @After
    public void tearDown() {
        rig.close();
    }

    // 52.34 V, 12.50 A, 81.23 of 100.00 Ah, 57 cycles, made 2024-05-17, protection bits 0 and 2,
    // version 2.3, 81 %, both FETs on, 4 cells, 2 probes at 25.0 and 26.0 C
    static final String DETAIL = BatteryRig.jbd("03", BatteryRig.words(5234, 1250, 8123, 10000, 57, 0x30B1, 0, 0, 5)
            + "2351030402" + BatteryRig.words(2981, 2991));
    /**
     * Cell voltages are in millivolts: 3345 becomes "3.345", which is also the maximum the detail
     * bean reports.
     */
    static final String CELLS = BatteryRig.jbd("04", BatteryRig.words(3345, 3320, 3312, 3330));

    @Test
    public void passwordChallengeThenLiveData() {
        GattUuidSelector.preferFf00Profile = false;
        GattUuidSelector.hasPrimaryProfile = true;
        BmsProtocol.checkPwdEnabled = true;
        // The stored password is keyed by the same MAC that the wrong-password test expects back
        // under code 1007.
        PrefsUtil.putValue("pwd:C0:FF:EE:00:00:12", "123456");
        rig.answers.put("FFAA1506", "FFAA15010016");
        // The 05 in this answer is the check code added into each byte of the password answer.
        rig.answers.put("FFAA170017", "FFAA1701051D");
        rig.answers.put("FFAA1806", "FFAA18010019");
        rig.answers.put("DDA50300FFFD77", DETAIL);
        rig.answers.put("DDA50400FFFC77", CELLS);
        rig.connect("JBD-1", "ff00", "ff01", "ff02");

        assertTrue(BleManager.getConnectInfo() instanceof BmsProtocol);
        // answer byte = MAC byte ^ password byte + check code 05: C0^'1'+5 = F6 ... 12^'6'+5 = 29
        assertEquals(Arrays.asList("FFAA15063030303030303B", "FFAA170017", "FFAA1806F6D2E2393A2964",
                "DDA50300FFFD77", "DDA50400FFFC77", "DDA50300FFFD77", "DDA5AA00FF5677", "7B74007D"), rig.written());
        assertFalse(BmsProtocol.settingPwd);
        BatteryDetailBean d = rig.last(263);
        assertEquals("52.3", d.getTotalVoltage());
        assertEquals("12.5", d.getCurrent());
        assertEquals("81.2", d.getResidualCapacity());
        assertEquals("100.0", d.getStandarCapacity());
        assertEquals("57", d.getCycles());
        assertEquals("2024-05-17", d.getDateOfProduction());
        assertEquals("81", d.getResidualCapacityPercentage());
        assertEquals(Arrays.asList(25.0f, 26.0f), d.getListNTC());
        assertEquals("3.345", d.getMaxVoltage());
        assertEquals("3.312", d.getMinVoltage());
        assertEquals(Arrays.asList("3.345", "3.320", "3.312", "3.330"), ((BatteryVoltageBean) rig.last(264)).getList());
        ProtectionBean p = rig.last(532);
        assertEquals(2, p.getListProtection().size());
        assertEquals(StringRes.str_baohu_0, p.getListProtection().get(0).getNameId());
        assertEquals(StringRes.str_baohu_2, p.getListProtection().get(1).getNameId());
    }

    @Test
    public void wrongPasswordAsksTheUser() {
        GattUuidSelector.preferFf00Profile = false;
        GattUuidSelector.hasPrimaryProfile = true;
        BmsProtocol.checkPwdEnabled = true;
        rig.answers.put("FFAA1506", "FFAA15010016");
        rig.answers.put("FFAA170017", "FFAA1701051D");
        // This exchange matches the one above, except that the FFAA18 answer carries 01 where the
        // successful one carries 00.
        rig.answers.put("FFAA1806", "FFAA18010119");
        rig.connect("JBD-1", "ff00", "ff01", "ff02");

        assertEquals("C0:FF:EE:00:00:12", rig.last(1007));
        assertTrue(BmsProtocol.settingPwd);
        // Only the three FFAA frames are written, and no DD register read follows.
        assertEquals(3, rig.written().size());
    }
}
