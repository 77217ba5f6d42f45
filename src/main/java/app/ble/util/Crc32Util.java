/*
 * Computes the CRC-32 of the bytes a hex string encodes and returns it as lowercase hex without
 * leading zeros.
 */
package app.ble.util;

import java.util.zip.CRC32;

public class Crc32Util {
    public static String crc32Hex(String hexString) {
        byte[] bytes = HexUtil.hexToBytes(hexString);
        CRC32 crc32 = new CRC32();
        crc32.update(bytes);
        return NumberUtil.toHex(crc32.getValue());
    }
}
