/*
 * Builds a text command frame from a fixed hex header plus the content's ASCII hex, checksums it,
 * and prefixes it with "A5A5".
 */
package app.command;

import app.ble.util.Checksum;
import app.ble.util.HexStringUtils;
import app.ble.util.StringFormatUtils;

public class FrameBuilder {
    public static String lastFrame;

    public static String buildFrame(String content) {
        // 构建原始字符串：前缀 + 数据
        String frame = "001000d200050a3344" + StringFormatUtils.padRight(
                HexStringUtils.asciiToHex(content),
                16
        );

        // 校验 + 包装
        String checksum = Checksum.append(frame);
        // The "A5A5" marker is added after Checksum.append, so it lies outside what that call
        // receives.
        return "A5A5" + checksum;
    }
}
