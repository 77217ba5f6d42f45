/*
 * Decodes battery-management responses that arrive as BLE notification chunks. onReceive turns
 * each chunk into uppercase hex and adds it to buffer until the checksum over the buffered text
 * matches, then dispatchResponse picks a parser from the frame's type byte. parseBatteryInfo fills
 * detail, cell-voltage and protection beans and hands them to BatteryStateStore. The other parsers
 * build WLDlParameterBean item lists and post each one as an EventBus message whose code equals
 * the decimal value of its type byte. buffer is the only field, and every call of onReceive reads
 * and changes it.
 */
package battery.protocol;

import com.ixreno.lib_base.bean.BatteryDetailBean;
import com.ixreno.lib_base.bean.BatteryVoltageBean;
import com.ixreno.lib_base.bean.EventMessage;
import com.ixreno.lib_base.bean.ProtectionBean;
import com.ixreno.lib_base.bean.WriteBean;
import com.ixreno.lib_base.utils.ble.wldl.WLDlParameterBean;
import com.ixreno.lib_base.utils.ble.wldl.WLDlParameterItemBean;

import java.util.ArrayList;
import java.util.List;

import app.ble.util.DateUtil;
import app.ble.util.EventBusUtil;
import app.ble.util.HexStringUtils;
import app.ble.util.HexUtil;
import app.ble.util.LogUtil;
import app.ble.util.NumberUtil;
import app.ble.util.StringFormatUtils;
import app.device.ErrorLogUploader;

public class BmsFrameProtocol implements ProtocolHandler {

    /**
     * Uppercase hex text of the chunks received but not yet dispatched, where null means empty. It
     * becomes the chunk itself on the first chunk or on a resync, grows by appending otherwise,
     * and is reset to null only after a dispatch or after a parser runs past the frame's end.
     */
    public String buffer;


    public  BmsFrameProtocol(){
        // Only logs, so buffer starts as null and the first received chunk always opens a new
        // frame.
        ErrorLogUploader.recordLog("示例品牌-->");
    }


    /**
     * The bit strings passed here are reversed padded binary, so index 0 addresses the
     * lowest-order bit of the source value. The result is true only when the character at that
     * index is "1".
     */
    private boolean readFlagBit(String binary, int index) {
        return "1".equals(StringFormatUtils.substringFrom(binary, index, 1));
    }

    /**
     * Works as a cursor: each field is read from the front of data and then cut off, so the order
     * of reads is the frame layout. Adding or removing one read shifts every later field. Nothing
     * is stored until the very end.
     */
    private void parseBatteryInfo(String input) {
        BatteryDetailBean bean = new BatteryDetailBean();
        //设置基础默认信息
        if (BleManager.getConnectedBean() != null) {
            String currDate = DateUtil.nowDateTime();
            bean.setInstDate(currDate);
            bean.setMac(BleManager.getConnectingMac());
            bean.setName(BleManager.getConnectedBean().getName());
            bean.setData(input);
        }
        // Skips the 4-byte header (8 hex chars), so data starts at the first payload byte.
        String data = input.substring(8);
        //总电压
        bean.setTotalVoltage(NumberUtil.formatDecimal(NumberUtil.hexToLong(data.substring(0, 4)) / 100f, 2));
        data = data.substring(4);
        //电流
        bean.setCurrent(NumberUtil.formatDecimal(NumberUtil.hexToIntByLength(data.substring(0, 4)) / 100f, 2));
        data = data.substring(4);
        //SOH
        bean.setSOH(NumberUtil.hexToDecimal(data.substring(0, 2)));
        data = data.substring(2);
        //剩余电量百分比
        bean.setResidualCapacityPercentage(NumberUtil.hexToDecimal(data.substring(0, 2)));
        data = data.substring(2);
        //剩余容量
        bean.setResidualCapacity(NumberUtil.formatDecimal(NumberUtil.hexToLong(data.substring(0, 4)) / 100f, 1));
        data = data.substring(4);
        //标准容量
        bean.setStandarCapacity(NumberUtil.formatDecimal(NumberUtil.hexToLong(data.substring(0, 4)) / 100f, 1));
        data = data.substring(4);
        //最大电压
        bean.setMaxVoltage(NumberUtil.formatDecimal(NumberUtil.hexToLong(data.substring(0, 4)) / 1000f, 3));
        data = data.substring(4);
        //最小电压
        bean.setMinVoltage(NumberUtil.formatDecimal(NumberUtil.hexToLong(data.substring(0, 4)) / 1000f, 3));
        data = data.substring(4);
        //最高温度
        bean.setTemperatureMax(String.valueOf(NumberUtil.hexToLong(data.substring(0, 2)) - 40));
        data = data.substring(2);
        //最低温度
        bean.setTemperatureMin(String.valueOf(NumberUtil.hexToLong(data.substring(0, 2)) - 40));
        data = data.substring(2);
        //MOS温度
        bean.setTemperatureMOS(String.valueOf(NumberUtil.hexToLong(data.substring(0, 2)) - 40));
        data = data.substring(2);
        //跳过3个未使用的字节
        data = data.substring(2);
        data = data.substring(2);
        data = data.substring(2);
        // The state byte is stored as its raw two hex chars and is not decoded here.
        bean.setState(data.substring(0, 2));
        data = data.substring(2);
        // The 16-bit word becomes binary, padded to 16 digits and reversed so index 0 is the
        // lowest bit. Charging and discharging count as enabled when their bit is 0, so word 0001
        // gives charge false and discharge true.
        String chargeC = StringFormatUtils.reverseString(StringFormatUtils.padLeft(NumberUtil.hexToBinary(data.substring(0, 4)), 16));
        bean.setCharge("0".equals(StringFormatUtils.substringFrom(chargeC, 0, 1)));
        bean.setDisCharge("0".equals(StringFormatUtils.substringFrom(chargeC, 1, 1)));
        data = data.substring(4);
        //保护/故障状态：
        ProtectionBean protectionBean = new ProtectionBean();
        parseStatusProtection(protectionBean, data.substring(0, 8));
        data = data.substring(8);
        parseSecondaryProtection(protectionBean, data.substring(0, 8));
        data = data.substring(8);
        parseTertiaryProtection(protectionBean, data.substring(0, 8));
        data = data.substring(8);
        parseCommFaultFlags(protectionBean, data.substring(0, 4));
        data = data.substring(4);
        //电池循环次数
        bean.setCycles(NumberUtil.hexToDecimal(data.substring(0, 4)));
        data = data.substring(4);
        //满充容量
        bean.setFullCapacity(NumberUtil.formatDecimal(NumberUtil.hexToLong(data.substring(0, 4)) / 100f, 1));
        data = data.substring(4);
        //最大充电电流
        bean.setMaxChargeCurrent(NumberUtil.hexToDecimal(data.substring(0, 2)));
        data = data.substring(2);
        //最大放电电流
        bean.setMaxDischargeCurrent(NumberUtil.hexToDecimal(data.substring(0, 2)));
        data = data.substring(2);
        BatteryVoltageBean voltageBean = new BatteryVoltageBean();
        //未使用的字节
        data.substring(0, 2);
        data = data.substring(2);
        //节数
        int batteryNumber = (int) NumberUtil.hexToLong(data.substring(0, 2));
        bean.setBatteryNumber(String.valueOf(batteryNumber));
        data = data.substring(2);
        // Needs 4 hex chars per cell plus 8 for the four NTC group-count bytes that follow. With
        // 16 cells at least 72 chars must remain. A shorter frame returns here, so no store call
        // is made, yet onReceive still clears the buffer and returns true.
        if (data.length() < batteryNumber * 4 + 8) {
            return;
        }
        //电池电压
        List<String> batteryVoltage = new ArrayList<>();
        // Cell i sits at chars i*4 to i*4+4 of data. The loop reads without consuming, and the
        // whole block of cells is cut off after it.
        for (int i = 0; i < batteryNumber; i++) {
            int start = i * 4;
            String voltageStr = data.substring(start + 0 * 4, start + (0 + 1) * 4);
            batteryVoltage.add(NumberUtil.formatDecimal(NumberUtil.hexToLong(voltageStr) / 1000f, 3));
        }
        voltageBean.setList(batteryVoltage);
        data = data.substring(batteryNumber * 4);
        //NTC数量
        int numberA = (int) NumberUtil.hexToLong(data.substring(0, 2));
        data = data.substring(2);
        int numberB = (int) NumberUtil.hexToLong(data.substring(0, 2));
        data = data.substring(2);
        int numberC = (int) NumberUtil.hexToLong(data.substring(0, 2));
        data = data.substring(2);
        int numberD = (int) NumberUtil.hexToLong(data.substring(0, 2));
        data = data.substring(2);
        int numberNTC = numberA + numberB + numberC + numberD;
        // Needs 2 chars per sensor plus 10 for the unused byte and the four balance bytes after
        // the temperatures. Group counts 2, 2, 0 and 0 give 4 sensors and require at least 18
        // chars.
        if (data.length() < numberNTC * 2 + 10) {
            return;
        }
        bean.setNumberNTC(String.valueOf(numberNTC));
        //NTC温度
        List<Float> listTempNTC = new ArrayList<>();
        // Each group is read from the front of data and then cut off, so every reading lands in
        // one flat list in group order, each byte minus 40.
        for (int i = 0; i < numberA; i++) {
            int start = i * 2;
            listTempNTC.add(NumberUtil.hexToLong(data.substring(start, (start + 2))) - 40f);
        }
        data = data.substring(numberA * 2);

        for (int i = 0; i < numberB; i++) {
            int start = i * 2;
            listTempNTC.add(NumberUtil.hexToLong(data.substring(start, (start + 2))) - 40f);
        }
        data = data.substring(numberB * 2);

        for (int i = 0; i < numberC; i++) {
            int start = i * 2;
            listTempNTC.add(NumberUtil.hexToLong(data.substring(start, (start + 2))) - 40f);
        }
        data = data.substring(numberC * 2);

        for (int i = 0; i < numberD; i++) {
            int start = i * 2;
            listTempNTC.add(NumberUtil.hexToLong(data.substring(start, (start + 2))) - 40f);
        }
        data = data.substring(numberD * 2);
        bean.setListNTC(listTempNTC);
        //未使用的字节
        data = data.substring(2);
        //均衡状态
        String balance1 = data.substring(0, 2);
        data = data.substring(2);
        String balance2 = data.substring(0, 2);
        data = data.substring(2);
        String balance3 = data.substring(0, 2);
        data = data.substring(2);
        String balance4 = data.substring(0, 2);
        data = data.substring(2);

        // Four balance bytes give 32 flags. Each byte fills 8 consecutive slots starting from its
        // lowest bit: byte 1 fills slots 0-7, byte 2 slots 8-15, byte 3 slots 16-23 and byte 4
        // slots 24-31. A first byte of 05 sets slots 0 and 2.
        boolean[] balanceStates = new boolean[32];

        String balance1C = StringFormatUtils.reverseString(StringFormatUtils.padLeft(NumberUtil.hexToBinary(balance1), 8));
        for (int i = 0; i < 8; i++) {
            balanceStates[i] = "1".equals(StringFormatUtils.substringFrom(balance1C, i, 1));
        }

        String balance2C = StringFormatUtils.reverseString(StringFormatUtils.padLeft(NumberUtil.hexToBinary(balance2), 8));
        for (int i = 0; i < 8; i++) {
            balanceStates[i + 8] = "1".equals(StringFormatUtils.substringFrom(balance2C, i, 1));
        }

        String balance3C = StringFormatUtils.reverseString(StringFormatUtils.padLeft(NumberUtil.hexToBinary(balance3), 8));
        for (int i = 0; i < 8; i++) {
            balanceStates[i + 16] = "1".equals(StringFormatUtils.substringFrom(balance3C, i, 1));
        }

        String balance4C = StringFormatUtils.reverseString(StringFormatUtils.padLeft(NumberUtil.hexToBinary(balance4), 8));
        for (int i = 0; i < 8; i++) {
            balanceStates[i + 24] = "1".equals(StringFormatUtils.substringFrom(balance4C, i, 1));
        }

        bean.setBalanceStates(balanceStates);

        // The three store calls run only after every field has been read, so a frame cut short by
        // either length check produces no store call at all.
        BatteryStateStore.setBatteryVoltage(voltageBean);

        BatteryStateStore.setProtectionValue(protectionBean);

        BatteryStateStore.setBatteryDetail(bean);
    }

    /**
     * The parsers index into the text without bounds checks. Any IndexOutOfBoundsException they
     * throw is caught in onReceive, which drops the buffer.
     */
    private void dispatchResponse(String input) {
        ErrorLogUploader.recordLog("示例品牌-->接收数据->解析--> " + input);
        // The type is the third byte (hex chars 4-5). Any unlisted type is ignored, and onReceive
        // still returns true and clears the buffer for it.
        String type = input.substring(4, 6).toUpperCase();
        if ("0A".equals(type)) {
            parseBatteryInfo(input);
        } else if ("20".equals(type)) {
            parseVersionInfo(input);
        } else if ("21".equals(type)) {
            parseSerialNumber(input);
        } else if ("22".equals(type)) {
            parseTimeSync(input);
        } else if ("23".equals(type)) {
            parseGenericParams(input);
        } else if ("2E".equals(type)) {
            parseCalibrationParams(input);
        } else if ("3E".equals(type)) {
            parseLimitParams(input);
        } else if ("3F".equals(type)) {
            parseAlarmRecord(input);
        } else if ("24".equals(type)) {
            parseProductionInfo(input);
        }
    }

    @Override
    public boolean onReceive(int notifyCode, byte[] data) {
        // Uppercase hex lets chunks be concatenated and compared directly with the uppercase type
        // and checksum strings.
        String hexStr = HexUtil.toHex(data).toUpperCase();
        ErrorLogUploader.recordLog("示例品牌-->接收数据->" + hexStr);

        
        // A chunk that is exactly the single byte F8 returns true and is neither buffered nor
        // parsed.
        if (hexStr.equals("F8")) {
            return true;
        }

        
        // A new frame starts when nothing is buffered, or when more than 200 chars (100 bytes) are
        // buffered and the chunk begins with 7E. Any other chunk is appended, including one that
        // starts with 7E while 200 chars or fewer are buffered.
        if (buffer == null || (buffer.length() > 200 && hexStr.startsWith("7E"))) {
            buffer = hexStr;
        } else {
            buffer = buffer + hexStr;
        }


        LogUtil.logError("示例品牌--接受-->" + buffer);
        try {

            // The last 6 chars are two checksum bytes followed by one final byte. In a 20-char
            // buffer the received checksum is chars 14-17, and the computed one covers chars 2-13,
            // which skips the first byte.
            String receivedChecksum = buffer.substring(buffer.length() - 6, buffer.length() - 2).toUpperCase();
            String computedChecksum = buffer.substring(2, buffer.length() - 6);
            computedChecksum = HexUtil.checksumHex(computedChecksum, 4).toUpperCase();

            LogUtil.logError("示例品牌--校验-->" + receivedChecksum + "   " + computedChecksum);
            ErrorLogUploader.recordLog("示例品牌-->接收数据->校验-->" + receivedChecksum + "   " + computedChecksum);
            // A mismatch returns false but keeps the buffer, so an incomplete frame waits for the
            // next chunk and is checked again as a whole.
            if (!receivedChecksum.equals(computedChecksum)) {
                return false;
            }
        } catch (Exception e) {
            // A buffer shorter than 6 chars makes substring throw. The exception is caught here,
            // false is returned, and the buffer is kept so later chunks can complete it.
            e.printStackTrace();
            return false;
        }

        try {
            dispatchResponse(buffer);
        } catch (IndexOutOfBoundsException e) {
            e.printStackTrace();
            // The frame passed the checksum but a parser read past its end, so the text is
            // discarded and failure is reported.
            buffer = null;
            return false;
        }
        // Cleared after every dispatch, including for types dispatchResponse ignores, so the next
        // chunk opens a new frame.
        buffer = null;
        return true;
    }

    @Override
    public String getName2() {
        return "WLDL";
    }

    @Override
    public List<WriteBean> getWriteList() {
        // The polling requests. Chars 4-5 of the command are 0A, the type that dispatchResponse
        // routes to parseBatteryInfo. Both entries are identical and carry 0x107.
        List<WriteBean> list = new ArrayList<>();
        list.add(new WriteBean("7E010A00000B0D", 0x107));
        list.add(new WriteBean("7E010A00000B0D", 0x107));
        return list;
    }

    public final void parseStatusProtection(ProtectionBean protection, String input) {
        // Reads 4 bytes as 32 flags. Bits 0-15, 29 and 30 become items, with level 2 when set and
        // 0 when clear, while bits 16-28 and 31 are never read. Each call adds 18 items.
        String statusC = StringFormatUtils.reverseString(StringFormatUtils.padLeft(NumberUtil.hexToBinary(input), 32));
        protection.addItem((readFlagBit(statusC, 0) ? 2 : 0), "总电压高");
        protection.addItem((readFlagBit(statusC, 1) ? 2 : 0), "总电压低");
        protection.addItem((readFlagBit(statusC, 2) ? 2 : 0), "单体电压高");
        protection.addItem((readFlagBit(statusC, 3) ? 2 : 0), "单体电压低");
        protection.addItem((readFlagBit(statusC, 4) ? 2 : 0), "压差大");
        protection.addItem((readFlagBit(statusC, 5) ? 2 : 0), "充电高温");
        protection.addItem((readFlagBit(statusC, 6) ? 2 : 0), "充电低温");
        protection.addItem((readFlagBit(statusC, 7) ? 2 : 0), "放电高温");
        protection.addItem((readFlagBit(statusC, 8) ? 2 : 0), "放电低温");
        protection.addItem((readFlagBit(statusC, 9) ? 2 : 0), "温差大");
        protection.addItem((readFlagBit(statusC, 10) ? 2 : 0), "Mos高温");
        protection.addItem((readFlagBit(statusC, 11) ? 2 : 0), "预充MOS高温");
        protection.addItem((readFlagBit(statusC, 12) ? 2 : 0), "充电过流");
        protection.addItem((readFlagBit(statusC, 13) ? 2 : 0), "放电过流");
        protection.addItem((readFlagBit(statusC, 14) ? 2 : 0), "SOC 高");
        protection.addItem((readFlagBit(statusC, 15) ? 2 : 0), "SOC 低");
        protection.addItem((readFlagBit(statusC, 29) ? 2 : 0), "环境高温");
        protection.addItem((readFlagBit(statusC, 30) ? 2 : 0), "环境低温");
    }

    public final void parseSecondaryProtection(ProtectionBean protection, String input) {
        // Only bit 0 of this 4-byte field is read, adding one item with level 2 or 0.
        String statusC = StringFormatUtils.reverseString(StringFormatUtils.padLeft(NumberUtil.hexToBinary(input), 32));
        protection.addItem((readFlagBit(statusC, 0) ? 2 : 0), "总电压高");
    }

    public final void parseTertiaryProtection(ProtectionBean protection, String input) {
        // Only bit 0 of this 4-byte field is read, adding one item with level 2 or 0.
        String statusC = StringFormatUtils.reverseString(StringFormatUtils.padLeft(NumberUtil.hexToBinary(input), 32));
        protection.addItem((readFlagBit(statusC, 0) ? 2 : 0), "总电压高");
    }

    public final void parseCommFaultFlags(ProtectionBean protection,  String input) {
        // Two bytes as 16 flags. Set bits give level 1 here, not 2. Bit 5 and bits 9-15 are not
        // read, so each call adds eight items.
        String statusC = StringFormatUtils.reverseString(StringFormatUtils.padLeft(NumberUtil.hexToBinary(input), 16));
        protection.addItem((readFlagBit(statusC, 0) ? 1 : 0), "RTC 通讯故障");
        protection.addItem((readFlagBit(statusC, 1) ? 1 : 0), "FLASH通讯故障");
        protection.addItem((readFlagBit(statusC, 2) ? 1 : 0), "前端通讯故障");
        protection.addItem((readFlagBit(statusC, 3) ? 1 : 0), "充电器反接");
        protection.addItem((readFlagBit(statusC, 4) ? 1 : 0), "AFE 保护");
        protection.addItem((readFlagBit(statusC, 6) ? 1 : 0), "并联地址错误");
        protection.addItem((readFlagBit(statusC, 7) ? 1 : 0), "主机丢失");
        protection.addItem((readFlagBit(statusC, 8) ? 1 : 0), "AFE 初始化失败");
    }

    public final void parseVersionInfo(String input) {
        // Six single-byte version numbers come first, in order, as decimal items, followed by a
        // length-prefixed name.
        WLDlParameterBean bean = new WLDlParameterBean();
        String data = input.substring(8);
        //硬件主版本号
        WLDlParameterItemBean item = new WLDlParameterItemBean();
        item.setName("硬件主版本号");
        item.setValue(NumberUtil.hexToDecimal(data.substring(0, 2)));
        bean.addParameter(item);
        data = data.substring(2);
        //硬件子版本号
        item = new WLDlParameterItemBean();
        item.setName("硬件子版本号");
        item.setValue(NumberUtil.hexToDecimal(data.substring(0, 2)));
        bean.addParameter(item);
        data = data.substring(2);
        //软件主版本号
        item = new WLDlParameterItemBean();
        item.setName("软件主版本号");
        item.setValue(NumberUtil.hexToDecimal(data.substring(0, 2)));
        bean.addParameter(item);
        data = data.substring(2);
        //软件子版本号
        item = new WLDlParameterItemBean();
        item.setName("软件子版本号");
        item.setValue(NumberUtil.hexToDecimal(data.substring(0, 2)));
        bean.addParameter(item);
        data = data.substring(2);
        //通信协议主版本号
        item = new WLDlParameterItemBean();
        item.setName("通信协议主版本号");
        item.setValue(NumberUtil.hexToDecimal(data.substring(0, 2)));
        bean.addParameter(item);
        data = data.substring(2);
        //通信协议子版本号
        item = new WLDlParameterItemBean();
        item.setName("通信协议子版本号");
        item.setValue(NumberUtil.hexToDecimal(data.substring(0, 2)));
        bean.addParameter(item);
        data = data.substring(2);
        //产品名称
        int num = (int) NumberUtil.hexToLong(data.substring(0, 2));
        data = data.substring(2);
        // num counts bytes of name, so twice that many hex characters are compared against and
        // cut from the remaining hex text. A value of 0A takes 20 chars, which is ten bytes of
        // name. If the name exceeds what is left, nothing is posted. The remaining text still
        // includes the frame's tail bytes.
        if (num * 2 > data.length()) {
            return;
        }
        item = new WLDlParameterItemBean();
        item.setName("产品名称");
        item.setValue(HexStringUtils.shortHexToAscii(data.substring(0, num * 2)));
        bean.addParameter(item);

        // Event 32 is the decimal value of type 20 hex.
        EventBusUtil.postEvent(new EventMessage<>(32, bean));
    }

    public final void parseTimeSync(String input) {
        WLDlParameterBean bean = new WLDlParameterBean();
        // Six bytes are copied as hex text with no conversion into the form 20YY-MM-DD hh:mm:ss,
        // so a byte 1A would appear as the characters 1A. Any chars after the six fields are
        // ignored.
        String data = input.substring(8);

        String year = data.substring(0, 2);
        data = data.substring(2);

        String month = data.substring(0, 2);
        data = data.substring(2);

        String day = data.substring(0, 2);
        data = data.substring(2);

        String hour = data.substring(0, 2);
        data = data.substring(2);

        String minute = data.substring(0, 2);
        data = data.substring(2);

        String second = data.substring(0, 2);
        data = data.substring(2);


        var item = new WLDlParameterItemBean();
        item.setName("BMS 时钟");
        var value = "";
        value += "20";
        value += year;
        value += "-";
        value += month;
        value += "-";
        value += day;
        value += " ";
        value += hour;
        value += ":";
        value += minute;
        value += ":";
        value += second;
        item.setValue(value);
        bean.addParameter(item);

        // Event 34 matches type 22 hex.
        EventBusUtil.postEvent(new EventMessage<>(34, bean));
    }

    public final void parseGenericParams(String input) {
        WLDlParameterBean bean = new WLDlParameterBean();
        // Removes the 4-byte header and the 3-byte tail, then skips two more bytes. Every
        // remaining byte becomes one item named 参数1, 参数2 and so on. If fewer than 4 chars are left
        // after trimming, nothing is posted.
        String str = input.substring(8, input.length() - 6);
        if (str.length() < 4) return;
        str = str.substring(4);
        // Each remaining byte gives one item, so 6 remaining chars produce 参数1 to 参数3. An odd
        // trailing char is dropped by the integer division.
        for (int i = 0; i < (str.length()) / 2; i++) {
            WLDlParameterItemBean item = new WLDlParameterItemBean();
            item.setName("参数" + (i + 1));
            item.setValue(NumberUtil.hexToDecimal(str.substring(2 * i, 2 * (i + 1))));
            bean.addParameter(item);
        }

        // Event 35 matches type 23 hex.
        EventBusUtil.postEvent(new EventMessage<>(35, bean));
    }

    public final void parseProductionInfo(String input) {
        WLDlParameterBean bean = new WLDlParameterBean();
        // Drops the 8 header chars and the last 4. Three date bytes are copied as text into
        // 20YY-MM-DD, then a two-byte production number is read as decimal, so the slice must hold
        // at least 10 chars.
        String data = input.substring(8, input.length() - 4);
        String year = data.substring(0, 2);
        data = data.substring(2);

        String month = data.substring(0, 2);
        data = data.substring(2);

        String day = data.substring(0, 2);
        data = data.substring(2);

        WLDlParameterItemBean item = new WLDlParameterItemBean();
        item.setName("生产日期");
        String value = "";
        value += "20";
        value += year;
        value += "-";
        value += month;
        value += "-";
        value += day;
        item.setValue(value);
        bean.addParameter(item);

        item = new WLDlParameterItemBean();
        item.setName("生产序号");
        item.setValue(NumberUtil.hexToDecimal(data.substring(0, 4)));
        bean.addParameter(item);

        data = data.substring(4);

        // Event 36 matches type 24 hex.
        EventBusUtil.postEvent(new EventMessage<>(36, bean));
    }

    /**
     * The data bytes between the length byte and the two checksum bytes are the serial number as
     * ASCII text.
     */
    public final void parseSerialNumber(String input) {
        WLDlParameterBean bean = new WLDlParameterBean();
        // Cuts the 8 header chars and the last 6 (checksum and final byte), so every character in
        // between is converted.
        String data = input.substring(8, input.length() - 6);

        WLDlParameterItemBean item = new WLDlParameterItemBean();
        item.setName("产品序列号");
        item.setValue(HexStringUtils.shortHexToAscii(data));
        bean.addParameter(item);

        // Event 33 matches type 21 hex.
        EventBusUtil.postEvent(new EventMessage<>(33, bean));
    }

    public final void parseCalibrationParams(String input) {
        WLDlParameterBean bean = new WLDlParameterBean();
        // Twelve two-byte fields are read as unscaled decimals, then six time bytes are copied as
        // text. That needs 60 chars after dropping the header and the last 4. A shorter frame
        // throws IndexOutOfBoundsException, which onReceive catches.
        String data = input.substring(8, input.length() - 4);

        var item = new WLDlParameterItemBean();
        item.setName("单体电压校准系数");

        item.setValue(NumberUtil.hexToDecimal(data.substring(0, 4)));
        bean.addParameter(item);

        data = data.substring(4);
        item = new WLDlParameterItemBean();
        item.setName("单体电压偏移量");
        item.setValue(NumberUtil.hexToDecimal(data.substring(0, 4)));
        bean.addParameter(item);
        data = data.substring(4);

        item = new WLDlParameterItemBean();
        item.setName("总电压零点");
        item.setValue(NumberUtil.hexToDecimal(data.substring(0, 4)));
        bean.addParameter(item);
        data = data.substring(4);


        item = new WLDlParameterItemBean();
        item.setName("总电压校准系数");
        item.setValue(NumberUtil.hexToDecimal(data.substring(0, 4)));
        bean.addParameter(item);
        data = data.substring(4);

        item = new WLDlParameterItemBean();
        item.setName("总电压偏移量");
        item.setValue(NumberUtil.hexToDecimal(data.substring(0, 4)));
        bean.addParameter(item);
        data = data.substring(4);

        item = new WLDlParameterItemBean();
        item.setName("总电流零点");
        item.setValue(NumberUtil.hexToDecimal(data.substring(0, 4)));
        bean.addParameter(item);
        data = data.substring(4);

        item = new WLDlParameterItemBean();
        item.setName("总电流校准系数");
        item.setValue(NumberUtil.hexToDecimal(data.substring(0, 4)));
        bean.addParameter(item);
        data = data.substring(4);

        item = new WLDlParameterItemBean();
        item.setName("总电流偏移量");
        item.setValue(NumberUtil.hexToDecimal(data.substring(0, 4)));
        bean.addParameter(item);
        data = data.substring(4);

        item = new WLDlParameterItemBean();
        item.setName("基准校准系数");
        item.setValue(NumberUtil.hexToDecimal(data.substring(0, 4)));
        bean.addParameter(item);
        data = data.substring(4);

        item = new WLDlParameterItemBean();
        item.setName("基准偏移量");
        item.setValue(NumberUtil.hexToDecimal(data.substring(0, 4)));
        bean.addParameter(item);
        data = data.substring(4);

        item = new WLDlParameterItemBean();
        item.setName("SOC");
        item.setValue(NumberUtil.hexToDecimal(data.substring(0, 4)));
        // Only SOC and total capacity carry a unit. The other calibration values are shown bare.
        item.setUtil("%");
        bean.addParameter(item);
        data = data.substring(4);

        item = new WLDlParameterItemBean();
        item.setName("总容量");
        item.setValue(NumberUtil.hexToDecimal(data.substring(0, 4)));
        item.setUtil("Ah");
        bean.addParameter(item);
        data = data.substring(4);

        item = new WLDlParameterItemBean();
        item.setName("时间");

        String year = data.substring(0, 2);
        data = data.substring(2);

        String month = data.substring(0, 2);
        data = data.substring(2);

        String day = data.substring(0, 2);
        data = data.substring(2);

        String hour = data.substring(0, 2);
        data = data.substring(2);

        String minute = data.substring(0, 2);
        data = data.substring(2);

        String second = data.substring(0, 2);
        data = data.substring(2);

        String value = "";
        value += "20";
        value += year;
        value += "-";
        value += month;
        value += "-";
        value += day;
        value += " ";
        value += hour;
        value += ":";
        value += minute;
        value += ":";
        value += second;
        item.setValue(value);
        bean.addParameter(item);

        // Event 46 matches type 2E hex.
        EventBusUtil.postEvent(new EventMessage<>(46, bean));
    }

    public final void parseLimitParams(String input) {
        WLDlParameterBean bean = new WLDlParameterBean();
        // Layout: four one-byte positions, two 2-byte cell voltages in mV, four one-byte
        // temperatures offset by 40, four 2-byte values divided by 10, two 2-byte hour intervals
        // and sixteen 2-byte counters. That is 112 chars in all after trimming.
        String data = input.substring(8, input.length() - 4);

        var item = new WLDlParameterItemBean();
        item.setName("最高单体电压位置");
        item.setValue(NumberUtil.hexToDecimal(data.substring(0, 2)));
        bean.addParameter(item);
        data = data.substring(2);

        item = new WLDlParameterItemBean();
        item.setName("最低单体电压位置");
        item.setValue(NumberUtil.hexToDecimal(data.substring(0, 2)));
        bean.addParameter(item);
        data = data.substring(2);

        item = new WLDlParameterItemBean();
        item.setName("最高电池温度位置");
        item.setValue(NumberUtil.hexToDecimal(data.substring(0, 2)));
        bean.addParameter(item);
        data = data.substring(2);

        item = new WLDlParameterItemBean();
        item.setName("最低电池温度位置");
        item.setValue(NumberUtil.hexToDecimal(data.substring(0, 2)));
        bean.addParameter(item);
        data = data.substring(2);

        item = new WLDlParameterItemBean();
        item.setName("最高单体电压");
        item.setValue(NumberUtil.hexToDecimal(data.substring(0, 4)));
        item.setUtil("mV");
        bean.addParameter(item);
        data = data.substring(4);

        item = new WLDlParameterItemBean();
        item.setName("最低单体电压");
        item.setValue(NumberUtil.hexToDecimal(data.substring(0, 4)));
        item.setUtil("mV");
        bean.addParameter(item);
        data = data.substring(4);

        item = new WLDlParameterItemBean();
        item.setName("最高电池温度");
        // hexToInt minus 40, so 3C hex = 60 gives "20".
        item.setValue(String.valueOf(NumberUtil.hexToInt(data.substring(0, 2)) - 40) );
        item.setUtil("℃");
        bean.addParameter(item);
        data = data.substring(2);

        item = new WLDlParameterItemBean();
        item.setName("最低电池温度");
        item.setValue(String.valueOf(NumberUtil.hexToInt(data.substring(0, 2)) - 40) );
        item.setUtil("℃");
        bean.addParameter(item);
        data = data.substring(2);

        item = new WLDlParameterItemBean();
        item.setName("最高均衡温度");
        item.setValue(String.valueOf(NumberUtil.hexToInt(data.substring(0, 2)) - 40)  );
        item.setUtil("℃");
        bean.addParameter(item);
        data = data.substring(2);

        item = new WLDlParameterItemBean();
        item.setName("最高 MOS 温度");
        item.setValue(String.valueOf(NumberUtil.hexToInt(data.substring(0, 2)) - 40)  );
        item.setUtil("℃");
        bean.addParameter(item);
        data = data.substring(2);

        item = new WLDlParameterItemBean();
        item.setName("最高总电压");
        // Divided by 10 as a float, so 0208 hex = 520 gives "52.0".
        item.setValue(String.valueOf(NumberUtil.hexToInt(data.substring(0, 4)) / 10.0F));
        item.setUtil("V");
        bean.addParameter(item);
        data = data.substring(4);

        item = new WLDlParameterItemBean();
        item.setName("最低总电压");
        item.setValue(String.valueOf(NumberUtil.hexToInt(data.substring(0, 4)) / 10.0F));
        item.setUtil("V");
        bean.addParameter(item);
        data = data.substring(4);

        item = new WLDlParameterItemBean();
        item.setName("最高充电电流");
        item.setValue(String.valueOf(NumberUtil.hexToInt(data.substring(0, 4)) / 10.0F));
        item.setUtil("A");
        bean.addParameter(item);
        data = data.substring(4);

        item = new WLDlParameterItemBean();
        item.setName("最高放电电流");
        item.setValue(String.valueOf(NumberUtil.hexToInt(data.substring(0, 4)) / 10.0F));
        item.setUtil("A");
        bean.addParameter(item);
        data = data.substring(4);

        item = new WLDlParameterItemBean();
        item.setName("上次充电时间间隔");
        // The interval is shown unscaled, in hours.
        item.setValue(String.valueOf(NumberUtil.hexToInt(data.substring(0, 4))));
        item.setUtil("H");
        bean.addParameter(item);
        data = data.substring(4);

        item = new WLDlParameterItemBean();
        item.setName("最大充电时间间隔");
        item.setValue(String.valueOf(NumberUtil.hexToInt(data.substring(0, 4))));
        item.setUtil("H");
        bean.addParameter(item);
        data = data.substring(4);

        item = new WLDlParameterItemBean();
        item.setName("循环次数");
        item.setValue(String.valueOf(NumberUtil.hexToInt(data.substring(0, 4))));
        bean.addParameter(item);
        data = data.substring(4);

        item = new WLDlParameterItemBean();
        item.setName("欠压次数");
        item.setValue(String.valueOf(NumberUtil.hexToInt(data.substring(0, 4))));
        bean.addParameter(item);
        data = data.substring(4);

        item = new WLDlParameterItemBean();
        item.setName("充电次数");
        item.setValue(String.valueOf(NumberUtil.hexToInt(data.substring(0, 4))));
        bean.addParameter(item);
        data = data.substring(4);

        item = new WLDlParameterItemBean();
        item.setName("放电次数");
        item.setValue(String.valueOf(NumberUtil.hexToInt(data.substring(0, 4))));
        bean.addParameter(item);
        data = data.substring(4);

        item = new WLDlParameterItemBean();
        item.setName("过压次数");
        item.setValue(String.valueOf(NumberUtil.hexToInt(data.substring(0, 4))));
        bean.addParameter(item);
        data = data.substring(4);

        item = new WLDlParameterItemBean();
        item.setName("充电高温次数");
        item.setValue(String.valueOf(NumberUtil.hexToInt(data.substring(0, 4))));
        bean.addParameter(item);
        data = data.substring(4);

        item = new WLDlParameterItemBean();
        item.setName("充电低温次数");
        item.setValue(String.valueOf(NumberUtil.hexToInt(data.substring(0, 4))));
        bean.addParameter(item);
        data = data.substring(4);

        item = new WLDlParameterItemBean();
        item.setName("放电高温次数");
        item.setValue(String.valueOf(NumberUtil.hexToInt(data.substring(0, 4))));
        bean.addParameter(item);
        data = data.substring(4);

        item = new WLDlParameterItemBean();
        item.setName("放电低温次数");
        item.setValue(String.valueOf(NumberUtil.hexToInt(data.substring(0, 4))));
        bean.addParameter(item);
        data = data.substring(4);

        item = new WLDlParameterItemBean();
        item.setName("短路次数");
        item.setValue(String.valueOf(NumberUtil.hexToInt(data.substring(0, 4))));
        bean.addParameter(item);
        data = data.substring(4);

        item = new WLDlParameterItemBean();
        item.setName("满充次数");
        item.setValue(String.valueOf(NumberUtil.hexToInt(data.substring(0, 4))));
        bean.addParameter(item);
        data = data.substring(4);

        item = new WLDlParameterItemBean();
        item.setName("放电过流次数");
        // The last five counters use hexToDecimal, while the earlier ones use
        // String.valueOf(hexToInt). Both read a 2-byte field and advance data by 4 chars.
        item.setValue(NumberUtil.hexToDecimal(data.substring(0, 4)));
        bean.addParameter(item);
        data = data.substring(4);

        item = new WLDlParameterItemBean();
        item.setName("充电过流次数");
        item.setValue(NumberUtil.hexToDecimal(data.substring(0, 4)));
        bean.addParameter(item);
        data = data.substring(4);

        item = new WLDlParameterItemBean();
        item.setName("RST 次数");
        item.setValue(NumberUtil.hexToDecimal(data.substring(0, 4)));
        bean.addParameter(item);
        data = data.substring(4);

        item = new WLDlParameterItemBean();
        item.setName("总压过压次数");
        item.setValue(NumberUtil.hexToDecimal(data.substring(0, 4)));
        bean.addParameter(item);
        data = data.substring(4);

        item = new WLDlParameterItemBean();
        item.setName("总压欠压次数");
        item.setValue(NumberUtil.hexToDecimal(data.substring(0, 4)));
        bean.addParameter(item);
        data = data.substring(4);

        // Event 62 matches type 3E hex.
        EventBusUtil.postEvent(new EventMessage<>(62, bean));
    }

    public final void parseAlarmRecord(String input) {
        WLDlParameterBean bean = new WLDlParameterBean();
        // Two 2-byte counters are followed by six time bytes copied as text, so 20 chars are
        // needed after dropping the header and the last 4.
        String data = input.substring(8, input.length() - 4);

        var item = new WLDlParameterItemBean();
        item.setName("告警记录当前编号");
        item.setValue(NumberUtil.hexToDecimal(data.substring(0, 4)));
        bean.addParameter(item);
        data = data.substring(4);

        item = new WLDlParameterItemBean();
        item.setName("告警记录总条数");
        item.setValue(NumberUtil.hexToDecimal(data.substring(0, 4)));
        bean.addParameter(item);
        data = data.substring(4);


        item = new WLDlParameterItemBean();
        item.setName("时间");

        String year = data.substring(0, 2);
        data = data.substring(2);

        String month = data.substring(0, 2);
        data = data.substring(2);

        String day = data.substring(0, 2);
        data = data.substring(2);

        String hour = data.substring(0, 2);
        data = data.substring(2);

        String minute = data.substring(0, 2);
        data = data.substring(2);

        String second = data.substring(0, 2);
        data = data.substring(2);

        String value = "";
        value += "20";
        value += year;
        value += "-";
        value += month;
        value += "-";
        value += day;
        value += " ";
        value += hour;
        value += ":";
        value += minute;
        value += ":";
        value += second;
        item.setValue(value);
        bean.addParameter(item);

        // Event 63 matches type 3F hex.
        EventBusUtil.postEvent(new EventMessage<>(63, bean));
    }
}
