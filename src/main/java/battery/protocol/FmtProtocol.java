/*
 * Decodes frames from a BLE battery into detail, protection, voltage and history beans stored in
 * BatteryStateStore, and runs a step-by-step handshake. onReceive turns each notification from
 * bytes to hex to ASCII and joins chunks from a leading ':' to a trailing '~' in pendingFrame. It
 * passes each finished frame to handleStep while handshaking, or else to dispatchFrame, which
 * picks a parser by a two-character header. Each parser reads fixed-width fields and cuts them off
 * the front, so widths and order must match the device layout. getWriteList picks the poll command
 * from the responded, handshaking and oldProtocol flags, and handshake steps chain through delayed
 * posts on handler.
 */
package battery.protocol;

import static app.ble.util.StringFormatUtils.normalizeHexBytes;
import static app.ble.util.StringFormatUtils.padLeft;
import static app.ble.util.StringFormatUtils.substringFrom;
import static app.ble.util.StringFormatUtils.reverseString;

import android.os.Handler;

import com.ixreno.lib_base.bean.BatteryDetailBean;
import com.ixreno.lib_base.bean.BatteryVoltageBean;
import com.ixreno.lib_base.bean.EventMessage;
import com.ixreno.lib_base.bean.FmtHistoryMaxMin;
import com.ixreno.lib_base.bean.ProtectionBean;
import com.ixreno.lib_base.bean.WriteBean;

import java.util.ArrayList;
import java.util.List;

import app.resources.StringRes;
import app.ble.util.AppUtils;
import app.ble.util.DateUtil;
import app.ble.util.EventBusUtil;
import app.ble.util.HexStringUtils;
import app.ble.util.HexUtil;
import app.ble.util.LogUtil;
import app.ble.util.NumberUtil;

/**
 * FMT 协议解析，握手结果以 {@link EventBusUtil} 发出
 * {@link com.ixreno.lib_base.bean.EventMessage}。
 */
public class FmtProtocol implements ProtocolHandler {

    /**
     * Holds the frame being assembled across notifications. A chunk starting with ':' replaces it
     * and any other chunk is appended to it, so it keeps the last finished frame until the next
     * ':' chunk arrives.
     */
    public String pendingFrame;
    /**
     * Sent by getWriteList with tag 8515 until the first complete frame arrives, and by
     * sendHandshake with tag 513. Only 513 has a branch in handleStep.
     */
    public String queryCommand = "3a3031373035313030304546437e";
    /**
     * Queued by handleStep with tag 514 once the reply to step one contains the expected marker.
     */
    public String secondStepCommand = "3a30313732353130303245303136313632303330343030303430304344434130303030443830303243453234417e";

    /**
     * Queued with tag 516 after an 8242 reply passes its marker check; the 516 branch of
     * handleStep checks the reply to it.
     */
    public String fourthStepCommand = "3a30313734353130303136303136313632303736467e";
    /**
     * Built with the no-argument Android Handler constructor, so it binds to the Looper of the
     * thread that creates this object. That thread must have a Looper, and every delayed handshake
     * step runs on it.
     */
    public Handler handler = new Handler();
    /**
     * Becomes true on the first complete frame and is never reset in this class. It moves
     * getWriteList from the query command to the regular poll command.
     */
    public boolean responded;
    /**
     * While true, getWriteList returns an empty list and complete frames go to handleStep instead
     * of dispatchFrame; this class only ever assigns it false.
     */
    public boolean handshaking;
    /**
     * Handed to BleManager in one batch by flushPendingWrites as the third handshake step; the
     * constructor creates it empty.
     */
    public List<WriteBean> pendingWrites;

    /**
     * onDeviceName runs before responded, handshaking and pendingWrites are assigned, so an
     * override sees pendingWrites as null, although field initializers such as queryCommand,
     * handler and oldProtocol have already run. In a subclass the override also runs before that
     * subclass's own fields are initialized, as with any overridable call made from a Java
     * constructor.
     */
    public FmtProtocol() {
        if (BleManager.getConnectedBean() != null) {
            onDeviceName(BleManager.getConnectedBean().getName());
        }
        responded = false;
        handshaking = false;
        pendingWrites = new ArrayList<>();
    }

    /** 设备名，可在按名称匹配时重写，默认为空。 */
    public void onDeviceName(String name) {}

    @Override
    public String getName2() {
        return "FMT";
    }

    /**
     * Picks the next poll by state: nothing during the handshake, the query command until any full
     * frame has arrived, then the old-protocol or new-protocol poll command, both tagged 263.
     * Example: once a frame with header '54' sets oldProtocol, the first poll string is returned
     * on every later call.
     */
    @Override
    public List<WriteBean> getWriteList() {
        List<WriteBean> ls = new ArrayList<WriteBean>();
        if (handshaking) {
            return new ArrayList<WriteBean>();
        }
        if (!responded) {
            WriteBean e = new WriteBean(queryCommand,
                    8515);
            ls.add(e);
            return ls;
        }
        if (oldProtocol) {
            WriteBean b2 = new WriteBean("3a3031353135303030304546457e",
                    263);
            ls.add(b2);
        } else {
            WriteBean b2 = new WriteBean("3a3031353135313030304546447e",
                    263);
            ls.add(b2);
        }
        return ls;
    }

    // --- parseProtection* 组解析 ---

    public final void parseProtectionGroupA(ProtectionBean protection, String bits) {
        // Reads only indexes 0 to 3 of the flag string from decodeProtectionBits, where index 0 is
        // the least significant bit. Indexes 0 and 1 become warnings and indexes 2 and 3 become
        // protections.
        protection.addWarnItem("1".equals(substringFrom(bits, 0, 1)), StringRes.str_fmt_protection_33);
        protection.addWarnItem("1".equals(substringFrom(bits, 1, 1)), StringRes.str_fmt_protection_34);
        protection.addProtectionItem("1".equals(substringFrom(bits, 2, 1)), StringRes.str_fmt_protection_35);
        protection.addProtectionItem("1".equals(substringFrom(bits, 3, 1)), StringRes.str_fmt_protection_36);
    }

    /**
     * Maps all eight bits to resources 9 to 16, with warnings on even indexes and protections on
     * odd ones.
     */
    public final void parseProtectionGroupB(ProtectionBean protection, String bits) {
        protection.addWarnItem("1".equals(substringFrom(bits, 0, 1)), StringRes.str_fmt_protection_9);
        protection.addProtectionItem("1".equals(substringFrom(bits, 1, 1)), StringRes.str_fmt_protection_10);
        protection.addWarnItem("1".equals(substringFrom(bits, 2, 1)), StringRes.str_fmt_protection_11);
        protection.addProtectionItem("1".equals(substringFrom(bits, 3, 1)), StringRes.str_fmt_protection_12);
        protection.addWarnItem("1".equals(substringFrom(bits, 4, 1)), StringRes.str_fmt_protection_13);
        protection.addProtectionItem("1".equals(substringFrom(bits, 5, 1)), StringRes.str_fmt_protection_14);
        protection.addWarnItem("1".equals(substringFrom(bits, 6, 1)), StringRes.str_fmt_protection_15);
        protection.addProtectionItem("1".equals(substringFrom(bits, 7, 1)), StringRes.str_fmt_protection_16);
    }

    /**
     * Unlike groups B, D and E the split is irregular: indexes 0, 3 and 7 are warnings and the
     * other five are protections.
     */
    public final void parseProtectionGroupC(ProtectionBean protection, String bits) {
        protection.addWarnItem("1".equals(substringFrom(bits, 0, 1)), StringRes.str_fmt_protection_17);
        protection.addProtectionItem("1".equals(substringFrom(bits, 1, 1)), StringRes.str_fmt_protection_18);
        protection.addProtectionItem("1".equals(substringFrom(bits, 2, 1)), StringRes.str_fmt_protection_19);
        protection.addWarnItem("1".equals(substringFrom(bits, 3, 1)), StringRes.str_fmt_protection_20);
        protection.addProtectionItem("1".equals(substringFrom(bits, 4, 1)), StringRes.str_fmt_protection_21);
        protection.addProtectionItem("1".equals(substringFrom(bits, 5, 1)), StringRes.str_fmt_protection_22);
        protection.addProtectionItem("1".equals(substringFrom(bits, 6, 1)), StringRes.str_fmt_protection_23);
        protection.addWarnItem("1".equals(substringFrom(bits, 7, 1)), StringRes.str_fmt_protection_24);
    }

    /**
     * Reads seven bits, so index 7 of the byte is ignored; index 0 is a warning and indexes 1 to 6
     * are protections.
     */
    public final void parseProtectionGroupF(ProtectionBean protection, String bits) {
        protection.addWarnItem("1".equals(substringFrom(bits, 0, 1)), StringRes.str_fmt_protection_37);
        protection.addProtectionItem("1".equals(substringFrom(bits, 1, 1)), StringRes.str_fmt_protection_38);
        protection.addProtectionItem("1".equals(substringFrom(bits, 2, 1)), StringRes.str_fmt_protection_39);
        protection.addProtectionItem("1".equals(substringFrom(bits, 3, 1)), StringRes.str_fmt_protection_40);
        protection.addProtectionItem("1".equals(substringFrom(bits, 4, 1)), StringRes.str_fmt_protection_41);
        protection.addProtectionItem("1".equals(substringFrom(bits, 5, 1)), StringRes.str_fmt_protection_42);
        protection.addProtectionItem("1".equals(substringFrom(bits, 6, 1)), StringRes.str_fmt_protection_43);
    }

    /**
     * Uses the same even-warning, odd-protection pattern as group B, with resources 1 to 8.
     */
    public final void parseProtectionGroupD(ProtectionBean protection, String bits) {
        protection.addWarnItem("1".equals(substringFrom(bits, 0, 1)), StringRes.str_fmt_protection_1);
        protection.addProtectionItem("1".equals(substringFrom(bits, 1, 1)), StringRes.str_fmt_protection_2);
        protection.addWarnItem("1".equals(substringFrom(bits, 2, 1)), StringRes.str_fmt_protection_3);
        protection.addProtectionItem("1".equals(substringFrom(bits, 3, 1)), StringRes.str_fmt_protection_4);
        protection.addWarnItem("1".equals(substringFrom(bits, 4, 1)), StringRes.str_fmt_protection_5);
        protection.addProtectionItem("1".equals(substringFrom(bits, 5, 1)), StringRes.str_fmt_protection_6);
        protection.addWarnItem("1".equals(substringFrom(bits, 6, 1)), StringRes.str_fmt_protection_7);
        protection.addProtectionItem("1".equals(substringFrom(bits, 7, 1)), StringRes.str_fmt_protection_8);
    }

    /**
     * Uses the same even-warning, odd-protection pattern, with resources 25 to 32.
     */
    public final void parseProtectionGroupE(ProtectionBean protection, String bits) {
        protection.addWarnItem("1".equals(substringFrom(bits, 0, 1)), StringRes.str_fmt_protection_25);
        protection.addProtectionItem("1".equals(substringFrom(bits, 1, 1)), StringRes.str_fmt_protection_26);
        protection.addWarnItem("1".equals(substringFrom(bits, 2, 1)), StringRes.str_fmt_protection_27);
        protection.addProtectionItem("1".equals(substringFrom(bits, 3, 1)), StringRes.str_fmt_protection_28);
        protection.addWarnItem("1".equals(substringFrom(bits, 4, 1)), StringRes.str_fmt_protection_29);
        protection.addProtectionItem("1".equals(substringFrom(bits, 5, 1)), StringRes.str_fmt_protection_30);
        protection.addWarnItem("1".equals(substringFrom(bits, 6, 1)), StringRes.str_fmt_protection_31);
        protection.addProtectionItem("1".equals(substringFrom(bits, 7, 1)), StringRes.str_fmt_protection_32);
    }

    /**
     * Each sensor takes four hex characters, but only the last two, the low byte, are converted.
     * No offset is applied, unlike the minus 40 in parseTemperatureNtc. Example: slice '0019'
     * gives '19', which is 25 and is added as 25.0. temperatureStr must hold at least
     * sensorCount*4 characters or substring throws, and a count of 0 adds nothing.
     */
    public final void parseTemperatures(List<Float> listNtc, long sensorCount, String temperatureStr) {
        for (int i = 0; i < sensorCount; i++) {
            int beginIndex = i * 4;
            int endIndex = beginIndex + 4;
            String hexN = temperatureStr.substring(beginIndex, endIndex);
            long nl = NumberUtil.hexToIntByLength(hexN.substring(2, 4));
            String n = NumberUtil.formatDecimal(nl, 1);
            float sn = AppUtils.parseFloat(n);
            listNtc.add(sn);
        }
    }

    // --- 固件升级包名解析 ---

    public final String splitPackName(String packName) {
        // The markers are tried in this order so that 'BQCRC' wins over its prefix 'BQ'. The first
        // one found cuts the name to the text before its first occurrence plus the marker.
        // Example: 'AB12BQCRC77' splits into 'AB12' and '77' and becomes 'AB12BQCRC'. A name with
        // no marker is returned as is.
        String[] splitParams = new String[] { "BQCRC", "BQ", "DVC" };
        // When the name is only the marker, Java's split drops the trailing empty strings and
        // returns an empty array, so split[0] throws; the catch then returns the name unchanged.
        try {
            for (int i = 0; i < splitParams.length; i++) {
                String param = splitParams[i];
                if (packName.contains(param)) {
                    String[] split = packName.split(param);
                    packName = split[0] + param;
                    break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return packName;
    }

    /** 十六进制转为 8 位二进制字符串，用于位标志解析 */
    public final String decodeProtectionBits(String hex) {
        // Pads the binary form to eight digits and reverses it, so string index i is bit i counted
        // from the least significant end. Example: '05' gives '101', padded '00000101', reversed
        // '10100000', so indexes 0 and 2 are set.
        return reverseString(padLeft(NumberUtil.hexToBinary(hex), 8));
    }

    // --- 数据包解析 ---

    public boolean dispatchFrame(String value) {
        try {
            // The header is the two characters at offsets 3 and 4 of the ASCII frame, after ':'
            // and two more characters. parseHistoryMaxMin and parseEndProtection have no catch of
            // their own, so a throw from them lands below and the method returns false, which
            // makes onReceive post the raw frame. parseBatteryDetail and parseNewData catch their
            // own parse failures, so such failures do not reach this method.
            String header = substringFrom(value, 3, 2);
            switch (header) {
                case "54":
                    // Set before parsing and never reset in this class, so one old-protocol frame
                    // keeps getWriteList on the old poll command for the rest of this object's
                    // life.
                    oldProtocol = true;
                    LogUtil.logError("老协议-->" + value);
                    parseBatteryDetail(value);
                    return true;
                case "63":
                    parseHistoryMaxMin(value);
                    return true;
                case "64":
                    parseEndProtection(value);
                    return true;
                case "51":
                    parseNewData(value);
                    return true;
                default:
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /** 旧协议完整电池详情解析（header 0x54），结果存入 {@link BatteryStateStore#setBatteryDetail}。 */
    public final void parseBatteryDetail(String value) {
        // The old-protocol prefix is ':' plus two 2-character fields, the 2-character software
        // version and a 4-character length. That makes 11 characters, the same prefix the other
        // parsers skip with substring(11). Every field is cut off the front, even one that is only
        // logged, so later offsets stay aligned. The bean is stored only at the end of the try, so
        // an exception leaves no new detail, although parseVoltages may already have published
        // voltages by then.
        LogUtil.logError("FMT-->" + value);
        try {
            BatteryDetailBean b = new BatteryDetailBean();
            if (BleManager.getConnectedBean() != null) {
                b.setMac(BleManager.getConnectingMac());
                b.setName(BleManager.getConnectedBean().getName());
            }
            b.setInstDate(DateUtil.nowDateTime());
            b.setData(value);
            // 解析
            LogUtil.logError("FMT-->start-->" + substringFrom(value, 0, 1));
            String temp = value.substring(1);
            LogUtil.logError("FMT-->s1-->" + substringFrom(temp, 0, 2));
            String tempX = temp.substring(2);
            LogUtil.logError("FMT-->s2-->" + substringFrom(tempX, 0, 2));
            String tempX2 = tempX.substring(2);
            // 软件版本
            String version = substringFrom(tempX2, 0, 2);
            LogUtil.logError("FMT-->version-->" + version);
            b.setSoftwareVersion(version);

            String tempX3 = tempX2.substring(2);
            String lengthStr = substringFrom(tempX3, 0, 4);
            LogUtil.logError("FMT-->length-->" + lengthStr);
            String tempX4 = tempX3.substring(4);
            String rtcStr = substringFrom(tempX4, 0, 14);
            LogUtil.logError("FMT-->RTC-->" + rtcStr);
            String tempX5 = tempX4.substring(14);
            // 64 characters are sixteen 4-character cell slots; parseVoltages drops any slot whose
            // raw value is 5 or less.
            String voltages = substringFrom(tempX5, 0, 64);
            LogUtil.logError("FMT-->voltages-->" + voltages);
            parseVoltages(b, voltages);

            tempX5 = tempX5.substring(64);

            // 工作状态
            String workStateStr = substringFrom(tempX5, 0, 4);
            LogUtil.logError("FMT-->workState-->" + workStateStr);
            b.setWorkState(workStateStr);
            tempX5 = tempX5.substring(4);
            // 均衡状态
            String balanceStates = substringFrom(tempX5, 0, 4);
            LogUtil.logError("FMT-->balanceState-->" + balanceStates);
            parseBalanceStates(b, balanceStates);
            tempX5 = tempX5.substring(4);

            // 温度
            String temperatureStr = substringFrom(tempX5, 0, 4 * 2);
            LogUtil.logError("FMT-->temps-->" + temperatureStr);
            parseTemperatureNtc(b, temperatureStr);
            tempX5 = tempX5.substring(4 * 2);

            // BQ芯片温度
            String bqTemp = substringFrom(tempX5, 0, 4);
            LogUtil.logError("FMT-->tempBQ-->" + bqTemp);
            tempX5 = tempX5.substring(4);

            // 电流
            String current = substringFrom(tempX5, 0, 4 * 2);
            LogUtil.logError("FMT-->current-->" + current);

            // 最高位为符号位
            String binStr = padLeft(NumberUtil.hexToBinary(current), 32);
            String sign = "";
            if ("1".equals(binStr.substring(0, 1))) {
                sign = "-";
            }
            String binStrTemp = binStr.substring(1, 32);
            long rawCurrent = NumberUtil.binaryToInt(binStrTemp);
            String formatCurrent = sign + NumberUtil.formatDecimal(rawCurrent / 1000f, 1);
            b.setCurrent(formatCurrent);
            tempX5 = tempX5.substring(4 * 2);

            // 平均电流
            String currentAverage = substringFrom(tempX5, 0, 4 * 2);
            LogUtil.logError("FMT-->currentAverage-->" + currentAverage);
            tempX5 = tempX5.substring(4 * 2);
            // 总电压
            String vt = substringFrom(tempX5, 0, 4);
            LogUtil.logError("FMT-->voltageTotal-->" + vt);
            // Four hex characters read as thousandths and kept to two decimals; example '0CE4' is
            // 3300, giving 3.3 formatted with two decimals.
            b.setTotalVoltage(NumberUtil.formatDecimal(NumberUtil.hexToLong(vt) / 1000f, 2));
            tempX5 = tempX5.substring(4);

            String vt0 = substringFrom(tempX5, 0, 4);
            LogUtil.logError("FMT-->voltageOff-->" + vt0);
            tempX5 = tempX5.substring(4);

            // 电芯个数
            String ln = substringFrom(tempX5, 0, 2);
            LogUtil.logError("FMT-->cellNum-->" + ln);
            // Only stored: the old layout always reserves sixteen voltage slots, whatever this
            // count says.
            b.setBatteryNumber(String.valueOf(NumberUtil.hexToLong(ln)));
            tempX5 = tempX5.substring(2);
            // 循环次数
            String loopNum = substringFrom(tempX5, 0, 4);
            LogUtil.logError("FMT-->cycles-->" + loopNum);
            b.setCycles(String.valueOf(NumberUtil.hexToLong(loopNum)));
            tempX5 = tempX5.substring(4);

            // 电量百分比
            String soc = substringFrom(tempX5, 0, 2);
            LogUtil.logError("FMT-->SOC-->" + soc);
            b.setResidualCapacityPercentage(String.valueOf(NumberUtil.hexToLong(soc)));
            tempX5 = tempX5.substring(2);

            // 设计容量
            String designCapacity = substringFrom(tempX5, 0, 4 * 2);
            // Read and skipped without storing; the full-charge capacity below is the value passed
            // to setStandarCapacity.
            LogUtil.logError("FMT-->designCapacity-->" + designCapacity);
            tempX5 = tempX5.substring(4 * 2);

            // 剩余容量
            String remainingCapacity = substringFrom(tempX5, 0, 4 * 2);
            LogUtil.logError("FMT-->remainingCapacity-->" + remainingCapacity);
            b.setResidualCapacity(
                    NumberUtil.formatDecimal((float) NumberUtil.hexToLong(remainingCapacity) / 1000f, 1));
            tempX5 = tempX5.substring(4 * 2);
            // 满电容量
            String capacityFull = substringFrom(tempX5, 0, 4 * 2);
            LogUtil.logError("FMT-->capacityFull-->" + capacityFull);
            b.setStandarCapacity(
                    NumberUtil.formatDecimal((float) NumberUtil.hexToLong(capacityFull) / 1000f, 1));
            tempX5 = tempX5.substring(4 * 2);
            // SOH
            String SOH = substringFrom(tempX5, 0, 4);
            LogUtil.logError("FMT-->SOH-->" + SOH);
            b.setSOH(NumberUtil.hexToDecimal(SOH));
            tempX5 = tempX5.substring(4);
            // SOC
            String soc2 = substringFrom(tempX5, 0, 2);
            LogUtil.logError("FMT-->SOC2-->" + soc2);
            tempX5 = tempX5.substring(2);

            // 标志位
            String sysAlarmShU = substringFrom(tempX5, 0, 4);
            LogUtil.logError("FMT-->flags-->" + sysAlarmShU);
            tempX5 = tempX5.substring(4);

            // learnedStatus
            String learnedStatus = substringFrom(tempX5, 0, 2);
            LogUtil.logError("FMT-->learnedStatus-->" + learnedStatus);
            tempX5 = tempX5.substring(2);
            // 序列号
            String serialNumber = substringFrom(tempX5, 0, 4);
            LogUtil.logError("FMT-->serialNumber-->" + serialNumber);
            // Stored as the raw 4-character hex string, without conversion.
            b.setSerialNumber(serialNumber);
            tempX5 = tempX5.substring(4);
            // 制造日期
            String mfrDate = substringFrom(tempX5, 0, 8);
            LogUtil.logError("FMT-->mfrDate-->" + mfrDate);
            tempX5 = tempX5.substring(8);
            // 制造商名
            String makeName = substringFrom(tempX5, 0, 8 * 2);
            LogUtil.logError("FMT-->makeName-->" + makeName);
            tempX5 = tempX5.substring(8 * 2);
            // 备用信息1
            String keep_1 = substringFrom(tempX5, 0, 8);
            LogUtil.logError("FMT-->keep_1-->" + keep_1);
            tempX5 = tempX5.substring(8);
            // 备用信息2
            String keep_2 = substringFrom(tempX5, 0, 8);
            LogUtil.logError("FMT-->keep_2-->" + keep_2);
            tempX5 = tempX5.substring(8);
            // 备用信息3
            String keep_3 = substringFrom(tempX5, 0, 8);
            LogUtil.logError("FMT-->keep_3-->" + keep_3);
            tempX5 = tempX5.substring(8);
            // 校验和
            String check = substringFrom(tempX5, 0, 2);
            LogUtil.logError("FMT-->check-->" + check);
            // Reached only if every substring call above succeeded.
            BatteryStateStore.setBatteryDetail(b);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** 旧协议报警/保护信息解析（header 0x64）。 */
    public void parseEndProtection(String value) {
        // Skips the 11-character prefix, then reads a 14-character timestamp: a 4-character year
        // passed through normalizeHexBytes, then month, day, hour, minute and second at one byte
        // each. Four flag bytes follow and go to groups E, C, B and D in that order. There is no
        // try here, so a short frame throws into dispatchFrame's catch and nothing is stored.
        LogUtil.logError("FMT-->sendEndProtection-->" + value);
        ProtectionBean protection = new ProtectionBean();
        value = value.substring(11);
        String date = substringFrom(value, 0, 14);
        LogUtil.logError("FMT-->date-->" + date);
        String dateX = normalizeHexBytes(substringFrom(date, 0, 4));
        long year = NumberUtil.hexToLong(dateX);
        String month = NumberUtil.hexToDecimal(substringFrom(date, 4, 2));
        String day = NumberUtil.hexToDecimal(substringFrom(date, 6, 2));
        String h = NumberUtil.hexToDecimal(substringFrom(date, 8, 2));
        String m = NumberUtil.hexToDecimal(substringFrom(date, 10, 2));
        String s = NumberUtil.hexToDecimal(substringFrom(date, 12, 2));
        StringBuilder sb = new StringBuilder();
        sb.append(year);
        sb.append('-');
        // Each part is padded to two digits; example month byte '0C' is 12 and stays '12', while
        // day byte '05' becomes '5' and is padded to '05'.
        sb.append(padLeft(month, 2));
        sb.append('-');
        sb.append(padLeft(day, 2));
        sb.append(' ');
        sb.append(padLeft(h, 2));
        sb.append(':');
        sb.append(padLeft(m, 2));
        sb.append(':');
        sb.append(padLeft(s, 2));
        protection.setTime(sb.toString());
        value = value.substring(14);
        String Voltage = substringFrom(value, 0, 2);
        LogUtil.logError("FMT-->voltage-->" + Voltage);
        parseProtectionGroupE(protection, decodeProtectionBits(Voltage));
        value = value.substring(2);
        String Current = substringFrom(value, 0, 2);
        LogUtil.logError("FMT-->current-->" + Current);
        parseProtectionGroupC(protection, decodeProtectionBits(Current));
        value = value.substring(2);
        String CellTemp = substringFrom(value, 0, 2);
        LogUtil.logError("FMT-->cellTemp-->" + CellTemp);
        parseProtectionGroupB(protection, decodeProtectionBits(CellTemp));
        value = value.substring(2);
        String OtherTemp = substringFrom(value, 0, 2);
        LogUtil.logError("FMT-->otherTemp-->" + OtherTemp);
        parseProtectionGroupD(protection, decodeProtectionBits(OtherTemp));
        value = value.substring(2);
        // Only when at least six characters remain are the next two bytes read as groups A and F;
        // otherwise the bean is stored with four groups.
        if(value.length()<6) {
            BatteryStateStore.setProtection(protection);
            return;
        }
        String DO = substringFrom(value, 0, 2);
        parseProtectionGroupA(protection, decodeProtectionBits(DO));
        value = value.substring(2);
        String MOS = substringFrom(value, 0, 2);
        parseProtectionGroupF(protection, decodeProtectionBits(MOS));
        BatteryStateStore.setProtection(protection);
    }

    /** 旧协议历史极值解析（header 0x63）。 */
    public final void parseHistoryMaxMin(String value) {
        // After the 11-character prefix the fields have fixed widths: two 8-character total
        // voltages, two 4-character cell voltages, two 8-character currents and two 4-character
        // temperatures. Voltages and currents are divided by 1000 and kept to two decimals;
        // currents go through hexToInt32 and voltages through hexToLong. With no try of its own, a
        // short frame ends in dispatchFrame's catch and the raw frame is posted instead.
        FmtHistoryMaxMin historyMaxMin=new FmtHistoryMaxMin();
        LogUtil.logError("FMT-->sendHistory-->" + value);
        value = value.substring(11);
        String maxTotalVoltage = substringFrom(value, 0, 8);
        LogUtil.logError("FMT-->maxTotalVoltage-->" + maxTotalVoltage);
        historyMaxMin.setMaxVoltage( NumberUtil.formatDecimal((float) NumberUtil.hexToLong(maxTotalVoltage) / 1000f, 2));
        value = value.substring(8);
        String minTotalVoltage = substringFrom(value, 0, 8);
        historyMaxMin.setMinVoltage( NumberUtil.formatDecimal((float) NumberUtil.hexToLong(minTotalVoltage) / 1000f, 2));
        value = value.substring(8);
        String maxCell = substringFrom(value, 0, 4);
        historyMaxMin.setMaxCell( NumberUtil.formatDecimal((float) NumberUtil.hexToLong(maxCell) / 1000f, 2));
        value = value.substring(4);
        String minCell = substringFrom(value, 0, 4);
        historyMaxMin.setMinCell( NumberUtil.formatDecimal((float) NumberUtil.hexToLong(minCell) / 1000f, 2));
        value = value.substring(4);
        String maxCurrent = substringFrom(value, 0, 8);
        historyMaxMin.setChargeCaxCurrent( NumberUtil.formatDecimal((float) NumberUtil.hexToInt32(maxCurrent) / 1000f, 2));
        value = value.substring(8);
        String minCurrent = substringFrom(value, 0, 8);
        historyMaxMin.setDischargeMaxCurrent( NumberUtil.formatDecimal((float) NumberUtil.hexToInt32(minCurrent) / 1000, 2));
        value = value.substring(8);
        String maxTemp = substringFrom(value, 0, 4);
        float maxTemp1 = NumberUtil.hexToLong(maxTemp);
        // Raw temperatures above 40000 are taken as negative, since (65536 - x) / -1 equals x -
        // 65536. Example: 'FFF6' is 65526, giving -10, stored as -10.0. Raw values from 32768 to
        // 40000 stay positive.
        if (maxTemp1 > 40000) {
            maxTemp1 = (65536 - maxTemp1) / -1;
        }
        historyMaxMin.setMaxCellTemp( NumberUtil.formatDecimal(maxTemp1, 1));
        value = value.substring(4);
        String minTemp = substringFrom(value, 0, 4);
        float minTemp1 = NumberUtil.hexToLong(minTemp);
        if (minTemp1 > 40000) {
            minTemp1 = (65536 - minTemp1) / -1;
        }
        historyMaxMin.setMinCellTemp( NumberUtil.formatDecimal(minTemp1, 1));
        BatteryStateStore.setHistoryMaxMin(historyMaxMin);
    }

    /** 新协议（header 0x51）数据包完整解析入口。 */
    public final void parseNewData(String value) {
        // Unlike parseBatteryDetail, the bean is stored after the catch, so a cut-short frame is
        // still stored with the fields set before the failure. Mac, name, date and raw data are
        // filled only when a device is connected. Three parts vary in length: cell voltages (count
        // byte, then 4 characters per cell), NTC temperatures (count byte, then 4 characters each)
        // and balance flags (count byte, then 2 characters per byte). Each count moves the cursor
        // for every later field.
        BatteryDetailBean batteryDetail = new BatteryDetailBean();
        try {
            if (BleManager.getConnectedBean() != null) {
                batteryDetail.setInstDate(DateUtil.nowDateTime());
                batteryDetail.setMac(BleManager.getConnectingMac());
                batteryDetail.setName(BleManager.getConnectedBean().getName());
                batteryDetail.setData(value);
            }
            LogUtil.logError("FMT--> sendNewData--> " + value);
            value = value.substring(11);
            String timeD = substringFrom(value, 0, 7 * 2);
            LogUtil.logError("FMT--> time--> " + timeD);
            String dateX = normalizeHexBytes(substringFrom(timeD, 0, 4));
            long year = NumberUtil.hexToLong(dateX);

            String month = NumberUtil.hexToDecimal(substringFrom(timeD, 4, 2));
            String day = NumberUtil.hexToDecimal(substringFrom(timeD, 6, 2));
            String h = NumberUtil.hexToDecimal(substringFrom(timeD, 8, 2));
            String m = NumberUtil.hexToDecimal(substringFrom(timeD, 10, 2));
            String s = NumberUtil.hexToDecimal(substringFrom(timeD, 12, 2));

            StringBuilder sb = new StringBuilder();

            sb.append(padLeft(month, 2));
            sb.append('-');
            sb.append(padLeft(day, 2));
            sb.append(' ');
            sb.append(padLeft(h, 2));
            sb.append(':');
            sb.append(padLeft(m, 2));
            sb.append(':');
            sb.append(padLeft(s, 2));
            value = value.substring(7 * 2);
            String v = substringFrom(value, 0, 8);
            LogUtil.logError("FMT--> totalVoltage--> " + v);
            batteryDetail.setTotalVoltage(NumberUtil.formatDecimal((float) NumberUtil.hexToLong(v) / 1000f, 1));
            value = value.substring(8);
            String vf = substringFrom(value, 0, 8);
            LogUtil.logError("FMT--> current--> " + vf);
            long current = NumberUtil.hexToInt32(vf);
            batteryDetail.setCurrent((NumberUtil.formatDecimal((float) current / 1000f, 1)));
            value = value.substring(8);
            String vs = substringFrom(value, 0, 2);
            LogUtil.logError("FMT--> SOC--> " + vs);
            batteryDetail.setResidualCapacityPercentage(NumberUtil.hexToDecimal(vs));
            value = value.substring(2);
            String vh = substringFrom(value, 0, 2);
            LogUtil.logError("FMT--> SOH--> " + vh);
            batteryDetail.setSOH(NumberUtil.hexToDecimal(vh));
            value = value.substring(2);
            String vc = substringFrom(value, 0, 4);
            LogUtil.logError("FMT--> cycle--> " + vc);
            batteryDetail.setCycles(NumberUtil.hexToDecimal(vc));
            value = value.substring(4);
            String vsc = substringFrom(value, 0, 8);
            LogUtil.logError("FMT--> remainingCapacity--> " + vsc);
            batteryDetail.setResidualCapacity((NumberUtil.formatDecimal((float) NumberUtil.hexToLong(vsc) / 1000f, 1)));
            value = value.substring(8);
            String vf1 = substringFrom(value, 0, 8);
            LogUtil.logError("FMT--> fullCapacity--> " + vf1);
            batteryDetail.setFullCapacity((NumberUtil.formatDecimal((float) NumberUtil.hexToLong(vf1) / 1000f, 1)));
            value = value.substring(8);
            String vsd = substringFrom(value, 0, 8);
            LogUtil.logError("FMT--> designCapacity--> " + vsd);
            value = value.substring(8);
            batteryDetail.setStandarCapacity((NumberUtil.formatDecimal((float) NumberUtil.hexToLong(vsd) / 1000f, 1)));
            String vhw = substringFrom(value, 0, 2);
            long n = NumberUtil.hexToLong(vhw);
            LogUtil.logError("FMT--> cellNum--> " + n);
            batteryDetail.setBatteryNumber(String.valueOf(n));
            value = value.substring(2);
            // Each cell takes four hex characters, so a count byte of '10' (16 cells) reserves 64
            // characters, the same width the old protocol always uses.
            int newN = (int) (n * 4);
            String vwt = substringFrom(value, 0, newN);
            LogUtil.logError("FMT--> voltages--> " + vwt);
            parseVoltages(batteryDetail, vwt);
            value = value.substring(newN);

            String vtn = substringFrom(value, 0, 2);
            n = NumberUtil.hexToLong(vtn);
            LogUtil.logError("FMT--> cellNtcNum--> " + n);
            value = value.substring(2);
            // Example: NTC count '02' takes eight characters, two 4-character slots for
            // parseTemperatures.
            newN = (int) (n * 4);
            String vnt = substringFrom(value, 0, newN);
            LogUtil.logError("FMT--> cellNtc--> " + vnt);
            List<Float> ts = new ArrayList<Float>();
            parseTemperatures(ts, n, vnt);
            // If the NTC count is 0 the list is empty and no single temperature is set.
            if (!ts.isEmpty()) {
                batteryDetail.setTemperature(String.valueOf(ts.get(0)));
            }
            batteryDetail.setListNTC(ts);
            value = value.substring(newN);
            String vps = substringFrom(value, 0, 2);
            LogUtil.logError("FMT--> workState--> " + vps);
            value = value.substring(2);
            String vdsc = substringFrom(value, 0, 2);
            LogUtil.logError("FMT--> switchState--> " + vdsc);
            // After decodeProtectionBits index 0 is the least significant bit: bit 0 is discharge,
            // bit 1 charge and bit 2 weak current. Example: '03' sets discharge and charge but not
            // weak current.
            String switchStr = decodeProtectionBits(vdsc);
            batteryDetail.setDisCharge("1".equals(substringFrom(switchStr, 0, 1)));//放电
            batteryDetail.setCharge("1".equals(substringFrom(switchStr, 1, 1)));//充电
            batteryDetail.setWeakCurrent("1".equals(substringFrom(switchStr, 2, 1)));
            // 均衡开始
            value = value.substring(2);
            String equilibriumNumStr = substringFrom(value, 0, 2);
            long equilibriumNum = NumberUtil.hexToLong(equilibriumNumStr);
            LogUtil.logError("FMT--> equilibriumNum--> " + equilibriumNum);
            value = value.substring(2);
            // The count is in bytes of two hex characters each; example count '03' reads six
            // characters, which parseEquilibrium expands to 24 flags.
            int number = (int) (equilibriumNum * 2);
            String equilibrium = substringFrom(value, 0, number);
            LogUtil.logError("FMT--> equilibrium--> " + equilibrium);
            parseEquilibrium(batteryDetail, equilibrium);
            value = value.substring(number);
            // Six flag bytes follow in the fixed order E, C, B, D, A, F. This is the group order
            // parseEndProtection uses, but here A and F are always read, and the bean goes to
            // setProtectionAlt rather than setProtection.
            ProtectionBean protectionBean = new ProtectionBean();
            parseProtectionGroupE(protectionBean, decodeProtectionBits(substringFrom(value, 0, 2)));
            value = value.substring(2);
            parseProtectionGroupC(protectionBean, decodeProtectionBits(substringFrom(value, 0, 2)));
            value = value.substring(2);
            parseProtectionGroupB(protectionBean, decodeProtectionBits(substringFrom(value, 0, 2)));
            value = value.substring(2);
            parseProtectionGroupD(protectionBean, decodeProtectionBits(substringFrom(value, 0, 2)));
            value = value.substring(2);
            parseProtectionGroupA(protectionBean, decodeProtectionBits(substringFrom(value, 0, 2)));
            value = value.substring(2);
            parseProtectionGroupF(protectionBean, decodeProtectionBits(substringFrom(value, 0, 2)));

            BatteryStateStore.setProtectionAlt(protectionBean);
            value = value.substring(2);
            String bootVersion = substringFrom(value, 0, 2);
            LogUtil.logError("Boot版本-->" + bootVersion);
            value = value.substring(2);
            String hardwareVersion = substringFrom(value, 0, 2);
            LogUtil.logError("硬件版本-->" + hardwareVersion);
            value = value.substring(2);
            //固件版本
            String softwareVersion = substringFrom(value, 0, 2);
            batteryDetail.setSoftwareVersion(softwareVersion);
            value = value.substring(2);

            // Fifteen bytes of name as hex, converted to ASCII, trimmed, and cut at the first
            // build marker by splitPackName.
            String packName = substringFrom(value,0,15*2);
            packName = HexStringUtils.shortHexToAscii(packName).trim();
            packName = splitPackName(packName);
            LogUtil.logError("packName-->" + packName);
            value = value.substring(15*2);
            // The update name is assembled as name-suffix-boot-hardware, where suffix is the next
            // four bytes as ASCII and the two versions stay raw hex characters. Example: name
            // 'AB12BQ', suffix 'V100', boot '01', hardware '02' give 'AB12BQ-V100-01-02'.
            packName = packName+"-"+HexStringUtils.shortHexToAscii(substringFrom(value,0,4*2))+"-"+bootVersion+"-"+hardwareVersion ;
            batteryDetail.setUpdateName(packName);
            LogUtil.logError("packName-->" + batteryDetail.getUpdateName());
            value = value.substring(4*2);
            String deviceType=substringFrom(value,0,3*4);
            value = value.substring(3*4);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Runs even after a failure inside the try, storing the partly filled bean.
        BatteryStateStore.setBatteryDetail(batteryDetail);
    }

	/**
	 * Set by dispatchFrame when a '54' header arrives; getWriteList reads it to choose the poll
	 * command.
	 */
	public boolean oldProtocol = false;

	/** 调度第五步数据请求（2 秒后下发）。 */
	public final void scheduleStepFive() {
		// Queues the fifth-step write, tagged 517, two seconds later on handler. The 517 branch of
		// handleStep calls this again after a wrong reply, so retries continue until the marker is
		// seen.
		handler.postDelayed(new Runnable() {

			@Override
			public void run() {
				LogUtil.logError("FMT-->发送第五步数据");
				BleManager.appendWrites(new WriteBean("3a30313735353130303136303136313632303936437e", 517));

			}
		}, 2000);
	}

	/** 解析电芯电压列表，并计算最高/最低电压。 */
	public final void parseVoltages(BatteryDetailBean batteryDetail, String vwt) {
		// Splits the hex into 4-character slots, reads each as thousandths, and keeps slots above
		// 5 as values with three decimals. Trailing characters that do not fill a slot are dropped
		// by the integer division. Example: '0CE40000' keeps 3300 as '3.300' and drops the 0.
		BatteryVoltageBean batteryVoltageBean = new BatteryVoltageBean();
		batteryVoltageBean.getList().clear();
		int number = vwt.length() / 4;
		for (int i = 0; i < number; i++) {
			int beginIndex = i * 4;
			int endIndex = beginIndex + 4;
			String v = vwt.substring(beginIndex, endIndex);
			double dv = NumberUtil.hexToLong(v);
			if (dv > 5) {
				batteryVoltageBean.getList().add(NumberUtil.formatDecimal((dv / 1000), 3));
			}
		}
		// Zero means 'not yet set' for both max and min. Every kept value is above 0.005, so the
		// first one seeds both and later comparisons refine them. With no values kept, both stay 0
		// and are stored as zero.
		float max = 0;
		float min = 0;
		try {
			for (String v : batteryVoltageBean.getList()) {
				float f = AppUtils.parseFloat(v);
				if (min == 0) {
					min = f;
				}
				if (max == 0) {
					max = f;
				}
				if (min > f) {
					min = f;
				}
				if (max < f) {
					max = f;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Max and min go only into the voltage bean published to BatteryStateStore; the detail
		// bean receives just the list through setMaxAndMinVoltage.
		batteryVoltageBean.setMaxV(NumberUtil.formatDecimal(max, 3));
		batteryVoltageBean.setMinV(NumberUtil.formatDecimal(min, 3));
		batteryDetail.setMaxAndMinVoltage(batteryVoltageBean.getList());
		BatteryStateStore.setBatteryVoltage(batteryVoltageBean);
	}

	/** 解析均衡状态数组（老协议）。 */
	public final void parseBalanceStates(BatteryDetailBean b, String balanceState) {
		// Each of the two bytes is reversed on its own, so flags 0 to 7 are the first byte from
		// its lowest bit and flags 8 to 15 the second byte likewise. Example: '0102' gives
		// '10000000' plus '01000000', so flags 0 and 9 are true.
		String sh = substringFrom(balanceState, 0, 2);
		String st = substringFrom(balanceState, 2, 2);
		String binsh = padLeft(NumberUtil.hexToBinary(sh), 8);
		String binst = padLeft(NumberUtil.hexToBinary(st), 8);
		StringBuilder sb = new StringBuilder(binsh);
		sb.reverse();
		StringBuilder sbs = new StringBuilder(binst);
		sbs.reverse();
		sb.append(sbs.toString());
		char[] ar = sb.toString().toCharArray();
		boolean[] balanceStates = new boolean[ar.length];
		for (int i = 0; i < ar.length; i++) {
			String state = String.valueOf(ar[i]);
			if ("1".equals(state)) {
				balanceStates[i] = true;
			} else {
				balanceStates[i] = false;
			}
		}
		b.setBalanceStates(balanceStates);
	}

	/** 解析均衡信息字节序列（新协议）。 */
	public final void parseEquilibrium(BatteryDetailBean b, String equilibrium) {
		// Unlike parseBalanceStates, the whole string is converted as one number and reversed
		// once, so flag 0 is the lowest bit of the last byte. Example: '0102' is binary 100000010,
		// padded to '0000000100000010' and reversed to '0100000010000000', so flags 1 and 8 are
		// true. The array length is four times the hex length.
		String binsh = padLeft(NumberUtil.hexToBinary(equilibrium), equilibrium.length() * 4);
		StringBuilder sb = new StringBuilder(binsh);
		sb.reverse();

		char[] ar = sb.toString().toCharArray();
		boolean[] balanceStates = new boolean[ar.length];
		for (int i = 0; i < ar.length; i++) {
			String state = String.valueOf(ar[i]);
			if ("1".equals(state)) {
				balanceStates[i] = true;
			} else {
				balanceStates[i] = false;
			}
		}
		b.setBalanceStates(balanceStates);
	}

	/** 解析 4 路 NTC 温度（老协议）。 */
	public final void parseTemperatureNtc(BatteryDetailBean b, String temperatureStr) {
		// Reads exactly four one-byte readings and subtracts an offset of 40 from each. Example:
		// '41' is 65, giving 25. The first reading also becomes the single temperature, and a
		// string shorter than eight characters throws from substring.
		int num2 = 2;
		int n = 4;
		List<Float> ts = new ArrayList<Float>();
		for (int i = 0; i < n; i++) {
			int beginIndex = num2 * i;
			int endIndex = beginIndex + num2;
			String str = temperatureStr.substring(beginIndex, endIndex);
			long h = NumberUtil.hexToLong(str) - 40;
			String t = NumberUtil.formatDecimal(h, 1);
			ts.add(AppUtils.parseFloat(t));

		}
		b.setListNTC(ts);
		b.setTemperature(String.valueOf(ts.get(0)));
	}

	// ---------- 握手 ----------

	/** 重新发起握手：先发送起始命令，1.5 秒后再发送查询命令。 */
	public final void sendHandshake() {
		// The start command goes out with tag 0, which no branch of handleStep handles. Only after
		// 1.5 s is the query command sent with tag 513, whose reply drives step one. A failed step
		// one calls this method again, so restarts repeat with no limit.
		BleManager.appendWrites(new WriteBean("3a3031373135313030304546427e", 0));
		handler.postDelayed(new Runnable() {

			@Override
			public void run() {
				BleManager.appendWrites(new WriteBean(queryCommand, 513));

			}
		}, 1500);
	}

	/** 按步骤命令码分派握手响应处理。 */
	public final void handleStep(int stepCode, String receivedData) {
		// Each branch looks for a fixed marker anywhere in the lowercase reply, and step codes
		// with no branch are ignored. Success path: 513 sends the second step as 514, 514 flushes
		// pendingWrites after 3 s, 8242 sends the fourth step as 516, 516 schedules step five as
		// 517, and 517 posts event 535. 8241 posts 533 on success. Other failures post 534, except
		// 513, which restarts, and 517, which retries.
		if (stepCode == 513) {
			/** 握手第一步，判断上一步返回是否正确 */
			String command = "616202b2";

			if (receivedData.toLowerCase().contains(command)) {
				LogUtil.logError("FMT-->发送第二步");
				/** 握手第二步，从电池获取信息 */
				BleManager.appendWrites(new WriteBean(secondStepCommand,
						514));
			} else {
				/** 重新回到第一步 */
				sendHandshake();
			}
		} else if (stepCode == 514) {
			/** 握手第二步，进一步操作中 */
			LogUtil.logError("FMT-->接收第二步数据");
			// No marker is checked for the 514 reply; any complete frame starts this delayed
			// flush.
			handler.postDelayed(new Runnable() {

				@Override
				public void run() {
					LogUtil.logError("FMT-->发送第三步数据");
					flushPendingWrites();
				}
			}, 3000);
		} else if (stepCode == 516) {
			/** 握手第四步，判断四步返回是否正确 */
			LogUtil.logError("FMT-->接收第四步数据");
			String command = "61620806";
			if (receivedData.toLowerCase().contains(command)) {
				scheduleStepFive();
			} else {
				EventBusUtil.postEvent(new EventMessage<Object>(534));
			}
		} else if (stepCode == 517) {
			/** 握手第五步，判断第五步返回是否正确 */
			String command = "61620ac3";
			if (receivedData.toLowerCase().contains(command)) {
				LogUtil.logError("FMT-->接收第五步数据");
				EventBusUtil.postEvent(new EventMessage<Object>(535));
			} else {
				scheduleStepFive();
			}
		} else if (stepCode == 8241) {
			/** 判断返回是否正确并通知结果 */
			if (receivedData.toLowerCase().contains("61620655bb")) {
				EventBusUtil.postEvent(new EventMessage<Object>(533));
			} else {
				EventBusUtil.postEvent(new EventMessage<Object>(534));
			}
		} else if (stepCode == 8242) {
			/** 判断返回是否正确 */
			if (receivedData.toLowerCase().contains("61620655bb")) {
				LogUtil.logError("FMT-->发送第四步数据");
				/** 握手第四步 */
				BleManager.appendWrites(new WriteBean(fourthStepCommand,
						516));

			} else {
				EventBusUtil.postEvent(new EventMessage<Object>(534));
			}
		}
	}

	@Override
	public boolean onReceive(int notifyCode, byte[] bytes) {
		String value = HexUtil.toHex(bytes);
		// This one fixed frame is dropped before assembly, so it neither starts nor extends
		// pendingFrame.
		if (value.toLowerCase().equals("53543a4552500d0a00")) {
			return false;
		}
		// From here on the frame is ASCII text, with ':' marking a start and '~' an end.
		value = HexStringUtils.shortHexToAscii(value);
		// A ':' chunk always starts a fresh frame and discards any partial one. A chunk without it
		// is appended only if a frame was started earlier.
		if (value.startsWith(":")) {
			pendingFrame = value;
			if (!value.endsWith("~")) {
				return false;
			}
		} else {
			if (pendingFrame == null) {
				return false;
			}
			pendingFrame += value;
		}
		// Covers the appended case: the frame is handled only once it ends with '~'.
		if (!pendingFrame.endsWith("~")) {
			return false;
		}
		// Any complete frame sets this, even one that no parser recognizes.
		responded = true;
		if (handshaking) {
			/** 握手中，走握手处理 */
			LogUtil.logError("FMT-->UP-DATA-->" + pendingFrame);
			// The notifyCode value is used directly as the step code, so it must equal the tag of the
			// command being answered.
			handleStep(notifyCode, pendingFrame);
			return true;
		}
		if (!dispatchFrame(pendingFrame)) {
			/** 未识别的数据帧原样发出 */
			EventBusUtil.postEvent(new EventMessage<Object>(notifyCode, pendingFrame));
		}
		return true;
	}

	/** 将待写入列表交给 BleManager 写入。 */
	public final void flushPendingWrites() {
		// Passes this object's pendingWrites list to BleManager.appendWriteList; handleStep runs
		// this as the delayed third handshake step.
		BleManager.appendWriteList(pendingWrites);
	}
}
