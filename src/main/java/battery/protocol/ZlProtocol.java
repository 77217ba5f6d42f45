/*
 * Decodes a battery format whose frames arrive as ASCII-encoded hex spread over several
 * notifications. onReceive gathers packets into the shared static data2, and when a new header
 * packet arrives it hands the previous buffer to parseFrame. parseFrame converts the buffer to
 * text and reads fields in a fixed order, cutting consumed characters off the front. Cell voltages
 * and warnings are published to BatteryStateStore before the detail bean.
 */
package battery.protocol;

import com.ixreno.lib_base.bean.BatteryDetailBean;
import com.ixreno.lib_base.bean.BatteryVoltageBean;
import com.ixreno.lib_base.bean.ProtectionBean;
import com.ixreno.lib_base.bean.WriteBean;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.ble.util.AppUtils;
import app.ble.util.HexStringUtils;
import app.ble.util.HexUtil;
import app.ble.util.NumberUtil;
import app.ble.util.StringFormatUtils;
import app.resources.StringRes;

/**
 * ZL 协议（使用 ASCII HEX，需多包拼接）
 * 完整包前缀："3A3031"（解码后 ":01"）
 * 后续包直接为数据片段，无重复包头
 */
public class ZlProtocol implements ProtocolHandler
{

    // 需要多包拼接的协议，使用静态变量缓存
    public static byte[] data2;


    /**
     * A frame spans several packets and is taken as complete only when the next packet starting
     * with the header arrives. The buffer data2 is static, so all instances share it. Every packet
     * is taken, so this returns true and the legacy write queue moves on.
     */
    @Override
    public boolean onReceive(int notifyCode, byte[] dataBytes)
    {
        // Lowercasing lets the test against the lowercase header match whatever case toHex
        // produces.
        String strData = HexUtil.toHex(dataBytes).toLowerCase();
        String header = "3a3031";
        // 第一包且存在上一包缓存，触发解析
        if (strData.startsWith(header) && data2 != null && data2.length <= 300) {
            // A buffer of up to 300 bytes counts as a complete frame. It is parsed, then cleared
            // so the header packet below can start a fresh buffer.
            parseFrame(HexUtil.toHex(data2).toLowerCase());
            data2 = null;
        }
        // 第一包超长，丢弃缓存，重新等待
        if (strData.startsWith(header) && data2 != null && data2.length > 300) {
            // An oversized buffer is discarded without parsing, and the current header packet then
            // starts a new one.
            data2 = null;
        }
        // 第一包，暂存
        if (strData.startsWith(header) && data2 == null) {
            // The incoming array itself becomes the buffer; later packets are joined by copying
            // into new arrays.
            data2 = dataBytes;
        }
        // 后续包，追加到缓存
        if (data2 != null && !strData.startsWith(header)) {
            // Packets that arrive while no header packet is buffered are ignored, because data2 is
            // null.
            byte[] newBytes = Arrays.copyOf(data2, data2.length + dataBytes.length);
            System.arraycopy(dataBytes, 0, newBytes, data2.length, dataBytes.length);
            data2 = newBytes;
        }
        return true;
    }


    @Override
    public String getName2()
    {

        return "ZL";
    }


    @Override
    public List<WriteBean> getWriteList()
    {

        String strCmd = "3A3030303230303030306565387E";
        WriteBean writeBean = new WriteBean(strCmd, 263);
        List<WriteBean> writeBeans = new ArrayList<>();
        writeBeans.add(writeBean);
        // The same WriteBean is added twice, so the query is queued two times.
        writeBeans.add(writeBean);
        return writeBeans;

    }

    /**
     * Maps bits 0 to 10 of a 16-bit word to warning strings in descending resource order; bits 11
     * to 15 are not read.
     */
    public final void parseWarnings1(ProtectionBean protection, String value)
    {
        // Padding to 16 digits and reversing puts the least significant bit at index 0. For 0005,
        // positions 0 and 2 read 1, so str_zl_warn_9 and str_zl_warn_10 are flagged.
        String str = StringFormatUtils.padLeft(NumberUtil.hexToBinary(value), 16);


        String bitmap = new StringBuilder(str).reverse().toString();
        protection.addItem(isBitSet(bitmap, 0), StringRes.str_zl_warn_9);
        protection.addItem(isBitSet(bitmap, 1), StringRes.str_zl_warn_11);
        protection.addItem(isBitSet(bitmap, 2), StringRes.str_zl_warn_10);
        protection.addItem(isBitSet(bitmap, 3), StringRes.str_zl_warn_8);
        protection.addItem(isBitSet(bitmap, 4), StringRes.str_zl_warn_7);
        protection.addItem(isBitSet(bitmap, 5), StringRes.str_zl_warn_6);
        protection.addItem(isBitSet(bitmap, 6), StringRes.str_zl_warn_5);
        protection.addItem(isBitSet(bitmap, 7), StringRes.str_zl_warn_4);
        protection.addItem(isBitSet(bitmap, 8), StringRes.str_zl_warn_3);
        protection.addItem(isBitSet(bitmap, 9), StringRes.str_zl_warn_2);
        protection.addItem(isBitSet(bitmap, 10), StringRes.str_zl_warn_1);
    }


    /**
     * Reads bits 0 to 7 only, in descending resource order from str_zl_warn_19.
     */
    public final void parseWarnings2(ProtectionBean protection, String value)
    {
        String str = StringFormatUtils.padLeft(NumberUtil.hexToBinary(value), 16);
        String bitmap = new StringBuilder(str).reverse().toString();
        protection.addItem(isBitSet(bitmap, 0), StringRes.str_zl_warn_19);
        protection.addItem(isBitSet(bitmap, 1), StringRes.str_zl_warn_18);
        protection.addItem(isBitSet(bitmap, 2), StringRes.str_zl_warn_17);
        protection.addItem(isBitSet(bitmap, 3), StringRes.str_zl_warn_16);
        protection.addItem(isBitSet(bitmap, 4), StringRes.str_zl_warn_15);
        protection.addItem(isBitSet(bitmap, 5), StringRes.str_zl_warn_14);
        protection.addItem(isBitSet(bitmap, 6), StringRes.str_zl_warn_13);
        protection.addItem(isBitSet(bitmap, 7), StringRes.str_zl_warn_12);
    }


    /**
     * Reads bits 0 to 13, in descending resource order from str_zl_warn_33.
     */
    public final void parseWarnings3(ProtectionBean protection, String value)
    {
        String str = StringFormatUtils.padLeft(NumberUtil.hexToBinary(value), 16);
        String bitmap = new StringBuilder(str).reverse().toString();

        protection.addItem(isBitSet(bitmap, 0), StringRes.str_zl_warn_33);
        protection.addItem(isBitSet(bitmap, 1), StringRes.str_zl_warn_32);
        protection.addItem(isBitSet(bitmap, 2), StringRes.str_zl_warn_31);
        protection.addItem(isBitSet(bitmap, 3), StringRes.str_zl_warn_30);
        protection.addItem(isBitSet(bitmap, 4), StringRes.str_zl_warn_29);
        protection.addItem(isBitSet(bitmap, 5), StringRes.str_zl_warn_28);
        protection.addItem(isBitSet(bitmap, 6), StringRes.str_zl_warn_27);
        protection.addItem(isBitSet(bitmap, 7), StringRes.str_zl_warn_26);
        protection.addItem(isBitSet(bitmap, 8), StringRes.str_zl_warn_25);
        protection.addItem(isBitSet(bitmap, 9), StringRes.str_zl_warn_24);
        protection.addItem(isBitSet(bitmap, 10), StringRes.str_zl_warn_23);
        protection.addItem(isBitSet(bitmap, 11), StringRes.str_zl_warn_22);
        protection.addItem(isBitSet(bitmap, 12), StringRes.str_zl_warn_21);
        protection.addItem(isBitSet(bitmap, 13), StringRes.str_zl_warn_20);
    }


    /**
     * parseFrame passes only two hex characters here, so after padding only bits 0 to 7 can be
     * set; bits 0 to 5 are read.
     */
    public final void parseWarnings4(ProtectionBean protection, String value)
    {
        String str = StringFormatUtils.padLeft(NumberUtil.hexToBinary(value), 16);
        String bitmap = new StringBuilder(str).reverse().toString();

        protection.addItem(isBitSet(bitmap, 0), StringRes.str_zl_warn_39);
        protection.addItem(isBitSet(bitmap, 1), StringRes.str_zl_warn_38);
        protection.addItem(isBitSet(bitmap, 2), StringRes.str_zl_warn_37);
        protection.addItem(isBitSet(bitmap, 3), StringRes.str_zl_warn_36);
        protection.addItem(isBitSet(bitmap, 4), StringRes.str_zl_warn_35);
        protection.addItem(isBitSet(bitmap, 5), StringRes.str_zl_warn_34);

    }

    /**
     * Each channel is one byte with an offset of 40: 41 is 65, which gives 25 °C, and 20 is 32,
     * which gives -8 °C.
     */
    private List<Float> parseTemperatureList(String data)
    {
        List<Float> temperatures = new ArrayList<>();

        // With an odd length, the trailing character is ignored.
        int count = data.length() / 2;

        for (int i = 0; i < count; i++) {
            int start = i * 2;
            int end = start + 2;

            String tempHex = data.substring(start, end);

            long celsius = NumberUtil.hexToLong(tempHex);
            celsius = celsius - 40;

            temperatures.add((float) celsius);
        }

        return temperatures;
    }


    private int isBitSet(String bitmap, int bit)
    {
        return "1".equals(StringFormatUtils.substringFrom(bitmap, bit, 1)) ? 1 : 0;
    }


    /**
     * 解析单体电压列表、计算最大/最小电压并更新状态
     *
     * @param detailBean 待填充的电池明细
     * @param hex        包含电压数据的十六进制字符串
     */

    private void parseCellVoltages(BatteryDetailBean detailBean, String hex)
    {
        BatteryVoltageBean voltageBean = new BatteryVoltageBean();
        // Clearing ensures the list holds only this frame's readings.
        voltageBean.getList().clear();

        int voltageCount = hex.length() / 4;

        for (int i = 0; i < voltageCount; i++) {
            int start = i * 4;
            int end = start + 4;
            String item = hex.substring(start, end);
            // Readings are unsigned millivolts: 0CE4 is 3300, which becomes the string "3.3"
            // through plain double concatenation rather than fixed decimals.
            double decimal = NumberUtil.hexToLong(item);
            voltageBean.getList().add(decimal / 1000 + "");
        }
        float max = 0f;
        float min = 0f;
        boolean minSet = false;
        try {
            List<String> list = voltageBean.getList();
            for (String item : list) {
                float value = AppUtils.parseFloat(item);
                // The first reading seeds min; for max, zero doubles as "not yet set". An empty
                // list leaves both at 0 and reports "0.000".
                if (!minSet) {
                    min = value;
                    minSet = true;
                }
                if (max == 0) {
                    max = value;
                }
                if (min > value) {
                    min = value;
                }
                if (max < value) {
                    max = value;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Only max and min are formatted to three decimals; the list keeps its unformatted
        // strings.
        voltageBean.setMaxV(NumberUtil.formatDecimal(max, 3));
        voltageBean.setMinV(NumberUtil.formatDecimal(min, 3));
        detailBean.setMaxAndMinVoltage(voltageBean.getList());

        BatteryStateStore.setBatteryVoltage(voltageBean);
    }

    /**
     * All reads share one try block, so a frame too short for some substring stops at that field.
     * Fields set before it remain, and the detail bean is still published below.
     */
    public void parseFrame(String s)
    {

        BatteryDetailBean detailBean = new BatteryDetailBean();


        try {

            // The buffer holds hex of ASCII text, and the conversion yields that text, whose
            // characters are themselves hex digits read by the steps below.
            s = HexStringUtils.shortHexToAscii(s);


            s = s.substring(11);

            // Together with the previous step, 25 characters are skipped before the total voltage.
            s = s.substring(14);
            // 总电压
            detailBean.setTotalVoltage(NumberUtil.formatDecimal(NumberUtil.hexToLong(s.substring(0, 4)) * 2L / 1000f, 2));
            // Total voltage is the raw value × 2 / 1000: 1A2C is 6700, which gives 13.40.
            s = s.substring(4);
            // 电池数
            int batteryNum = (int) NumberUtil.hexToLong(s.substring(0, 2));
            // The cell count is two characters and sets how many four-character voltages follow.
            detailBean.setBatteryNumber(batteryNum + "");

            s = s.substring(2);


            // 电池电压
            parseCellVoltages(detailBean, s.substring(0, batteryNum * 4));

            s = s.substring(batteryNum * 4);

            double current1 = NumberUtil.hexToLong(s.substring(0, 4));
            double current2 = NumberUtil.hexToLong(s.substring(4, 8));
            // Two unsigned fields carry the current. When the second is zero, the first gives a
            // positive value in hundredths; otherwise the second is negated, so 01F4 (500) gives
            // -5.0.
            if (current2 == 0) {
                detailBean.setCurrent(NumberUtil.formatDecimal(current1 / 100, 1));
            } else {
                detailBean.setCurrent(NumberUtil.formatDecimal(-current2 / 100, 1));
            }


            s = s.substring(8);


            int numberNTC = (int) NumberUtil.hexToLong(s.substring(0, 2));
            detailBean.setNumberNTC(numberNTC + "");

            s = s.substring(2);


            // Each temperature takes two characters, so 4 sensors take 8.
            int temperatureSize = 2 * numberNTC;
            List<Float> temperatureList = parseTemperatureList(s.substring(0, temperatureSize));
            // The first channel also serves as the single displayed temperature.
            if (temperatureList != null && temperatureList.size() > 0) {
                detailBean.setListNTC(temperatureList);
                detailBean.setTemperature(temperatureList.get(0) + "");
            }

            s = s.substring(temperatureSize);

            ProtectionBean protection = new ProtectionBean();
            // 告警1
            parseWarnings1(protection, s.substring(0, 4));
            // 告警2
            s = s.substring(4);
            parseWarnings2(protection, s.substring(0, 4));

            // 告警3
            s = s.substring(4);
            parseWarnings3(protection, s.substring(0, 4));
            // 告警4
            s = s.substring(4);
            parseWarnings4(protection, s.substring(0, 2));
            s = s.substring(2);
            // Warnings fill four, four, four and two characters, 14 in total, and are published
            // before the detail bean.
            BatteryStateStore.setProtectionValue(protection);

            // Twenty-four characters between the warnings and the cycle count are skipped.
            s = s.substring(24);

            detailBean.setCycles(NumberUtil.hexToDecimal(s.substring(0, 4)));


            s = s.substring(4);

            // Together with the previous step, two four-character fields after the cycle count are
            // skipped.
            s = s.substring(4);

            detailBean.setResidualCapacityPercentage(NumberUtil.hexToDecimal(s.substring(0, 2)));
            s = s.substring(2);

            // Residual and rated capacity are in tenths: 03E8 is 1000, which gives "100.0".
            detailBean.setResidualCapacity(NumberUtil.hexToLong(s.substring(0, 4)) / 10f + "");
            s = s.substring(4);


            detailBean.setStandarCapacity(NumberUtil.hexToLong(s.substring(0, 4)) / 10f + "");


        } catch (Exception e) {
            e.printStackTrace();

        }
        // Both flags are set to true whatever the frame contains, including when parsing stopped
        // early.
        detailBean.setCharge(true);
        detailBean.setDisCharge(true);
        BatteryStateStore.setBatteryDetail(detailBean);

    }


}
