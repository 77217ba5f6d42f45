package app.ble.util;

/**
 * CRC-16/MODBUS (poly A001 reflected, init FFFF) over the bytes of a hex string. The CRC is
 * written low byte first as four upper-case hex digits.
 */
public class Checksum {

    // CRC alone, e.g. "000300000048" gives "442D"
    public static String crc16(String hex) {
        byte[] bytes = HexUtil.hexToBytes(hex);
        int crc = 0xFFFF;
        for (byte b : bytes) {
            crc ^= (b & 0xFF);
            for (int i = 0; i < 8; i++) {
                if ((crc & 1) != 0) {
                    crc = (crc >> 1) ^ 0xA001;
                } else {
                    crc = crc >> 1;
                }
            }
        }
        return String.format("%02X%02X", crc & 0xFF, (crc >> 8) & 0xFF);
    }

    public static String crc(String hex) {
        return crc16(hex);
    }

    public static String computeChecksum(String hex) {
        return crc16(hex);
    }

    // input followed by its CRC
    public static String computeChecksumHex(String hex) {
        return hex + crc16(hex);
    }

    public static String withChecksum(String hex) {
        return computeChecksumHex(hex);
    }

    public static String append(String hex) {
        return computeChecksumHex(hex);
    }

    public static String appendCrc(String hex) {
        return computeChecksumHex(hex);
    }

    public static String calculate(String hex) {
        return computeChecksumHex(hex);
    }
}
