/*
 * Checks that SuperPowerProtocol is chosen when the FF00 preference is off and only the FF00
 * fallback profile is offered, and the connection is on the ff00 service. The protocol then sends
 * polls for functions FF02, FF03, FF04 and FFF2, in that order. Its canned answers must become
 * detail (263), cell voltage (264) and protection (532) events. Answers are keyed by the exact hex
 * of each poll, so a poll that differs by one byte gets no reply. The last step feeds a frame with
 * a wrong check byte and expects no new detail event.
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

import app.ble.util.XorUtils;
import app.resources.StringRes;

@RunWith(RobolectricTestRunner.class)
public class SuperPowerProtocolTest {
    BatteryRig rig;

    @Before
    public void setUp() {
        rig = new BatteryRig();
    }

    @After
    public void tearDown() {
        rig.close();
    }

    /** EA D1 01, length, function, payload, XOR of length..payload, F5. */
    static String frame(String function, String payload) {
        // The length byte counts the function and payload bytes, plus 2. For a poll with an empty
        // payload, FF02 gives (4 + 0) / 2 + 2 = 4, and 04 ^ FF ^ 02 = F9, which is exactly the key
        // EAD10104FF02F9F5 used below.
        String body = String.format("%02X", (function.length() + payload.length()) / 2 + 2) + function + payload;
        return "EAD101" + body + XorUtils.xorChecksumHex(body) + "F5";
    }

    @Test
    public void ff00FallbackReadsSuperPowerFrames() {
        GattUuidSelector.preferFf00Profile = false;
        GattUuidSelector.hasFf00Fallback = true;
        GattUuidSelector.setUserNewState(true);
        rig.answers.put("EAD10104FF02F9F5", frame("FF02", "000004" + BatteryRig.words(3345, 3320, 3312, 3330)));
        // status bit 0 (signs the current), 12.50 A, cell over-voltage protection, 2 probes 25 and 26 C, both MOS on
        String info = frame("FF03", "01" + BatteryRig.words(1250) + "01" + "00" + "00" + "00" + "02" + "4142"
                + BatteryRig.words(5331) + "000000" + "0B" + "06" + "00" + "00" + "00");
        rig.answers.put("EAD10104FF03F8F5", info);
        // 81 %, 57 cycles, rated 100.000 Ah, full 99.000 Ah, left 81.230 Ah, times, pack 53.31 V, hardware 1.2
        String detail = frame("FF04", "00" + "51" + "00" + BatteryRig.words(57) + "00" + BatteryRig.words(1) + "00"
                + BatteryRig.words(0x86A0) + "00" + BatteryRig.words(1) + "00" + BatteryRig.words(0x82B8) + "00"
                + BatteryRig.words(1) + "00" + BatteryRig.words(0x3D4E) + "00" + BatteryRig.words(120) + "00"
                + BatteryRig.words(0) + "00" + BatteryRig.words(0) + BatteryRig.words(0) + "0".repeat(14)
                + BatteryRig.words(5331, 5331, 5331) + "00" + "0C");
        // Each capacity spans an upper word and a lower word: 1 and 0x86A0 give 0x186A0 = 100000,
        // 1 and 0x82B8 give 99000, and 1 and 0x3D4E give 81230, in thousandths of an Ah.
        rig.answers.put("EAD10104FF04FFF5", detail);
        rig.connect("SP-1", "ff00", "ff01", "ff02");

        assertTrue(BleManager.getConnectInfo() instanceof SuperPowerProtocol);
        assertEquals(Arrays.asList("EAD10104FF02F9F5", "EAD10104FF03F8F5", "EAD10104FF04FFF5", "EAD10104FFF209F5"), rig.written());
        BatteryDetailBean d = rig.last(263);
        // 3.345 + 3.320 + 3.312 + 3.330 = 13.307, which is shown to one decimal as 13.3.
        assertEquals("13.3", d.getTotalVoltage()); // sum of the cells read before
        assertEquals("-12.5", d.getCurrent());
        assertEquals("81", d.getResidualCapacityPercentage());
        assertEquals("57", d.getCycles());
        assertEquals("100.0", d.getStandarCapacity());
        assertEquals("81.2", d.getResidualCapacity());
        // 99 agrees with a full capacity of 99.000 Ah over a rated 100.000 Ah.
        assertEquals("99", d.getSOH());
        // Probe bytes 0x41 and 0x42 (65 and 66) come out as 25 and 26, each 40 lower.
        assertEquals(Arrays.asList(25f, 26f), d.getListNTC());
        assertTrue(d.isCharge() && d.isDisCharge());
        assertEquals(Arrays.asList("3.345", "3.320", "3.312", "3.330"), ((BatteryVoltageBean) rig.last(264)).getList());
        ProtectionBean p = rig.last(532);
        assertEquals(StringRes.str_cell_ov_prot, p.getListProtection().get(0).getNameId());

        // a wrong XOR byte: the frame is not taken
        int before = rig.count(263);
        // Cuts the last two bytes (check byte and F5) and appends 00 F5, so only the check byte
        // differs from the accepted frame.
        rig.notify(detail.substring(0, detail.length() - 4) + "00F5");
        assertEquals(before, rig.count(263));
    }
}
