/*
 * Converts between byte arrays and hex strings and computes an additive checksum over the bytes
 * that a hex string encodes.
 */
package app.ble.util;

public class HexUtil {
    /**
     * Output is uppercase with two digits per byte; null or empty input gives "".
     */
    public static String toHex(byte[] bytes) {//将字节数组转换为十六进制字符串
        StringBuilder sb = new StringBuilder();//用于构建十六进制字符串
        if (!isEmpty(bytes)) {  //如果字节数组不为空
            for (int i = 0; i < bytes.length; i++) {  //遍历字节数组
                String str = String.format("%02X", bytes[i]);  //将每个字节转换为两位十六进制字符串
                sb.append(str);  //将转换后的字符串添加到sb中
            }
        }
        return sb.toString();  //返回转换后的字符串
    }

    //传入需要校验的hex值，然后转换为byte数组，之后调用checksumBytes方法，将byte数组和需要截取的位数传入，返回16进制结果
    public static String checksumHex(String hex, int digits) {  //计算字符串的校验和
        return checksumBytes(hexToBytes(hex), digits);  //将十六进制字符串转换为字节数组并计算校验和
    }
    public static String checksumBytes(byte[] bytes, int digits) {
        long sum = 0;
        try {
            for (byte b : bytes) {
                // The & 255 adds each byte as an unsigned value from 0 to 255, so 0xFF adds 255
                // rather than -1; bytes 01 FF sum to 0x100.
                sum += b & 255;
            }
            String checksum = StringFormatUtils.padLeft(NumberUtil.toHex(sum), digits);
            // Only the lowest `digits` hex digits are kept. For example, sum 0x1a3 with digits = 2
            // gives "a3".
            if (checksum.length() > digits) {
                checksum = checksum.substring(checksum.length() - digits);
            }
            return checksum;
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Any exception, such as one from a null array, is logged and yields an empty string.
        return "";
    }

    public static boolean isEmpty(byte[] bArr) {
        return bArr == null || bArr.length == 0;
    }

    public static byte[] hexToBytes(String hex) {//将十六进制字符串转换为字节数组
        int length = hex.length();
        // An odd length rounds the size up, and the last single digit becomes its own byte: "abc"
        // gives {0xAB, 0x0C}.
        byte[] bytes = new byte[(length + 1) / 2];
        for (int i = 0; i < length; i += 2) {
            int remaining = length - i;
            try {
               String pair = hex.substring(i, Math.min(2, remaining) + i);
                bytes[i / 2] = (byte) Integer.parseInt(pair, 16);
            } catch (Exception e) {
                // A pair that is not valid hex is logged and its byte stays 0, so conversion does
                // not stop early.
                e.printStackTrace();
            }
        }
        return bytes;
    }


}
