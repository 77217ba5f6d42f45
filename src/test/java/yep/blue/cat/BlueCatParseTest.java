/*
 * Feeds frames built by SimBlueCat.Frame straight into BlueCatProtocol.onReceive with code 263,
 * then reads the parsed results from the static BatteryStateStore. Before each test the simulator
 * is reset and a fresh protocol and frame are made, so no stored state or half-joined buffer
 * carries over. The tests cover signed current scaling, the 16-cell bound, how the alarm,
 * protection and status bits map to named items, CRC rejection, and joining a frame that arrives
 * in two pieces.
 */
package yep.blue.cat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.ixreno.lib_base.bean.ProtectionBean;
import com.ixreno.lib_base.bean.ProtectionItemBean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.resources.StringRes;
import battery.protocol.BatteryStateStore;
import battery.protocol.BlueCatProtocol;

/** The rules of BlueCatProtocol's answer parsing that the Overview and Details rest on. */
@RunWith(RobolectricTestRunner.class)
public class BlueCatParseTest {
    BlueCatProtocol protocol;
    SimBlueCat.Frame frame;

    @Before
    public void setUp() {
        SimBlueCat.reset();
        protocol = new BlueCatProtocol();
        frame = new SimBlueCat.Frame();
    }

    /**
     * Only the current field is changed, so every other field keeps its frame default. The value
     * comes back as the text the store holds, for example -1050 giving "-10.50".
     */
    String currentOf(int current) {
        frame.current = current;
        protocol.onReceive(263, frame.bytes());
        return BatteryStateStore.getBatteryDetail().getCurrent();
    }

    /**
     * This reduces the beans to their string-resource ids, so a list can be compared by which
     * items it names and in what order.
     */
    static List<Integer> names(List<ProtectionItemBean> items) {
        List<Integer> ids = new ArrayList<>();
        for (ProtectionItemBean i : items) ids.add(i.getNameId());
        return ids;
    }

    @Test
    public void currentIsSignedHundredthsOfAnAmp() {
        assertEquals("-10.50", currentOf(-1050));
        assertEquals("5.00", currentOf(500));
        assertEquals("0.00", currentOf(0));
        // -1 gives "-0.01": the sign is kept even when the magnitude is below one unit.
        assertEquals("-0.01", currentOf(-1));
    }

    @Test
    public void cellCountSaysHowManyCellsAreRead() {
        frame.cellCount = 4;
        protocol.onReceive(263, frame.bytes());
        // The default cells step up by 1 mV from 3.250 V. With four cells read, the maximum is the
        // last cell and the battery number is the count.
        assertEquals(Arrays.asList("3.250", "3.251", "3.252", "3.253"), BatteryStateStore.getBatteryVoltage().getList());
        assertEquals("3.253", BatteryStateStore.getBatteryDetail().getMaxVoltage());
        assertEquals("4", BatteryStateStore.getBatteryDetail().getBatteryNumber());

        // the cell block holds 16: a larger count is not shown
        BatteryStateStore.clearAll();
        frame.cellCount = 17;
        protocol.onReceive(263, frame.bytes());
        // The whole frame is discarded: neither the detail nor the voltage list is stored, not
        // even the first 16 cells.
        assertNull(BatteryStateStore.getBatteryDetail());
        assertNull(BatteryStateStore.getBatteryVoltage());
    }

    @Test
    public void alarmProtectionAndFaultBitsNameTheirItems() {
        frame.warning = 0x80C1;     // bit 0, bits 6 and 7 (no item), bit 15
        frame.protection = 0x0040;  // bit 6
        // Bits 9 and 10 clear means charging and discharging both read as off, which the last two
        // asserts check.
        frame.status = 0x0001;      // bit 0: fault; bits 9/10 clear
        protocol.onReceive(263, frame.bytes());
        ProtectionBean p = BatteryStateStore.getProtection();
        // The order of the items follows the bit order: bit 0 comes before bit 15.
        assertEquals(Arrays.asList(StringRes.str_blue_cat_battery_cell_overvoltage_alarm, StringRes.str_blue_cat_soc_low_alarm),
                names(p.getListWarn()));
        assertEquals(Arrays.asList(StringRes.str_blue_cat_short_circuit_protection), names(p.getListProtection()));
        assertEquals(Arrays.asList(StringRes.str_blue_cat_charging_mosfet_fault), names(p.getListFault()));
        assertFalse(BatteryStateStore.getBatteryDetail().isCharge());
        assertFalse(BatteryStateStore.getBatteryDetail().isDisCharge());
    }

    @Test
    public void aFrameWithABadCrcIsDroppedAndPiecesAreJoined() {
        byte[] bad = frame.bytes();
        // Flipping one bit of the last byte breaks the trailing CRC. onReceive then returns false
        // and stores nothing.
        bad[bad.length - 1] ^= 0x01;
        assertFalse(protocol.onReceive(263, bad));
        assertNull(BatteryStateStore.getBatteryDetail());

        // a good frame in two notifications: the first piece starts a new buffer
        byte[] good = frame.bytes();
        // The first 20 bytes alone return false, since the frame is incomplete. The rest completes
        // the buffered frame, and then it parses and returns true.
        assertFalse(protocol.onReceive(263, Arrays.copyOfRange(good, 0, 20)));
        assertTrue(protocol.onReceive(263, Arrays.copyOfRange(good, 20, good.length)));
        // 52.12 is the frame's default total voltage, so this shows the joined bytes decoded the
        // whole frame.
        assertEquals("52.12", BatteryStateStore.getBatteryDetail().getTotalVoltage());
    }
}
