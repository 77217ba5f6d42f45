/*
 * Converts between hex strings and text, decoding two hex digits per character.
 */
package app.ble.util;

import app.device.ErrorLogUploader;

public class HexStringUtils {

    public static String hexToAscii(String hexStr) {
        StringBuffer sb = new StringBuffer();
        int index = 0;
        // The loop stops at length - 1, so a trailing odd digit is dropped; "4142" gives "AB".
        // After every character, the partial string is passed to ErrorLogUploader.
        while (index < hexStr.length() - 1) {
            String hexChunk = hexStr.substring(index, index + 2);
            char character = (char) Integer.parseInt(hexChunk, 16);
            sb.append(character);
            ErrorLogUploader.recordLog("HardwareVersion==>" + sb);
            index += 2;
        }
        return sb.toString();
    }

    public static String shortHexToAscii(String hexStr) {
        StringBuilder sb = new StringBuilder();
        int index = 0;
        while (index < hexStr.length() - 1) {
            String hexChunk = hexStr.substring(index, index + 2);
            char character = (char) Long.valueOf(hexChunk, 16).shortValue();
            sb.append(character);
            index += 2;
        }
        return sb.toString();
    }

    public static String asciiToHex(String ascii) {
        char[] chars = ascii.toCharArray();
        StringBuffer hex = new StringBuffer();
        for (int i = 0; i < chars.length; i++) {
            // Digits are not padded: 'A' gives "41", but a character below 0x10 gives a single
            // digit, so the output length per character varies.
            hex.append(Integer.toHexString(chars[i]));
        }
        return hex.toString();
    }
}
