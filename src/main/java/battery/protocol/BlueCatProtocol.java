/*
 * Runs a hex-string frame protocol with a battery over BLE notifications and writes. onReceive
 * joins notification fragments in buffer, starting a frame at the A5A50 header and dispatching it
 * once its last four hex characters equal the checksum of everything after the first four.
 * dispatchResponse then routes by notify code: to the detail parser, to settings beans posted on
 * the event bus, or to the upload handshake. getWriteList supplies the detail request unless an
 * upload is running. openUpload queues a start frame, a size and CRC frame, 128-byte data packets
 * and an end frame; each reply either lets the upload continue or stops it through closeUpload.
 * Parsed detail, voltage and protection results are stored in BatteryStateStore.
 */
package battery.protocol;

import android.text.TextUtils;

import com.ixreno.lib_base.bean.BatteryDetailBean;
import com.ixreno.lib_base.bean.BatteryVoltageBean;
import com.ixreno.lib_base.bean.EventMessage;
import com.ixreno.lib_base.bean.ProtectionBean;
import com.ixreno.lib_base.bean.WriteBean;
import com.ixreno.lib_base.bean.blue.cat.BlueCatSetBean;

import java.util.ArrayList;
import java.util.List;

import app.resources.StringRes;
import app.device.ErrorLogUploader;
import app.ble.util.AppUtils;
import app.ble.util.Checksum;
import app.ble.util.Crc32Util;
import app.ble.util.DateUtil;
import app.ble.util.EventBusUtil;
import app.ble.util.HexStringUtils;
import app.ble.util.HexUtil;
import app.ble.util.LogUtil;
import app.ble.util.NumberUtil;
import app.ble.util.StringFormatUtils;

/**
 * The only mutable state is buffer and uploading, and neither is accessed under synchronization.
 */
public class BlueCatProtocol implements ProtocolHandler {

    /**
     * Five hex characters, so a notification must match the first two bytes and the high nibble of
     * the third to start a new frame.
     */
    public final String header = "A5A50";
    /**协议分包**/
    public String buffer = "";

    @Override
    public boolean onReceive(int notifyCode, byte[] value) {

        try {
            // Uppercased so the header test and the comparison with the uppercased computed
            // checksum do not depend on the case HexUtil produces.
            String notifyInfo = HexUtil.toHex(value).toUpperCase();

            ErrorLogUploader.recordLog("接收数据--->" + notifyInfo);

            // 清理脏数据
            if (notifyInfo.startsWith(header) && buffer.length() > 500) {
                buffer = "";
            }

            // 缓存到内存
            if (notifyInfo.startsWith(header)) {
                // A fragment carrying the header replaces whatever was buffered, so an unfinished
                // earlier frame is dropped; any other fragment is appended to the frame in
                // progress.
                buffer = notifyInfo;
            } else if (buffer != null) {
                buffer += notifyInfo;
            }

            // The last four hex characters (two bytes) are the checksum, computed over everything
            // after the leading "A5A5" up to those four characters. A buffer shorter than eight
            // characters makes these substring bounds invalid; the exception is caught below.
            String tail = buffer.substring(buffer.length() - 4);
            String needCheckSum = buffer.substring(4, buffer.length() - 4);
            String calCheckSum = Checksum.computeChecksum(needCheckSum).toUpperCase();
            LogUtil.logInfo("notify-->2-->" + buffer.length() + "  " + buffer);
            LogUtil.logInfo("notify-->2-->" + tail);
            LogUtil.logInfo("notify-->2-->" + calCheckSum);

            // On a mismatch the buffer is kept, so the next fragment without a header is appended
            // and the whole frame is checked again.
            if (!tail.equals(calCheckSum)) {
                return false;
            }
            dispatchResponse(notifyCode, buffer);
            // Cleared only after a successful dispatch, so the next notification starts a fresh
            // frame.
            buffer = "";
        } catch (Exception e) {
            // Exceptions from parsing or dispatch are swallowed and the method still returns true,
            // with buffer left as it was.
            e.printStackTrace();
        }
        return true;
    }

    @Override
    public String getName2() {
        return "BlueCat";
    }

    @Override
    public List<WriteBean> getWriteList() {
        // While an upload runs the detail request is withheld, so only the frames queued by
        // openUpload go out.
        if (uploading) {
            return new ArrayList<>();
        }
        List<WriteBean> list = new ArrayList<>();
        // 263 is the code that dispatchResponse routes to parseBatteryDetail.
        list.add(new WriteBean("A5A5000300000048442D", 263));
        return list;
    }

    /**
     * Set by openUpload and cleared by closeUpload. Each returns early when the flag is already in
     * its target state, so repeated calls do nothing.
     */
    public boolean uploading = false;

    public void closeUpload() {
        if (!uploading) {
            return;
        }
        LogUtil.logInfo("===>closeUpData");

        // Undoes openUpload: the selector state goes back to true and the step delay goes from 50
        // back to 300 ms, and BleManager is asked to clear its write queue.
        uploading = false;
        GattUuidSelector.setUserNewState(true);
        GattUuidSelector.stepDelayMillis = 300;
        BleManager.clearWriteQueue();
    }

    public void openUpload(String state, String info) {
        if (uploading) {
            return;
        }
        LogUtil.logInfo("===>openUpData");
        uploading = true;
        GattUuidSelector.setUserNewState(false);
        GattUuidSelector.stepDelayMillis = 50;
        List<WriteBean> list = new ArrayList<>();
        String real = "0010FFF1";
        String bit = "00060C";
        // state must have at least 10 characters or substring throws. Only those first 10 are
        // sent, hex-encoded as ASCII. The reply comes back under code 552.
        String srtReal = real + bit + "AA55" + HexStringUtils.asciiToHex(state.substring(0, 10));
        System.out.println("A5A5" + Checksum.computeChecksumHex(srtReal));
        list.add(new WriteBean("A5A5" + Checksum.computeChecksumHex(srtReal), 552));

        // With 128-byte packets the count rounds up. For example, info of 600 hex characters is
        // 300 bytes; 300 / 128 = 2 with remainder 44, so totalPackages = 3.
        int packageSize = 128;
        int infoLen = info.length() / 2;
        int totalPackages = infoLen / packageSize + ((infoLen % packageSize > 0) ? 1 : 0);

        // The size frame carries the byte length padded to 8 hex digits, the fixed "0080", the
        // packet count padded to 4 digits, and the CRC32 of all of info. Its reply comes back
        // under code 553.
        String strPackageInfo = "0010FFF200" + "06" + "0C";
        strPackageInfo += StringFormatUtils.padLeft(NumberUtil.toHex(infoLen), 8);
        strPackageInfo += "0080";
        strPackageInfo += StringFormatUtils.padLeft(NumberUtil.toHex(totalPackages), 4);
        strPackageInfo += Crc32Util.crc32Hex(info);//CRC32校验
        list.add(new WriteBean("A5A5" + Checksum.computeChecksumHex(strPackageInfo), 553));


        for (int i = 0; i < totalPackages; i++) {
            // Offsets are in hex characters, two per byte. For a full packet, 256 characters give
            // len1 = 260 / 4 = 65 ("0041") and lenString = 260 / 2 = 130 ("82"). A 44-byte last
            // packet gives len1 = 92 / 4 = 23 ("0017") and lenString = 46 ("2E").
            int start = i * packageSize * 2;
            int end = (i + 1) * packageSize * 2;
            if (end > info.length()) {
                end = info.length();
            }
            String subInfoData = info.substring(start, end);//发送的数据个数
            int len1 = (subInfoData.length() + 4) / 4;
            String lenString = NumberUtil.toHex((subInfoData.length() + 4) / 2);
            lenString = StringFormatUtils.padLeft(lenString, 2);

            // Packet numbers start at 1 and are padded to 4 hex digits.
            int num = i + 1;
            String strPackageInfo1 = "0010FFF3";
            strPackageInfo1 += StringFormatUtils.padLeft(NumberUtil.toHex(len1), 4);
            strPackageInfo1 += lenString;
            strPackageInfo1 += StringFormatUtils.padLeft(NumberUtil.toHex(num), 4);
            strPackageInfo1 += subInfoData;
            list.add(new WriteBean("A5A5" + Checksum.computeChecksumHex(strPackageInfo1), 560));
        }
        // The end frame is fixed; its reply under code 561 decides success or failure.
        list.add(new WriteBean("A5A50003" + "FFF4" + "0005f5fe", 561));


        // The whole sequence is queued in one call. dispatchResponse checks each reply and stops
        // the upload at the first unexpected one.
        BleManager.appendWriteList(list);
    }

    /**
     * Empty or null data is ignored. Otherwise the notify code picks the handling, and the upload
     * codes 552, 553, 560 and 561 are the ones given to the frames in openUpload.
     */
    public void dispatchResponse(int notifyCode, String data) {
        if (!TextUtils.isEmpty(data)) {
            ErrorLogUploader.recordLog("--->" + data);
            LogUtil.logInfo(notifyCode + "--->" + data);
            data.substring(8, 10).toUpperCase();
            if (notifyCode == 263) {
                ErrorLogUploader.recordLog(" ↑↑↑↑↑↑详情↑↑↑↑↑↑ ");
                parseBatteryDetail(data);
            } else if (notifyCode == 548) {
                // Each settings code passes its own second argument to BlueCatSetBean.get (0, 1,
                // 2, 31, 32, 4). The event reuses the notify code, so listeners tell the replies
                // apart by code.
                BlueCatSetBean bean = BlueCatSetBean.get(data, 0);
                EventBusUtil.postEvent(new EventMessage<>(548, bean));
            } else if (notifyCode == 549) {
                BlueCatSetBean bean = BlueCatSetBean.get(data, 1);
                EventBusUtil.postEvent(new EventMessage<>(549, bean));
            } else if (notifyCode == 550) {
                BlueCatSetBean bean = BlueCatSetBean.get(data, 2);
                EventBusUtil.postEvent(new EventMessage<>(550, bean));
            } else if (notifyCode == 4721) {
                BlueCatSetBean bean = BlueCatSetBean.get(data, 31);
                EventBusUtil.postEvent(new EventMessage<>(4721, bean));
            } else if (notifyCode == 4722) {
                BlueCatSetBean bean = BlueCatSetBean.get(data, 32);
                EventBusUtil.postEvent(new EventMessage<>(4722, bean));
            } else if (notifyCode == 294) {
                BlueCatSetBean bean = BlueCatSetBean.get(data, 4);
                EventBusUtil.postEvent(new EventMessage<>(294, bean));
            } else if (notifyCode == 552) {
                // 552 and 553 always post a progress event first, then compare the whole reply
                // with a fixed expected frame. Any other reply ends the upload and posts 562.
                EventBusUtil.postEvent(new EventMessage<>(552));
                if (!"A5A50010FFF10006203D".equals(data.toUpperCase())) {
                    closeUpload();
                    EventBusUtil.postEvent(new EventMessage<>(562));
                }
            } else if (notifyCode == 553) {
                EventBusUtil.postEvent(new EventMessage<>(553));
                if (!"A5A50010FFF20006D03D".equals(data.toUpperCase())) {
                    closeUpload();
                    EventBusUtil.postEvent(new EventMessage<>(562));
                }
            } else if (notifyCode == 560) {
                EventBusUtil.postEvent(new EventMessage<>(560));
                // For data packets only the prefix is compared, so the rest of the reply may vary
                // from packet to packet.
                if (!data.toUpperCase().startsWith("A5A50010FFF30")) {
                    closeUpload();
                    EventBusUtil.postEvent(new EventMessage<>(562));
                }
            } else if (notifyCode == 561) {
                // The end reply always ends the upload. 563 is posted on the expected prefix and
                // 562 otherwise, so 562 is posted on every failure path.
                closeUpload();
                if (data.toUpperCase().startsWith("A5A500030A5678")) {
                    EventBusUtil.postEvent(new EventMessage<>(563));
                } else {
                    EventBusUtil.postEvent(new EventMessage<>(562));
                }
            } else {
                // Codes not listed above are forwarded with the raw frame so other listeners can
                // parse them.
                EventBusUtil.postEvent(new EventMessage<>(notifyCode, data));
            }
        }
    }

    /**
     * Reads fixed-width fields at these hex-character offsets: current 10–18, total voltage 18–26,
     * SOC 26–30, SOH 30–34, residual 34–42, full 42–50, standard 50–58, cycles 58–62, warning
     * 66–70, protection 70–74, status 74–78, balance 78–86, cell count 86–90, cells 90–154, NTC
     * count 170–174, MOS 214–218, ambient 218–222. A shorter frame throws from substring.
     */
    private void parseBatteryDetail(String raw) {
        BatteryDetailBean bean = new BatteryDetailBean();
        if (BleManager.getConnectedBean() != null) {
            bean.setMac(BleManager.getConnectedBean().getMac());
            bean.setName(BleManager.getConnectedBean().getName());
            bean.setInstDate(DateUtil.nowDateTime());
        }
        bean.setData(raw);
        // skip the frame head before the payload
        String power = raw.substring(10);
        String curr = power.substring(0, 8);
        power = power.substring(8);
        // Hex "000004D2" is 1234, and 1234 / 100 gives 12.34 with two decimals.
        bean.setCurrent(NumberUtil.formatDecimal(NumberUtil.hexToInt32(curr) / 100.0F, 2));
        String totalVoltage = power.substring(0, 8);
        power = power.substring(8);
        bean.setTotalVoltage(decodeScaled(totalVoltage, 100, 2));
        String batteryPower = power.substring(0, 4);
        power = power.substring(4);
        bean.setResidualCapacityPercentage(decodeScaled(batteryPower, 1, 0));
        String batteryHealth = power.substring(0, 4);
        power = power.substring(4);
        bean.setSOH(decodeScaled(batteryHealth, 1, 0));
        String residualPower = power.substring(0, 8);
        power = power.substring(8);
        bean.setResidualCapacity(decodeScaled(residualPower, 100, 1));
        String fullPower = power.substring(0, 8);
        power = power.substring(8);
        bean.setFullCapacity(decodeScaled(fullPower, 100, 1));
        String basePower = power.substring(0, 8);
        power = power.substring(8);
        bean.setStandarCapacity(decodeScaled(basePower, 100, 1));
        String circleCount = power.substring(0, 4);
        power = power.substring(4);
        bean.setCycles(decodeScaled(circleCount, 1, 0));
        // The four characters after the cycle count are skipped unparsed.
        power = power.substring(4);
        String warning = power.substring(0, 4);
        power = power.substring(4);
        String protection = power.substring(0, 4);
        power = power.substring(4);
        String checkStatus = power.substring(0, 4);
        parseProtectionStatus(bean, warning, protection, checkStatus);
        power = power.substring(4);
        String balanceStatus = power.substring(0, 8);//平衡状态bit1 - 16串
        // Only the last four hex characters, the low 16 bits of the 8-character field, feed the 16
        // balance flags.
        bean.setBalanceStates(parseBalanceStates(balanceStatus.substring(4, 8)));
        power = power.substring(8);
        int batteryNumber = NumberUtil.hexToInt(power.substring(0, 4));
        bean.setBatteryNumber(String.valueOf(batteryNumber));
        power = power.substring(4);
        // The cell block is always 64 characters, room for 16 cells of four. parseCellVoltages
        // reads batteryNumber × 4 characters from it, so a count above 16 runs past the block and
        // throws.
        String batteryVoltage = power.substring(0, 64);
        BatteryVoltageBean voltageBean = parseCellVoltages(batteryNumber, batteryVoltage);
        bean.setMaxAndMinVoltage(voltageBean.getList());
        power = power.substring(64);
        power = power.substring(16);
        String ntcCount = decodeScaled(power.substring(0, 4), 1, 0);
        bean.setNumberNTC(ntcCount);
        power = power.substring(4);
        // ntcHex is read without advancing power. The fixed skips that follow (16 + 16 + 8 = 40
        // characters) therefore cover the NTC block, and the MOS and ambient offsets do not depend
        // on the NTC count.
        String ntcHex = power.substring(0, (int) (AppUtils.parseFloat(ntcCount) * 4));
        List<Float> tList = new ArrayList<>();
        for (int i = 0; i < Integer.parseInt(ntcCount); i++) {
            tList.add(parseTemperature(ntcHex.substring(i * 4, i * 4 + 4)));
        }
        bean.setListNTC(tList);
        power = power.substring(16);
        power = power.substring(16);
        power = power.substring(8);
        String mos = power.substring(0, 4);
        // "FFFF" means no reading and is shown as "--" instead of being converted.
        if ("FFFF".equals(mos)) bean.setTemperatureMOS("--");
        else bean.setTemperatureMOS(String.valueOf(parseTemperature(mos)));
        power = power.substring(4);
        String temperature = power.substring(0, 4);
        if ("FFFF".equals(temperature)) bean.setTemperature("--");
        else bean.setTemperature(String.valueOf(parseTemperature(temperature)));
        BatteryStateStore.setBatteryDetail(bean);
        BatteryStateStore.setBatteryVoltage(voltageBean);
    }

    /**
     * The string is turned into bits, padded to 16 and reversed, so index 0 is the least
     * significant bit. For example, "0005" gives "101", padded "0000000000000101", reversed
     * "1010000000000000", so flags 0 and 2 are true. More than four hex digits would produce more
     * than 16 bits and overrun the array.
     */
    public final boolean[] parseBalanceStates(String hex) {
        boolean balanceStates[] = new boolean[16];
        String binaryString = NumberUtil.hexToBinary(hex);
        binaryString = StringFormatUtils.padLeft(binaryString, 16);
        binaryString = StringFormatUtils.reverseString(binaryString);
        for (int i = 0; i < binaryString.length(); i++) {
            balanceStates[i] = "1".equals(StringFormatUtils.substringFrom(binaryString, i, 1));
        }
        return balanceStates;
    }

    /**
     * All three words use the same bit order as parseBalanceStates. Bits with no mapping are
     * ignored: warning 6–7, protection 15, and status 3, 6, 7, 11 and 14. Faults come from status
     * bits 0–5 and on/off states from bits 8–15.
     */
    public final void parseProtectionStatus(BatteryDetailBean bean, String warning, String protection, String status) {
        ProtectionBean p = new ProtectionBean();
        warning = NumberUtil.hexToBinary(warning);
        warning = StringFormatUtils.padLeft(warning, 16);
        warning = StringFormatUtils.reverseString(warning);
        p.addWarnItem(isBitSet(warning, 0), StringRes.str_blue_cat_battery_cell_overvoltage_alarm);
        p.addWarnItem(isBitSet(warning, 1), StringRes.str_blue_cat_battery_cell_low_voltage_alarm);
        p.addWarnItem(isBitSet(warning, 2), StringRes.str_blue_cat_battery_pack_overvoltage_alarm);
        p.addWarnItem(isBitSet(warning, 3), StringRes.str_blue_cat_battery_pack_low_voltage_alarm);
        p.addWarnItem(isBitSet(warning, 4), StringRes.str_blue_cat_charging_over_current_alarm);
        p.addWarnItem(isBitSet(warning, 5), StringRes.str_blue_cat_discharging_over_current_alarm);
        p.addWarnItem(isBitSet(warning, 8), StringRes.str_blue_cat_charging_high_temperature_alarm);
        p.addWarnItem(isBitSet(warning, 9), StringRes.str_blue_cat_discharging_high_temperature_alarm);
        p.addWarnItem(isBitSet(warning, 10), StringRes.str_blue_cat_charging_low_temperature_alarm);
        p.addWarnItem(isBitSet(warning, 11), StringRes.str_blue_cat_discharging_low_temperature_alarm);
        p.addWarnItem(isBitSet(warning, 12), StringRes.str_blue_cat_environment_high_temperature_alarm);
        p.addWarnItem(isBitSet(warning, 13), StringRes.str_blue_cat_environment_low_temperature_alarm);
        p.addWarnItem(isBitSet(warning, 14), StringRes.str_blue_cat_mosfet_high_temperature_alarm);
        p.addWarnItem(isBitSet(warning, 15), StringRes.str_blue_cat_soc_low_alarm);

        protection = NumberUtil.hexToBinary(protection);
        protection = StringFormatUtils.padLeft(protection, 16);
        protection = StringFormatUtils.reverseString(protection);
        p.addProtectionItem(isBitSet(protection, 0), StringRes.str_blue_cat_battery_cell_over_voltage_protection);
        p.addProtectionItem(isBitSet(protection, 1), StringRes.str_blue_cat_battery_cell_low_voltage_protection);
        p.addProtectionItem(isBitSet(protection, 2), StringRes.str_blue_cat_battery_pack_over_voltage_protection);
        p.addProtectionItem(isBitSet(protection, 3), StringRes.str_blue_cat_battery_pack_low_voltage_protection);
        p.addProtectionItem(isBitSet(protection, 4), StringRes.str_blue_cat_charging_over_current_protection);
        p.addProtectionItem(isBitSet(protection, 5), StringRes.str_blue_cat_discharging_over_current_protection);
        p.addProtectionItem(isBitSet(protection, 6), StringRes.str_blue_cat_short_circuit_protection);
        p.addProtectionItem(isBitSet(protection, 7), StringRes.str_blue_cat_charger_overvoltage_protection);
        p.addProtectionItem(isBitSet(protection, 8), StringRes.str_blue_cat_charging_high_temperature_protection);
        p.addProtectionItem(isBitSet(protection, 9), StringRes.str_blue_cat_discharging_high_temperature_protection);
        p.addProtectionItem(isBitSet(protection, 10), StringRes.str_blue_cat_charging_low_temperature_protection);
        p.addProtectionItem(isBitSet(protection, 11), StringRes.str_blue_cat_discharging_low_temperature_protection);
        p.addProtectionItem(isBitSet(protection, 12), StringRes.str_blue_cat_mosfet_high_temperature_protection);
        p.addProtectionItem(isBitSet(protection, 13), StringRes.str_blue_cat_environment_high_temperature_protection);
        p.addProtectionItem(isBitSet(protection, 14), StringRes.str_blue_cat_environment_low_temperature_protection);

        status = NumberUtil.hexToBinary(status);
        status = StringFormatUtils.padLeft(status, 16);
        status = StringFormatUtils.reverseString(status);
        p.addFaultItem(isBitSet(status, 0), StringRes.str_blue_cat_charging_mosfet_fault);
        p.addFaultItem(isBitSet(status, 1), StringRes.str_blue_cat_discharging_mosfet_fault);
        p.addFaultItem(isBitSet(status, 2), StringRes.str_blue_cat_temperature_sensor_fault);
        p.addFaultItem(isBitSet(status, 4), StringRes.str_blue_cat_battery_cell_fault);
        p.addFaultItem(isBitSet(status, 5), StringRes.str_blue_cat_front_end_sampling_communication_fault);

        p.addStatusItem(isBitSet(status, 8), StringRes.str_blue_cat_charging_limiter, "1");
        p.addStatusItem(isBitSet(status, 9), StringRes.str_blue_cat_charging_mosfet, "1");
        p.addStatusItem(isBitSet(status, 10), StringRes.str_blue_cat_discharging_mosfet, "1");
        p.addStatusItem(isBitSet(status, 12), StringRes.str_blue_cat_reverse_connection, "1");
        p.addStatusItem(isBitSet(status, 13), StringRes.str_blue_cat_acin, "1");
        p.addStatusItem(isBitSet(status, 15), StringRes.str_blue_cat_heater, "1");
        // Bits 9 and 10 feed both the status list and the bean's charge and discharge flags.
        bean.setCharge(isBitSet(status, 9));
        bean.setDisCharge(isBitSet(status, 10));
        LogUtil.logInfo("----->" + status);
        LogUtil.logInfo("----->" + StringFormatUtils.substringFrom(status, 9, 1));
        LogUtil.logInfo("----->" + StringFormatUtils.substringFrom(status, 10, 1));
        BatteryStateStore.setProtection(p);
    }

    /**
     * index counts from the least significant bit because callers pass the reversed binary string.
     * Only a literal "1" counts as set.
     */
    public final boolean isBitSet(String bits, int index) {
        return "1".equals(StringFormatUtils.substringFrom(bits, index, 1));
    }

    /**
     * decimals is the number of decimals kept.
     */
    public final String decodeScaled(String hex, float scale, int decimals) {
        // For example, hex "1388" is 5000; with scale 100 and decimals 2 this gives 50.00.
        return NumberUtil.formatDecimal(NumberUtil.hexToLong(hex) / scale, decimals);
    }

    /**
     * For example, hex "0BA6" is 2982; (2982 − 2730) / 10 = 25.2.
     */
    private float parseTemperature(String hex) {
        // raw value is in 0.1 K
        return AppUtils.parseFloat(NumberUtil.formatDecimal((NumberUtil.hexToLong(hex) - 2730L) / 10.0F, 1));
    }

    /**
     * Each cell takes four hex characters read in millivolts; for example, "0CE4" is 3300, which
     * becomes "3.300". The list is then scanned for the lowest and highest values.
     */
    public final BatteryVoltageBean parseCellVoltages(int count, String hex) {
        BatteryVoltageBean bvb = new BatteryVoltageBean();
        bvb.getList().clear();
        for (int i = 0; i < count; i++) {
            double milliVolts = NumberUtil.hexToLong(hex.substring(i * 4, i * 4 + 4));
            String cellVolts = NumberUtil.formatDecimal(milliVolts / 1000.0, 3);
            bvb.getList().add(cellVolts);
        }
        float min = 0;
        float max = 0;
        boolean first = true;
        // If a value fails to parse, the scan stops and the min and max found so far are kept.
        try {
            for (String s2 : bvb.getList()) {
                float j = AppUtils.parseFloat(s2);
                // The first cell gives the starting value, so a 0 V reading is kept. With count 0,
                // both stay 0.000.
                if (first) {
                    min = j;
                    max = j;
                    first = false;
                }
                if (min > j) {
                    min = j;
                }
                if (max < j) {
                    max = j;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Both limits are formatted to three decimals, the same as the per-cell strings.
        bvb.setMaxV(NumberUtil.formatDecimal(max, 3));
        bvb.setMinV(NumberUtil.formatDecimal(min, 3));
        return bvb;
    }
}
