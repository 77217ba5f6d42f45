/*
 * Models eight temperature flags as a '0'/'1' string, using the same bit layout as the switch
 * state. setRawFrame fills tempBits from hex characters 8 to 11 with the lowest bit at index 0,
 * toggleBit flips one character, createTempItem labels one flag, and getEncodedBits packs the
 * reversed bits into a packet with the '.' command character.
 */
package app.battery;

import android.content.Context;
import android.text.TextUtils;

import com.ixreno.lib_base.bean.KeyValueBean;

import app.resources.StringRes;

import app.ble.util.HexUtil;
import app.ble.util.NumberUtil;
import app.ble.util.PacketBuilder;
import app.ble.util.StringFormatUtils;

public class TempStatus {
    public String tempBits;
    public String rawFrame;

    // 指定位取反
    public void toggleBit(int pos) {
        // tempBits must already be set and pos must lie inside it. Any character other than "1"
        // becomes "1".
        String prefix = StringFormatUtils.substringFrom(tempBits, 0, pos);
        String suffix = StringFormatUtils.substringFrom(tempBits, pos + 1, tempBits.length() - pos - 1);
        String current = StringFormatUtils.substringFrom(tempBits, pos, 1);
        String toggled = "1".equals(current) ? "0" : "1";
        tempBits = prefix + toggled + suffix;
    }

    public String getRawFrame() { return rawFrame; }
    public String getTempBits() { return tempBits; }

    // 根据索引输出标签和值
    public KeyValueBean createTempItem(Context ctx, int index) {
        // Every index from 0 to 7 has a label, so only indexes above 7 return null. The final
        // argument passed to KeyValueBean.get is 1 here, where the switch list passes 0.
        if (index > 7) return null;
        String value = StringFormatUtils.substringFrom(tempBits, index, 1);
        String label = null;
        if (index == 0) label = ctx.getString(StringRes.str_temp_1);
        else if (index == 1) label = ctx.getString(StringRes.str_temp_2);
        else if (index == 2) label = ctx.getString(StringRes.str_temp_3);
        else if (index == 3) label = ctx.getString(StringRes.str_temp_4);
        else if (index == 4) label = ctx.getString(StringRes.str_temp_5);
        else if (index == 5) label = ctx.getString(StringRes.str_temp_6);
        else if (index == 6) label = ctx.getString(StringRes.str_temp_7);
        else if (index == 7) label = ctx.getString(StringRes.str_temp_8);
        if (TextUtils.isEmpty(label)) return null;
        return KeyValueBean.get(label, value, index, 1);
    }

    public String getEncodedBits() {
        // Reversal puts the highest bit first before the binary-to-hex step. For example,
        // "10000000" reverses to "00000001".
        String hex = NumberUtil.binaryToHex(new StringBuilder(tempBits).reverse().toString());
        String padded = StringFormatUtils.padLeft(hex, 2);
        byte[] data = HexUtil.hexToBytes("00" + padded);
        // Packing matches the switch state except for the '.' command character.
        return PacketBuilder.buildCommandPacket('.', data);
    }

    public void setRawFrame(String frame) {
        rawFrame = frame;
        // An empty frame, or one of 14 characters or fewer, updates only rawFrame and leaves the
        // previous tempBits in place.
        if (TextUtils.isEmpty(frame) || frame.length() <= 14) return;
        String binary = NumberUtil.hexToBinary(frame.substring(8, 12));
        String padded = StringFormatUtils.padLeft(binary, 16);
        // If the padded binary ends in "01", tempBits begins "10", so index 0 holds the lowest bit
        // of the 16.
        tempBits = new StringBuilder(padded).reverse().toString();
    }
}
