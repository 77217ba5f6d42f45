/*
 * Sums the bytes of a hex string, ignoring spaces, and returns the low byte of the sum as
 * lowercase hex. Null, empty or odd-length input gives "00".
 */
package app.ble.util;

public class ChecksumUtils {

    public static String calcHexChecksum(String hexPayload) {
        if (hexPayload == null || hexPayload.equals("")) {
            return "00";
        }
        int sum = 0;
        hexPayload = hexPayload.replaceAll(" ", "");
        int length = hexPayload.length();
        if (length % 2 != 0) {
            return "00";
        }
        int index = 0;
        while (index < length) {
            int segment = Integer.parseInt(hexPayload.substring(index, index + 2), 16);
            index += 2;
            sum += segment;
        }
        String checksumHex = Integer.toHexString(sum);
        // Example: "01 02 FF" sums to 0x102, so "102" is cut to "02". A sum below 16 stays a
        // single digit, such as "5".
        if (checksumHex.length() > 2) {
            checksumHex = checksumHex.substring(checksumHex.length() - 2);
        }
        return checksumHex;
    }
}
