package app.ble.util;

public class HexUtil {
    public static String toHex(byte[] bArr) {//将字节数组转换为十六进制字符串
        StringBuilder sb = new StringBuilder();//用于构建十六进制字符串
        // A null or empty array returns "".
        if (!isEmpty(bArr)) {  //如果字节数组不为空
            for (int i = 0; i < bArr.length; i++) {  //遍历字节数组
                // %02X on a Byte gives an unsigned uppercase pair, so -1 becomes "FF".
                String str = String.format("%02X", new Object[]{Byte.valueOf(bArr[i])});  //将每个字节转换为两位十六进制字符串
                sb.append(str);  //将转换后的字符串添加到sb中
            }
        }
        return sb.toString();  //返回转换后的字符串
    }

    //传入需要校验的hex值，然后转换为byte数组，之后调用checksumBytes方法，将byte数组和需要截取的位数传入，返回16进制结果
    public static String checksumHex(String str, int i) {  //计算字符串的校验和
        return checksumBytes(hexToBytes(str), i);  //将十六进制字符串转换为字节数组并计算校验和
    }
    public static String checksumBytes(byte[] bArr, int i) {
        long j = 0;
        try {
            for (byte bArr2 : bArr) {
                // Masking with 255 makes each byte unsigned, so 0xFF adds 255 and not -1.
                j += ((long) (bArr2 & 255));
            }
            String strPadLeft = StringFormatUtils.padLeft(NumberUtil.toHex(j), i);
            // Only the lowest i hex digits are kept. For example, sum 0x1a3 with i = 2 gives "a3".
            if (strPadLeft.length() > i) {
                strPadLeft = strPadLeft.substring(strPadLeft.length() - i);
            }
            return strPadLeft;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    public static boolean isEmpty(byte[] bArr) {
        return bArr == null || bArr.length == 0;
    }

    public static byte[] hexToBytes(String str) {//将十六进制字符串转换为字节数组
        int length = str.length();
        // Odd lengths round up. "abc" gives two bytes, and the last one is parsed from "c" alone
        // as 0x0c.
        byte[] bArr = new byte[(length + 1) / 2];
        for (int i = 0; i < length; i += 2) {
            int i2 = length - i;
            try {
               String strSubstring = str.substring(i, Math.min(2, i2) + i);
                bArr[i / 2] = (byte) Integer.parseInt(strSubstring, 16);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return bArr;
    }


}
