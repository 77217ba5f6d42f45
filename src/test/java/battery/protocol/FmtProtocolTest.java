/*
 * Checks that the fff0 fallback flag routes an FMT peripheral to FmtProtocol, whose ASCII-hex
 * frames run from ':' to '~'. Once the first 0x51 frame is answered, a poll sends the data
 * command. Later notifications of type 0x64 and 0x63 are posted under codes 532 and 8513. Frames
 * are built as hex text and passed through BatteryRig.ascii before being answered or notified.
 */
package battery.protocol;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ixreno.lib_base.bean.BatteryDetailBean;
import com.ixreno.lib_base.bean.BatteryVoltageBean;
import com.ixreno.lib_base.bean.FmtHistoryMaxMin;
import com.ixreno.lib_base.bean.ProtectionBean;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import app.resources.StringRes;

@RunWith(RobolectricTestRunner.class)
public class FmtProtocolTest {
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
    public void fff0FallbackReadsFmtFrames() {
        GattUuidSelector.preferFf00Profile = false;
        GattUuidSelector.hasFff0Fallback = true;
        GattUuidSelector.setUserNewState(true);
        // new-protocol 0x51 frame: time, 53.34 V, -12.5 A, 81 %, SOH 98, 57 cycles, 81.23 / 99 / 100 Ah,
        // 4 cells, 2 probes 25 and 26 C, charge and discharge on, balance, protection group D bit 0, versions, name
        String frame = ":0151000000" + "E80705110C1E00" + "0000D05C" + "FFFFCF2C" + "51" + "62" + "0039"
                + "00013D4E" + "000182B8" + "000186A0" + "04" + "0D110CF80CF00D02" + "02" + "0019001A"
                + "00" + "03" + "02" + "0001" + "000000010000" + "010203"
                + BatteryRig.ascii("FMT16S100BQ    ") + BatteryRig.ascii("V1.0") + "000000000000" + "00~";
        rig.answers.put(BatteryRig.ascii(":017051000EFC~"), BatteryRig.ascii(frame));
        rig.connect("FMT-1", "fff0", "fff1", "fff2");

        assertTrue(BleManager.getConnectInfo() instanceof FmtProtocol);
        assertEquals(Arrays.asList(BatteryRig.ascii(":017051000EFC~")), rig.written());
        BatteryDetailBean d = rig.last(263);
        assertEquals("53.3", d.getTotalVoltage());
        assertEquals("-12.5", d.getCurrent());
        assertEquals("81", d.getResidualCapacityPercentage());
        assertEquals("81.2", d.getResidualCapacity());
        assertEquals("100.0", d.getStandarCapacity());
        assertEquals("57", d.getCycles());
        assertEquals("25.0", d.getTemperature());
        // The update name joins the model text without its trailing spaces, the version text, and
        // the first two of the 010203 bytes.
        assertEquals("FMT16S100BQ-V1.0-01-02", d.getUpdateName());
        assertEquals(Arrays.asList("3.345", "3.320", "3.312", "3.330"), ((BatteryVoltageBean) rig.last(264)).getList());
        // Code 8514 carries the warning list, filled from the protection bits of the 0x51 frame.
        ProtectionBean alt = rig.last(8514);
        assertEquals(StringRes.str_fmt_protection_1, alt.getListWarn().get(0).getNameId());

        // once answered, the tick polls with the data command; an alarm frame (0x64) reaches 532
        rig.poll();
        // The first write stays at index 0, so the poll's data command is the second entry.
        assertEquals(BatteryRig.ascii(":015151000EFD~"), rig.written().get(1));
        rig.notify(BatteryRig.ascii(":0164000000" + "E80705110C1E00" + "08" + "00" + "00" + "00" + "00" + "00" + "00~"));
        ProtectionBean p = rig.last(532);
        assertEquals("2024-05-17 12:30:00", p.getTime());
        assertEquals(StringRes.str_fmt_protection_28, p.getListProtection().get(0).getNameId());
        // history extremes (0x63): 53.34 / 48.00 V, cells 3.65 / 2.80 V, currents, 55 / -10 C
        rig.notify(BatteryRig.ascii(":0163000000" + "0000D05C" + "0000BB80" + "0E42" + "0AF0" + "000186A0"
                + "FFFDB610" + "0037" + "FFF6" + "~"));
        FmtHistoryMaxMin h = rig.last(8513);
        assertEquals("53.34", h.getMaxVoltage());
        assertEquals("2.80", h.getMinCell());
        assertEquals("-10.0", h.getMinCellTemp());
    }
}
