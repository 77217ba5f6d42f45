/*
 * Computes the XOR of all bytes and returns it as two uppercase hex digits; empty input gives
 * "00".
 */
package app.ble.util;

public class XorUtils {

    public static String xorChecksumHex(String hexData) {
        byte[] data = HexUtil.hexToBytes(hexData);
        return xorChecksum(data);
    }

    public static String xorChecksum(byte[] data) {
        byte[] xorResult = new byte[1];
        xorResult[0] = 0;
        for (int i = 0; i < data.length; i++) {
            xorResult[0] = (byte) (xorResult[0] ^ data[i]);
        }
        // Example: 01, 02 and 04 XOR to 7, which is padded to "07".
        String resultHex = Integer.toHexString(xorResult[0] & 0xFF);
        if (resultHex.length() == 1) {
            resultHex = "0" + resultHex;
        }
        resultHex = resultHex.toUpperCase();
        return resultHex;
    }
}
