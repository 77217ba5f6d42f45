/*
 * Drives a table-based battery protocol whose command groups and per-group byte-translation tables
 * come from the asset smtkCMD.txt. The constructor loads every group, picks the A-series set when
 * the device name starts with "smartbat-a", and probes with the first command of each group,
 * tagged with its group index. The first reply's code chooses one group's commands and table,
 * clears the write queue and re-enqueues. After that, each reply is split into a translated field
 * id and up to three translated segments and parsed into the shared detail. Cell voltages
 * accumulate until the reply tagged 16386 closes a cycle.
 */
package battery.protocol;

import com.ixreno.lib_base.bean.BatteryDetailBean;
import com.ixreno.lib_base.bean.BatteryVoltageBean;
import com.ixreno.lib_base.bean.WriteBean;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import config.BrandConfig;
import app.ble.util.AppUtils;
import app.ble.util.DateUtil;
import app.ble.util.FileUtil;
import app.ble.util.HexUtil;
import app.ble.util.JsonUtil;
import app.ble.util.LogUtil;
import app.ble.util.NumberUtil;
import app.ble.util.StringFormatUtils;

/**
 * Smtk 协议处理器。按设备名区分 SmartbatA 与其他设备，分别使用各自的命令表与字段表。
 */
public class SmtkProtocol implements ProtocolHandler {

    /**
     * Chooses cmdsA, cmdsAReply and parseFieldAlt when true; otherwise cmdsB, cmdsBReply and
     * parseField.
     */
    public boolean isSmartbatA;
    /**
     * False until the first reply; it switches getWriteList from probing to the chosen group's
     * full list and makes onReceive select the tables only once.
     */
    public boolean started;
    public JSONArray commands;                                              // 命令列表
    public JSONObject codeTable;                                            // 字节转译表
    public JSONArray cmdsA; // A 系列命令
    /**
     * Non-A command groups, each a JSONArray of command strings, at the same index as their
     * translation object in cmdsBReply.
     */
    public JSONArray cmdsB;
    public JSONArray cmdsAReply; // A 系列转译表
    /**
     * Translation objects mapping a two-character hex byte to its replacement, index-aligned with
     * cmdsB.
     */
    public JSONArray cmdsBReply;
    /** 累积中的详情字段。 */
    public BatteryDetailBean detail;
    /** 累积中的电压字段。 */
    public BatteryVoltageBean voltage;
    /**
     * Cell voltages as three-decimal strings, collected across replies and cleared when the 16386
     * reply arrives.
     */
    public List<String> voltages;
    /**
     * True until the first full cycle ends; while true, every reply publishes the partial detail
     * and voltages, so values appear before the cycle is complete.
     */
    public boolean firstPacket = true;

    /**
     * With no connected device the constructor stops after creating the accumulators, so no tables
     * or commands are loaded.
     */
    public SmtkProtocol() {
        detail = new BatteryDetailBean();
        voltage = new BatteryVoltageBean();
        voltages = new ArrayList<>();
        if (BleManager.getConnectedBean() == null) {
            return;
        }
        isSmartbatA = false;                                                 // 重置为默认值
        started = false;
        // 初始化命令数组
        cmdsA = new JSONArray();
        cmdsB = new JSONArray();
        cmdsAReply = new JSONArray();
        cmdsBReply = new JSONArray();
        // 加载命令配置
        loadCommandFile();
        // 判断 SmartbatA 类型
        if (BleManager.getConnectedBean().getName().toLowerCase().startsWith("smartbat-a")) {
            isSmartbatA = true;
        }
        // Must run after isSmartbatA is decided, because getCMDS_LIST picks the A or B groups by
        // it.
        this.commands = getCMDS_LIST();
    }

    /** 一帧解析后的收尾：收到结束码 16386 之前持续刷新详情，收到后写入完整详情并清空单体电压。 */
    private void finishFrame(int currentCode, String payload) {
        if (firstPacket) {
            voltage.setList(voltages);
            BatteryStateStore.setBatteryVoltage(voltage);
            detail.setMaxAndMinVoltage(voltage.getList());
            BatteryStateStore.setBatteryDetail(detail);
        }
        // 16386 is the code getWriteList gives the last command, so its reply closes a cycle. The
        // detail gets the time and MAC, voltages are cleared for the next cycle, and firstPacket
        // goes false so later replies stop publishing until the next end.
        if (currentCode == 16386) {
            voltage.setList(voltages);
            BatteryStateStore.setBatteryVoltage(voltage);
            // The id is reset to 0 on each finished cycle.
            detail.id = 0L;
            detail.setInstDate(DateUtil.nowDateTime());
            detail.setMac(BleManager.getConnectingMac());
            detail.setInstDate(DateUtil.nowDateTime());
            detail.setMac(BleManager.getConnectingMac());
            detail.setMaxAndMinVoltage(voltage.getList());
            BatteryStateStore.setBatteryDetail(detail);
            voltages.clear();
            firstPacket = false;
        }
    }

    /**
     * The reply code doubles as the probe index only on the first call; after that it is 16385 or
     * 16386.
     */
    @Override
    public boolean onReceive(int code, byte[] value) {
        // The first reply's code is the index getWriteList gave its probe, so it selects that
        // group. enqueueBatteryWrites then fetches the full list, now that started is true.
        if (!started) {
            started = true;
            BleManager.clearWriteQueue();
            setCode_Table_Cmds(code);                       // 根据回复码设置命令表
            GattUuidSelector.maxRetryCount = 4;
            LogUtil.logError("未确定使用哪套协议--> " + code);
            BleManager.enqueueBatteryWrites();
        }
        String payloadHex = HexUtil.toHex(value);
        LogUtil.logError("Smtk-sendMsg->0-->" + payloadHex);
        // Fewer than 8 bytes are ignored.
        if (payloadHex == null || payloadHex.length() < 16) {
            return true;
        }
        // Trace: a 10-byte reply gives 20 hex characters and substring(8, 16) leaves 8; the field
        // id takes characters 0 to 3, seg0 takes 4 to 7, and seg1 and seg2 stay empty.
        payloadHex = payloadHex.substring(8, payloadHex.length() - 4);// 去掉前 4 字节与末尾 2 字节
        if (payloadHex == null) {
            return true;
        }
        // translateHeader maps the id two characters at a time; the parsers compare it in upper
        // case.
        String identifier = translateHeader(StringFormatUtils.substringFrom(payloadHex, 0, 4));// 通用标识，查表转译
        String dataContent = payloadHex.substring(4);// 去掉通用标识，只剩下数据内容
        String seg0 = "";// 数据内容的第一部分
        String seg1 = "";// 数据内容的第二部分
        String seg2 = "";// 数据内容的第三部分
        // Each segment is taken only if four characters remain, so short payloads leave the later
        // segments as empty strings.
        if (dataContent.length() >= 4) {
            seg0 = translateHeader(StringFormatUtils.substringFrom(dataContent, 0, 4));// 提取第一段数据内容并查表转译
            dataContent = dataContent.substring(4);// 去掉第一段数据内容
        }
        if (dataContent.length() >= 4) {
            seg1 = translateHeader(StringFormatUtils.substringFrom(dataContent, 0, 4));// 提取第二段数据内容并查表转译
            dataContent = dataContent.substring(4);// 去掉第二段数据内容
        }
        if (dataContent.length() >= 4) {
            seg2 = translateHeader(StringFormatUtils.substringFrom(dataContent, 0, 4));// 提取第三段数据内容并查表转译
            dataContent = dataContent.substring(4);// 去掉第三段数据内容
        }
        LogUtil.logError("Smtk-sendMsg->1-->header-->" + identifier
                + "  value1-->" + seg0
                + "  value2-->" + seg1
                + "  value3-->" + seg2);
        if (isSmartbatA) {
            parseFieldAlt(identifier.toUpperCase(), seg0, seg1, seg2);
        } else {
            parseField(identifier.toUpperCase(), seg0, seg1, seg2);
        }
        // Runs after every reply, including ones whose id matched no field.
        finishFrame(code, dataContent);
        return true;
    }

    @Override
    public String getName2() {
        return "Smtk";
    }

    /**
     * While probing, command i is tagged with code i. Once started, every command but the last
     * gets 16385 and the last gets 16386; with five commands that is 16385 four times, then 16386.
     */
    @Override
    public List<WriteBean> getWriteList() {
        List<WriteBean> list = new ArrayList<>();
        for (int i = 0; i < commands.length(); i++) {
            if (started) {
                if (i == commands.length() - 1) {
                    LogUtil.logErrorWithTag("SMTK", "getWrite --> end " + JsonUtil.getStringAt(commands, i));
                    list.add(new WriteBean(JsonUtil.getStringAt(commands, i), 16386));// 最后一条指令标记结束
                } else {
                    LogUtil.logErrorWithTag("SMTK", "getWrite --> " + JsonUtil.getStringAt(commands, i));
                    list.add(new WriteBean(JsonUtil.getStringAt(commands, i), 16385));// 非最后一条指令标记继续写
                }
            } else {
                list.add(new WriteBean(JsonUtil.getStringAt(commands, i), i));
            }
        }
        // If the queue already holds more than one full list, nothing is added, so cycles do not
        // pile up.
        if (BleManager.getWriteQueueSize() > commands.length()) {
            return new ArrayList<>();
        }
        // While probing, anything still queued blocks a second round of probes.
        if (started == false) {
            if (BleManager.getWriteQueueSize() > 0) {
                return new ArrayList<>();
            }
        }
        return list;
    }

    /**
     * 已累加的单体电压之和不超过总电压时，追加一节单体电压。
     */
    public final void addCellVoltage(double cellVoltage) {
        // Zero readings are skipped. The check sums only the stored cells, not the new one: with a
        // total of 13.2 and a stored sum of 13.0, a 3.3 reading is still added (sum 16.3), and the
        // next one is refused.
        if (cellVoltage != 0.0D) {
            float cts = 0.0F;
            for (String cel : voltages) {
                cts += AppUtils.parseFloat(cel);
            }
            if (cts > AppUtils.parseFloat(detail.getTotalVoltage())) {
                return;
            }
            voltages.add(NumberUtil.formatDecimal(cellVoltage, 3));
        }
    }

    /**
     * 按 codeTable 逐字节转译两个字节。
     */
    public final String translateHeader(String s) {
        // Takes two hex bytes and returns codeTable's value for each byte concatenated; for
        // example, 0A01 becomes table["0A"] + table["01"].
        return JsonUtil.getString(codeTable, StringFormatUtils.substringFrom(s, 0, 2)) + JsonUtil.getString(codeTable, StringFormatUtils.substringFrom(s, 2, 2));
    }

    /** 取每组命令的第一条，拼成初始发送序列。 */
    public final JSONArray getCMDS_LIST() {
        // Position i of the result is group i, which is why a probe's code identifies its group in
        // setCode_Table_Cmds.
        GattUuidSelector.connectTimeoutSeconds = 300;
        JSONArray c = new JSONArray();
        if (isSmartbatA) {
            for (int i = 0; i < cmdsA.length(); i++) {
                JsonUtil.putToArray(c, JsonUtil.getStringAt(JsonUtil.getArrayAt(cmdsA, i), 0));
            }
        } else {
            for (int i = 0; i < cmdsB.length(); i++) {
                JsonUtil.putToArray(c, JsonUtil.getStringAt(JsonUtil.getArrayAt(cmdsB, i), 0));
            }
        }
        return c;
    }

    /** 根据设备回复码选择命令表与转译表。 */
    public final void setCode_Table_Cmds(int code_num) {
        // code_num must be an index present in both the command and reply arrays; it comes from
        // the probe tags.
        GattUuidSelector.connectTimeoutSeconds = 100;
        if (isSmartbatA) {
            this.commands = JsonUtil.getArrayAt(cmdsA, code_num);
            this.codeTable = JsonUtil.getObjectAt(cmdsAReply, code_num);
        } else {
            this.commands = JsonUtil.getArrayAt(cmdsB, code_num);
            this.codeTable = JsonUtil.getObjectAt(cmdsBReply, code_num);
        }
    }

    /**
     * 从 smtkCMD.txt 加载命令表与转译表。
     */
    public final void loadCommandFile() {
        // Every key not ending in B names a command group, and key plus "B" names its translation
        // table. Keys starting with A fill the A lists and all others fill the B lists, so both
        // pairs stay index-aligned. The upper-cased key is used for the lookups.
        JSONObject json = JsonUtil.parseObject(FileUtil.readAssetFile(BrandConfig.getContext(), "smtkCMD.txt"));
        Iterator<String> itKeys = json.keys();
        while (itKeys.hasNext()) {
            String key = itKeys.next().toUpperCase();
            if (key.startsWith("A")) {
                if (key.endsWith("B")) {
                    continue;
                }
                JSONArray aArr = JsonUtil.getArray(json, key);
                JsonUtil.putToArray(cmdsA, aArr);
                JSONObject aBArr = JsonUtil.getObject(json, key + "B");
                JsonUtil.putToArray(cmdsAReply, aBArr);
            } else {
                if (key.endsWith("B")) {
                    continue;
                }
                JSONArray bArr = JsonUtil.getArray(json, key);
                JsonUtil.putToArray(cmdsB, bArr);
                JSONObject bBArr = JsonUtil.getObject(json, key + "B");
                JsonUtil.putToArray(cmdsBReply, bBArr);
            }
        }
        LogUtil.logError("解析完成");
    }

    /** 非 SmartbatA 设备的字段解析，直接填入 detail。 */
    public final void parseField(String fieldName, String value, String value1, String value2) {
        // Multi-byte values are built as value1 + value, so the second segment is the high part.
        // Example: seg0 34 and seg1 12 give 0x1234 = 4660, stored as 4.66 V.
        if ("09".equals(fieldName)) { // 总电压
            String str = NumberUtil.formatDecimal((float) NumberUtil.hexToLong(value1 + value) / 1000, 2);
            detail.setTotalVoltage(str);
        } else if ("0D".equals(fieldName)) { // 剩余容量百分比
            detail.setResidualCapacityPercentage(NumberUtil.hexToLong(value) + "");
        } else if ("0A".equals(fieldName)) { // 电流
            double current = NumberUtil.hexToLong(value1 + value);
            // Readings of 32768 and above become negative: 0xFC18 (64536) gives -1000. The result is then
            // scaled by value2 and divided by 1000.
            if (current >= 32768.0D) {
                current = -1.0D * (65536.0D - current);
            }
            current *= NumberUtil.hexToLong(value2);
            detail.setCurrent(NumberUtil.formatDecimal(current / 1000, 2));
        } else if ("17".equals(fieldName)) { // 循环
            detail.setCycles(NumberUtil.hexToLong(value1 + value) + "");
        } else if ("08".equals(fieldName)) { // 温度
            // Tenths of a kelvin: 0x0BB8 = 3000 gives 300.0 − 273.15 = 26.85, also stored as the
            // only NTC reading.
            String str = NumberUtil.formatDecimal((float) NumberUtil.hexToLong(value1 + value) / 10 - 273.15, 2);
            detail.setTemperature(str);
            List<Float> list = new ArrayList<>();
            list.add(AppUtils.parseFloat(str));
            detail.setListNTC(list);
        } else if ("0F".equals(fieldName)) { // 剩余容量
            // value2 is a multiplier: 0x1388 (5000) × 2 / 1000 gives 10.0.
            float capacity = NumberUtil.hexToLong(value1 + value) * NumberUtil.hexToLong(value2);
            detail.setResidualCapacity(NumberUtil.formatDecimal(capacity / 1000, 1));
        } else if ("10".equals(fieldName)) { // 额定容量
            float capacity = NumberUtil.hexToLong(value1 + value) * NumberUtil.hexToLong(value2);
            detail.setStandarCapacity(NumberUtil.formatDecimal(capacity / 1000, 1));
        } else if ("1C".equals(fieldName)) { // 电池状态
        } else if ("3F".equals(fieldName) || "3E".equals(fieldName) || "3D".equals(fieldName)
                || "3C".equals(fieldName) || "3B".equals(fieldName) || "3A".equals(fieldName)
                || "39".equals(fieldName) || "38".equals(fieldName) || "37".equals(fieldName)
                || "36".equals(fieldName) || "35".equals(fieldName) || "34".equals(fieldName)
                || "33".equals(fieldName) || "32".equals(fieldName)) { // 单体电压
            // Fourteen ids (32 to 3F) carry cell readings in thousandths; their arrival order sets
            // the cell order, and addCellVoltage may refuse a cell.
            float volt = (float) NumberUtil.hexToLong(value1 + value) / 1000;
            addCellVoltage(volt);
        }
    }

    /** SmartbatA 设备的字段解析，直接填入 detail。 */
    public final void parseFieldAlt(String fieldName, String value, String value1, String value2) {
        // Same formulas as parseField, under the A-series ids. No cell voltage ids are handled, so
        // voltages stays empty and finishFrame publishes an empty list.
        if ("08".equals(fieldName)) { // 总电压
            String str = NumberUtil.formatDecimal((float) NumberUtil.hexToLong(value1 + value) / 1000, 2);
            detail.setTotalVoltage(str);
        } else if ("02".equals(fieldName)) { // 剩余容量百分比
            detail.setResidualCapacityPercentage(NumberUtil.hexToLong(value) + "");
        } else if ("0A".equals(fieldName)) { // 电流
            double current = NumberUtil.hexToLong(value1 + value);
            if (current >= 32768.0D) {
                current = -1.0D * (65536.0D - current);
            }
            current *= NumberUtil.hexToLong(value2);
            detail.setCurrent(NumberUtil.formatDecimal(current / 1000, 2));
        } else if ("2C".equals(fieldName)) { // 循环
            detail.setCycles(NumberUtil.hexToLong(value1 + value) + "");
        } else if ("0C".equals(fieldName)) { // 温度
            String str = NumberUtil.formatDecimal((float) NumberUtil.hexToLong(value1 + value) / 10 - 273.15, 2);
            detail.setTemperature(str);
            List<Float> list = new ArrayList<>();
            list.add(AppUtils.parseFloat(str));
            detail.setListNTC(list);
        } else if ("04".equals(fieldName)) { // 剩余容量
            float capacity = NumberUtil.hexToLong(value1 + value) * NumberUtil.hexToLong(value2);
            detail.setResidualCapacity(NumberUtil.formatDecimal(capacity / 1000, 1));
        } else if ("06".equals(fieldName)) { // 额定容量
            float capacity = NumberUtil.hexToLong(value1 + value) * NumberUtil.hexToLong(value2);
            detail.setStandarCapacity(NumberUtil.formatDecimal(capacity / 1000, 1));
        }
    }
}
