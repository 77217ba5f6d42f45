/*
 * Keeps a switch state as a string of '0' and '1' characters. setRawFrame fills it from a hex
 * frame, toggleBit edits it, createSwitchItem shows one character, and getEncodedBits turns it
 * back into a command packet. statusBits starts out null, so setRawFrame must first run with a
 * frame longer than 14 characters before the other methods can read it.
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

public class SwitchStatus {
    public String statusBits;
    public String rawFrame;

    /**
     * Rebuilds the string from the part before pos, the flipped character and the part after. Any
     * character other than "1" becomes "1".
     */
    public void toggleBit(int pos) {
        String prefix = StringFormatUtils.substringFrom(statusBits, 0, pos);
        String suffix = StringFormatUtils.substringFrom(statusBits, pos + 1, statusBits.length() - pos - 1);
        String current = StringFormatUtils.substringFrom(statusBits, pos, 1);
        String toggled = "1".equals(current) ? "0" : "1";
        statusBits = prefix + toggled + suffix;
    }

    public String getRawFrame() { return rawFrame; }
    public String getStatusBits() { return statusBits; }

    public KeyValueBean createSwitchItem(Context ctx, int index) {
        // Only indexes 0 to 3 and 7 get a label. Indexes 4 to 6 keep a null label and return null
        // below, and any index above 7 returns null here.
        if (index > 7) return null;
        String value = StringFormatUtils.substringFrom(statusBits, index, 1);
        String label = null;
        if (index == 0) {
            label = ctx.getString(StringRes.str_switch_function);
        } else if (index == 1) {
            label = ctx.getString(StringRes.str_load_check);
        } else if (index == 2) {
            label = ctx.getString(StringRes.str_balance_enable);
        } else if (index == 3) {
            label = ctx.getString(StringRes.str_charge_balance);
        } else if (index == 7) {
            label = "FCC";
        }
        if (TextUtils.isEmpty(label)) return null;
        return KeyValueBean.get(label, value, index, 0);
    }

    public String getEncodedBits() {
        // Reverses the bits so the highest bit comes first again, converts them to hex, pads to
        // two characters and prefixes "00", then packs the result with the '-' command character.
        String padded = StringFormatUtils.padLeft(NumberUtil.binaryToHex(new StringBuilder(statusBits).reverse().toString()), 2);
        byte[] data = HexUtil.hexToBytes("00" + padded);
        return PacketBuilder.buildCommandPacket('-', data);
    }

    public void setRawFrame(String frame) {
        rawFrame = frame;
        if (TextUtils.isEmpty(frame) || frame.length() <= 14) return;
        // Reads the four hex digits at characters 8 to 11, which give 16 bits, and pads the binary
        // form on the left to 16 characters.
        String prefix = StringFormatUtils.padLeft(NumberUtil.hexToBinary(frame.substring(8, 12)), 16);
        // Reversal makes the last padded character index 0, so index i in statusBits is bit i of
        // that 16-bit value.
        statusBits = new StringBuilder(prefix).reverse().toString();
    }
}
