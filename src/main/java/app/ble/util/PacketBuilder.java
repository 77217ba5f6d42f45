/*
 * Assembles command frames and returns them as hex from HexUtil.toHex. A frame holds a two-byte
 * header, a command byte, a length byte, the payload, a checksum and, in most builders, a tail
 * byte. buildAddParamPacket and buildMulParamPacket first store the command in the shared static
 * fields and then call buildDefaultPacket, which reads those fields, so the fields must be set
 * before it runs. Both checksum helpers add the payload bytes to the low byte of length plus
 * command.
 */
package app.ble.util;

public class PacketBuilder {
    /**
     * These are the header, tail and command values that buildDefaultPacket reads. The parameter
     * builders overwrite headerByte2 and commandCode on every call.
     */
    public static int headerByte1 = 221;
    public static int tailByte = 119;
    public static int commandHeader = 90;
    public static int headerByte2 = 90;
    public static char commandCode = 225;

    /**
     * The frame is FF AA 07, the length, the data and one checksum byte. Example: data 01 02 gives
     * the checksum 1 + 2 + ((2 + 7) & 0xFF) = 12, so the frame is FF AA 07 02 01 02 0C.
     */
    public static String buildPacket(byte[] data) {
        char length = (char) data.length;
        byte[] checksumBytes = computeChecksumByte((char) 7, data, length);
        byte[] packet = new byte[length + 5];
        packet[0] = (byte) 255;
        packet[1] = (byte) 170;
        packet[2] = (byte) 7;
        packet[3] = (byte) length;
        System.arraycopy(data, 0, packet, 4, length);
        System.arraycopy(checksumBytes, 0, packet, length + 4, checksumBytes.length);
        return HexUtil.toHex(packet);
    }

    public static String buildAddParamPacket(char command, int decimalPlaces, int offset, Object value) {
        commandCode = command;
        headerByte2 = commandHeader;
        float floatValue = AppUtils.parseFloat(value.toString().trim());
        // The value is multiplied by decimalPlaces and truncated toward zero before offset is
        // added. Example: "12.5" with decimalPlaces 10 and offset 0 gives 125, sent as 00 7D.
        int scaledValue = (int) (floatValue * decimalPlaces);
        int paramValue = scaledValue + offset;
        byte[] paramBytes = intToBytes2(paramValue);
        LogUtil.logError("changeParameter  -----> " + buildDefaultPacket(paramBytes));
        return buildDefaultPacket(paramBytes);
    }

    public static String buildMulParamPacket(char command, int decimalPlaces, Object value) {
        commandCode = command;
        headerByte2 = commandHeader;
        float floatValue = AppUtils.parseFloat(value.toString().trim());
        int scaledValue = (int) (floatValue * decimalPlaces);
        byte[] paramBytes = intToBytes2(scaledValue);
        LogUtil.logError("changeParameter  -----> " + buildDefaultPacket(paramBytes));
        return buildDefaultPacket(paramBytes);
    }

    public static String buildCommandPacket(char command, byte[] payload) {
        char payloadLength = (char) payload.length;
        byte[] checksumBytes = computeChecksum2(command, payload, payloadLength);

        // The frame length is payload + 7: four header bytes, two checksum bytes and the tail.
        // Only the low byte of the payload length is written.
        byte[] packet = new byte[payloadLength + 7];
        packet[0] = (byte) 221;
        packet[1] = (byte) 90;
        packet[2] = (byte)command;
        packet[3] = (byte)payloadLength;
        System.arraycopy(payload, 0, packet, 4, payloadLength);
        System.arraycopy(checksumBytes, 0, packet, payloadLength + 4, checksumBytes.length);
        packet[payloadLength + 6] = (byte) 119;
        return HexUtil.toHex(packet);
    }

    public static String buildRawCommandPacket(char command, byte[] payload) {
        char payloadLength = (char) payload.length;
        byte[] checksumBytes = computeChecksum2(command, payload, payloadLength);

        byte[] packet = new byte[payloadLength + 7];
        packet[0] = (byte) 221;
        packet[1] = (byte) 90;
        packet[2] = (byte)command;
        packet[3] = (byte)payloadLength;
        System.arraycopy(payload, 0, packet, 4, payloadLength);
        System.arraycopy(checksumBytes, 0, packet, payloadLength + 4, checksumBytes.length);
        packet[payloadLength + 6] = (byte) 119;
        return HexUtil.toHex(packet);
    }

    /**
     * Keeps the low 16 bits in big-endian order, so 300 gives 01 2C, and larger or negative values
     * wrap.
     */
    public static byte[] intToBytes2(int value) {
        byte[] result = new byte[2];
        result[0] = (byte) ((value >> 8) & 0xFF);
        result[1] = (byte) (value & 0xFF);
        return result;
    }

    public static byte[] computeChecksum2(char command, byte[] payload, int payloadLength) {
        int sum = 0;
        for (byte b : payload) {
            sum += (b & 0xFF);
        }
        // The sum is negated as two's complement and its low two bytes are kept. Example: command
        // 0xE1 with payload 00 64 gives 100 + 227 = 327, whose negation 0xFFFFFEB9 yields FE B9.
        sum = ~(sum + ((payloadLength + command) & 0xFF)) + 1;
        byte[] result4 = intToBytes4(sum);
        byte[] result = new byte[2];
        result[0] = result4[result4.length - 2];
        result[1] = result4[result4.length - 1];
        return result;
    }

    public static byte[] computeChecksumByte(char command, byte[] payload, int payloadLength) {
        int sum = 0;
        for (byte b : payload) {
            sum += (b & 0xFF);
        }
        sum += ((payloadLength + command) & 0xFF);
        byte[] result4 = intToBytes4(sum);
        byte[] result = new byte[1];
        result[0] = result4[result4.length - 1];
        return result;
    }

    public static String buildDefaultPacket(byte[] payload) {
        char length = (char) payload.length;
        byte[] checksumBytes = computeChecksum2(commandCode, payload, length);
        byte[] packet = new byte[length + 7];
        packet[0] = (byte) headerByte1;
        packet[1] = (byte) headerByte2;
        packet[2] = (byte) commandCode;
        packet[3] = (byte) length;
        System.arraycopy(payload, 0, packet, 4, length);
        System.arraycopy(checksumBytes, 0, packet, length + 4, checksumBytes.length);
        packet[length + 6] = (byte) tailByte;
        return HexUtil.toHex(packet);
    }

    public static byte[] intToBytes4(int value) {
        byte[] result = new byte[4];
        result[0] = (byte) ((value >> 24) & 0xFF);
        result[1] = (byte) ((value >> 16) & 0xFF);
        result[2] = (byte) ((value >> 8) & 0xFF);
        result[3] = (byte) (value & 0xFF);
        return result;
    }
}
