package app.ble.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.table.DataTable;

@RunWith(RobolectricTestRunner.class)
public class PacketBuilderTest {

    /** The JBD rule, written out: 0x10000 minus the sum of command, length and data bytes. */
    private static String jbd(String body) {
        int sum = 0;
        for (byte b : HexUtil.hexToBytes(body)) sum += b & 0xff;
        return String.format("DD5A%s%04X77", body, (0x10000 - sum) & 0xffff);
    }

    @Test
    public void writeFramesCarryTheJbdChecksum() {
        // The fixed enter-factory frame of the screens, and preset rows of DataTable.
        assertEquals("DD5A00025678FF3077", PacketBuilder.buildCommandPacket((char) 0, new byte[]{0x56, 0x78}).toUpperCase());
        assertEquals(DataTable.encodedRows[0][0], PacketBuilder.buildMulParamPacket('$', 1000, "4.2").toUpperCase());
        assertEquals(DataTable.encodedRows[0][9], PacketBuilder.buildAddParamPacket('\u0018', 10, 2731, "55").toUpperCase());
        // Sums past one byte, and a command above 0x7F.
        assertEquals(jbd("2A020FA0"), PacketBuilder.buildMulParamPacket('*', 1000, "4.0").toUpperCase());
        assertEquals(jbd("AF0200FF"), PacketBuilder.buildMulParamPacket('\u00af', 1, "255").toUpperCase());
        assertEquals(jbd("E0022710"), PacketBuilder.buildMulParamPacket('\u00e0', 100, "100").toUpperCase());
        // -5 C is 2731 - 50 = 2681 tenths of a kelvin.
        assertEquals(DataTable.encodedRows[0][12], PacketBuilder.buildAddParamPacket('\u001a', 10, 2731, "-5").toUpperCase());
    }

    @Test
    public void nameFrameEndsInTheLowByteOfItsSum() {
        // FF AA 07, length, name, then (sum of the name + length + 7) & 0xFF.
        assertEquals("FFAA07064D795061636B52", PacketBuilder.buildPacket("MyPack".getBytes()).toUpperCase());
        assertEquals("FFAA0703FFFFFF07", PacketBuilder.buildPacket(new byte[]{-1, -1, -1}).toUpperCase());
    }
}
