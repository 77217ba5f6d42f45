/*
 * Turns BLE notifications from a battery device into parsed state and events, and drives a
 * firmware upgrade over the same link. onReceive joins the notification pieces in receiveBuffer.
 * Outside the upgrade modes it checks each frame with an XOR check byte (EA…F5 frames) or a CRC
 * (0103 frames), then sends it to a parser chosen by the function code; the parsers fill
 * batteryDetail, protection and version and publish them through EventBusUtil and
 * BatteryStateStore. Parsing order matters: parseBatteryInfo creates a new protection bean that a
 * later parseFault adds to, and the state fields that parseFault sets are copied in by the next
 * parseBatteryInfo. While isUpdating or openUpDataMode is set, replies are matched against
 * expected upgrade acknowledgments instead. enqueueUpgrade, addInToBoot and the two Runnables
 * queue, repeat or cancel the upgrade writes.
 */
package battery.protocol;

import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import com.ixreno.lib_base.bean.BatteryDetailBean;
import com.ixreno.lib_base.bean.BatteryVoltageBean;
import com.ixreno.lib_base.bean.EventMessage;
import com.ixreno.lib_base.bean.ProtectionBean;
import com.ixreno.lib_base.bean.WriteBean;
import com.ixreno.lib_base.bean.super_power.SuperPowerParameterBean;
import com.ixreno.lib_base.bean.super_power.VersionBean;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.ble.util.AppUtils;
import app.ble.util.Checksum;
import app.ble.util.ChecksumUtils;
import app.ble.util.DateUtil;
import app.ble.util.EventBusUtil;
import app.ble.util.HexStringUtils;
import app.ble.util.HexUtil;
import app.ble.util.LogUtil;
import app.ble.util.NumberUtil;
import app.ble.util.StringFormatUtils;
import app.ble.util.XorUtils;
import app.device.ErrorLogUploader;

import static app.resources.StringRes.*;

/**
 * Protocol for Super Power (UI, BMS and PCS boards) communication.
 * <p>
 * This protocol handles frames with a two-byte function code that identifies
 * the message type (battery information, fault information, version data, etc.).
 * It parses the frames into structured beans and posts events to the
 * application. It also drives the firmware upgrade command sequences.
 */
public class SuperPowerProtocol implements ProtocolHandler {

    /** Flag indicating a special communication mode. */
    public boolean specialFlag = false;

    /** When true, fault and version frames are requested as well. */
    public static boolean debugEnabled;

    // Stored values parsed from the fault frame
    public String dischargePower;
    /**
     * chargePower, like dischargePower, holds the decimal text of a two-byte value from the last
     * FF20 frame; it stays null until such a frame is parsed.
     */
    public String chargePower;
    /**
     * chargeState and dischargeState keep the raw two hex characters of their status byte, not a
     * decoded number.
     */
    public String chargeState;
    public String dischargeState;
    /**
     * Decimal text of the two-byte estimate from the last FF20 frame, copied into batteryDetail by
     * parseBatteryInfo when it is non-empty.
     */
    public String estimatedTime;

    // Cached data and protection information
    public BatteryDetailBean batteryDetail = new BatteryDetailBean();
    /**
     * Replaced with a new bean on each parseBatteryInfo call; parseFault and the add* helpers only
     * add items to the current bean, so items from an FF20 frame join the bean made for the last
     * FF03 frame.
     */
    public ProtectionBean protection;
    /**
     * Rebuilt by each parseVersion call and posted as that event's payload.
     */
    public VersionBean version;

    // Buffered partial frames from BLE notifications
    public byte[] receiveBuffer;
    // Upgrade context
    public boolean isUpdating = false;
    /**
     * When true, onReceive treats replies as upgrade acknowledgments starting with 55AA rather
     * than data frames, and getWriteList returns no polling commands.
     */
    public boolean openUpDataMode = false;
    /**
     * Raw hex commands that enqueueUpgrade inserts after the key command and before the last two
     * commands; the list is empty after construction.
     */
    public List<String> extraCommands;
    public boolean reserved = false;
    /**
     * enqueueUpgrade left-pads this to eight characters and sends it with a checksum inside one
     * upgrade command.
     */
    public String upgradeKey = "14940";
    /**
     * Makes sure the closing upgrade command is appended only once: onReceive clears it the first
     * time a success reply finds the write queue empty.
     */
    public boolean endCommandPending = true;
    /**
     * Set once the upgrade list has been queued, so later replies in either upgrade path count as
     * acknowledgments and do not queue the list again; nothing in this class resets it.
     */
    public boolean upgradeQueued = false;
    public int count = 0;

    /**
     * Built with the no-argument constructor, so it posts to the looper of the thread that creates
     * this object; bootCommand and clearWrite are scheduled on it.
     */
    public Handler handler = new Handler();

    // Clears the current write and sends the command that enters boot mode
    public Runnable bootCommand = () -> {
        // addInToBoot posts this ten times; each run drops the current write before writing, so
        // only the newest boot command is in progress.
        BleManager.clearCurrentWrite();
        BleManager.writeData(new WriteBean("EB0101039093F5", -1));
    };

    /**
     * In openUpDataMode, onReceive resends this three times when the first reply is not the
     * expected acknowledgment and the queue is empty; nothing is resent while it is null or empty.
     */
    public String upgradeUpdateCommand;

    /**
     * Appended to the BLE queue as one list when the first openUpDataMode acknowledgment arrives,
     * so it must be set before that point.
     */
    public List<WriteBean> writeQueue;


    /**
     * Constructs a new protocol handler.  Initializes command lists and
     * configures the BLE GATT selector for 4x300ms retry delays.
     */
    public SuperPowerProtocol() {
        // The resend count and step delay are static fields on GattUuidSelector, so creating this
        // handler changes them for every user of the selector; the upgrade paths later set the
        // delay to 350, 50 or 300 ms.
        openUpDataMode = false;
        // Resend count and delay used by this protocol
        GattUuidSelector.baseResendCount = 4;
        GattUuidSelector.stepDelayMillis = 300;
        // Prepare empty lists
        extraCommands = new ArrayList<>();
        // The five fields start as null, so parseBatteryInfo skips them until an FF20 frame has
        // been parsed.
        dischargePower = null;
        chargePower = null;
        chargeState = null;
        dischargeState = null;
        estimatedTime = null;
    }

    /**
     * Parses a version information frame (function code 0xFF21).
     *
     * @param msg the full hex-encoded frame
     */
    private void parseVersion(String msg) {
        // Frames shorter than 20 hex characters are dropped before any substring call, and at
        // least four body characters remain after the header and trailer are cut.
        if (TextUtils.isEmpty(msg) || msg.length() < 20) {
            return;
        }
        version = new VersionBean();
        // Skip header and CRC: start at index 12 and cut off final 4 characters
        msg = msg.substring(12, msg.length() - 4);
        LogUtil.logError("Super Power-->版本-->" + msg);
        // Each board sends two software bytes and then two hardware bytes, and each byte becomes
        // its own decimal string; for example body 0102 gives UI version parts 1 and 2. After each
        // pair the four used characters are cut off, so the next read starts at index 0.
        String version1 = StringFormatUtils.substringFrom(msg, 0, 2);
        String version2 = StringFormatUtils.substringFrom(msg, 2, 2);
        version.setUiVersion1(NumberUtil.hexToDecimal(version1));
        version.setUiVersion2(NumberUtil.hexToDecimal(version2));
        msg = msg.substring(4);

        String hardVersion1 = StringFormatUtils.substringFrom(msg, 0, 2);
        String hardVersion2 = StringFormatUtils.substringFrom(msg, 2, 2);
        version.setUiHardwareVersion1(NumberUtil.hexToDecimal(hardVersion1));
        version.setUiHardwareVersion2(NumberUtil.hexToDecimal(hardVersion2));
        msg = msg.substring(4);

        String bmsVersion1 = StringFormatUtils.substringFrom(msg, 0, 2);
        String bmsVersion2 = StringFormatUtils.substringFrom(msg, 2, 2);
        version.setBmsVersion1(NumberUtil.hexToDecimal(bmsVersion1));
        version.setBmsVersion2(NumberUtil.hexToDecimal(bmsVersion2));
        msg = msg.substring(4);

        String bmsHardVersion1 = StringFormatUtils.substringFrom(msg, 0, 2);
        String bmsHardVersion2 = StringFormatUtils.substringFrom(msg, 2, 2);
        version.setBmsHardwareVersion1(NumberUtil.hexToDecimal(bmsHardVersion1));
        version.setBmsHardwareVersion2(NumberUtil.hexToDecimal(bmsHardVersion2));
        msg = msg.substring(4);

        String pcsVersion1 = StringFormatUtils.substringFrom(msg, 0, 2);
        String pcsVersion2 = StringFormatUtils.substringFrom(msg, 2, 2);
        version.setPcsVersion1(NumberUtil.hexToDecimal(pcsVersion1));
        version.setPcsVersion2(NumberUtil.hexToDecimal(pcsVersion2));
        msg = msg.substring(4);

        String pcsHardVersion1 = StringFormatUtils.substringFrom(msg, 0, 2);
        String pcsHardVersion2 = StringFormatUtils.substringFrom(msg, 2, 2);
        version.setPcsHardwareVersion1(NumberUtil.hexToDecimal(pcsHardVersion1));
        version.setPcsHardwareVersion2(NumberUtil.hexToDecimal(pcsHardVersion2));

        // The bean is posted only after all six pairs are set; if the body is too short, a
        // substring call throws before this line and onReceive catches the exception.
        EventBusUtil.postEvent(new EventMessage<>(8497, version));
    }

    /**
     * Parses a voltage frame (function code 0xFF02) and stores the per-cell
     * voltages into the global battery voltage store.
     *
     * @param msg the full hex-encoded frame
     */
    private void parseVoltage(String msg) {
        if (TextUtils.isEmpty(msg) || msg.length() < 20) {
            return;
        }
        LogUtil.logError("Super Power-->voltage-->" + msg);
        // Extract the voltage data.  The header occupies the first 18 characters
        // and the CRC is the last 4 characters.
        BatteryVoltageBean batteryVoltageBean = new BatteryVoltageBean();
        String voltage = msg.substring(18, msg.length() - 4);
        batteryVoltageBean.getList().clear();
        List<String> voltages = new ArrayList<>();
        // Every four hex characters represent one cell voltage (in millivolts)
        int count = voltage.length() / 4;
        for (int i = 0; i < count; i++) {
            // Each group is read as an unsigned value in millivolts, divided by 1000 and formatted
            // to three decimals; for example 0CE4 is 3300 and becomes 3.300 (the exact text
            // depends on formatDecimal).
            voltages.add(NumberUtil.formatDecimal(AppUtils.parseFloat(NumberUtil.formatDecimal(NumberUtil.hexToLong(voltage.substring(i * 4, (i * 4) + 4)) / 1000.0F, 3)), 3) + "");
        }
        batteryVoltageBean.setList(voltages);
        // parseDetailFrame later sums the stored list to get the total voltage, so the total comes
        // from cells only after an FF02 frame has been stored.
        BatteryStateStore.setBatteryVoltage(batteryVoltageBean);

    }
    /**
     * Parses a hexadecimal string into a boolean array of bit states.
     *
     * The value is padded to at least 8 bits and the bits are reversed so
     * the rightmost bit appears first.
     *
     * @param hexString the hexadecimal string (without prefix)
     * @return boolean array representing bit states
     */
    private boolean[] parseBitArray(String hexString) {
        // For example hex 05 gives binary 101, padded to 00000101 and reversed to 10100000, so
        // result[0] and result[2] are true; values above FF give more than eight entries.
        String binString = StringFormatUtils.padLeft(NumberUtil.hexToBinary(hexString), 8);
        // Reverse the binary string so bit 0 comes first
        binString = new StringBuilder(binString).reverse().toString();
        char[] chars = binString.toCharArray();
        boolean[] result = new boolean[chars.length];
        for (int i = 0; i < chars.length; i++) {
            if ("1".equals(String.valueOf(chars[i]))) {
                result[i] = true;
            } else {
                result[i] = false;
            }
        }
        return result;
    }

    /**
     * Checks if the bit at the given index in the reversed binary string is set.
     *
     * @param binStr the binary string of the hex value
     * @param index  the bit index to check
     * @return true if the bit is set (value 1)
     */
    private boolean isBitSet(String binStr, int index) {
        // Callers pass a string that is already reversed, so index n is bit n counted from the
        // least significant end; only the exact text "1" counts as set.
        return "1".equals(StringFormatUtils.substringFrom(binStr, index, 1));
    }

    /**
     * Parses a battery detail frame (function code 0xFF04) and populates a
     * {@link BatteryDetailBean}.
     *
     * @param msg the full hex-encoded frame
     */
    private void parseDetailFrame(String msg) {
        LogUtil.logError("Super Power-->Detail-->" + msg);
        if (msg.length() < 24) {
            return;
        }
        // Offsets count from the start of the whole frame, header included, in hex characters (two
        // per byte).
        String RC = StringFormatUtils.substringFrom(msg, 14, 2);
        RC = NumberUtil.hexToDecimal(RC);
        // Cycle count
        String cycles = StringFormatUtils.substringFrom(msg, 18, 4);
        cycles = NumberUtil.hexToDecimal(cycles);
        batteryDetail.setResidualCapacityPercentage(RC);
        batteryDetail.setCycles(cycles);
        // Standard capacity: 4 hex digits at 24 followed by 4 hex digits at 30
        String EC = StringFormatUtils.substringFrom(msg, 22, 2);
        // Only the four characters at 24 and the four at 30 make up the capacity; the
        // two-character pieces next to them are not used. The eight digits form one value in
        // thousandths, for example 00004E20 is 20000 and gives 20.0.
        String standarCapacity = StringFormatUtils.substringFrom(msg, 24, 4);
        EC += StringFormatUtils.substringFrom(msg, 28, 2);
        standarCapacity += StringFormatUtils.substringFrom(msg, 30, 4);
        standarCapacity = NumberUtil.formatDecimal(NumberUtil.hexToLong(standarCapacity) / 1000.0F, 1);
        batteryDetail.setStandarCapacity(standarCapacity);
        //满充容量
        String FC = StringFormatUtils.substringFrom(msg, 34, 2);
        // Same layout as the standard capacity, shifted 12 characters to the right.
        String fullCapacity = StringFormatUtils.substringFrom(msg, 36, 4);
        FC += StringFormatUtils.substringFrom(msg, 40, 2);
        fullCapacity += StringFormatUtils.substringFrom(msg, 42, 4);
        fullCapacity = NumberUtil.formatDecimal(NumberUtil.hexToLong(fullCapacity) / 1000.0F, 1);
        batteryDetail.setFullCapacity(fullCapacity);
        //剩余容量
        String RCFrame = StringFormatUtils.substringFrom(msg, 46, 2);
        String residualCapacity = StringFormatUtils.substringFrom(msg, 48, 4);
        RCFrame += StringFormatUtils.substringFrom(msg, 52, 2);
        residualCapacity += StringFormatUtils.substringFrom(msg, 54, 4);
        residualCapacity = NumberUtil.formatDecimal(NumberUtil.hexToLong(residualCapacity) / 1000F, 1);
        batteryDetail.setResidualCapacity(residualCapacity);
        //放电时间 DRTE
        String DRTE = StringFormatUtils.substringFrom(msg, 58, 2);
        // The two characters read at 58 are replaced straight away; only the four characters at 60
        // are kept, as decimal text. The charge time and the current charge interval below work
        // the same way.
        DRTE = NumberUtil.hexToDecimal(StringFormatUtils.substringFrom(msg, 60, 4));
        batteryDetail.setDischargeTime(DRTE);
        //充电时间 CRTE
        String CRTE = StringFormatUtils.substringFrom(msg, 64, 2);
        CRTE = NumberUtil.hexToDecimal(StringFormatUtils.substringFrom(msg, 66, 4));
        batteryDetail.setChargeTime(CRTE);
        String CRS = StringFormatUtils.substringFrom(msg, 70, 2);
        CRS = NumberUtil.hexToDecimal(StringFormatUtils.substringFrom(msg, 72, 4));
        batteryDetail.setChargeIntervalNow(CRS);
        String CRM = StringFormatUtils.substringFrom(msg, 76, 4);
        CRM = NumberUtil.hexToDecimal(CRM);
        batteryDetail.setChargeIntervalMore(CRM);
        String SoC = StringFormatUtils.substringFrom(msg, 80, 14);
        // Voltages in hundredths; the first one is the fallback total voltage
        String packVoltage = StringFormatUtils.substringFrom(msg, 94, 4);
        packVoltage = NumberUtil.formatDecimal(NumberUtil.hexToLong(packVoltage) / 100F, 1);
        String voltage = StringFormatUtils.substringFrom(msg, 98, 4);
        voltage = NumberUtil.formatDecimal(NumberUtil.hexToLong(voltage) / 100F, 1);
        String voltageBms = StringFormatUtils.substringFrom(msg, 102, 4);
        voltageBms = NumberUtil.formatDecimal(NumberUtil.hexToLong(voltageBms) / 100F, 1);
        //硬件版本
        String hardwareVersion = StringFormatUtils.substringFrom(msg, 106, 2);
        hardwareVersion = StringFormatUtils.substringFrom(msg, 108, 2);
        // One byte in tenths: for example 0F is 15 and gives 1.5.
        hardwareVersion = NumberUtil.formatDecimal(NumberUtil.hexToLong(hardwareVersion) / 10F, 1);
        batteryDetail.setHardwareVersion(hardwareVersion);
        //SOH
        float soh = AppUtils.parseFloat(batteryDetail.getFullCapacity()) / AppUtils.parseFloat(batteryDetail.getStandarCapacity()) * 100F;
        soh = soh > 100F ? 100F : soh;
        batteryDetail.setSOH(((int) soh) + "");
        //总电压，单位：V
        if (BatteryStateStore.getBatteryVoltage() != null) {
            List<String> listMaxAndMinVoltage = BatteryStateStore.getBatteryVoltage().getList();
            batteryDetail.setMaxAndMinVoltage(listMaxAndMinVoltage);
            float totalVoltage = 0f;
            for (String s : listMaxAndMinVoltage) {
                totalVoltage = totalVoltage + AppUtils.parseFloat(s);
            }
            batteryDetail.setTotalVoltage(NumberUtil.formatDecimal(totalVoltage, 1));
        }
        // batteryDetail is reused across frames and its total is never cleared, so once any total
        // is set this fallback stops applying.
        if (TextUtils.isEmpty(batteryDetail.getTotalVoltage())) {
            batteryDetail.setTotalVoltage(packVoltage);
        }
        BatteryStateStore.setBatteryDetail(batteryDetail);
    }

    /**
     * Dispatches a received frame based on its function code (characters
     * 8..12 of the hex frame). Any unrecognised codes are ignored.
     *
     * @param code the command type (unused)
     * @param msg  the full hex-encoded frame
     */
    private void dispatchData(int code, String msg) {
        Log.e("Acme", DateUtil.nowFormatted(DateUtil.DATE_TIME_MS_PATTERN) + "读->  " + msg);
        ErrorLogUploader.recordLog("接受数据完整 -> " + msg);
        // Extract the function code
        String functionCode = StringFormatUtils.substringFrom(msg, 8, 4);
        LogUtil.logError("Super Power-->state-->" + functionCode);
        ErrorLogUploader.recordLog("接受数据完整 -> " + functionCode + " -> " + msg);
        if ("FF01".equals(functionCode)) {
            ErrorLogUploader.recordLog("接受数据完整 -> BMS标识码 -> " + msg);
            // BMS identification: from index 14, cut last 4
            String bmsHex = msg.substring(14, msg.length() - 4);
            String bmsCode = HexStringUtils.shortHexToAscii(bmsHex);
            EventBusUtil.postEvent(new EventMessage<>(36866, bmsCode));
            ErrorLogUploader.recordLog("接受数据完整 -> 发送BMS标识码 -> " + bmsCode);
            return;
        }
        // Each branch returns after its parser, so one frame goes to one parser only; unknown
        // codes fall through and nothing happens.
        if ("FF02".equals(functionCode)) {
            // Voltage data
            parseVoltage(msg);
            return;
        }
        if ("FF03".equals(functionCode)) {
            parseBatteryInfo(msg);
            return;
        }
        if ("FF04".equals(functionCode)) {
            parseDetailFrame(msg);
            return;
        }
        // Fault codes
        if ("FF20".equals(functionCode)) {
            LogUtil.logError("Super Power-->异常-->" + msg);
            parseFault(msg);
            return;
        }
        if ("FF21".equals(functionCode)) {
            LogUtil.logError("Super Power-->版本-->" + msg);
            parseVersion(msg);
        }
    }

    /**
     * Parses the fault frame (function code 0xFF20) and fills a {@link ProtectionBean}
     * with the UI, BMS and PCS board failure flags.
     *
     * @param msg the full hex-encoded frame
     */
    private void parseFault(String msg) {
        if (TextUtils.isEmpty(msg) || msg.length() < 20) {
            return;
        }
        // The 12-character header and 4-character trailer are removed. Each field is then read at
        // index 0 and cut off, so the order of reads must follow the frame layout.
        msg = msg.substring(12, msg.length() - 4);
        LogUtil.logError("Super Power-->异常-->" + msg);
        // Discharge state (1 byte)
        dischargeState = StringFormatUtils.substringFrom(msg, 0, 2);
        LogUtil.logError("Super Power-->异常-->放电状态-->" + dischargeState);
        msg = msg.substring(2);
        // Discharge power (u2) stored as literal int value (no division)
        String td = StringFormatUtils.substringFrom(msg, 0, 4);
        // The two bytes become decimal text with no scaling; for example 01F4 stores 500.
        dischargePower = NumberUtil.hexToInt(td) + "";
        LogUtil.logError("Super Power-->异常-->UI放电功率-->" + td);
        msg = msg.substring(4);
        // Charge state (1 byte)
        chargeState = StringFormatUtils.substringFrom(msg, 0, 2);
        LogUtil.logError("Super Power-->异常-->充电状态-->" + chargeState);
        msg = msg.substring(2);
        // Charge power (u2) literal value stored
        td = StringFormatUtils.substringFrom(msg, 0, 4);
        chargePower = NumberUtil.hexToInt(td) + "";
        LogUtil.logError("Super Power-->异常-->UI放电功率-->" + td);
        msg = msg.substring(4);
        // Estimated time (u2), stored as literal value (no scaling)
        td = StringFormatUtils.substringFrom(msg, 0, 4);
        LogUtil.logError("Super Power-->异常-->预估时间-->" + td);
        estimatedTime = NumberUtil.hexToDecimal(td);
        msg = msg.substring(4);
        // UI protection flags (u4)
        td = StringFormatUtils.substringFrom(msg, 0, 8);
        LogUtil.logError("Super Power-->异常-->UI板故障-->" + td);
        // Padded to 32 bits and reversed so that index n is bit n from the least significant end;
        // for example 00000001 sets only index 0.
        String uiBinStr = StringFormatUtils.padLeft(NumberUtil.hexToBinary(td), 32);
        // Reverse to align bit numbering (bit 0 is the first bit)
        uiBinStr = StringFormatUtils.reverseString(uiBinStr);
        // Each listed bit is passed with its state, category 3 and a recovery hint; bits 16 to 18
        // and 20 to 31 of this UI word have no mapping.
        protection.addItem(3, isBitSet(uiBinStr, 0), str_sp_ui_failure_0, -1, str_communication_recovery);
        protection.addItem(3, isBitSet(uiBinStr, 1), str_sp_ui_failure_1, -1, str_communication_recovery);
        protection.addItem(3, isBitSet(uiBinStr, 2), str_sp_ui_failure_2, -1, str_pwoer_again);
        protection.addItem(3, isBitSet(uiBinStr, 3), str_sp_ui_failure_3, -1, str_pwoer_again);
        protection.addItem(3, isBitSet(uiBinStr, 4), str_sp_ui_failure_4, -1, str_pwoer_again);
        protection.addItem(3, isBitSet(uiBinStr, 5), str_sp_ui_failure_5, -1, str_pwoer_again);
        protection.addItem(3, isBitSet(uiBinStr, 6), str_sp_ui_failure_6, -1, str_pwoer_again);
        protection.addItem(3, isBitSet(uiBinStr, 7), str_sp_ui_failure_7, -1, str_pwoer_again);
        protection.addItem(3, isBitSet(uiBinStr, 8), str_sp_ui_failure_8, -1, str_pwoer_again);
        protection.addItem(3, isBitSet(uiBinStr, 9), str_sp_ui_failure_9, -1, str_pwoer_again);
        protection.addItem(3, isBitSet(uiBinStr, 10), str_sp_ui_failure_10, -1, str_pwoer_again);
        protection.addItem(3, isBitSet(uiBinStr, 11), str_sp_ui_failure_11, -1, str_pwoer_again);
        protection.addItem(3, isBitSet(uiBinStr, 12), str_sp_ui_failure_12, -1, str_voltage_recovery);
        protection.addItem(3, isBitSet(uiBinStr, 13), str_sp_ui_failure_13, -1, str_voltage_recovery);
        protection.addItem(3, isBitSet(uiBinStr, 14), str_sp_ui_failure_14, -1, str_voltage_recovery);
        protection.addItem(3, isBitSet(uiBinStr, 15), str_sp_ui_failure_15, -1, str_communication_recovery);
        protection.addItem(3, isBitSet(uiBinStr, 19), str_sp_ui_failure_19, -1, str_unable_eliminate);
        msg = msg.substring(8);
        // BMS board protection flags (u4)
        td = StringFormatUtils.substringFrom(msg, 0, 8);
        LogUtil.logError("Super Power-->异常-->BMS板故障-->" + td);
        String bmsBinStr = StringFormatUtils.reverseString(StringFormatUtils.padLeft(NumberUtil.hexToBinary(td), 32));
        // Map BMS bits to failure IDs
        protection.addItem(3, isBitSet(bmsBinStr, 0), str_sp_bms_failure_0, -1, str_voltage_recovery);
        protection.addItem(3, isBitSet(bmsBinStr, 1), str_sp_bms_failure_1, -1, str_voltage_recovery);
        protection.addItem(3, isBitSet(bmsBinStr, 2), str_sp_bms_failure_2, -1, str_voltage_recovery);
        protection.addItem(3, isBitSet(bmsBinStr, 3), str_sp_bms_failure_3, -1, str_voltage_recovery);
        protection.addItem(3, isBitSet(bmsBinStr, 4), str_sp_bms_failure_4, -1, str_pwoer_again);
        protection.addItem(3, isBitSet(bmsBinStr, 5), str_sp_bms_failure_5, -1, str_mos_temp_recovery);
        protection.addItem(3, isBitSet(bmsBinStr, 6), str_sp_bms_failure_6, -1, str_temp_recovery);
        protection.addItem(3, isBitSet(bmsBinStr, 7), str_sp_bms_failure_7, -1, str_temp_recovery);
        protection.addItem(3, isBitSet(bmsBinStr, 8), str_sp_bms_failure_8, -1, str_temp_recovery);
        protection.addItem(3, isBitSet(bmsBinStr, 9), str_sp_bms_failure_9, -1, str_temp_recovery);
        protection.addItem(3, isBitSet(bmsBinStr, 10), str_sp_bms_failure_10, -1, str_temp_recovery);
        protection.addItem(3, isBitSet(bmsBinStr, 11), str_sp_bms_failure_11, -1, str_temp_recovery);
        protection.addItem(3, isBitSet(bmsBinStr, 12), str_sp_bms_failure_12, -1, str_pwoer_again);
        protection.addItem(3, isBitSet(bmsBinStr, 13), str_sp_bms_failure_13, -1, str_remove_load);
        protection.addItem(3, isBitSet(bmsBinStr, 14), str_sp_bms_failure_14, -1, str_external_voltage_recovery);
        protection.addItem(3, isBitSet(bmsBinStr, 15), str_sp_bms_failure_15, -1, str_temp_diff_recovery);
        protection.addItem(3, isBitSet(bmsBinStr, 16), str_sp_bms_failure_16, -1, str_power_again_manufacturer);
        protection.addItem(3, isBitSet(bmsBinStr, 17), str_sp_bms_failure_17, -1, str_power_again_manufacturer);
        protection.addItem(3, isBitSet(bmsBinStr, 18), str_sp_bms_failure_18, -1, str_power_again_manufacturer);
        // The last mapped BMS bit passes -1 in the hint position too, and bits 20 to 31 of this
        // word have no mapping.
        protection.addItem(3, isBitSet(bmsBinStr, 19), str_sp_bms_failure_19, -1, -1);
        msg = msg.substring(8);
        // PCS board protection flags (u4)
        td = StringFormatUtils.substringFrom(msg, 0, 8);
        LogUtil.logError("Super Power-->异常-->PCS板故障-->" + td);
        String pcsBinStr = StringFormatUtils.reverseString(StringFormatUtils.padLeft(NumberUtil.hexToBinary(td), 32));
        // All 32 PCS bits are mapped, and each uses the same hint.
        protection.addItem(3, isBitSet(pcsBinStr, 0), str_sp_pcs_failure_0, -1, str_pwoer_again);
        protection.addItem(3, isBitSet(pcsBinStr, 1), str_sp_pcs_failure_1, -1, str_pwoer_again);
        protection.addItem(3, isBitSet(pcsBinStr, 2), str_sp_pcs_failure_2, -1, str_pwoer_again);
        protection.addItem(3, isBitSet(pcsBinStr, 3), str_sp_pcs_failure_3, -1, str_pwoer_again);
        protection.addItem(3, isBitSet(pcsBinStr, 4), str_sp_pcs_failure_4, -1, str_pwoer_again);
        protection.addItem(3, isBitSet(pcsBinStr, 5), str_sp_pcs_failure_5, -1, str_pwoer_again);
        protection.addItem(3, isBitSet(pcsBinStr, 6), str_sp_pcs_failure_6, -1, str_pwoer_again);
        protection.addItem(3, isBitSet(pcsBinStr, 7), str_sp_pcs_failure_7, -1, str_pwoer_again);
        protection.addItem(3, isBitSet(pcsBinStr, 8), str_sp_pcs_failure_8, -1, str_pwoer_again);
        protection.addItem(3, isBitSet(pcsBinStr, 9), str_sp_pcs_failure_9, -1, str_pwoer_again);
        protection.addItem(3, isBitSet(pcsBinStr, 10), str_sp_pcs_failure_10, -1, str_pwoer_again);
        protection.addItem(3, isBitSet(pcsBinStr, 11), str_sp_pcs_failure_11, -1, str_pwoer_again);
        protection.addItem(3, isBitSet(pcsBinStr, 12), str_sp_pcs_failure_12, -1, str_pwoer_again);
        protection.addItem(3, isBitSet(pcsBinStr, 13), str_sp_pcs_failure_13, -1, str_pwoer_again);
        protection.addItem(3, isBitSet(pcsBinStr, 14), str_sp_pcs_failure_14, -1, str_pwoer_again);
        protection.addItem(3, isBitSet(pcsBinStr, 15), str_sp_pcs_failure_15, -1, str_pwoer_again);
        protection.addItem(3, isBitSet(pcsBinStr, 16), str_sp_pcs_failure_16, -1, str_pwoer_again);
        protection.addItem(3, isBitSet(pcsBinStr, 17), str_sp_pcs_failure_17, -1, str_pwoer_again);
        protection.addItem(3, isBitSet(pcsBinStr, 18), str_sp_pcs_failure_18, -1, str_pwoer_again);
        protection.addItem(3, isBitSet(pcsBinStr, 19), str_sp_pcs_failure_19, -1, str_pwoer_again);
        protection.addItem(3, isBitSet(pcsBinStr, 20), str_sp_pcs_failure_20, -1, str_pwoer_again);
        protection.addItem(3, isBitSet(pcsBinStr, 21), str_sp_pcs_failure_21, -1, str_pwoer_again);
        protection.addItem(3, isBitSet(pcsBinStr, 22), str_sp_pcs_failure_22, -1, str_pwoer_again);
        protection.addItem(3, isBitSet(pcsBinStr, 23), str_sp_pcs_failure_23, -1, str_pwoer_again);
        protection.addItem(3, isBitSet(pcsBinStr, 24), str_sp_pcs_failure_24, -1, str_pwoer_again);
        protection.addItem(3, isBitSet(pcsBinStr, 25), str_sp_pcs_failure_25, -1, str_pwoer_again);
        protection.addItem(3, isBitSet(pcsBinStr, 26), str_sp_pcs_failure_26, -1, str_pwoer_again);
        protection.addItem(3, isBitSet(pcsBinStr, 27), str_sp_pcs_failure_27, -1, str_pwoer_again);
        protection.addItem(3, isBitSet(pcsBinStr, 28), str_sp_pcs_failure_28, -1, str_pwoer_again);
        protection.addItem(3, isBitSet(pcsBinStr, 29), str_sp_pcs_failure_29, -1, str_pwoer_again);
        protection.addItem(3, isBitSet(pcsBinStr, 30), str_sp_pcs_failure_30, -1, str_pwoer_again);
        protection.addItem(3, isBitSet(pcsBinStr, 31), str_sp_pcs_failure_31, -1, str_pwoer_again);
        BatteryStateStore.setBatteryDetail(batteryDetail);
        // Publish updated protection information to the UI or other modules
        EventBusUtil.postEvent(new EventMessage<>(531, protection));
        // The bean stored here is the one parseBatteryInfo created for the last FF03 frame, now
        // with the board items added.
        BatteryStateStore.setProtectionValue(protection);
    }


    /**
     * 接收数据定义，根据接收到的数据类型解析 数据类型由写入时定义
     *
     * @param code  写出时定义的code，接收时根据code 来判断接收内容 如果数据不匹配 建议为自定义code 重写onReceive 方法
     * @param bytes 接收到的原始数据
     * @return 当前数据包是否足够解析
     */
    @Override
    public boolean onReceive(int code, byte[] bytes) {

        try {
            LogUtil.logError("升级-接收-->" + HexUtil.toHex(bytes));
            ErrorLogUploader.recordLog("接收数据-->" + HexUtil.toHex(bytes));

            // This one exact notification only sets the flag on batteryDetail and is not appended,
            // so the rest of the method works on whatever receiveBuffer already holds.
            if (HexUtil.toHex(bytes).equalsIgnoreCase("EAD10105FFFFF2F7F5")) {
                if (batteryDetail != null)
                    batteryDetail.setBlack(true);

            } else {
                // Notifications arrive in pieces, so each one is appended to the bytes kept from
                // earlier calls. A 20-byte piece followed by a 5-byte piece leaves a 25-byte
                // buffer. The buffer is emptied only where it is set to null below, so an
                // incomplete frame stays here and the next piece is added to it.
                if (receiveBuffer == null) {
                    receiveBuffer = bytes;
                } else {

                    int len = receiveBuffer.length;
                    // Grows the array by copying, then writes the new bytes starting at the old
                    // length.
                    receiveBuffer = Arrays.copyOf(receiveBuffer, receiveBuffer.length + bytes.length);
                    System.arraycopy(bytes, 0, receiveBuffer, len, bytes.length);

                }
            }

            String str = HexUtil.toHex(receiveBuffer);

            LogUtil.logError("OTA-->BleConfig.userNewState===>" + GattUuidSelector.getUserNewState());
            LogUtil.logError("OTA-->nowIsUpdate===>" + isUpdating);

            String strCode = "";
            // In upgrade mode every reply ends in a branch that clears the buffer and returns
            // true, so the normal frame parsing below never runs while isUpdating is set.
            if (isUpdating) {
                ErrorLogUploader.recordLog("OTA-->升级返回数据-->" + str);
                // Replies with the ead1 prefix of the polling frames are thrown away during the
                // upgrade.
                if (str.toLowerCase().startsWith("ead1")) {
                    receiveBuffer = null;
                    return true;
                }
                strCode = str.toLowerCase();
                LogUtil.logError("Acme-->nowIsUpdate-->" + str);
                // The first reply chooses the path. If characters 10 and 11 are ff, the list
                // starts without the three leading commands (type 2); otherwise those three
                // commands are sent first (type 1). strCode is lowercase, so the comparison works
                // whatever case arrives.
                if (!upgradeQueued) {
                    ErrorLogUploader.recordLog("OTA-->升级-->获取了升级类型 开始将升级数据加入队列");
                    upgradeQueued = true;
                    ErrorLogUploader.recordLog("OTA-->云端升级-clearWrite");
                    BleManager.clearWriteQueue();
                    if (strCode.substring(10, 12).equals("FF".toLowerCase())) {
                        ErrorLogUploader.recordLog("OTA-->升级-->从boot开始升级程序");
                        enqueueUpgrade(2);
                    } else {
                        ErrorLogUploader.recordLog("OTA-->升级-->从APP开始升级程序");
                        enqueueUpgrade(1);
                    }
                    GattUuidSelector.setUserNewState(false);
                } else {
                    ErrorLogUploader.recordLog("OTA-->升级-->升级返回的数据");
                    str = str.toUpperCase();
                    // strSuccess joins four expected acknowledgments. contains checks whether the
                    // reply is any substring of that joined text, so a reply that matches part of
                    // one acknowledgment, or runs across two, also counts as success.
                    String strSuccess = "EB010104" + "8033B7F5" +
                            "EB010104" + "811196F5"
                            + "EB010104" + "90FF93F5" +
                            "EB010104" + "9012A6F5" + "";
                    String strSuccess5 = "EB010104" + "90FF93F5"
                            + "EB010104" + "9012A6F5" + "";
                    LogUtil.logError("升级->msg-->" + str);
                    if (strSuccess.contains(str)) {
                        ErrorLogUploader.recordLog("OTA-->升级-->返回的升级指令 SUCCESS");
                        LogUtil.logError("升级->success");
                        // strSuccess5 holds only the last two of those acknowledgments.
                        if (strSuccess5.contains(str)) {
                            ErrorLogUploader.recordLog("OTA-->升级-->success5");
                            // This reply ends the boot wait: the step delay goes back to 300 ms
                            // and pending bootCommand and clearWrite posts are removed, so the
                            // clearWrite timeout no longer fires.
                            if (("EB010104" + "90FF93F5").contains(str)) {
                                ErrorLogUploader.recordLog("OTA-->升级-->success3");
                                GattUuidSelector.stepDelayMillis = 300;
                                handler.removeCallbacks(bootCommand);
                                handler.removeCallbacks(clearWrite);
                            }
                        }
                        // For a write tagged -2 (enqueueUpgrade gives this tag to the first type-1
                        // command), either of the first two acknowledgments starts the boot entry
                        // sequence.
                        if (code == -2) {
                            ErrorLogUploader.recordLog("OTA-->升级-->-2");
                            if (("EB010104" + "8033B7F5").contains(str)
                                    || ("EB010104" + "811196F5").contains(str)) {
                                LogUtil.logError("升级->addInToBoot");
                                ErrorLogUploader.recordLog("OTA-->升级-->addInToBoot");
                                addInToBoot();
                            }
                        }
                        LogUtil.logError("Acme 成功 updata-->" + BleManager.getWriteQueueSize() + "  " + endCommandPending);
                        // Once the queue is empty and the closing command has not been sent, it is
                        // appended once and the completion event is posted; any other success
                        // reply only posts a progress event.
                        if (BleManager.getWriteQueueSize() == 0 && endCommandPending) {
                            ErrorLogUploader.recordLog(
                                    "OTA-->升级-->发送完所有的指令后  发送“EB01000481991EF5”");
                            LogUtil.logError("Acme updata-->EB01000481991EF5");
                            endCommandPending = false;
                            BleManager.appendWrites(new WriteBean("EB01000481991EF5", 0));
                            EventBusUtil.postEvent(new EventMessage<>(535));
                        } else {
                            ErrorLogUploader.recordLog("OTA-->升级-->更新升级弹窗UI");
                            EventBusUtil.postEvent(new EventMessage<>(533));
                        }
                    } else {
                        // A reply outside the known set ends the upgrade with the error event and
                        // switches the selector state back on.
                        ErrorLogUploader.recordLog("OTA-->升级-->返回的升级指令 ERR 退出升级");
                        EventBusUtil.postEvent(new EventMessage<>(534));
                        GattUuidSelector.setUserNewState(true);
                    }
                }
                ErrorLogUploader.recordLog("OTA-->升级-->写入下一条数据-->" + BleManager.peekWriteString());
                receiveBuffer = null;
                return true;
            }

            if (openUpDataMode || specialFlag) {
                ErrorLogUploader.recordLog("OTA-openUpData2->特殊标记->升级-->" + str);
            }
            //defend First command
            if (openUpDataMode) {
                ErrorLogUploader.recordLog("OTA-openUpData2->升级-->" + str);
                strCode = str.toUpperCase();
                // Before the upgrade list is queued, an 8529-tagged reply that is not the first
                // expected acknowledgment resends the first command three times. This happens only
                // when the queue is empty and upgradeUpdateCommand is set; otherwise the reply is
                // just dropped.
                if (code == 8529 && !"55AA07E042884E".equals(strCode) && !upgradeQueued) {
                    ErrorLogUploader.recordLog("OTA-openUpData2->升级-->第一条指 接受非正常返回值");
                    if (BleManager.getWriteQueueSize() == 0 &&
                            !TextUtils.isEmpty(upgradeUpdateCommand)) {
                        ErrorLogUploader.recordLog("OTA-openUpData2->升级-->继续发送第一条指令");

                        List<WriteBean> sendList = new ArrayList<>();
                        sendList.add(new WriteBean(upgradeUpdateCommand, 8529));
                        sendList.add(new WriteBean(upgradeUpdateCommand, 8529));
                        sendList.add(new WriteBean(upgradeUpdateCommand, 8529));
                        BleManager.appendWriteList(sendList);
                    }
                    receiveBuffer = null;
                    return true;
                }
                // Replies carrying other codes post nothing in this mode, but they still clear the
                // buffer further down.
                if (code == 8529 || code == 533 || code == 535) {
                    ErrorLogUploader.recordLog("OTA-openUpData2->升级-->正常升级数据==>" + strCode);
                    // This reply is dropped without an event.
                    if ("55AA075A0E5AA5".equals(strCode)) {
                        receiveBuffer = null;
                        return true;
                    }
                    LogUtil.logError("----->" + strCode);
                    // The first acknowledgment switches the selector state off and sets a 50 ms
                    // step, and it queues writeQueue only once. It clears both the queue and the
                    // current write first, so nothing older goes out in between.
                    if ("55AA07E042884E".equals(strCode)) {
                        ErrorLogUploader.recordLog("OTA-openUpData2->升级-->第一条指令==>正常");
                        if (GattUuidSelector.getUserNewState()) {
                            ErrorLogUploader.recordLog("OTA-openUpData2->升级-->第一条指令==>修改模式   改为接收到返回值后在write");
                            GattUuidSelector.setUserNewState(false);
                            GattUuidSelector.stepDelayMillis = 50;
                            if (!upgradeQueued) {
                                ErrorLogUploader.recordLog("OTA-openUpData2->升级-->第一条指令==>添加升级指令到队列");
                                upgradeQueued = true;
                                BleManager.clearWriteQueue();
                                BleManager.clearCurrentWrite();
                                BleManager.appendWriteList(writeQueue);
                            }
                        }
                        ErrorLogUploader.recordLog("OTA-333--2->升级-->CODE_UP_DATA_START");
                        EventBusUtil.postEvent(new EventMessage<>(8529));
                    } else if (strCode.startsWith("55AA08E104")) {
                        ErrorLogUploader.recordLog("OTA-333--2->升级-->CODE_UP_DATA");
                        EventBusUtil.postEvent(new EventMessage<>(533));
                    } else if ("55AA07E2FE0000".equals(strCode)) {
                        ErrorLogUploader.recordLog("OTA-333--2->升级-->CODE_UP_DATA_SUCCESS");
                        EventBusUtil.postEvent(new EventMessage<>(535));
                    } else {
                        // The text describeUpgradeError returns, which may be empty, becomes the
                        // error event's payload.
                        String msg = describeUpgradeError(strCode);
                        ErrorLogUploader.recordLog("OTA-333--2->升级-->CODE_UP_DATA_ERR-->" + msg);
                        EventBusUtil.postEvent(new EventMessage<>(534, msg));
                    }
                }
                receiveBuffer = null;
                ErrorLogUploader.recordLog("OTA-->升级-->写入下一条数据-->" + BleManager.peekWriteString());
                return true;
            }

            // Outside the upgrade modes, only frames starting with ead1 or 0103 are parsed;
            // anything else empties the buffer and returns false.
            if (!str.toLowerCase().startsWith("ead1") &&
                    !str.toLowerCase().startsWith("0103")) {
                receiveBuffer = null;
                return false;
            }
            // A buffered EA frame longer than 200 hex characters (100 bytes) is dropped, which
            // limits how long pieces that never pass the check can build up.
            if (str.toUpperCase().startsWith("EA") && str.length() > 200) {
                receiveBuffer = null;
                return false;
            }
            // For "0103" frames the last 4 hex characters are a CRC over everything before them. A
            // mismatch returns false without clearing the buffer while the frame is shorter than
            // its byte count requires, so an incomplete frame waits for the next notification to
            // be appended. A mismatch at or beyond that length empties the buffer.
            if (str.startsWith("0103")) {
                String crcA = str.substring(str.length() - 4);
                String crcB = Checksum.crc(str.substring(0, str.length() - 4));
                LogUtil.logError("Super Power-->CRC-->1-->" + str);
                LogUtil.logError("Super Power-->CRC-->2-->" + crcA);
                LogUtil.logError("Super Power-->CRC-->2-->" + crcB);
                if (!crcA.equals(crcB)) {
                    // Characters 4 and 5 give the byte count; with 04 the frame needs (5 + 4) * 2
                    // = 18 hex characters, so a 14-character buffer waits, while a mismatch at 18
                    // characters is dropped.
                    if (str.length() >= 6 && str.length() >= (5 + NumberUtil.hexToLong(str.substring(4, 6))) * 2) {
                        receiveBuffer = null;
                    }
                    return false;
                }
                handleParameter(code, str);
            } else {
                // A failed check keeps the buffer, so the next piece can complete the frame.
                if (!isValidFrame(str)) {
                    return false;
                }
                dispatchData(code, str);
            }
        } catch (Exception e) {
            // An exception from any parser ends up here and falls through to the reset below, so a
            // malformed frame is dropped rather than kept for the next piece.
            e.printStackTrace();
        }
        // Reached after a successful parse or after an exception; the buffer is emptied and true
        // is returned.
        receiveBuffer = null;
        return true;
    }


    /**
     * 返回协议名称
     *
     * @return 协议名称
     */
    @Override
    public String getName2() {
        return "SuperPower";
    }

    /**
     * 连接成功 调用次服务 初始化code 写出定时任务等
     *
     * @return 需要写出的指令列表
     */
    @Override
    public List<WriteBean> getWriteList() {
        // No polling commands are returned in any upgrade mode, so data requests do not mix with
        // upgrade writes.
        if (isUpdating || openUpDataMode || specialFlag) {
            return new ArrayList<>();
        }

        List<WriteBean> listCommand = new ArrayList<>();
        listCommand.add(new WriteBean("EAD10104FF02F9F5", 264));
        listCommand.add(new WriteBean("EAD10104FF03F8F5", 530));
        listCommand.add(new WriteBean("EAD10104FF04FFF5", 263));//获取电池详情
        listCommand.add(new WriteBean("EAD10104FFF209F5", 263));
        // The FF20 and FF21 requests are added only while the static debugEnabled flag is set;
        // without them the five fault-frame fields keep their last values, null at first.
        if (debugEnabled) {
            listCommand.add(new WriteBean("EAD10104FF20DBF5", 276));
            listCommand.add(new WriteBean("EAD10104FF21DAF5", 2457));
        }
        return listCommand;

    }

    /**
     * 警告，最大的坑。
     * <p>
     * 此处的位顺序很重要，后续有问题请留意解析
     */
    public final void addPowerFaults(String msg) {
        // After reversal, index n is bit n; for example 0x11 becomes 10001000, which adds the
        // temperature fault (bit 0) and the cell-unbalance item (bit 4). Bits 5 and 7 are not
        // mapped, and bit 6 uses category 2 like bit 4.
        msg = reverseBits(msg);

        if ("1".equals(StringFormatUtils.substringFrom(msg, 0, 1))) {
            protection.addItem(1, str_temp_fualt);
        }

        if ("1".equals(StringFormatUtils.substringFrom(msg, 1, 1))) {
            protection.addItem(1, str_voltage_fualt);
        }

        if ("1".equals(StringFormatUtils.substringFrom(msg, 2, 1))) {
            protection.addItem(1, str_dsgfet_fualt);
        }

        if ("1".equals(StringFormatUtils.substringFrom(msg, 3, 1))) {
            protection.addItem(1, str_chgfet_fualt);
        }

        if ("1".equals(StringFormatUtils.substringFrom(msg, 4, 1))) {
            protection.addItem(2, str_cell_unbalance);
        }

        if ("1".equals(StringFormatUtils.substringFrom(msg, 6, 1))) {
            protection.addItem(2, str_dsg_ut_alarm);
        }
    }

    public final void addInToBoot() {
        ErrorLogUploader.recordLog("OTA-->升级-->app 升级时 需要进入到boot  发送指令进入boot");
        // Ten boot commands go out at 250 ms steps from 1 s to 3.25 s, then clearWrite runs at 5.5
        // s. The 90FF93F5 acknowledgment in onReceive removes both kinds of post, so clearWrite
        // runs only if that reply never arrives.
        handler.postDelayed(bootCommand, 1000);
        handler.postDelayed(bootCommand, 1250);
        handler.postDelayed(bootCommand, 1500);
        handler.postDelayed(bootCommand, 1750);
        handler.postDelayed(bootCommand, 2000);
        handler.postDelayed(bootCommand, 2250);
        handler.postDelayed(bootCommand, 2500);
        handler.postDelayed(bootCommand, 2750);
        handler.postDelayed(bootCommand, 3000);
        handler.postDelayed(bootCommand, 3250);

        handler.postDelayed(clearWrite, 5500);
    }

    /**
     * 警告，最大的坑。
     * <p>
     * 此处的位顺序很重要，后续有问题请留意解析
     */
    public final void addUvProtections(String str) {
        // Only bits 0 and 1 of the reversed byte are read.
        str = reverseBits(str);

        if ("1".equals(StringFormatUtils.substringFrom(str, 0, 1))) {
            protection.addItem(1, str_cell_uv_prot);
        }

        if ("1".equals(StringFormatUtils.substringFrom(str, 1, 1))) {
            protection.addItem(1, str_pack_uv_prot);
        }

    }

    /**
     * 警告，最大的坑。
     * <p>
     * 此处的位顺序很重要，后续有问题请留意解析
     */
    public final void addOvProtections(String str) {
        // Bits 0, 1 and 4 are read; bits 2, 3 and those above 4 are not mapped.
        str = reverseBits(str);

        if ("1".equals(StringFormatUtils.substringFrom(str, 0, 1))) {
            protection.addItem(1, str_cell_ov_prot);
        }

        if ("1".equals(StringFormatUtils.substringFrom(str, 1, 1))) {
            protection.addItem(1, str_pack_ov_prot);
        }

        if ("1".equals(StringFormatUtils.substringFrom(str, 4, 1))) {
            protection.addItem(1, str_full_chg_prot);
        }

    }

    /**
     * 警告，最大的坑。
     * <p>
     * 此处的位顺序很重要，后续有问题请留意解析
     */
    public final void addCurrentProtections(String str) {
        // Bits 0 to 2, 4 and 5 are read; bit 3 and bits above 5 are not mapped.
        str = reverseBits(str);

        if ("1".equals(StringFormatUtils.substringFrom(str, 0, 1))) {
            protection.addItem(1, str_sc_prot);
        }

        if ("1".equals(StringFormatUtils.substringFrom(str, 1, 1))) {
            protection.addItem(1, str_doc_prot);
        }

        if ("1".equals(StringFormatUtils.substringFrom(str, 2, 1))) {
            protection.addItem(1, str_coc_prot);
        }

        if ("1".equals(StringFormatUtils.substringFrom(str, 4, 1))) {
            protection.addItem(1, str_amb_ot_prot);
        }

        if ("1".equals(StringFormatUtils.substringFrom(str, 5, 1))) {
            protection.addItem(1, str_amb_ut_prot);
        }

    }

    /**
     * 警告，最大的坑。
     * <p>
     * 此处的位顺序很重要，后续有问题请留意解析
     */
    public final void addTemperatureProtections(String str) {
        str = reverseBits(str);

        // Bits 0 and 1 choose charge or discharge, and within each, bits 4 and 5 choose over- or
        // under-temperature, so bit 4 on its own adds nothing. For example 0x11 adds only the
        // charge over-temperature item; bit 2 stands alone.
        if ("1".equals(StringFormatUtils.substringFrom(str, 0, 1))) {

            if ("1".equals(StringFormatUtils.substringFrom(str, 4, 1))) {
                protection.addItem(1, str_chg_ot_prot);
            }

            if ("1".equals(StringFormatUtils.substringFrom(str, 5, 1))) {
                protection.addItem(1, str_chg_ut_prot);
            }
        }

        if ("1".equals(StringFormatUtils.substringFrom(str, 1, 1))) {

            if ("1".equals(StringFormatUtils.substringFrom(str, 4, 1))) {
                protection.addItem(1, str_dsg_ot_prot);
            }

            if ("1".equals(StringFormatUtils.substringFrom(str, 5, 1))) {
                protection.addItem(1, str_dsg_ut_prot);
            }
        }

        if ("1".equals(StringFormatUtils.substringFrom(str, 2, 1))) {
            protection.addItem(1, str_mos_ot_prot);
        }


    }

    /**
     * 警告，最大的坑。
     * <p>
     * 此处的位顺序很重要，后续有问题请留意解析
     */
    public final void addAlarms(String errDetail, String errDetail0) {
        // errDetail is the same byte that parseBatteryInfo passes to addPowerFaults; here only its
        // bits 6 and 7 are read, to pick the direction of the two temperature alarms flagged in
        // errDetail0.
        errDetail = reverseBits(errDetail);
        errDetail0 = reverseBits(errDetail0);

        if ("1".equals(StringFormatUtils.substringFrom(errDetail0, 0, 1))) {
            protection.addItem(2, str_cell_uv_alarm);
        }

        if ("1".equals(StringFormatUtils.substringFrom(errDetail0, 1, 1))) {
            protection.addItem(2, str_pack_uv_alarm);
        }

        if ("1".equals(StringFormatUtils.substringFrom(errDetail0, 2, 1))) {
            protection.addItem(2, str_cell_ov_alarm);
        }

        if ("1".equals(StringFormatUtils.substringFrom(errDetail0, 3, 1))) {
            protection.addItem(2, str_pack_ov_alarm);
        }

        if ("1".equals(StringFormatUtils.substringFrom(errDetail0, 4, 1))) {
            protection.addItem(2, str_doc_alarm);
        }

        if ("1".equals(StringFormatUtils.substringFrom(errDetail0, 5, 1))) {
            protection.addItem(2, str_coc_alarm);
        }


        if ("1".equals(StringFormatUtils.substringFrom(errDetail0, 6, 1))) {

            // A clear bit means over-temperature and a set bit means under-temperature; for
            // example errDetail0 0x40 with errDetail 0x00 gives the discharge over-temperature
            // alarm.
            if ("0".equals(StringFormatUtils.substringFrom(errDetail, 6, 1))) {
                protection.addItem(2, str_dsg_ot_alarm);
            } else {
                protection.addItem(2, str_dsg_ut_alarm);
            }
        }


        if ("1".equals(StringFormatUtils.substringFrom(errDetail0, 7, 1))) {

            if ("0".equals(StringFormatUtils.substringFrom(errDetail, 7, 1))) {
                protection.addItem(2, str_chg_ot_alarm);
            } else {
                protection.addItem(2, str_chg_ut_alarm);
            }
        }

    }

    /**
     * 警告，最大的坑。
     * <p>
     * 此处的位顺序很重要，后续有问题请留意解析
     */
    public final void addAmbientAlarms(String str) {
        // Bits 0 to 3 are read; higher bits are not mapped.
        str = reverseBits(str);

        if ("1".equals(StringFormatUtils.substringFrom(str, 0, 1))) {
            protection.addItem(2, str_amb_ot_alarm);
        }

        if ("1".equals(StringFormatUtils.substringFrom(str, 1, 1))) {
            protection.addItem(2, str_amb_ut_alarm);
        }

        if ("1".equals(StringFormatUtils.substringFrom(str, 2, 1))) {
            protection.addItem(2, str_soc_low_alarm);
        }

        if ("1".equals(StringFormatUtils.substringFrom(str, 3, 1))) {
            protection.addItem(2, str_mos_ot_alarm);
        }

    }

    public final void enqueueUpgrade(int type) {

        ErrorLogUploader.recordLog("OTA-->升级-->开始添加");
        List<WriteBean> list = new ArrayList<>();
        // Type 1 adds three leading commands, the first tagged -2 for onReceive, and raises the
        // step delay to 350 ms; any other type starts straight at the shared commands.
        if (type == 1) {
            GattUuidSelector.stepDelayMillis = 350;
            list.add(new WriteBean("EB0100048022A6F5", -2));
            list.add(new WriteBean("EB0100048055D9F5", 0));
            list.add(new WriteBean("EB0101039093F5", -1));
        }
        list.add(new WriteBean("EB01000881330000258061F5", 0));
        list.add(new WriteBean("EB0100048144C9F5", 0));
        // Upgrade key padded to 8 digits, followed by its checksum
        String key = StringFormatUtils.padLeft(upgradeKey, 8);
        String s = "0782" + key;
        String crc = HexUtil.checksumHex(s, 2);
        list.add(new WriteBean("EB010007" + s + crc + "F5", 0));
        list.add(new WriteBean("EB0100048155DAF5", 0));
        if (extraCommands.size() > 0) {
            for (String command : extraCommands) {
                list.add(new WriteBean(command, 0));
            }
        }
        list.add(new WriteBean("EB0100048166EBF5", 0));
        list.add(new WriteBean("EB01000481991EF5", 0));
        ErrorLogUploader.recordLog("OTA-->云端升级-clearWrite");
        // The queue is cleared and then the list is placed at the front, so the upgrade commands
        // go before anything queued later.
        BleManager.clearWriteQueue();
        BleManager.prependWriteList(list);
        ErrorLogUploader.recordLog("OTA-->升级-->所有升级数据加入队列 开始升级");
        // The list always holds at least the six shared commands, so get(0) always has an element.
        ErrorLogUploader.recordLog("OTA-->升级-->发送第一条升级指令-->" + list.get(0).getWriteData());
    }

    public Runnable clearWrite = () -> {
        // Runs 5.5 s after addInToBoot unless the boot acknowledgment removed it; it empties the
        // queue and posts the error event.
        ErrorLogUploader.recordLog("OTA-->云端升级-clearWrite");
        BleManager.clearWriteQueue();
        EventBusUtil.postEvent(new EventMessage<>(534));
    };

    // 拼接并生成新的 boolean 数组
    public final boolean[] concatBits(boolean[] a, boolean[] b) {
        // a's entries come first and b's follow; parseBatteryInfo uses this to put the third
        // balance byte's bits before the second's and the first's.
        boolean[] combined = new boolean[a.length + b.length];
        System.arraycopy(a, 0, combined, 0, a.length);
        System.arraycopy(b, 0, combined, a.length, b.length);
        return combined;
    }

    public final String describeUpgradeError(String strCode) {
        // Each code is searched for anywhere in the whole reply, header included, and the checks
        // run in order so the first match wins; a reply with none of the codes gives an empty
        // string.
        if (strCode.contains("A1")) {
            return "The current battery level is less than 20%";
        } else if (strCode.contains("A2")) {
            return "BMS board offline";
        } else if (strCode.contains("A3")) {
            return "PCS board offline";
        } else if (strCode.contains("A4")) {
            return "Upgrade board number error";
        } else if (strCode.contains("A5")) {
            return "Manufacturer error";
        } else if (strCode.contains("A6")) {
            return "Model error";
        } else if (strCode.contains("F1")) {
            return "APP file is too large";
        } else if (strCode.contains("F2")) {
            return "APP version error";
        } else if (strCode.contains("21")) {
            return "Received data length error";
        } else if (strCode.contains("22")) {
            return "Currently charging, upgrade is not allowed in the charging state";
        }
        return "";
    }

    /**
     * 将十六进制值转为至少8位的二进制字符串并反转，使第0位在最前
     **/
    public final String reverseBits(String hexValue) {
        // For example 03 gives 11, padded to 00000011 and reversed to 11000000; input longer than
        // one byte gives a longer string and is not cut.
        String binaryStr = StringFormatUtils.padLeft(NumberUtil.hexToBinary(hexValue), 8);
        return new StringBuilder(binaryStr).reverse().toString();
    }

    // Each byte is a temperature with an offset of 40
    public final List<Float> parseTemperatures(String hexStr) {
        List<Float> temperatures = new ArrayList<>();
        // Each byte minus 40 gives degrees; for example 3C is 60 and gives 20.0. An odd trailing
        // character is ignored.
        int numTemperatures = hexStr.length() / 2;
        for (int i = 0; i < numTemperatures; i++) {
            String hex = hexStr.substring(i * 2, i * 2 + 2);
            float temperature = AppUtils.parseFloat(NumberUtil.hexToLong(hex) - 40 + "");
            temperatures.add(temperature);
        }
        return temperatures;
    }

    public final boolean isValidFrame(String msg) {
        msg = msg.toUpperCase();
        if (msg.startsWith("EA") && msg.endsWith("F5")) {
            // The body is read from index 6 and stops four characters before the end, and the
            // received check is the byte just before the final F5. For EAD10104FF02F9F5 the body
            // is 04FF02, whose XOR is F9, the same as the received byte.
            String bodyHex = StringFormatUtils.substringFrom(msg, 6, msg.length() - 10);
            String computedXor = XorUtils.xorChecksumHex(bodyHex);
            String receivedXor = msg.substring(msg.length() - 4, msg.length() - 2);

            LogUtil.logError("Super Power-->BBC-->1-->" + msg);
            LogUtil.logError("Super Power-->BBC-->2-->" + bodyHex);
            LogUtil.logError("Super Power-->BBC-->3-->" + computedXor);
            LogUtil.logError("Super Power-->BBC-->4-->" + receivedXor);
            LogUtil.logError(LogUtil.TAG + " -- isEnd --> " + msg + " --> " + computedXor + " --> " + receivedXor);
            return computedXor.equals(receivedXor);
        }
        return false;
    }

    /**
     * 根据 0xFF03 指令解析电池信息
     *
     * @param msg 原始十六进制字符串
     */
    public final void parseBatteryInfo(String msg) {
        LogUtil.logError("Super Power-->Detail_1-->" + msg);
        // Frames shorter than 20 characters return before batteryDetail or protection are touched.
        if (msg.length() < 20) {
            return;
        }
        if (batteryDetail == null) {
            batteryDetail = new BatteryDetailBean();
        }
        if (BleManager.getConnectedBean() != null) {
            batteryDetail.setMac(BleManager.getConnectingMac());
            batteryDetail.setName(BleManager.getConnectedBean().getName());
        }
        batteryDetail.setInstDate(DateUtil.nowDateTime());
        // A new protection bean for each FF03 frame: items from this frame and from any later FF20
        // frame collect in it until the next FF03.
        protection = new ProtectionBean();
        // Values from the last FF20 frame are added as extra entries; the fields are never
        // cleared, so the same values repeat until another FF20 frame replaces them.
        if (!TextUtils.isEmpty(estimatedTime)) {
            batteryDetail.addObj("estimatedTime", estimatedTime);
        }
        if (!TextUtils.isEmpty(dischargeState)) {
            batteryDetail.addObj("fdState", dischargeState);
        }
        if (!TextUtils.isEmpty(chargeState)) {
            batteryDetail.addObj("cdState", chargeState);
        }

        if (!TextUtils.isEmpty(dischargePower)) {
            batteryDetail.addObj("uiDischargePower", dischargePower);
        }

        if (!TextUtils.isEmpty(chargePower)) {
            batteryDetail.addObj("uiChargePower", chargePower);
        }

        // Data starts after the 12-character header; each field is read at index 0 and then cut
        // off.
        String extracted = msg.substring(12);
        // 状态标志
        String statusBinStr = StringFormatUtils.padLeft(NumberUtil.hexToBinary(StringFormatUtils.substringFrom(extracted, 0, 2)), 8);  // 补全8位
        statusBinStr = new StringBuilder(statusBinStr).reverse().toString();  // 反转
        // Bit 0 of the first status byte marks charging and makes the current negative; for
        // example status 01 with current 03E8 gives -10.0 (1000 / 100).
        boolean isCharging = StringFormatUtils.substringFrom(statusBinStr, 0, 1).equals("1");
        boolean mosTempAlarm = StringFormatUtils.substringFrom(statusBinStr, 4, 1).equals("1");
        boolean mosTempProtect = StringFormatUtils.substringFrom(statusBinStr, 5, 1).equals("1");
        // 电池组电流
        String symbol = isCharging ? "-" : "";
        extracted = extracted.substring(2);
        String currentValue = StringFormatUtils.substringFrom(extracted, 0, 4);
        batteryDetail.setCurrent(symbol + (NumberUtil.hexToLong(currentValue) / 100f));
        extracted = extracted.substring(4);
        // 过压保护标志
        String overVoltageStatus = StringFormatUtils.substringFrom(extracted, 0, 2);
        addOvProtections(overVoltageStatus);
        extracted = extracted.substring(2);
        // 欠压保护标志
        String underVoltageStatus = StringFormatUtils.substringFrom(extracted, 0, 2);
        addUvProtections(underVoltageStatus);
        extracted = extracted.substring(2);
        // 温度保护标志
        String temperatureStatus = StringFormatUtils.substringFrom(extracted, 0, 2);
        addTemperatureProtections(temperatureStatus);
        extracted = extracted.substring(2);
        // 电流保护标志
        String currentStatus = StringFormatUtils.substringFrom(extracted, 0, 2);
        addCurrentProtections(currentStatus);
        extracted = extracted.substring(2);
        // 温度探测点数量
        String tempProbeCountStr = StringFormatUtils.substringFrom(extracted, 0, 2);
        int tempProbeCount = (int) NumberUtil.hexToLong(tempProbeCountStr);
        batteryDetail.setNumberNTC(tempProbeCount + "");
        extracted = extracted.substring(2);
        // 温度探测点温度，偏移量-40
        int tempDataLength = tempProbeCount * 2;
        String tempHexStr = StringFormatUtils.substringFrom(extracted, 0, tempDataLength);
        List<Float> temperatures = parseTemperatures(tempHexStr);
        // With status bit 5 set, the last reading becomes the temperature and is removed; then
        // with bit 4 set, the new last reading becomes the MOS temperature, so with both set the
        // last two readings are used in that order. With an empty list either bit makes get throw,
        // and onReceive catches it.
        if (mosTempProtect) {
            batteryDetail.setTemperature(temperatures.get(temperatures.size() - 1) + "");
            temperatures.remove(temperatures.size() - 1);
        }
        if (mosTempAlarm) {
            batteryDetail.setTemperatureMOS(temperatures.get(temperatures.size() - 1) + "");
            temperatures.remove(temperatures.size() - 1);
        }
        batteryDetail.setListNTC(temperatures);


        extracted = extracted.substring(tempDataLength);
        String voltageStr = StringFormatUtils.substringFrom(extracted, 0, 4);
        extracted = extracted.substring(4);
        // 均衡状态
        boolean[] balanceState1 = parseBitArray(StringFormatUtils.substringFrom(extracted, 0, 2));
        extracted = extracted.substring(2);
        boolean[] balanceState2 = parseBitArray(StringFormatUtils.substringFrom(extracted, 0, 2));
        extracted = extracted.substring(2);
        boolean[] balanceState3 = parseBitArray(StringFormatUtils.substringFrom(extracted, 0, 2));
        extracted = extracted.substring(2);
        // The order is the third, second, then first byte, each reversed, so index 0 is bit 0 of
        // the third byte; three bytes give 24 entries.
        boolean[] concatenated = concatBits(balanceState3, balanceState2);
        concatenated = concatBits(concatenated, balanceState1);
        batteryDetail.setBalanceStates(concatenated);
        // 软件版本
        String softwareVersionStr = StringFormatUtils.substringFrom(extracted, 0, 2);
        // One byte in tenths: for example 0B gives 1.1.
        float softwareVersion = NumberUtil.hexToLong(softwareVersionStr) / 10f;
        batteryDetail.setSoftwareVersion(NumberUtil.formatDecimal(softwareVersion, 1));
        extracted = extracted.substring(2);
        // 充放电状态标志
        String protectionFlagStr = StringFormatUtils.substringFrom(extracted, 0, 2);
        String binaryProtection = reverseBits(protectionFlagStr);
        // Bit 1 of the reversed byte sets the discharge flag and bit 2 the charge flag; the other
        // bits are not read.
        boolean dischargingProtection = "1".equals(StringFormatUtils.substringFrom(binaryProtection, 1, 1));
        boolean chargingProtection = "1".equals(StringFormatUtils.substringFrom(binaryProtection, 2, 1));

        batteryDetail.setCharge(chargingProtection);
        batteryDetail.setDisCharge(dischargingProtection);
        extracted = extracted.substring(2);
        // 故障警告状态
        String errorStatus1 = StringFormatUtils.substringFrom(extracted, 0, 2);
        // errorStatus1 is used twice: once for its own fault bits, and once in addAlarms to choose
        // the temperature alarm direction.
        addPowerFaults(errorStatus1);
        extracted = extracted.substring(2);
        String errorStatus2_1 = StringFormatUtils.substringFrom(extracted, 0, 2);
        addAlarms(errorStatus1, errorStatus2_1);
        extracted = extracted.substring(2);
        String alarmStatus = StringFormatUtils.substringFrom(extracted, 0, 2);
        addAmbientAlarms(alarmStatus);

        // parseFault posts and stores this same bean again after adding board items, if an FF20
        // frame follows.
        EventBusUtil.postEvent(new EventMessage<>(531, protection));
        BatteryStateStore.setProtectionValue(protection);
    }

    public final void handleParameter(int tag, String str) {
        LogUtil.logError("Super Power-->sendParameter-->" + str);
        // Responses are told apart by their first three bytes, where the third is the byte count
        // that onReceive also uses for its length check; other 0103 frames pass the CRC but post
        // nothing.
        if (str.startsWith("010304")) {
            EventBusUtil.postEvent(new EventMessage<>(537, str));
        } else if (str.toUpperCase().startsWith("01036C")) {
            SuperPowerParameterBean superPowerParameterBean = SuperPowerParameterBean.get(str);
            EventBusUtil.postEvent(new EventMessage<>(544, superPowerParameterBean));
        } else if (str.toUpperCase().startsWith("01030C")) {
            SuperPowerParameterBean superPowerParameterBean = SuperPowerParameterBean.getCapacity(str);
            EventBusUtil.postEvent(new EventMessage<>(544, superPowerParameterBean));
        }
    }

}
