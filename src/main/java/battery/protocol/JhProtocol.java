/*
 * Requests a battery report, reassembles it from chunks, checks its trailing 2-byte checksum and
 * unpacks the fields into detail, cell-voltage and protection-count beans for BatteryStateStore.
 * getWriteList adds two extra frames marked setChangeName while needsInit is set, which is the
 * case after more than 6 seconds without a chunk. onReceive clears needsInit and records
 * lastReceiveTime on every chunk. parseDetail reads the report from front to back and trims
 * consumed characters off body after each field, so the order of the reads is the layout.
 */
package battery.protocol;

import app.ble.util.AppUtils;
import app.ble.util.Checksum;
import app.ble.util.DateUtil;
import app.ble.util.HexStringUtils;
import app.ble.util.HexUtil;
import app.ble.util.NumberUtil;
import app.ble.util.StringFormatUtils;
import com.ixreno.lib_base.bean.BatteryDetailBean;
import com.ixreno.lib_base.bean.BatteryVoltageBean;
import com.ixreno.lib_base.bean.JHProtectionTimesBean;
import com.ixreno.lib_base.bean.KeyValueBean;
import com.ixreno.lib_base.bean.WriteBean;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static app.resources.StringRes.*;

public class JhProtocol implements ProtocolHandler {

    public boolean needsInit = true;
    public byte[] buffer;
    /**
     * Milliseconds from System.currentTimeMillis. It is 0 until the first chunk, so before any
     * chunk arrives getWriteList always sees a gap of more than 6000 ms.
     */
    public long lastReceiveTime = 0;
    public boolean handshakeDone = false;

    @Override
    public String getName2() {
        return "JH";
    }

    @Override
    public List<WriteBean> getWriteList() {
        List<WriteBean> list = new ArrayList<>();
        long now = System.currentTimeMillis();
        if (now - lastReceiveTime > 6000) {
            needsInit = true;
        }
        // This request is in every list and comes first; the two extra frames follow it only while
        // needsInit holds.
        list.add(new WriteBean("5a13005ce3", 0x107));

        if (needsInit) {
            WriteBean initBean = new WriteBean("41542b534c4545503d312c310d0a", 0);
            initBean.setChangeName(true);
            list.add(initBean);

            WriteBean handshakeBean = new WriteBean("41542b455849540d0a", 0);
            handshakeBean.setChangeName(true);
            list.add(handshakeBean);
        }

        return list;
    }

    @Override
    public boolean onReceive(int cmd, byte[] bytes) {
        try {
            // Any chunk, including one that fails the checksum, counts as contact and keeps the
            // extra frames out of getWriteList for the next 6 seconds.
            needsInit = false;
            lastReceiveTime = System.currentTimeMillis();

            String hex = HexUtil.toHex(bytes).toLowerCase();
            // The test matches the hex text only at the start of the chunk. A chunk starting
            // with those characters therefore restarts the buffer.
            if (hex.startsWith("5a13")) {
                buffer = bytes;
            } else {
                // If no buffer exists and the chunk does not start a report, this throws; the
                // error is printed and the method still returns true.
                int len = buffer.length;
                buffer = Arrays.copyOf(buffer, bytes.length + len);
                System.arraycopy(bytes, 0, buffer, len, bytes.length);
            }

            String data = HexUtil.toHex(buffer);
            // The last four hex characters hold the received checksum. The CRC is computed over
            // everything before them and accepted in raw or normalized form, ignoring case. A
            // mismatch returns false and keeps the buffer, because the report may still be
            // incomplete.
            String checksum = Checksum.crc(data.substring(0, data.length() - 4));
            String normalized = StringFormatUtils.normalizeHexBytes(checksum);

            String end = data.substring(data.length() - 4);
            if (!checksum.toLowerCase().equals(end.toLowerCase()) && !normalized.toLowerCase().equals(end.toLowerCase())) {
                return false;
            }

            parseDetail(data);
            buffer = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }

    /**
     * Skips the first 3 bytes and reads fields of 2 bytes (4 hex characters) unless noted
     * otherwise. The detail bean is stored even if a read throws partway and keeps whatever was
     * filled in before. The protection counts are stored only if parsing reaches them.
     */
    public void parseDetail(String data) {
        BatteryDetailBean b = new BatteryDetailBean();
        if (BleManager.getConnectedBean() != null) {
            b.setInstDate(DateUtil.nowDateTime());
            b.setMac(BleManager.getConnectingMac());
            b.setName(BleManager.getConnectedBean().getName());
            b.setData(data);
        }
        try {
            String body = data.substring(6);
            // Current is a 4-byte value in thousandths, shown with two decimals: 000003E8 (1000)
            // gives 1.00.
            b.setCurrent(NumberUtil.formatDecimal(NumberUtil.hexToInt32(StringFormatUtils.substringFrom(body, 0, 8)) / 1000.0f, 2));
            body = body.substring(8);
            b.setFullCapacity(formatScaled(StringFormatUtils.substringFrom(body, 0, 8), 1000.0f, 2));
            body = body.substring(8);
            b.setStandarCapacity(formatScaled(StringFormatUtils.substringFrom(body, 0, 8), 1000.0f, 2));
            body = body.substring(8);
            b.setResidualCapacity(formatScaled(StringFormatUtils.substringFrom(body, 0, 8), 1000.0f, 2));
            body = body.substring(8);
            // Total voltage is in thousandths: 1388 (5000) gives 5.00.
            b.setTotalVoltage(formatScaled(StringFormatUtils.substringFrom(body, 0, 4), 1000.0f, 2));
            body = body.substring(4);
            b.setResidualCapacityPercentage(formatScaled(StringFormatUtils.substringFrom(body, 0, 4), 1.0f, 0));
            body = body.substring(4);
            b.setCycles(formatScaled(StringFormatUtils.substringFrom(body, 0, 4), 1.0f, 0));
            body = body.substring(4);
            // fields read but not used
            StringFormatUtils.substringFrom(body, 0, 4);
            body = body.substring(4);
            StringFormatUtils.substringFrom(body, 0, 4);
            body = body.substring(4);
            StringFormatUtils.substringFrom(body, 0, 4);
            body = body.substring(4);
            StringFormatUtils.substringFrom(body, 0, 4);
            body = body.substring(4);

            List<Float> ntc = new ArrayList<>();
            // Temperatures are in tenths: 00FA (250) gives 25.0.
            float temp1 = NumberUtil.hexToIntByLength(StringFormatUtils.substringFrom(body, 0, 4)) / 10f;
            String temp1Str = NumberUtil.formatDecimal(temp1, 1);
            b.setTemperature(temp1Str);
            ntc.add(AppUtils.parseFloat(temp1Str));
            body = body.substring(4);
            float temp2 = NumberUtil.hexToIntByLength(StringFormatUtils.substringFrom(body, 0, 4)) / 10f;
            ntc.add(AppUtils.parseFloat(NumberUtil.formatDecimal(temp2, 1)));
            b.setListNTC(ntc);
            body = body.substring(4);
            // Five more 2-byte fields are skipped, so the cell block starts 88 hex characters (44
            // bytes) into body.
            body = body.substring(4);
            body = body.substring(4);
            body = body.substring(4);
            body = body.substring(4);
            body = body.substring(4);

            // 64 hex characters hold 16 cell voltages of 2 bytes each.
            String volHex = StringFormatUtils.substringFrom(body, 0, 64);
            parseCellVoltages(b, volHex);
            body = body.substring(64);

            b.setErrTimes(NumberUtil.hexToDecimal(StringFormatUtils.substringFrom(body, 0, 4)));
            body = body.substring(4);
            // This capacity replaces the full capacity read near the start and also becomes the
            // nominal capacity.
            String capFull = formatScaled(StringFormatUtils.substringFrom(body, 0, 8), 1000.0f, 2);
            b.setFullCapacity(capFull);
            b.setNominalCapacity(capFull);
            body = body.substring(8);
            // The 8-byte ASCII serial set here is replaced by the 16-byte serial read further on.
            b.setSerialNumber(HexStringUtils.shortHexToAscii(StringFormatUtils.substringFrom(body, 0, 16)));
            body = body.substring(16);

            JHProtectionTimesBean p = new JHProtectionTimesBean();
            // Eleven 2-byte counters, kept as decimal strings in this fixed order.
            p.addTimes(KeyValueBean.get(str_discharge_over_current_times, NumberUtil.hexToDecimal(StringFormatUtils.substringFrom(body, 0, 4))));
            body = body.substring(4);
            p.addTimes(KeyValueBean.get(str_discharge_high_temperature_times, NumberUtil.hexToDecimal(StringFormatUtils.substringFrom(body, 0, 4))));
            body = body.substring(4);
            p.addTimes(KeyValueBean.get(str_discharge_low_temperature_times, NumberUtil.hexToDecimal(StringFormatUtils.substringFrom(body, 0, 4))));
            body = body.substring(4);
            p.addTimes(KeyValueBean.get(str_cell_undervoltage_times, NumberUtil.hexToDecimal(StringFormatUtils.substringFrom(body, 0, 4))));
            body = body.substring(4);
            p.addTimes(KeyValueBean.get(str_pack_undervoltage_times, NumberUtil.hexToDecimal(StringFormatUtils.substringFrom(body, 0, 4))));
            body = body.substring(4);
            p.addTimes(KeyValueBean.get(str_short_circuit_times, NumberUtil.hexToDecimal(StringFormatUtils.substringFrom(body, 0, 4))));
            body = body.substring(4);
            p.addTimes(KeyValueBean.get(str_charge_over_current_times, NumberUtil.hexToDecimal(StringFormatUtils.substringFrom(body, 0, 4))));
            body = body.substring(4);
            p.addTimes(KeyValueBean.get(str_charge_high_temperature_times, NumberUtil.hexToDecimal(StringFormatUtils.substringFrom(body, 0, 4))));
            body = body.substring(4);
            p.addTimes(KeyValueBean.get(str_charge_low_temperature_times, NumberUtil.hexToDecimal(StringFormatUtils.substringFrom(body, 0, 4))));
            body = body.substring(4);
            p.addTimes(KeyValueBean.get(str_cell_overvoltage_times, NumberUtil.hexToDecimal(StringFormatUtils.substringFrom(body, 0, 4))));
            body = body.substring(4);
            p.addTimes(KeyValueBean.get(str_pack_overvoltage_times, NumberUtil.hexToDecimal(StringFormatUtils.substringFrom(body, 0, 4))));
            body = body.substring(4);
            // Pack voltage is in thousandths, temperature in tenths, and the 4-byte current in
            // thousandths.
            p.addLast(KeyValueBean.get(str_last_pack_overvoltage, formatScaled(StringFormatUtils.substringFrom(body, 0, 4), 1000.0f, 2)));
            body = body.substring(4);
            String lastTemp = StringFormatUtils.substringFrom(body, 0, 4);
            p.addLast(KeyValueBean.get(str_last_abnormal_temp, NumberUtil.formatDecimal(NumberUtil.hexToIntByLength(lastTemp) / 10.0f, 1)));
            body = body.substring(4);
            int lastCurrent = NumberUtil.hexToInt32(StringFormatUtils.substringFrom(body, 0, 8));
            p.addLast(KeyValueBean.get(str_last_abnormal_current, NumberUtil.formatDecimal(lastCurrent / 1000.0f, 2)));
            BatteryStateStore.setProtectionTimes(p);

            body = body.substring(8);
            // This is a single byte; only 01 counts as discharge on.
            b.setDisCharge("01".equals(StringFormatUtils.substringFrom(body, 0, 2)));
            body = body.substring(2);
            b.setSerialNumber(HexStringUtils.shortHexToAscii(StringFormatUtils.substringFrom(body, 0, 32)));
            body = body.substring(32);
            b.setPassword(HexStringUtils.shortHexToAscii(StringFormatUtils.substringFrom(body, 0, 16)).trim());
            body = body.substring(16);
            b.setBatteryModel(HexStringUtils.shortHexToAscii(StringFormatUtils.substringFrom(body, 0, 32)).trim());
            body = body.substring(32);
        } catch (Exception e) {
            e.printStackTrace();
        }
        BatteryStateStore.setBatteryDetail(b);
    }

    /**
     * Divides the hex value by divisor and formats the result to the given number of decimals:
     * 0CE4 (3300) over 1000 with 3 digits gives 3.300.
     */
    public final String formatScaled(String hex, float divisor, int digits) {
        float value = NumberUtil.hexToLong(hex) / divisor;
        return NumberUtil.formatDecimal(value, digits);
    }

    /**
     * Takes four hex characters per cell and keeps only values above zero, so 0D050000 yields just
     * 3.333, and a trailing group shorter than four characters is ignored. The list sets the
     * maximum and minimum voltage on b, and it is stored as the voltage bean before the detail
     * bean is stored.
     */
    public final void parseCellVoltages(BatteryDetailBean b, String volHex) {
        try {
            BatteryVoltageBean v = new BatteryVoltageBean();
            List<String> list = new ArrayList<>();
            while (volHex.length() >= 4) {
                String voltage = formatScaled(StringFormatUtils.substringFrom(volHex, 0, 4), 1000.0f, 3);
                volHex = volHex.substring(4);
                if (AppUtils.parseFloat(voltage) > 0) {
                    list.add(voltage);
                }
            }
            b.setMaxAndMinVoltage(list);
            v.setList(list);
            BatteryStateStore.setBatteryVoltage(v);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
