/*
 * Checks that the switch and temperature status objects read bits from a received DD frame lowest
 * bit first and flip single bits. It also checks that they re-encode the bits as a DD 5A write
 * frame whose checksum is 0x10000 minus the sum of the command, length and data bytes.
 */
package app.battery;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StatusBitsTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void switchBitsReadLowestFirstAndToggleOneBit() {
        SwitchStatus status = new SwitchStatus();
        // Data word 0005 sets bits 0 and 2, which the next three assertions read back as 1, 0 and
        // 1.
        status.setRawFrame("DD2D00020005FFCC77");
        assertEquals("1", status.createSwitchItem(context, 0).getValue());
        assertEquals("0", status.createSwitchItem(context, 1).getValue());
        assertEquals("1", status.createSwitchItem(context, 2).getValue());
        assertEquals("FCC", status.createSwitchItem(context, 7).getKey());
        assertEquals(null, status.createSwitchItem(context, 5));

        status.toggleBit(2);
        // Toggling bit 2 leaves 0001; 2D + 02 + 01 = 0x30, and 0x10000 - 0x30 = FFD0.
        assertEquals("DD5A2D020001FFD077", status.getEncodedBits().toUpperCase());
        status.toggleBit(7);
        // Setting bit 7 gives 0081; 2D + 02 + 81 = 0xB0, hence the FF50 checksum.
        assertEquals("DD5A2D020081FF5077", status.getEncodedBits().toUpperCase());
        // A write acknowledgement (no data) leaves the bits as they were.
        status.setRawFrame("DD2D0000000077");
        assertEquals("DD5A2D020081FF5077", status.getEncodedBits().toUpperCase());
    }

    @Test
    public void temperatureBitsUseTheirOwnRegister() {
        TempStatus status = new TempStatus();
        status.setRawFrame("DD2E00020081FF7D77");
        assertEquals("1", status.createTempItem(context, 0).getValue());
        assertEquals("0", status.createTempItem(context, 1).getValue());
        assertEquals("1", status.createTempItem(context, 7).getValue());
        assertEquals(1, status.createTempItem(context, 7).getState());

        status.toggleBit(1);
        // 0081 with bit 1 toggled is 0083; 2E + 02 + 83 = 0xB3 gives FF4D, so this register uses
        // its own command byte 2E in the sum.
        assertEquals("DD5A2E020083FF4D77", status.getEncodedBits().toUpperCase());
        status.toggleBit(0);
        status.toggleBit(7);
        assertEquals("DD5A2E020002FFCE77", status.getEncodedBits().toUpperCase());
    }
}
