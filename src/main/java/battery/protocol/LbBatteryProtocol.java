/*
 * Rebuilds hex frames from battery notification chunks, checks each frame's checksum, and routes
 * it by function code to parsers that fill beans in BatteryStateStore. onReceive appends to the
 * shared buffer until a frame ending in "0A" passes its checksum, then dispatchFrame picks a
 * parser. getWriteList builds the outgoing poll list and re-requests parameters and version until
 * they are stored. Detail parsing reads cell count, sensor count and standard capacity from the
 * stored parameter bean. Until a parameter frame has been parsed, it falls back to 24 cells and 4
 * sensors and leaves the capacity percentage at "0".
 */
package battery.protocol;

import com.ixreno.lib_base.bean.BatteryDetailBean;
import com.ixreno.lib_base.bean.BatteryVoltageBean;
import com.ixreno.lib_base.bean.EventMessage;
import com.ixreno.lib_base.bean.LBVersionBean;
import com.ixreno.lib_base.bean.ProtectionBean;
import com.ixreno.lib_base.bean.WriteBean;
import com.ixreno.lib_base.bean.lb.LBParameterBean;

import java.util.ArrayList;
import java.util.List;

import app.ble.util.AppUtils;
import app.ble.util.ChecksumUtils;
import app.ble.util.EventBusUtil;
import app.ble.util.HexUtil;
import app.ble.util.LogUtil;
import app.ble.util.NumberUtil;
import app.ble.util.StringFormatUtils;
import app.ble.util.DateUtil;
import app.resources.StringRes;

public class LbBatteryProtocol implements ProtocolHandler {

    /**
     * One-shot flag: true until the first getWriteList call has queued the leading command.
     */
    public boolean initPending = true;
    /**
     * Hex text collected across onReceive calls, so a frame split over several notifications is
     * joined before it is checked.
     */
    public StringBuilder buffer = new StringBuilder();
    public final String frameEnd = "0A";

    @Override
    public boolean onReceive(int notifyCode, byte[] bytes) {
        // Each call appends its chunk, so the order of calls must match the order the bytes
        // arrived.
        String chunk = HexUtil.toHex(bytes);
        buffer.append(chunk);
        LogUtil.logError("雷霸-1-->" + buffer.toString());

        // An "0A" ending can also occur inside a frame, so the checksum below decides whether the
        // frame is really complete.
        if (buffer.toString().toUpperCase().endsWith(frameEnd)) {
            // 拿到完整帧后校验
            String full = buffer.toString();
            // The checksum byte is the two hex characters just before the trailing "0A". For a
            // 10-character frame, check is characters 6–7 and calc covers characters 2–5, skipping
            // the leading byte.
            String check = full.substring(full.length() - 4, full.length() - 2);
            String calc = ChecksumUtils.calcHexChecksum(full.substring(2, full.length() - 4));

            if (check.toUpperCase().equals(calc.toUpperCase())) {
                // 校验通过
                dispatchFrame(notifyCode, full);
                // Cleared only after dispatch, so the frame string handed to the parser is already
                // a separate copy.
                buffer.delete(0, buffer.length());
                return true;
            }
        }

        // 缓存过长且校验失败时清空
        if (buffer.length() > 200 && buffer.toString().toUpperCase().endsWith(frameEnd)) {
            buffer.delete(0, buffer.length());
        }
        return false;
    }

    /**
     * 发送队列
     */
    @Override
    public List<WriteBean> getWriteList() {
        List<WriteBean> list = new ArrayList<>();
        if (initPending) {
            // Queued once per instance, because initPending is cleared right after.
            list.add(new WriteBean("3A013F400A", 2457));
            initPending = false;
        }
        // Parameter and version requests repeat on every poll until their parse results are
        // stored. The detail request is added every time.
        if (BatteryStateStore.getLbParameter() == null) {
            list.add(new WriteBean("3A0143440A", 545));
        }
        list.add(new WriteBean("3A0144450A", 263));
        if (BatteryStateStore.getLbVersion() == null) {
            list.add(new WriteBean("3A0145460A", 546));
        }
        return list;
    }

    /**
     * 根据功能码分发处理
     */
    public void dispatchFrame(int notifyCode, String frame) {
        // The function code is the third byte, hex characters 4–5, compared upper-cased.
        String funCode = frame.substring(4, 6).toUpperCase();
        if ("43".equals(funCode)) {
            parseParameters(frame);
        } else if ("44".equals(funCode)) {
            parseBatteryDetail(frame);
        } else if ("45".equals(funCode)) {
            parseVersion(frame);
        } else if ("2A0163640A".equals(frame)
                || "2A0164650A".equals(frame)
                || "2A0165660A".equals(frame)) {
            EventBusUtil.postEvent(new EventMessage<>(11111));
        } else if ("2A0121220A".equals(frame)) {
            // 该应答不处理
        } else {
            EventBusUtil.postEvent(new EventMessage<>(22222));
        }
    }

    public final void parseParameters(String hex) {
        LogUtil.logError("雷霸--配置参数-->" + hex);
        BatteryStateStore.setLbParameter(LBParameterBean.get(hex));
    }

    private void parseBatteryDetail(String hex) {
        LogUtil.logError("雷霸--详情-->" + hex);
        BatteryDetailBean detail = new BatteryDetailBean();
        // Mac, name, time and raw data are filled only while a device is connected. Otherwise
        // those fields stay unset.
        if (BleManager.getConnectedBean() != null) {
            detail.setMac(BleManager.getConnectingMac());
            detail.setName(BleManager.getConnectedBean().getName());
            detail.setInstDate(DateUtil.nowDateTime());
            detail.setData(hex);
        }
        detail.setResidualCapacityPercentage("0");

        // These defaults apply only when no parameter frame has been parsed yet.
        int bnum = 24; // 电池数量
        int ntc = 4;   // 温度数量
        if (BatteryStateStore.getLbParameter() != null) {
            LBParameterBean param = BatteryStateStore.getLbParameter();
            detail.setStandarCapacity(param.getCapacity());
            bnum = param.getBatteryNum();
            ntc = param.getNtcNum();
        }
        detail.setBatteryNumber(String.valueOf(bnum));
        detail.setNumberNTC(String.valueOf(ntc));

        // Skips the first four bytes (eight hex characters). Each field below is cut from the
        // front of data, so the field order must match the frame layout exactly.
        String data = hex.substring(8);

        // 总电压
        String hTotal = StringFormatUtils.substringFrom(data, 0, 4);
        data = data.substring(4);
        // Total voltage is in hundredths: hex "1388" = 5000 gives "50.00".
        float vtotal = NumberUtil.hexToLong(hTotal) / 100f;
        detail.setTotalVoltage(NumberUtil.formatDecimal(vtotal, 2));

        // 最大电压
        String hMaxV = StringFormatUtils.substringFrom(data, 0, 4);
        data = data.substring(4);
        // Cell extremes are in thousandths: hex "0CE4" = 3300 gives "3.300".
        float maxV = NumberUtil.hexToLong(hMaxV) / 1000f;
        detail.setMaxVoltage(NumberUtil.formatDecimal(maxV, 3));

        // 最小电压
        String hMinV = StringFormatUtils.substringFrom(data, 0, 4);
        data = data.substring(4);
        float minV = NumberUtil.hexToLong(hMinV) / 1000f;
        detail.setMinVoltage(NumberUtil.formatDecimal(minV, 3));

        // 未使用的字段
        StringFormatUtils.substringFrom(data, 0, 4);
        data = data.substring(4);

        // 单体电压，固定 96 位
        String sVolB = StringFormatUtils.substringFrom(data, 0, 96);
        data = data.substring(96);
        // Only the first bnum cells are decoded, so bnum must be at most 24 or the substring in
        // parseCellVoltages goes past the slice.
        parseCellVoltages(bnum, detail.getMaxVoltage(), detail.getMinVoltage(), sVolB);

        // 开关状态
        detail.setBalanceSwitch("01".equals(StringFormatUtils.substringFrom(data, 0, 2)));
        data = data.substring(2);

        // 均衡状态
        String balanceHighHex = StringFormatUtils.substringFrom(data, 0, 2);
        data = data.substring(2);
        boolean[] balanceHigh = toBooleanBits(balanceHighHex);

        String balanceMidHex = StringFormatUtils.substringFrom(data, 0, 2);
        data = data.substring(2);
        boolean[] balanceMid = toBooleanBits(balanceMidHex);

        String balanceLowHex = StringFormatUtils.substringFrom(data, 0, 2);
        data = data.substring(2);
        boolean[] balanceLow = toBooleanBits(balanceLowHex);

        // The low byte fills cells 0–7, the mid byte 8–15 and the high byte 16–23. Each array is
        // indexed from its lowest bit.
        boolean[] balanceAll = new boolean[24];
        for (int i = 0; i < balanceLow.length; i++) {
            balanceAll[i] = balanceLow[i];
        }
        for (int i = 0; i < balanceMid.length; i++) {
            balanceAll[i + 8] = balanceMid[i];
        }
        for (int i = 0; i < balanceHigh.length; i++) {
            balanceAll[i + 16] = balanceHigh[i];
        }
        detail.setBalanceStates(balanceAll);

        // 温度
        String temp = StringFormatUtils.substringFrom(data, 0, 8);
        data = data.substring(8);
        // Four sensor bytes are always consumed, even when fewer are configured.
        parseTemperatures(ntc, detail, temp);

        // 电流
        String sCurrent = StringFormatUtils.substringFrom(data, 0, 2);
        data = data.substring(2);
        // Direction byte: 0 means no current, 2 makes the value negative, and any other nonzero
        // value stays positive. Hex "00FA" with direction 2 gives "-25.0".
        long cm = NumberUtil.hexToLong(sCurrent);
        if (cm == 0) {
            // 电流为零
            detail.setCurrent("0.0");
        } else {
            String sStream = StringFormatUtils.substringFrom(data, 0, 4);
            float reciver = NumberUtil.hexToLong(sStream) / 10f;
            String str = NumberUtil.formatDecimal(reciver, 1);
            if (cm == 2) {
                str = "-" + str;
            }
            detail.setCurrent(str);
        }
        // The 4-character magnitude is skipped in both branches, so later fields stay aligned even
        // when the current is zero.
        data = data.substring(4);

        // 警告/保护
        ProtectionBean pb = new ProtectionBean();
        // 充电状态
        String chargeStatus = StringFormatUtils.substringFrom(data, 0, 2);
        if ("00".equals(chargeStatus)) {
            detail.setChargeState(true);
        }
        parseWarnBits(pb, StringFormatUtils.substringFrom(data, 0, 2));
        data = data.substring(2);

        // 放电状态
        String dischargeStatus = StringFormatUtils.substringFrom(data, 0, 2);
        if ("00".equals(dischargeStatus)) {
            detail.setDischargeState(true);
        }
        parseProtectionBits(pb, StringFormatUtils.substringFrom(data, 0, 2));
        // The protection bean holds items from both the charge byte and the discharge byte.
        BatteryStateStore.setProtection(pb);
        data = data.substring(2);

        // 充放电开关状态
        String sRela = StringFormatUtils.padLeft(NumberUtil.hexToBinary(StringFormatUtils.substringFrom(data, 0, 2)), 8);
        data = data.substring(2);
        // After padding and reversal, index 0 is bit 0. A 0 in bit 0 means charge is on, and a 0
        // in bit 1 means discharge is on.
        String switchBits = StringFormatUtils.reverseString(sRela);
        detail.setCharge("0".equals(StringFormatUtils.substringFrom(switchBits, 0, 1)));
        detail.setDisCharge("0".equals(StringFormatUtils.substringFrom(switchBits, 1, 1)));

        // 剩余容量
        String sRes = StringFormatUtils.substringFrom(data, 0, 4);
        data = data.substring(4);
        // Residual capacity is in tenths: 500 gives "50.0".
        float resCapacity = NumberUtil.hexToLong(sRes) / 10f;
        detail.setResidualCapacity(NumberUtil.formatDecimal(resCapacity, 1));

        // 剩余容量百分比
        if (BatteryStateStore.getLbParameter() != null) {
            float residualCapacity = AppUtils.parseFloat(detail.getResidualCapacity());
            float standCapa = AppUtils.parseFloat(detail.getStandarCapacity());
            // 50.0 out of 100 gives 50, and values above 100 are capped. A zero standard capacity
            // makes the float division infinite, which the cap turns into 100.
            float percentage = residualCapacity / standCapa * 100;
            if (percentage > 100) {
                percentage = 100;
            }
            detail.setResidualCapacityPercentage(String.valueOf((int) percentage));
        }

        // 循环次数
        String cyclesHex = StringFormatUtils.substringFrom(data, 0, 4);
        data = data.substring(4);
        detail.setCycles(NumberUtil.hexToDecimal(cyclesHex));

        String correctionHex = StringFormatUtils.substringFrom(data, 0, 4);
        // Last field, so data is not advanced afterwards.
        float correction = NumberUtil.hexToLong(correctionHex) / 1000f;
        detail.setSamplingCorrection(NumberUtil.formatDecimal(correction, 3));

        BatteryStateStore.setBatteryDetail(detail);
    }

    public final void parseVersion(String hex) {
        LogUtil.logError("雷霸--版本号-->" + hex);
        BatteryStateStore.setLbVersion(LBVersionBean.get(hex));
    }

    public final void parseCellVoltages(int bnum, String maxV, String minV, String cellV) {
        BatteryVoltageBean voltage = new BatteryVoltageBean();
        cellV.length();
        // Cell i uses hex characters 4i to 4i+3 and is divided by 1000 to give volts with three
        // decimals.
        for (int i = 0; i < bnum; i++) {
            int index = i * 4;
            double cv = NumberUtil.hexToLong(cellV.substring(index, index + 4));
            voltage.getList().add(NumberUtil.formatDecimal(cv / 1000.0, 3));
        }
        voltage.setMaxV(maxV);
        voltage.setMinV(minV);
        BatteryStateStore.setBatteryVoltage(voltage);
    }

    /**
     * 过压、过放等保护负
     */
    public final void parseWarnBits(ProtectionBean pb, String s) {
        // The byte is padded to 8 binary digits and reversed, so position k tests bit k. Even bits
        // add warning items and odd bits add protection items.
        s = StringFormatUtils.reverseString(StringFormatUtils.padLeft(NumberUtil.hexToBinary(s), 8));
        pb.addWarnItem("1".equals(StringFormatUtils.substringFrom(s, 0, 1)), StringRes.str_lb_warn_over_voltage);

        pb.addProtectionItem("1".equals(StringFormatUtils.substringFrom(s, 1, 1)), StringRes.str_lb_warn_charge_over);

        pb.addWarnItem("1".equals(StringFormatUtils.substringFrom(s, 2, 1)), StringRes.str_lb_warn_discharge_over);

        pb.addProtectionItem("1".equals(StringFormatUtils.substringFrom(s, 3, 1)), StringRes.str_lb_warn_short_circuit);

        pb.addWarnItem("1".equals(StringFormatUtils.substringFrom(s, 4, 1)), StringRes.str_lb_warn_charge_temp);

        pb.addProtectionItem("1".equals(StringFormatUtils.substringFrom(s, 5, 1)), "GPS");

        pb.addWarnItem("1".equals(StringFormatUtils.substringFrom(s, 6, 1)), StringRes.str_lb_warn_chip);

        pb.addProtectionItem("1".equals(StringFormatUtils.substringFrom(s, 7, 1)), StringRes.str_lb_warn_manual_switch_mos);
    }

    /**
     * 欠压、放电等保护负
     */
    public final void parseProtectionBits(ProtectionBean pb, String s) {
        // 拿到是倒序的
        s = StringFormatUtils.reverseString(StringFormatUtils.padLeft(NumberUtil.hexToBinary(s), 8));
        pb.addWarnItem("1".equals(StringFormatUtils.substringFrom(s, 0, 1)), StringRes.str_lb_warn_under_voltage);

        pb.addProtectionItem("1".equals(StringFormatUtils.substringFrom(s, 1, 1)), StringRes.str_lb_warn_charge_over);

        pb.addWarnItem("1".equals(StringFormatUtils.substringFrom(s, 2, 1)), StringRes.str_lb_warn_discharge_over);

        pb.addProtectionItem("1".equals(StringFormatUtils.substringFrom(s, 3, 1)), StringRes.str_lb_warn_short_circuit);

        pb.addWarnItem("1".equals(StringFormatUtils.substringFrom(s, 4, 1)), StringRes.str_lb_warn_discharge_temp);

        pb.addProtectionItem("1".equals(StringFormatUtils.substringFrom(s, 5, 1)), "GPS");

        pb.addWarnItem("1".equals(StringFormatUtils.substringFrom(s, 6, 1)), StringRes.str_lb_warn_chip);

        pb.addProtectionItem("1".equals(StringFormatUtils.substringFrom(s, 7, 1)), StringRes.R_string_str_lb_warn_manual_switch_mos);
    }

    public final boolean[] toBooleanBits(String s) {
        // "05" pads to "00000101" and reverses to "10100000", so entries 0 and 2 are true.
        s = StringFormatUtils.padLeft(NumberUtil.hexToBinary(s), 8);
        // 反转输入的字符串
        StringBuilder sb = new StringBuilder(s);
        String reversedStr = sb.reverse().toString();
        char[] bitsArray = reversedStr.toCharArray();
        boolean[] booleanBits = new boolean[bitsArray.length];
        for (int i = 0; i < bitsArray.length; i++) {
            if ("1".equals(String.valueOf(bitsArray[i]))) {
                booleanBits[i] = true;
            } else {
                booleanBits[i] = false;
            }
        }
        return booleanBits;
    }

    public final void parseTemperatures(int ntc, BatteryDetailBean db, String str) {
        List<Float> temperatures = new ArrayList<>();
        // Any other length leaves the list empty and the summary temperature untouched. Each
        // sensor takes one byte, and readings of exactly -45 are dropped.
        if (str.length() == 8) {
            for (int i = 0; i < ntc; i++) {
                float t = NumberUtil.hexToTemperature(StringFormatUtils.substringFrom(str, i * 2, 2));
                if (t != -45) {
                    temperatures.add(t);
                }
            }
        }
        db.setListNTC(temperatures);
        if (temperatures.size() >= 1) {
            // The summary temperature is the first reading kept, not the highest one.
            db.setTemperature(String.valueOf(temperatures.get(0)));
        }
    }

    @Override
    public String getName2() {
        return "雷霸";
    }
}
