/*
 * Receives a text-encoded battery stream and writes nothing to the device. Each notification is
 * turned from hex into characters and appended to a rolling buffer, with two filler characters
 * stripped. Frames are cut out either at '^' delimiters or at a trailing run of eight '!'.
 * parseFrame reads the fixed-layout hex into a detail and a cell voltage list and stores both in
 * BatteryStateStore.
 */
package battery.protocol;

import com.ixreno.lib_base.bean.BatteryDetailBean;
import com.ixreno.lib_base.bean.BatteryVoltageBean;
import com.ixreno.lib_base.bean.WriteBean;

import java.util.ArrayList;
import java.util.List;

import app.ble.util.AppUtils;
import app.ble.util.DateUtil;
import app.ble.util.HexStringUtils;
import app.ble.util.HexUtil;
import app.ble.util.LogUtil;
import app.ble.util.NumberUtil;
import app.ble.util.StringFormatUtils;

/**
 * TB 协议处理器：把收到的数据转成文本拼接缓存，收齐一帧后解析。
 */
public class TextBufferProtocol implements ProtocolHandler {

    /**
     * Shared across calls; it holds the text after the last '^' until more arrives.
     */
    public StringBuilder buffer = new StringBuilder();

    @Override
    public boolean onReceive(int code, byte[] value) {
        String hex = HexUtil.toHex(value);
        String chunkText = HexStringUtils.shortHexToAscii(hex);
        // Once past 800 characters the buffer is emptied, so a stream with no delimiter cannot
        // grow without bound; any partial frame is lost.
        if (buffer.length() > 800) buffer.delete(0, buffer.length());
        buffer.append(chunkText);
        // Removes every U+00FF and then every U+00E1 character, one occurrence per pass.
        while ((buffer.toString().contains("\u00ff"))) {
            int end = buffer.indexOf("\u00ff");
            end++;
            buffer.replace(buffer.indexOf("\u00ff"), end, "");
        }
        while ((buffer.toString().contains("\u00e1"))) {
            int end = buffer.indexOf("\u00e1");
            end++;
            buffer.replace(buffer.indexOf("\u00e1"), end, "");
        }
        LogUtil.logError("TB " + buffer.length() + " --> " + buffer.toString());
        try {
            if (buffer.toString().contains("^")) {
                // The -1 limit keeps a trailing empty piece. For "X^DATA^pa" the pieces are X,
                // DATA and pa, so data is DATA and the buffer keeps pa; earlier pieces are
                // dropped.
                String[] array = buffer.toString().split("\\^", -1);
                if (array != null && array.length >= 2) {
                    String data = array[array.length - 2].trim();
                    buffer.delete(0, buffer.lastIndexOf("^") + 1);
                    // Only pieces of exactly 112 characters are parsed; others are discarded.
                    if (data.length() == 112) {
                        parseFrame(data);
                    }
                }
            } else if (buffer.toString().endsWith("!!!!!!!!")) {
                // Every '!' is removed, and the rest goes to parseFrame with no length check.
                String data = buffer.toString().replaceAll("!", "").replaceAll("\u00ff", "").replaceAll("\u00e1", "");
                buffer.delete(0, buffer.length());
                parseFrame(data);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return true;
    }

    @Override
    public String getName2() {
        return "TB";
    }

    @Override
    public List<WriteBean> getWriteList() {
        return new ArrayList<>();
    }

    /**
     * Reads fields from the front of a hex string, shortening msg after each. Device fields are
     * set only when connected, but the detail and voltages are stored either way.
     */
    public void parseFrame(String msg) {
        LogUtil.logError("拓邦"  + " ----> start");
        LogUtil.logError("拓邦"  + " --data--> " + msg);
        LogUtil.logError("BT --> msg --> " + msg);
        BatteryDetailBean bean = new BatteryDetailBean();
        if (BleManager.getConnectedBean() != null) {
            bean.setInstDate(DateUtil.nowDateTime());
            bean.setMac(BleManager.getConnectingMac());
            bean.setName(BleManager.getConnectedBean().getName());
            bean.setData(msg);
        }
        int idx = 0;
        // Eight characters, reordered by reverseWordBytes, then read as thousandths with one
        // decimal: 0000CF08 (53000) gives 53.0.
        String totalVoltage = StringFormatUtils.substringFrom(msg, idx, idx += 8);
        totalVoltage = StringFormatUtils.reverseWordBytes(totalVoltage);
        totalVoltage = NumberUtil.formatDecimal((float) NumberUtil.hexToLong(totalVoltage) / 1000, 1);
        bean.setTotalVoltage(totalVoltage);
        msg = msg.substring(idx);
        String current = StringFormatUtils.substringFrom(msg, idx = 0, idx += 8);
        current = StringFormatUtils.reverseWordBytes(current);
        current = NumberUtil.formatDecimal((float) NumberUtil.hexToInt32(current) / 1000, 1);
        bean.setCurrent(current);
        msg = msg.substring(idx);
        String standarCapacity = StringFormatUtils.substringFrom(msg, idx = 0, idx += 8);
        LogUtil.logError("拓邦" + " --额定容量--> " + standarCapacity);
        standarCapacity = StringFormatUtils.reverseWordBytes(standarCapacity);
        standarCapacity = NumberUtil.formatDecimal((float) NumberUtil.hexToLong(standarCapacity) / 1000, 1);
        bean.setStandarCapacity(standarCapacity);
        msg = msg.substring(idx);
        // Four characters go through normalizeHexBytes before conversion to decimal.
        String cycles = StringFormatUtils.substringFrom(msg, idx = 0, idx += 4);
        cycles = NumberUtil.hexToDecimal(StringFormatUtils.normalizeHexBytes(cycles));
        bean.setCycles(cycles);
        msg = msg.substring(idx);
        String soc = StringFormatUtils.substringFrom(msg, idx = 0, idx += 4);
        LogUtil.logError("拓邦" + " --soc--> " + soc);
        soc = NumberUtil.hexToDecimal(StringFormatUtils.normalizeHexBytes(soc));
        bean.setResidualCapacityPercentage(soc);
        // Derived, not read from the frame: SOC × rated capacity / 100, so 80 and 50.0 give 40.0.
        bean.setResidualCapacity(NumberUtil.formatDecimal(AppUtils.parseFloat(soc) * AppUtils.parseFloat(standarCapacity) / 100, 1));

        msg = msg.substring(idx);
        String temperature = StringFormatUtils.substringFrom(msg, idx = 0, idx += 2);
        // One byte as (raw + 85) / 10: 0xC8 (200) gives 28.5.
        temperature = NumberUtil.formatDecimal(((float) NumberUtil.hexToLong(temperature) + 85) / 10, 1);
        List<Float> ncl = new ArrayList<>();
        ncl.add(AppUtils.parseFloat(temperature));
        bean.setTemperature(temperature);
        bean.setListNTC(ncl);// 只记录一个温度
        // Two characters after the temperature are skipped.
        msg = msg.substring(idx).substring(2);
        String warning = StringFormatUtils.substringFrom(msg, idx = 0, idx += 2);
        // 00 leaves the state unset; any byte not listed, such as C0, sets TE.
        if ("00".equals(warning)) {
        } else if ("80".equals(warning)) {
            bean.setState("COV");
        } else if ("40".equals(warning)) {
            bean.setState("CUV");
        } else if ("20".equals(warning)) {
            bean.setState("OCC");
        } else if ("10".equals(warning)) {
            bean.setState("OCD");
        } else {
            bean.setState("TE");
        }
        // Six characters after the warning byte are skipped; the rest are 4-character cell
        // readings.
        String strCel = msg.substring(idx).substring(6);
        LogUtil.logError("拓邦" + " --cells--> " + strCel);
        List<String> cellsTemp = new ArrayList<>();
        // Cells are read in thousandths until fewer than four characters remain or a reading is
        // zero; a reading of 3300 gives 3.300.
        while (strCel.length() >= 4) {
            String cellHex = StringFormatUtils.substringFrom(strCel, 0, 4);
            cellHex = StringFormatUtils.normalizeHexBytes(cellHex);
            float cel = (float) NumberUtil.hexToLong(cellHex) / 1000;
            String fcel = NumberUtil.formatDecimal(cel, 3);
            strCel = strCel.substring(4);
            if (cel > 0) {
                cellsTemp.add(fcel);
            } else {
                break;
            }
        }
        bean.setMaxAndMinVoltage(cellsTemp);
        BatteryVoltageBean voltage = new BatteryVoltageBean();
        voltage.setList(cellsTemp);
        BatteryStateStore.setBatteryVoltage(voltage);
        // SOH is always 100 here, not read from the frame.
        bean.setSOH("100");
        BatteryStateStore.setBatteryDetail(bean);
        LogUtil.logError("拓邦" + " ----> endend");
    }
}
