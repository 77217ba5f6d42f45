/*
 * Reassembles notification chunks from a battery device into frames, parses the two frame types it
 * polls for, and publishes the results. onReceive buffers chunks in pendingBytes and hands each
 * finished frame to dispatchData, which picks parseVoltage or parseDetail by the byte at offset 4.
 * Those parsers write into BatteryStateStore, and parseDetail also posts the alarm list and stores
 * the protection flags. Frames of any other type are posted on the event bus as raw hex.
 */
package battery.protocol;

import android.text.TextUtils;

import com.ixreno.lib_base.bean.BatteryDetailBean;
import com.ixreno.lib_base.bean.BatteryErrorBean;
import com.ixreno.lib_base.bean.BatteryErrorListBean;
import com.ixreno.lib_base.bean.BatteryVoltageBean;
import com.ixreno.lib_base.bean.EventMessage;
import com.ixreno.lib_base.bean.ProtectionBean;
import com.ixreno.lib_base.bean.WriteBean;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.device.ErrorLogUploader;
import app.resources.StringRes;
import app.ble.util.EventBusUtil;
import app.ble.util.HexUtil;
import app.ble.util.LogUtil;
import app.ble.util.NumberUtil;
import app.ble.util.StringFormatUtils;

public class BatteryDataParser implements ProtocolHandler {

    /**
     * Frame currently being assembled, as raw bytes; stays null until the first chunk starting
     * with 7f10 arrives, so continuation chunks received before that are dropped.
     */
    public byte[] pendingBytes;

    @Override
    public String getName2() {
        return "BW";
    }

    @Override
    public List<WriteBean> getWriteList() {
        List<WriteBean> list = new ArrayList<>();
        LogUtil.logError("GOLD -- Norvane -getWrite->");

        // The fifth byte of these two requests is 11 and 12, which are the frame types
        // dispatchData routes to parseDetail and parseVoltage.
        list.add(new WriteBean("7F1002061158", 0x4002));
        list.add(new WriteBean("7F1002061257", 0x4001));
        return list;
    }


    /**
     * A frame is only dispatched when the next frame's first chunk arrives, so the most recent
     * frame stays in pendingBytes until then; the result is always true.
     */
    @Override
    public boolean onReceive(int code, byte[] value) {

        String chunkHex = HexUtil.toHex(value);
        LogUtil.logError("BW---->02-" + chunkHex);
        // 以 7f10 开头表示新的一帧，先分发已缓存的上一帧
        boolean startsNewFrame = chunkHex.toLowerCase().startsWith("7f10");

        if (startsNewFrame) {
            // Dispatching before pendingBytes is overwritten matters: dispatchData's fallback
            // branch reads pendingBytes, which at this point still holds the frame being
            // dispatched.
            dispatchData(code, HexUtil.toHex(this.pendingBytes));
            this.pendingBytes = value;
        } else if (this.pendingBytes != null) {
            int i = pendingBytes.length;
            // Grows the buffer to old length plus chunk length, then copies the chunk onto the
            // end.
            pendingBytes = Arrays.copyOf(pendingBytes, i + value.length);
            System.arraycopy(value, 0, pendingBytes, i, value.length);
        }
        return true;
    }

    //------------------------------------------电池单体电压+平衡状态----------------------------------------------------------------------------------------------------------
    /*
     * 帧结构：11 字节帧头，1 字节单体个数，每个单体 2 字节电压（字节序交换，单位 mV），之后为平衡状态位
     */
    public BatteryVoltageBean parseVoltage(String value) {
        LogUtil.logError("BleConnect3---> BatteryVoltageBean--> " + value);
        // 24 hex chars is the minimum: 22 for the 11-byte header plus 2 for the cell count.
        if (TextUtils.isEmpty(value) || value.length()<=12 || value.length() < 24) return null;
        BatteryVoltageBean batteryVoltage = new BatteryVoltageBean();
        value = value.substring(22);

        String countHex = value.substring(0, 2);//单体个数
        int count = (int) NumberUtil.hexToLong(countHex);

        String cellDataHex = value.substring(2);
        // For example, 16 cells need 64 voltage chars plus 4 balance chars, so at least 68 chars
        // after the count byte.
        if (cellDataHex.length() < 4 * count + count / 4) return null;
        String voltageHex = cellDataHex.substring(0, 4 * count);//电压值
        List<String> cellVoltages = new ArrayList<>();
        int loopCount = voltageHex.length() / 4;
        for (int i = 0; i < loopCount; i++) {
            // Each cell is byte-swapped and scaled from mV to V, e.g. E80C becomes 0CE8 = 3304,
            // giving "3.304".
            cellVoltages.add(NumberUtil.hexToLong(swapHexBytes(voltageHex.substring(i * 4, (i + 1) * 4))) / 1000.0 + "");
        }
        batteryVoltage.setList(cellVoltages);

        String adjust = cellDataHex.substring(4 * count);
        // count/4 hex chars carry count bits, e.g. 4 chars for 16 cells.
        String balanceHex = adjust.substring(0, count / 4);//平衡状态

        // Balance states go into the stored detail bean, not the voltage bean; if no detail frame
        // has been parsed yet they are discarded.
        if (BatteryStateStore.getBatteryDetail() != null) {
            BatteryStateStore.getBatteryDetail().setBalanceStates(toBitFlags(balanceHex));
        }

        return batteryVoltage;
    }

    /**
     * 将十六进制串转为二进制位数组，下标 0 对应最低位
     */
    public static boolean[] toBitFlags(String hex) {
        // Each byte is padded to 8 binary digits and the whole string is reversed, so index 0 is
        // the lowest bit of the last byte. Example "0102": "0000000100000010" reversed gives true
        // at index 1 and index 8. Only whole hex pairs are read; an empty string gives an empty
        // array.
        StringBuffer stringBuffer = new StringBuffer();
        for (int i = 0; i < hex.length() / 2; i++) {
            String s = hex.substring(i * 2, 2 * (i + 1));
            String s1 = NumberUtil.hexToBinary(s);
            while (s1.length() < 8) {
                s1 = "0" + s1;
            }
            stringBuffer.append(s1);
        }
        String s = stringBuffer.toString();
        char[] chars = new StringBuilder(s).reverse().toString().toCharArray();
        boolean[] boolArray = new boolean[chars.length];
        for (int i = 0; i < chars.length; i++) {
            if ("1".equals(String.valueOf(chars[i]))) {
                boolArray[i] = true;
            } else {
                boolArray[i] = false;
            }
        }
        return boolArray;
    }

    //------------------------------------------基础信息----------------------------------------------------------------------------------------------------------
    /*
     * 帧结构：5 字节帧头，4 字节状态码，之后依次为电流、最大单体电压、最小单体电压、总电压（各 2 字节，字节序交换），
     * 两个 1 字节温度，循环次数、剩余容量、标称容量（各 2 字节，字节序交换），1 字节充放电状态
     */
    public BatteryDetailBean parseDetail(String value) {
        LogUtil.logError("BleConnect3---> BatteryDetailBean--> " + value);
        // 52 is exactly the layout: 10 header + 8 status + 4×4 readings + 2×2 temperatures + 3×4
        // counters + 2 state chars.
        if (TextUtils.isEmpty(value) || value.length()<=12 || value.length() < 52) return null;
        BatteryDetailBean battery3Bean = new BatteryDetailBean();
        value = value.substring(10);

        String code = value.substring(0, 8);//--------------------状态码

        // Both calls run on the status code before any measurement is parsed, so alarms and
        // protection state are published even though the rest of the frame is read afterwards.
        reportErrorList(code);//回调告警数据(按顺序)
        parseProtection(code);//保护信息

        value = value.substring(8);

        String currentHex = value.substring(0, 4);//-------------------------------充放电电流
        // The swapped word is turned into an int by NumberUtil.hexToIntByLength and divided by 10
        // for the current string.
        int i = NumberUtil.hexToIntByLength(swapHexBytes(currentHex));
        long currentRaw = i;
        String current = currentRaw / 10.0f + "";
        battery3Bean.setCurrent(current);
        value = value.substring(4);

        String maxVoltageHex = value.substring(0, 4);//---------------------------V-最大单体电压
        // Both cell voltages are byte-swapped words divided by 100.
        String maxVoltage = NumberUtil.hexToLong(swapHexBytes(maxVoltageHex)) / 100.0f + "";
        battery3Bean.setMaxVoltage(maxVoltage);
        value = value.substring(4);

        String minVoltageHex = value.substring(0, 4);//---------------------------最小单体电压
        String minVoltage = NumberUtil.hexToLong(swapHexBytes(minVoltageHex)) / 100.0f + "";
        battery3Bean.setMinVoltage(minVoltage);
        value = value.substring(4);

        String totalVoltageHex = value.substring(0, 4);//----------------------------总电压
        String totalVoltageStr = NumberUtil.hexToLong(swapHexBytes(totalVoltageHex)) / 100.0f + "";
        // The total is divided by 100 and then passed through NumberUtil.roundToOne.
        totalVoltageStr = NumberUtil.roundToOne(Float.parseFloat(totalVoltageStr)) + "";
        battery3Bean.setTotalVoltage(totalVoltageStr);
        value = value.substring(4);

        String firstTemperatureHex = value.substring(0, 2);//----------------------------温度 1
        // Temperatures are single raw bytes used without any offset or scaling.
        float firstTemperature = NumberUtil.hexToLong(firstTemperatureHex);
        value = value.substring(2);

        String secondTemperatureHex = value.substring(0, 2);//----------------------------温度 2
        float secondTemperature = NumberUtil.hexToLong(secondTemperatureHex);
        value = value.substring(2);

        List<Float> listTemperature = new ArrayList<>();
        listTemperature.add(Float.valueOf(firstTemperature));
        listTemperature.add(Float.valueOf(secondTemperature));
        battery3Bean.setListNTC(listTemperature);
        // The reported temperature is always the first sensor; the maximum compares both.
        battery3Bean.setTemperatureMax("" + Math.max(firstTemperature, secondTemperature));
        battery3Bean.setTemperature("" + firstTemperature);

        String cyclesHex = value.substring(0, 4);//----------------------------循环次数
        // Cycle count is the byte-swapped word with no scaling.
        battery3Bean.setCycles(NumberUtil.hexToDecimal(swapHexBytes(cyclesHex)));
        value = value.substring(4);

        String residualHex = value.substring(0, 4);//-----------------------剩余容量
        String residualCapity = NumberUtil.hexToLong(swapHexBytes(residualHex)) / 10.0f + "";
        battery3Bean.setResidualCapacity(residualCapity);
        value = value.substring(4);

        String standardHex = value.substring(0, 4);//-----------------------标称容量
        String standarCapity = NumberUtil.hexToLong(swapHexBytes(standardHex)) / 10.0f + "";
        battery3Bean.setStandarCapacity(standarCapity);
        value = value.substring(4);

        float v1 = Float.parseFloat(residualCapity);
        float v2 = Float.parseFloat(standarCapity);
        // The float ratio is truncated, e.g. 45.6 of 100.0 gives 45. With a nominal capacity of 0
        // the division yields Infinity or NaN, and the int cast turns these into Integer.MAX_VALUE
        // or 0.
        int pct = (int) (v1 / v2 * 100);
        battery3Bean.setResidualCapacityPercentage(pct + "");

        String stateHex = value.substring(0, 2);//---------------------充放电状态
        // After padding to 8 digits, char 0 is the most significant bit (discharge) and char 1 the
        // next bit (charge).
        String detailCode3 = NumberUtil.hexToBinary(stateHex);
        while (detailCode3.length() < 8) {
            detailCode3 = "0" + detailCode3;
        }

        battery3Bean.setDisCharge("1".equals(detailCode3.substring(0, 1)));
        battery3Bean.setCharge("1".equals(detailCode3.substring(1, 2)));

        return battery3Bean;
    }

    public final int getBit(String reverseBinary, int endInclusive) {
        // Returns 1 only when the single character StringFormatUtils.substringFrom takes at that
        // position is "1", otherwise 0.
        return "1".equals(StringFormatUtils.substringFrom(reverseBinary, endInclusive, 1)) ? 1 : 0;
    }

    /**
     * 解析分发
     */
    public void dispatchData(int code, String value) {
        LogUtil.logError("GOLD -- Norvane -sendData->" + value);
        // Null, empty or frames of 12 hex chars or fewer are ignored, which also covers the first
        // call from onReceive before any frame was buffered.
        if (TextUtils.isEmpty(value) || value.length()<=12) return;
        // The frame type is the byte at offset 4, hex chars 8 to 10.
        String frameType = value.substring(8, 10); // 截取返回信息解析

        // The parser result is stored even when it is null, so a frame too short for its parser
        // clears the previously stored value.
        if (frameType.equals("12"))
            BatteryStateStore.setBatteryVoltage(parseVoltage(value));//-----电压信息
        else if (frameType.equals("11"))
            BatteryStateStore.setBatteryDetail(parseDetail(value));//-----详细信息
        else
            EventBusUtil.postEvent(new EventMessage(code, HexUtil.toHex(pendingBytes)));
    }

    /*
     * 按位（低位在前）读取状态码前 3 个字节，生成保护信息
     */
    public final void parseProtection(String code) {
        // The raw status code is recorded before any bit decoding.
        ErrorLogUploader.recordLog(code);
        ProtectionBean protectionBean = new ProtectionBean();
        // Only the first three status bytes are read; if decoding throws, the flags added so far
        // are still stored below.
        try {
            String detailCode = NumberUtil.hexToBinary(code.substring(0, 2));
            detailCode = StringFormatUtils.padLeft(detailCode, 8);
            String bits0 = StringFormatUtils.reverseString(detailCode);
            protectionBean.addItem(getBit(bits0, 1), StringRes.str_baohu_8);
            protectionBean.addItem(getBit(bits0, 5), StringRes.str_baohu_9);
            protectionBean.addItem(getBit(bits0, 6), StringRes.str_baohu_10);

            String detailCode1 = NumberUtil.hexToBinary(code.substring(2, 4));
            detailCode1 = StringFormatUtils.padLeft(detailCode1, 8);
            String bits1 = StringFormatUtils.reverseString(detailCode1);
            protectionBean.addItem(getBit(bits1, 0), StringRes.str_baohu_13);
            protectionBean.addItem(getBit(bits1, 1), StringRes.str_baohu_12);
            protectionBean.addItem(getBit(bits1, 4), StringRes.str_baohu_0);
            protectionBean.addItem(getBit(bits1, 5), StringRes.str_baohu_1);
            protectionBean.addItem(getBit(bits1, 6), StringRes.str_baohu_2);
            protectionBean.addItem(getBit(bits1, 7), StringRes.str_baohu_3);

            String detailCode2 = NumberUtil.hexToBinary(code.substring(4, 6));
            detailCode2 = StringFormatUtils.padLeft(detailCode2, 8);
            String bits2 = StringFormatUtils.reverseString(detailCode2);
            protectionBean.addItem(getBit(bits2, 2), StringRes.str_baohu_4);
            protectionBean.addItem(getBit(bits2, 3), StringRes.str_baohu_6);
            protectionBean.addItem(getBit(bits2, 4), StringRes.str_baohu_5);
            protectionBean.addItem(getBit(bits2, 5), StringRes.str_baohu_7);
            protectionBean.addItem(getBit(bits2, 6), StringRes.str_baohu_15);
            protectionBean.addItem(getBit(bits2, 7), StringRes.str_baohu_16);
        } catch (Exception e) {
            e.printStackTrace();
        }
        BatteryStateStore.setProtectionValue(protectionBean);
    }

    /*
     * 交换 4 位十六进制串的两个字节，其他长度原样返回
     */
    public static String swapHexBytes(String code) {
        // Logs every call, so this runs once per multi-byte field parsed.
        LogUtil.logError("Battery3DetailBean-->" + " 原数据 --> " + code);
        byte[] b = HexUtil.hexToBytes(code);
        // Only input decoding to exactly 2 bytes is swapped, e.g. E80C becomes 0CE8; any other
        // length is returned unchanged.
        if (b.length != 2) return code;
        b = new byte[]{b[1], b[0]};
        return HexUtil.toHex(b);
    }


    public static void reportErrorList(String code3) {
        //----保护信息解析---
        BatteryErrorListBean bean = new BatteryErrorListBean();
        // One entry is added for each listed bit whether set or not, so consumers always receive
        // the same number of alarms in the same order.
        List<BatteryErrorBean> list = new ArrayList<>();

        String detailCode = NumberUtil.hexToBinary(code3.substring(0, 2));
        detailCode = StringFormatUtils.padLeft(detailCode, 8);
        // The first two status bytes are reversed after padding, so their substring indices go
        // through reverseString before being read.
        detailCode = StringFormatUtils.reverseString(detailCode);
        list.add(new BatteryErrorBean(StringRes.str_baohu_9, "1".equals(detailCode.substring(1, 2))));
        list.add(new BatteryErrorBean(StringRes.str_baohu_8, "1".equals(detailCode.substring(6, 7))));

        String detailCode1 = NumberUtil.hexToBinary(code3.substring(2, 4));
        detailCode1 = StringFormatUtils.padLeft(detailCode1, 8);
        detailCode1 = StringFormatUtils.reverseString(detailCode1);
        list.add(new BatteryErrorBean(StringRes.str_baohu_3, "1".equals(detailCode1.substring(0, 1))));
        list.add(new BatteryErrorBean(StringRes.str_baohu_2, "1".equals(detailCode1.substring(1, 2))));
        list.add(new BatteryErrorBean(StringRes.str_baohu_0, "1".equals(detailCode1.substring(2, 3))));
        list.add(new BatteryErrorBean(StringRes.str_baohu_1, "1".equals(detailCode1.substring(3, 4))));
        list.add(new BatteryErrorBean(StringRes.str_baohu_12, "1".equals(detailCode1.substring(6, 7))));
        list.add(new BatteryErrorBean(StringRes.str_baohu_13, "1".equals(detailCode1.substring(7, 8))));

        String detailCode2 = NumberUtil.hexToBinary(code3.substring(4, 6));
        // The third byte is padded but not reversed, so here index 0 is its most significant bit.
        while (detailCode2.length() < 8) {
            detailCode2 = "0" + detailCode2;
        }
        list.add(new BatteryErrorBean(StringRes.str_baohu_14, "1".equals(detailCode2.substring(1, 2))));
        list.add(new BatteryErrorBean(StringRes.str_baohu_7, "1".equals(detailCode2.substring(2, 3))));
        list.add(new BatteryErrorBean(StringRes.str_baohu_6, "1".equals(detailCode2.substring(3, 4))));
        list.add(new BatteryErrorBean(StringRes.str_baohu_5, "1".equals(detailCode2.substring(4, 5))));
        list.add(new BatteryErrorBean(StringRes.str_baohu_4, "1".equals(detailCode2.substring(5, 6))));

        bean.setList(list);
        // Posted under event code 528 as soon as the detail frame's status code is read, with no
        // try/catch around the decoding.
        EventBusUtil.postEvent(new EventMessage(528, bean));
    }
}
