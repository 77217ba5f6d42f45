/*
 * Reassembles hex-encoded notification chunks into complete frames that start with a fixed header
 * and end with a fixed footer, then routes each frame by its numeric code to either a parser or an
 * event post. onReceive converts each chunk to upper-case hex and appends it to buffer until a
 * chunk ends with the footer while the buffer starts with the header; it then hands the whole
 * frame to dispatchResponse. Code 263 frames go to parseBatteryData, which walks the payload field
 * by field, fills the shared batteryDetail, decodes the protection and alarm bitmasks into a
 * ProtectionBean, and publishes the results through BatteryStateStore. While upgrading is set,
 * chunks bypass framing and go to handleUpgradeResponse, which rearms a 10-second timeout, and
 * getWriteList returns no commands.
 */
package battery.protocol;

import android.os.Handler;

import app.ble.util.AppUtils;
import app.ble.util.DateUtil;
import app.ble.util.EventBusUtil;
import app.ble.util.HexStringUtils;
import app.ble.util.HexUtil;
import app.ble.util.LogUtil;
import app.ble.util.NumberUtil;
import app.ble.util.StringFormatUtils;
import app.device.ErrorLogUploader;
import app.resources.StringRes;
import com.ixreno.lib_base.bean.BatteryDetailBean;
import com.ixreno.lib_base.bean.BatteryVoltageBean;
import com.ixreno.lib_base.bean.EventMessage;
import com.ixreno.lib_base.bean.ProtectionBean;
import com.ixreno.lib_base.bean.WriteBean;
import com.ixreno.lib_base.bean.my.MYSetBean;

import java.util.ArrayList;
import java.util.List;

public class MyBatteryProtocol implements ProtocolHandler {
    /**
     * Created lazily by the first detail or boot-version frame, then reused and updated in place,
     * so fields a later frame does not touch keep their earlier values.
     */
    public BatteryDetailBean batteryDetail;
    /**
     * Compared against upper-case hex, so header and footer must stay upper case to match what
     * onReceive produces.
     */
    public final String header = "7EA1";
    public final String footer = "AA55";

    /**
     * This class only reads the flag; while it is true, framing, dispatch and the polling commands
     * are all bypassed.
     */
    public boolean upgrading = false;

    /**
     * The no-argument Handler binds to the Looper of the thread that constructs this object, so
     * the timeout runnable runs on that thread.
     */
    public Handler handler = new Handler();

    /**
     * Upgrade watchdog that posts event 18; handleUpgradeResponse reposts it 10 s ahead on each
     * response, so it only fires after 10 s without one.
     */
    public Runnable runnable = () -> EventBusUtil.postEvent(new EventMessage<>(18));

    @Override
    public boolean onReceive(int code, byte[] data) {
        try {
            // Upper-casing here is what lets the startsWith and endsWith checks and the literal
            // upgrade response compare correctly.
            String s = HexUtil.toHex(data).toUpperCase();
            if (upgrading) {
                LogUtil.logError("蚂蚁升级----> " + s);
                handleUpgradeResponse(s);
                return true;
            }
            // Only a buffer longer than 500 characters is discarded when a header chunk arrives; a
            // shorter leftover buffer is kept and the new chunk is appended to it.
            if (s.startsWith(header)) {
                if (buffer != null && buffer.length() > 500) {
                    buffer = null;
                }
            }
            if (buffer == null && s.startsWith(header)) {
                // Hex characters 10–11 hold the frame's length byte; for example "2A" gives 42
                // bytes, so expectedLength becomes 84 characters.
                String dataLen = s.substring(10, 12);
                expectedLength = 2 * NumberUtil.hexToLong(dataLen);
                buffer = new StringBuilder();
            }
            // A chunk that arrives with no open frame and without the header reaches this append
            // with a null buffer; the exception is caught below and the chunk is dropped with a
            // false return.
            buffer.append(s);
            // The footer is tested only on the newest chunk, so a frame is complete only when its
            // final chunk ends with the footer.
            if (buffer.toString().startsWith(header) && s.endsWith(footer)) {
                // 数据包已完全接收，交给派发器处理
                dispatchResponse(code, buffer.toString());
                // Resetting both fields lets the next header chunk open a fresh frame.
                expectedLength = 0;
                buffer = null;
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // False means either the frame is still incomplete or parsing threw.
        return false;
    }

    @Override
    public String getName2() {
        return "MY";
    }

    /**
     * Holds the concatenated hex of the frame in progress; null between frames.
     */
    public StringBuilder buffer;
    public long expectedLength = 0;

    @Override
    public List<WriteBean> getWriteList() {
        // The list is rebuilt on every call, and both commands are tagged with 263, the code whose
        // replies dispatchResponse parses as battery detail.
        List<WriteBean> writeBeans = new ArrayList<>();
        if (upgrading) {
            return writeBeans;
        }

        writeBeans.add(new WriteBean("7EA1010000BE1855AA55", 263));
        writeBeans.add(new WriteBean("7EA1027c021eD8D1AA55", 263));
        return writeBeans;
    }

    /**
     * Every branch checks an exact hex length before parsing, so a code 263–568 frame of
     * unexpected length ends without any event, while unknown codes fall through to the final
     * raw-hex post.
     */
    public void dispatchResponse(int code, String hexStr) {
        LogUtil.logError("蚂蚁--------->" + code + "  " + hexStr);
        if (code == 263) { // 0x107
            // 蚂蚁电池详情解析
            long len = NumberUtil.hexToLong(hexStr.substring(10, 12)) * 2;
            if (hexStr.length() == len + 20) {
                parseBatteryData(hexStr);
            }
            // A 92-character frame carries 16 bytes at characters 12–43, decoded as ASCII into the
            // boot version. A length byte of 0x24 (72 + 20 = 92) satisfies both checks, so
            // parseBatteryData runs first and this block then runs as well.
            if (hexStr.length() == 92) {
                if (batteryDetail == null) {
                    batteryDetail = new BatteryDetailBean();
                }
                String bootStr = hexStr.substring(12, 44);
                batteryDetail.setBootVersion(HexStringUtils.hexToAscii(bootStr));
                BatteryStateStore.setBatteryDetail(batteryDetail);
                return;
            }

        } else if (code == 564) { // 0x234
            // Codes 564 to 568 each accept only their own frame lengths and pass MYSetBean.get a
            // variant index from 0 to 4 in code order.
            if (hexStr.length() == 136) {
                MYSetBean bean = MYSetBean.get(hexStr, 0);
                EventBusUtil.postEvent(new EventMessage<>(code, bean));
                return;
            }
        } else if (code == 565) { //0x235
            if (hexStr.length() == 124) {
                MYSetBean bean = MYSetBean.get(hexStr, 1);
                EventBusUtil.postEvent(new EventMessage<>(code, bean));
                return;
            }
        } else if (code == 566) { //0x236
            if (hexStr.length() == 100) {
                MYSetBean bean = MYSetBean.get(hexStr, 2);
                EventBusUtil.postEvent(new EventMessage<>(code, bean));
                return;
            }

        } else if (code == 567) { // 0x237
            // Code 567 is the only settings reply that accepts two lengths, 56 or 64 characters.
            if (hexStr.length() == 56 || hexStr.length() == 64) {
                MYSetBean bean = MYSetBean.get(hexStr, 3);
                EventBusUtil.postEvent(new EventMessage<>(code, bean));
                return;
            }
        } else if (code == 568) { // 0x238
            if (hexStr.length() == 132) {
                MYSetBean bean = MYSetBean.get(hexStr, 4);
                EventBusUtil.postEvent(new EventMessage<>(code, bean));
                return;
            }
        } else if (code == 569) { // 0x239
            // The test is a plain substring search over the whole frame, header included; a match
            // posts 569, anything else posts 576.
            if (hexStr.contains("FF0A")) {
                EventBusUtil.postEvent(new EventMessage<>(569));
            } else {
                EventBusUtil.postEvent(new EventMessage<>(576));
            }
            return;
        } else if (code == 577) {//0x241
            LogUtil.logError("0x241:" + hexStr);
            // Code 577 is forwarded as raw hex with no length check.
            EventBusUtil.postEvent(new EventMessage<>(577, hexStr));
            return;
        } else {
            // Any code not handled above is forwarded unchanged with its raw hex.
            EventBusUtil.postEvent(new EventMessage<>(code, hexStr));
        }
    }

    /**
     * Every response first removes the pending timeout and reposts it, so the 10 s window restarts
     * from the latest reply. Only an exact match on the one literal frame cancels the timeout,
     * clears the BLE write queue and posts 17. Any other reply posts 16 and leaves the timeout
     * armed.
     */
    public final void handleUpgradeResponse(String response) {
        handler.removeCallbacks(runnable);
        handler.postDelayed(runnable, 10000);
        if ("7EA1FF06000049CCAA55".equals(response)) {
            handler.removeCallbacks(runnable);
            BleManager.clearWriteQueue();
            EventBusUtil.postEvent(new EventMessage<>(17));
        } else {
            EventBusUtil.postEvent(new EventMessage<>(16));
        }
    }

    /**
     * 解析告警信息
     *
     * @param bean 告警
     * @param alarm hex 字符串
     */
    public final void addAlarmItems(ProtectionBean bean, String alarm) {
        // After the hex is normalized and turned into binary, it is left-padded to 64 characters
        // and reversed, so index 0 reads the rightmost, least significant bit. For example, a
        // value ending in hex 5 sets indexes 0 and 2.
        alarm = StringFormatUtils.normalizeHexBytes(alarm);
        String binary = NumberUtil.hexToBinary(alarm);
        binary = StringFormatUtils.padLeft(binary, 64);
        binary = StringFormatUtils.reverseString(binary);
        bean.addWarnItem(isBitOn(binary, 0), StringRes.str_my_alarm_0);
        bean.addWarnItem(isBitOn(binary, 1), StringRes.str_my_alarm_1);
        bean.addWarnItem(isBitOn(binary, 2), StringRes.str_my_alarm_2, StringRes.str_my_alarm_2_short);
        bean.addWarnItem(isBitOn(binary, 3), StringRes.str_my_alarm_3, StringRes.str_my_alarm_3_short);
        bean.addWarnItem(isBitOn(binary, 4), StringRes.str_my_alarm_4);
        bean.addWarnItem(isBitOn(binary, 5), StringRes.str_my_alarm_5);
        bean.addWarnItem(isBitOn(binary, 6), StringRes.str_my_alarm_6);
        bean.addWarnItem(isBitOn(binary, 7), StringRes.str_my_alarm_7);
        bean.addWarnItem(isBitOn(binary, 8), StringRes.str_my_alarm_8);
        bean.addWarnItem(isBitOn(binary, 9), StringRes.str_my_alarm_9);
        bean.addWarnItem(isBitOn(binary, 10), StringRes.str_my_alarm_10);
        bean.addWarnItem(isBitOn(binary, 11), StringRes.str_my_alarm_11);
        bean.addWarnItem(isBitOn(binary, 12), StringRes.str_my_alarm_12, StringRes.str_my_alarm_12_short);
        bean.addWarnItem(isBitOn(binary, 13), StringRes.str_my_alarm_13, StringRes.str_my_alarm_13_short);
        bean.addWarnItem(isBitOn(binary, 14), StringRes.str_my_alarm_14);
        bean.addWarnItem(isBitOn(binary, 15), StringRes.str_my_alarm_15);
        bean.addWarnItem(isBitOn(binary, 16), StringRes.str_my_alarm_16);
        bean.addWarnItem(isBitOn(binary, 17), StringRes.str_my_alarm_17);
        bean.addWarnItem(isBitOn(binary, 18), StringRes.str_my_alarm_18);
        bean.addWarnItem(isBitOn(binary, 19), StringRes.str_my_alarm_19);
        bean.addWarnItem(isBitOn(binary, 20), StringRes.str_my_alarm_20);
        bean.addWarnItem(isBitOn(binary, 21), StringRes.str_my_alarm_21);
        bean.addWarnItem(isBitOn(binary, 22), StringRes.str_my_alarm_22);
        // Bits 23 and 24 have no alarm entry, and nothing above bit 34 is read.
        bean.addWarnItem(isBitOn(binary, 25), StringRes.str_my_alarm_25);
        bean.addWarnItem(isBitOn(binary, 26), StringRes.str_my_alarm_26);
        bean.addWarnItem(isBitOn(binary, 27), StringRes.str_my_alarm_27);
        bean.addWarnItem(isBitOn(binary, 28), StringRes.str_my_alarm_28);
        bean.addWarnItem(isBitOn(binary, 29), StringRes.str_my_alarm_29);
        bean.addWarnItem(isBitOn(binary, 30), StringRes.str_my_alarm_30);
        bean.addWarnItem(isBitOn(binary, 31), StringRes.str_my_alarm_31);
        bean.addWarnItem(isBitOn(binary, 32), StringRes.str_my_alarm_32);
        bean.addWarnItem(isBitOn(binary, 33), StringRes.str_my_alarm_33);
        bean.addWarnItem(isBitOn(binary, 34), StringRes.str_my_alarm_34);
    }

    /**
     * True only when the single character at index is "1".
     */
    private boolean isBitOn(String binary, int index) {
        return "1".equals(StringFormatUtils.substringFrom(binary, index, 1));
    }

    /**
     * Decodes the protection mask the same way as the alarm mask; bits 17–24 and everything above
     * bit 31 have no entry.
     */
    public final void addProtectionItems(ProtectionBean bean, String protectHex) {
        protectHex = StringFormatUtils.normalizeHexBytes(protectHex);
        String binary = NumberUtil.hexToBinary(protectHex);
        binary = StringFormatUtils.padLeft(binary, 64);
        binary = StringFormatUtils.reverseString(binary);
        bean.addProtectionItem(isBitSet(binary, 0),StringRes.str_my_protect_0);
        bean.addProtectionItem(isBitSet(binary, 1),StringRes.str_my_protect_1, StringRes.str_my_protect_1_short);
        bean.addProtectionItem(isBitSet(binary, 2),StringRes.str_my_protect_2, StringRes.str_my_protect_2_short);
        bean.addProtectionItem(isBitSet(binary, 3),StringRes.str_my_protect_3, StringRes.str_my_protect_3_short);
        bean.addProtectionItem(isBitSet(binary, 4),StringRes.str_my_protect_4, StringRes.str_my_protect_4_short);
        bean.addProtectionItem(isBitSet(binary, 5),StringRes.str_my_protect_5, StringRes.str_my_protect_5_short);
        bean.addProtectionItem(isBitSet(binary, 6),StringRes.str_my_protect_6, StringRes.str_my_protect_6_short);
        bean.addProtectionItem(isBitSet(binary, 7),StringRes.str_my_protect_7, StringRes.str_my_protect_7_short);
        bean.addProtectionItem(isBitSet(binary, 8),StringRes.str_my_protect_8, StringRes.str_my_protect_8_short);
        bean.addProtectionItem(isBitSet(binary, 9),StringRes.str_my_protect_9, StringRes.str_my_protect_9_short);
        bean.addProtectionItem(isBitSet(binary, 10),StringRes.str_my_protect_10, StringRes.str_my_protect_10_short);
        bean.addProtectionItem(isBitSet(binary, 11),StringRes.str_my_protect_11, StringRes.str_my_protect_11_short);
        bean.addProtectionItem(isBitSet(binary, 12),StringRes.str_my_protect_12, StringRes.str_my_protect_12_short);
        bean.addProtectionItem(isBitSet(binary, 13),StringRes.str_my_protect_13, StringRes.str_my_protect_13_short);
        bean.addProtectionItem(isBitSet(binary, 14),StringRes.str_my_protect_14, StringRes.str_my_protect_14_short);
        bean.addProtectionItem(isBitSet(binary, 15),StringRes.str_my_protect_15, StringRes.str_my_protect_15_short);
        bean.addProtectionItem(isBitSet(binary, 16),StringRes.str_my_protect_16, StringRes.str_my_protect_16_short);
        bean.addProtectionItem(isBitSet(binary, 25),StringRes.str_my_protect_25, StringRes.str_my_protect_25_short);
        bean.addProtectionItem(isBitSet(binary, 26),StringRes.str_my_protect_26);
        bean.addProtectionItem(isBitSet(binary, 27),StringRes.str_my_protect_27, StringRes.str_my_protect_27_short);
        bean.addProtectionItem(isBitSet(binary, 28),StringRes.str_my_protect_28, StringRes.str_my_protect_28_short);
        bean.addProtectionItem(isBitSet(binary, 29),StringRes.str_my_protect_29);
        bean.addProtectionItem(isBitSet(binary, 30),StringRes.str_my_protect_30);
        bean.addProtectionItem(isBitSet(binary, 31),StringRes.str_my_protect_31);
    }

    public final boolean isBitSet(String binary, int index) {
        return "1".equals(StringFormatUtils.substringFrom(binary, index, 1));
    }

    /**
     * c acts as a cursor: each step reads a fixed-width slice and then drops it, so the field
     * order and widths here must match the frame layout exactly. Inserting or resizing a field
     * shifts every field after it.
     */
    private void parseBatteryData(String hexStr) {
        if (batteryDetail == null) {
            batteryDetail = new BatteryDetailBean();
        }
        ErrorLogUploader.recordLog("data-->" + hexStr);
        if (BleManager.getConnectedBean() != null) {
            batteryDetail.setMac(BleManager.getConnectedBean().getMac());
            batteryDetail.setName(BleManager.getConnectedBean().getName());
        }
        batteryDetail.setData(hexStr);
        batteryDetail.setInstDate(DateUtil.nowDateTime());
        // Skipping 10 characters leaves c at the length byte; that byte and the next two are
        // stepped over before the NTC count at characters 16–17 and the cell count at 18–19.
        int index = 10;
        String c = hexStr.substring(index);

        int len0 = 2;
        String len0Str = c.substring(0, len0);

        c = c.substring(len0);
        int len1 = 2;
        String len1Str = c.substring(0, len1);

        c = c.substring(len1);
        int len2 = 2;
        String len2Str = c.substring(0, len2);
        c = c.substring(len2);
        int numTemp = 2;
        String numTempStr = c.substring(0, numTemp);
        batteryDetail.setNumberNTC(NumberUtil.hexToDecimal(numTempStr));

        c = c.substring(numTemp);
        int batteryNum = 2;
        String batteryNumStr = c.substring(0, batteryNum);
        batteryDetail.setBatteryNumber(NumberUtil.hexToDecimal(batteryNumStr));
        // 保护、告警及第三段状态位，各 16 个十六进制字符
        c = c.substring(batteryNum);

        // Protection bits and alarm bits both accumulate in this one ProtectionBean, which is
        // published once both masks are decoded.
        ProtectionBean bean = new ProtectionBean();
        int len3 = 16;
        String protectionHex = c.substring(0, len3);
        batteryDetail.addObj("bh", protectionHex);
        addProtectionItems(bean, protectionHex);

        c = c.substring(len3);
        int len4 = 16;
        String warn = c.substring(0, len4);
        batteryDetail.addObj("gj", warn);
        addAlarmItems(bean, warn);

        c = c.substring(len4);
        int len5 = 16;
        String protect = c.substring(0, len5);
        batteryDetail.addObj("ts", protect);

        c = c.substring(len5);

        BatteryStateStore.setProtectionValue(bean);
        // 单体电压数组（每节 4 hex 字符，单位 mV）
        String voltageHex = c.substring(0, 4 * NumberUtil.hexToInt(batteryNumStr));
        parseCellVoltages(batteryDetail, voltageHex);

        c = c.substring(4 * NumberUtil.hexToInt(batteryNumStr));
        // 温度探头（NTC）数组（每路 4 hex 字符）
        String temperatureHex = c.substring(0, 4 * NumberUtil.hexToInt(numTempStr));
        parseNtcTemperatures(batteryDetail, temperatureHex);

        c = c.substring(4 * NumberUtil.hexToInt(numTempStr));
        int len12 = 4;
        String batteryTempStr = StringFormatUtils.normalizeHexBytes(c.substring(0, len12));
        // Temperature fields are formatted to one decimal with no scaling, unlike voltage and
        // current.
        batteryDetail.setTemperature(NumberUtil.formatDecimal(NumberUtil.hexToIntByLength(batteryTempStr), 1));

        c = c.substring(len12);
        int len13 = 4;
        String mosTempStr = StringFormatUtils.normalizeHexBytes(c.substring(0, len13));
        batteryDetail.setTemperatureMOS(NumberUtil.formatDecimal(NumberUtil.hexToIntByLength(mosTempStr), 1));

        c = c.substring(len13);
        int len14 = 4;
        String voltageStr = StringFormatUtils.normalizeHexBytes(c.substring(0, len14));
        // The raw value is divided by 100; for example, 0x14B4 = 5300 gives "53.0".
        batteryDetail.setTotalVoltage(NumberUtil.formatDecimal(NumberUtil.hexToLong(voltageStr) / 100.0f, 1));

        c = c.substring(len14);
        int len15 = 4;
        String te = c.substring(0, len15);
        ErrorLogUploader.recordLog("current-1->" + te);
        te = StringFormatUtils.normalizeHexBytes(te);
        ErrorLogUploader.recordLog("current-1->" + te);
        // Current is the raw value divided by 10; for example, 0x0064 = 100 gives "10.0". The
        // surrounding recordLog calls capture the slice before and after normalization and the
        // final string.
        batteryDetail.setCurrent(NumberUtil.formatDecimal(NumberUtil.hexToIntByLength(te) / 10.0f, 1));
        c = c.substring(len15);
        ErrorLogUploader.recordLog("current-1->" + batteryDetail.getCurrent());
        int len16 = 4;
        String residualCapacityStr = StringFormatUtils.normalizeHexBytes(c.substring(0, len16));
        // Remaining percentage and SOH are stored as plain decimal values with no scaling.
        batteryDetail.setResidualCapacityPercentage(
                NumberUtil.hexToDecimal(residualCapacityStr)
        );

        c = c.substring(len16);
        int len17 = 4;
        String soh = StringFormatUtils.normalizeHexBytes(c.substring(0, len17));
        batteryDetail.setSOH(
                NumberUtil.hexToDecimal(soh)
        );
        c = c.substring(len17);

        int len18 = 2;
        String dischargeMOS = c.substring(0, len18);
        // Each MOS flag is true only for exactly "01"; any other byte value counts as off.
        batteryDetail.setDisCharge("01".equals(dischargeMOS));

        c = c.substring(len18);
        int len19 = 2;
        String chargeMOS = c.substring(0, len19);
        batteryDetail.setCharge("01".equals(chargeMOS));

        c = c.substring(len19);
        int len20 = 4;
        String cellEqualizationStatusStr = StringFormatUtils.normalizeHexBytes(c.substring(0, len20));
        batteryDetail.setEquilibrium(cellEqualizationStatusStr);

        c = c.substring(len20);
        int len21 = 8;
        String ratedCapacityStr = StringFormatUtils.normalizeHexBytes(c.substring(0, len21));
        // The three capacities are 8-character fields divided by 1,000,000; for example,
        // 0x05F5E100 = 100,000,000 gives "100.0".
        batteryDetail.setStandarCapacity(NumberUtil.formatDecimal(NumberUtil.hexToLong(ratedCapacityStr) / 1000000.0f, 1));
        c = c.substring(len21);
        int len22 = 8;
        String remainingCapacityStr = StringFormatUtils.normalizeHexBytes(c.substring(0, len22));
        batteryDetail.setResidualCapacity(NumberUtil.formatDecimal(NumberUtil.hexToLong(remainingCapacityStr) / 1000000.0f, 1));
        c = c.substring(len22);
        int len23 = 8;
        String total = StringFormatUtils.normalizeHexBytes(c.substring(0, len23));
        batteryDetail.setFullCapacity(NumberUtil.formatDecimal(NumberUtil.hexToLong(total) / 1000000.0f, 1));
        c = c.substring(len23);

        // Cycles is full capacity divided by rated capacity, truncated toward zero; for example,
        // 250.0 / 100.0 gives 2. Both operands are parsed back from the formatted strings set just
        // above.
        int cyc = (int) (AppUtils.parseFloat(batteryDetail.getFullCapacity()) / AppUtils.parseFloat(batteryDetail.getStandarCapacity()));
        batteryDetail.setCycles(String.valueOf(cyc));

        int len24 = 8;
        // These 8 characters are stepped over without being stored, keeping the cursor aligned for
        // the fields that follow.
        String ccq = c.substring(0, len24);
        c = c.substring(len24);
        int len26 = 8;
        String reantimeStr = c.substring(0, len26);
        batteryDetail.addObj("runTime", NumberUtil.hexToDecimal(reantimeStr));

        c = c.substring(len26);
        int len27 = 8;
        String bittery = c.substring(0, len27);
        batteryDetail.addObj("jh", bittery);

        c = c.substring(len27);

        // Publishing comes last, so the store receives the detail only after every field of this
        // frame is set.
        BatteryStateStore.setBatteryDetail(batteryDetail);
    }

    /**
     * Cells are read in 4-character steps, and any trailing partial chunk is ignored by the
     * integer division. For example, 0x0CE4 = 3300 becomes "3.300". The resulting list sets the
     * max and min on the detail bean and is also published as its own voltage bean.
     */
    public final void parseCellVoltages(BatteryDetailBean bean, String hexStr) {
        BatteryVoltageBean voltBean = new BatteryVoltageBean();
        //每个电池的数据是2字节即4个字符
        int itemSize = 4;
        //计算总共有多少个电池电压
        int itemNumber = hexStr.length() / itemSize;
        List<String> list = new ArrayList<>();
        for (int i = 0; i < itemNumber; i++) {
            String cellHex = hexStr.substring(i * itemSize, itemSize * (i + 1));
            cellHex = StringFormatUtils.normalizeHexBytes(cellHex);
            //电池电压要除以1000
            float value = NumberUtil.hexToLong(cellHex) / 1000.0f;
            //保留小数点后3位
            list.add(NumberUtil.formatDecimal(value, 3));
        }
        voltBean.setList(list);

        bean.setMaxAndMinVoltage(list);
        BatteryStateStore.setBatteryVoltage(voltBean);
    }

    /**
     * Each 4-character slice is normalized and converted, formatted to one decimal, then parsed
     * back to a Float, so the stored values are rounded to one decimal. Trailing characters short
     * of 4 are ignored.
     */
    public final void parseNtcTemperatures(BatteryDetailBean bean, String hexStr) {
        List<Float> temperatures = new ArrayList<>();
        int step = 4;
        int count = hexStr.length() / step;
        for (int i = 0; i < count; i++) {
            String hex = hexStr.substring(i * step, (i + 1) * step);
            hex = StringFormatUtils.normalizeHexBytes(hex);
            int val = NumberUtil.hexToIntByLength(hex);
            String deg = NumberUtil.formatDecimal(val, 1);
            temperatures.add(AppUtils.parseFloat(deg));
        }
        bean.setListNTC(temperatures);
    }
}
