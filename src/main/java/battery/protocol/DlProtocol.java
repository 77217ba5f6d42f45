/*
 * Assembles a battery reply that arrives over several notifications into one byte array, then
 * reads fixed byte offsets from its hex text into detail, protection and cell-voltage beans that
 * go to BatteryStateStore. onReceive appends chunks to cachedData until a chunk arrives whose
 * length is not 20. It then runs parseDetail and parseVoltages on the same hex string and clears
 * the buffer. parseDetail passes four 2-byte protection words to the parseProtectionGroup methods,
 * which all read bits through bitAt.
 */
package battery.protocol;

import app.ble.util.AppUtils;
import app.ble.util.HexUtil;
import app.ble.util.LogUtil;
import app.ble.util.NumberUtil;
import app.ble.util.StringFormatUtils;
import com.ixreno.lib_base.bean.BatteryDetailBean;
import com.ixreno.lib_base.bean.BatteryVoltageBean;
import com.ixreno.lib_base.bean.ProtectionBean;
import com.ixreno.lib_base.bean.WriteBean;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static app.resources.StringRes.*;

public class DlProtocol implements ProtocolHandler {

    /**
     * A null value means no reply is in progress. The field is static, so all instances share one
     * pending reply. onReceive grows it by copying into a new, longer array for each chunk and
     * sets it back to null after parsing.
     */
    public static byte[] cachedData = null;

    @Override
    public String getName2() {
        return "DL";
    }

    @Override
    public List<WriteBean> getWriteList() {
        List<WriteBean> list = new ArrayList<>();
        list.add(new WriteBean("d203008000019641", 263));
        list.add(new WriteBean("d2030000003ed7b9", 263));
        return list;
    }

    @Override
    public boolean onReceive(int cmd, byte[] bytes) {
        LogUtil.logError("DL-->" + HexUtil.toHex(bytes));
        // The first chunk is kept as given. Each later chunk makes a new array of the combined
        // length and copies the new bytes after the old ones, so 20 bytes then 7 give a 27-byte
        // array.
        if (cachedData == null) {
            cachedData = bytes;
        } else {
            int len = cachedData.length;
            cachedData = Arrays.copyOf(cachedData, bytes.length + len);
            System.arraycopy(bytes, 0, cachedData, len, bytes.length);
        }

        // a full 20-byte packet means more data follows
        if (bytes.length == 20) {
            // False tells the caller the reply is still incomplete; cachedData keeps the bytes for
            // the next call.
            return false;
        }

        // Offsets in the parsers are byte offsets times two, because each byte becomes two hex
        // characters.
        String data = HexUtil.toHex(cachedData);
        parseDetail(data);
        parseVoltages(data);
        // Both parsers catch their own exceptions, so the buffer is cleared here even when a reply
        // fails to parse.
        cachedData = null;
        return true;
    }

    /**
     * Reads a 4-hex-character word, one item per bit: the second byte fills str_dl_protect_16 down
     * to 9 and the first byte fills 8 down to 1. Each byte is turned into binary text, padded on
     * the left to 8 characters and reversed, so bitAt index 0 reads the lowest bit. A second byte
     * of 01 becomes 10000000 after reversing, which sets only protect_16. If a read throws, the
     * error is printed and any items already added stay in p.
     */
    public final void parseProtectionGroupA(ProtectionBean p, String data) {
        try {
            String s = NumberUtil.hexToBinary(data.substring(0 + 2, 2 + 2));
            s = StringFormatUtils.padLeft(s, 8);
            s = StringFormatUtils.reverseString(s);
            String a = s;
            p.addItem(bitAt(a, 0), str_dl_protect_16);
            p.addItem(bitAt(a, 1), str_dl_protect_15);
            p.addItem(bitAt(a, 2), str_dl_protect_14);
            p.addItem(bitAt(a, 3), str_dl_protect_13);
            p.addItem(bitAt(a, 4), str_dl_protect_12);
            p.addItem(bitAt(a, 5), str_dl_protect_11);
            p.addItem(bitAt(a, 6), str_dl_protect_10);
            p.addItem(bitAt(a, 7), str_dl_protect_9);

            // Across the whole word, item n is bit 16 - n of the 16-bit value, so item 1 is its
            // top bit.
            s = NumberUtil.hexToBinary(data.substring(0, 2));
            s = StringFormatUtils.padLeft(s, 8);
            s = StringFormatUtils.reverseString(s);
            a = s;
            p.addItem(bitAt(a, 0), str_dl_protect_8);
            p.addItem(bitAt(a, 1), str_dl_protect_7);
            p.addItem(bitAt(a, 2), str_dl_protect_6);
            p.addItem(bitAt(a, 3), str_dl_protect_5);
            p.addItem(bitAt(a, 4), str_dl_protect_4);
            p.addItem(bitAt(a, 5), str_dl_protect_3);
            p.addItem(bitAt(a, 6), str_dl_protect_2);
            p.addItem(bitAt(a, 7), str_dl_protect_1);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Uses the same layout for items 29 down to 18. All eight bits of the second byte are used,
     * but only the four low bits of the first byte, so its bits 4 to 7 add nothing to p.
     */
    public final void parseProtectionGroupB(ProtectionBean p, String data) {
        try {
            String s = NumberUtil.hexToBinary(data.substring(0 + 2, 2 + 2));
            s = StringFormatUtils.padLeft(s, 8);
            s = StringFormatUtils.reverseString(s);
            String a = s;
            p.addItem(bitAt(a, 0), str_dl_protect_29);
            p.addItem(bitAt(a, 1), str_dl_protect_28);
            p.addItem(bitAt(a, 2), str_dl_protect_27);
            p.addItem(bitAt(a, 3), str_dl_protect_26);
            p.addItem(bitAt(a, 4), str_dl_protect_25);
            p.addItem(bitAt(a, 5), str_dl_protect_24);
            p.addItem(bitAt(a, 6), str_dl_protect_23);
            p.addItem(bitAt(a, 7), str_dl_protect_22);

            s = NumberUtil.hexToBinary(data.substring(0, 2));
            s = StringFormatUtils.padLeft(s, 8);
            s = StringFormatUtils.reverseString(s);
            a = s;
            p.addItem(bitAt(a, 0), str_dl_protect_21);
            p.addItem(bitAt(a, 1), str_dl_protect_20);
            p.addItem(bitAt(a, 2), str_dl_protect_19);
            p.addItem(bitAt(a, 3), str_dl_protect_18);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Uses the same layout for items 44 down to 30, with str_dl_protect_42_1 on bit 3 of the
     * second byte, between items 42 and 41.
     */
    public final void parseProtectionGroupC(ProtectionBean p, String data) {
        try {
            String s = NumberUtil.hexToBinary(data.substring(0 + 2, 2 + 2));
            s = StringFormatUtils.padLeft(s, 8);
            s = StringFormatUtils.reverseString(s);
            String a = s;
            p.addItem(bitAt(a, 0), str_dl_protect_44);
            p.addItem(bitAt(a, 1), str_dl_protect_43);
            p.addItem(bitAt(a, 2), str_dl_protect_42);
            p.addItem(bitAt(a, 3), str_dl_protect_42_1);
            p.addItem(bitAt(a, 4), str_dl_protect_41);
            p.addItem(bitAt(a, 5), str_dl_protect_40);
            p.addItem(bitAt(a, 6), str_dl_protect_39);
            p.addItem(bitAt(a, 7), str_dl_protect_38);

            s = NumberUtil.hexToBinary(data.substring(0, 2));
            s = StringFormatUtils.padLeft(s, 8);
            s = StringFormatUtils.reverseString(s);
            a = s;
            p.addItem(bitAt(a, 0), str_dl_protect_37);
            p.addItem(bitAt(a, 1), str_dl_protect_36);
            p.addItem(bitAt(a, 2), str_dl_protect_35);
            p.addItem(bitAt(a, 3), str_dl_protect_34);
            p.addItem(bitAt(a, 4), str_dl_protect_33);
            p.addItem(bitAt(a, 5), str_dl_protect_32);
            p.addItem(bitAt(a, 6), str_dl_protect_31);
            p.addItem(bitAt(a, 7), str_dl_protect_30);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads only the six low bits of the second byte and numbers them upward, so bit 0 is item 45
     * and bit 5 is item 50. The first byte is never read.
     */
    public final void parseProtectionGroupD(ProtectionBean p, String data) {
        try {
            String s = NumberUtil.hexToBinary(data.substring(0 + 2, 2 + 2));
            s = StringFormatUtils.padLeft(s, 8);
            s = StringFormatUtils.reverseString(s);
            String a = s;
            p.addItem(bitAt(a, 0), str_dl_protect_45);
            p.addItem(bitAt(a, 1), str_dl_protect_46);
            p.addItem(bitAt(a, 2), str_dl_protect_47);
            p.addItem(bitAt(a, 3), str_dl_protect_48);
            p.addItem(bitAt(a, 4), str_dl_protect_49);
            p.addItem(bitAt(a, 5), str_dl_protect_50);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Any character other than 1 counts as 0.
     */
    private int bitAt(String bin, int i) {
        String bv = StringFormatUtils.substringFrom(bin, i, 1);
        return "1".equals(bv) ? 1 : 0;
    }

    /**
     * Each field is a 2-byte value at a fixed byte offset, read as four hex characters. If a read
     * throws, for example because the reply is too short for an offset, the error is printed and
     * neither bean is stored.
     */
    public void parseDetail(String data) {
        try {
            LogUtil.logError("BleConnect5-->" + " data --> " + data);
            BatteryDetailBean b = new BatteryDetailBean();
            // blocks read but not used here
            StringFormatUtils.substringFrom(data, 3 * 2, 128);
            StringFormatUtils.substringFrom(data, 67 * 2, 32);

            // Total voltage is in tenths: 0208 (520) gives 52.0.
            float totalVoltage = (float) NumberUtil.hexToLong(StringFormatUtils.substringFrom(data, 83 * 2, 4)) / 10.0f;
            b.setTotalVoltage(totalVoltage + "");

            // Current is stored with an offset of 30000, in tenths, so 30150 gives 15.0 and 29900
            // gives -10.0.
            double currentVal = (NumberUtil.hexToLong(StringFormatUtils.substringFrom(data, 85 * 2, 4)) - 30000L) / 10.0f;
            b.setCurrent(NumberUtil.formatDecimal(currentVal, 1));

            // Integer division drops the last digit, so 995 gives 99.
            long percentage = NumberUtil.hexToLong(StringFormatUtils.substringFrom(data, 87 * 2, 4)) / 10L;
            b.setResidualCapacityPercentage(percentage + "");

            // Cell extremes are in thousandths: 3350 gives 3.35.
            float maxVolt = (float) NumberUtil.hexToLong(StringFormatUtils.substringFrom(data, 89 * 2, 4)) / 1000.0f;
            b.setMaxVoltage(maxVolt + "");

            float minVolt = (float) NumberUtil.hexToLong(StringFormatUtils.substringFrom(data, 91 * 2, 4)) / 1000.0f;
            b.setMinVoltage(minVolt + "");

            // Temperatures carry an offset of 40, so 65 reads as 25.0.
            float ntc1 = NumberUtil.hexToLong(StringFormatUtils.substringFrom(data, 93 * 2, 4)) - 40L;
            float ntc2 = NumberUtil.hexToLong(StringFormatUtils.substringFrom(data, 95 * 2, 4)) - 40L;
            List<Float> ntcList = new ArrayList<>();
            ntcList.add(ntc1);
            ntcList.add(ntc2);
            b.setListNTC(ntcList);
            b.setTemperatureMin(ntc2 + "");
            b.setTemperature(ntc2 + "");

            // Capacity is in tenths, formatted to one decimal: 500 gives 50.0.
            float capacity = (float) NumberUtil.hexToLong(StringFormatUtils.substringFrom(data, 99 * 2, 4)) / 10.0f;
            b.setResidualCapacity(NumberUtil.formatDecimal(capacity, 1));

            float residual = AppUtils.parseFloat(b.getResidualCapacity());
            // Standard capacity is the residual divided by the percentage as a fraction, rounded
            // up. A residual of 50.0 at 50 percent gives 100.0. A zero residual or percentage leaves it empty.
            float percentValue = AppUtils.parseFloat(b.getResidualCapacityPercentage()) / 100.0f;
            if (residual != 0 && percentValue != 0) {
                b.setStandarCapacity(Math.ceil(residual / percentValue) + "");
            } else {
                b.setStandarCapacity("");
            }

            // This is the cell count; parseVoltages reads the same two bytes (hex characters 202
            // to 205) to decide how many voltages to take.
            b.setBatteryNumber(NumberUtil.hexToDecimal(StringFormatUtils.substringFrom(data, 101 * 2, 4)));
            b.setNumberNTC(NumberUtil.hexToDecimal(StringFormatUtils.substringFrom(data, 103 * 2, 4)));
            b.setCycles(NumberUtil.hexToDecimal(StringFormatUtils.substringFrom(data, 105 * 2, 4)));
            // The value is kept as raw hex and also expanded by parseBalanceBits into one flag per
            // bit.
            String equilibrium = StringFormatUtils.substringFrom(data, 107 * 2, 4);
            b.setEquilibrium(equilibrium);
            b.setBalanceStates(parseBalanceBits(equilibrium));

            b.setCharge(NumberUtil.hexToLong(StringFormatUtils.substringFrom(data, 109 * 2, 4)) != 0);
            b.setDisCharge(NumberUtil.hexToLong(StringFormatUtils.substringFrom(data, 111 * 2, 4)) != 0);

            ProtectionBean p = new ProtectionBean();
            // Four consecutive 2-byte words at byte offsets 119 to 126 fill one ProtectionBean in
            // A, B, C, D order. Each group catches its own errors, so one bad word leaves the
            // items from the other groups in place.
            parseProtectionGroupA(p, StringFormatUtils.substringFrom(data, 119 * 2, 2 * 2));
            parseProtectionGroupB(p, StringFormatUtils.substringFrom(data, 121 * 2, 2 * 2));
            parseProtectionGroupC(p, StringFormatUtils.substringFrom(data, 123 * 2, 2 * 2));
            parseProtectionGroupD(p, StringFormatUtils.substringFrom(data, 125 * 2, 2 * 2));
            BatteryStateStore.setProtectionValue(p);
            BatteryStateStore.setBatteryDetail(b);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Turns hex text into flags, where flags[k] is bit k of the whole text read as one big-endian
     * number. For 0102 the binary is 0000000100000010, reversed to 0100000010000000, so only
     * flags[1] and flags[8] are true. An odd trailing character is ignored, and empty text gives
     * an empty array.
     */
    private static boolean[] parseBalanceBits(String hexString) {
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < hexString.length() / 2; i++) {
            int j = i * 2;
            String s = NumberUtil.hexToBinary(hexString.substring(j, j + 2));
            // Padding each byte to 8 digits keeps the bytes aligned before the whole string is
            // reversed; a short byte would shift every later flag.
            while (s.length() < 8) {
                s = "0" + s;
            }
            sb.append(s);
        }
        String binary = sb.toString();
        String reversed = new StringBuilder(binary).reverse().toString();
        char[] chars = reversed.toCharArray();
        boolean[] flags = new boolean[chars.length];
        for (int idx = 0; idx < chars.length; idx++) {
            String c = String.valueOf(chars[idx]);
            if ("1".equals(c)) {
                flags[idx] = true;
            } else {
                flags[idx] = false;
            }
        }
        return flags;
    }

    /**
     * Reads as many 2-byte voltages as the count at hex characters 202 to 205 says, taking them
     * from the 126-character block that starts at byte 3. Each value is in thousandths: 0D05
     * (3333) becomes 3.333. The block holds 31 whole values, so a count above 31 throws; the error
     * is printed and no voltage bean is stored.
     */
    public void parseVoltages(String data) {
        try {
            BatteryVoltageBean b = new BatteryVoltageBean();
            String volHex = data.substring(6, 132);
            String voltageNumHex = NumberUtil.hexToDecimal(data.substring(202, 206));
            LogUtil.logError("voltageNum-->" + voltageNumHex);
            List<String> list = new ArrayList<>();
            for (int i = 0; i < Integer.parseInt(voltageNumHex); i++) {
                int j = i * 4;
                double v = NumberUtil.hexToLong(volHex.substring(j, j + 4)) / 1000.0d;
                list.add(NumberUtil.formatDecimal(v, 3));
            }
            b.setList(list);
            BatteryStateStore.setBatteryVoltage(b);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
