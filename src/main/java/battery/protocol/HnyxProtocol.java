/*
 * Decodes one battery reply format received over BLE. getWriteList supplies the single query
 * command, onReceive gathers notification packets as uppercase hex in buffer, and parseDetail
 * slices a finished frame field by field. A packet that starts with frameHeader restarts buffer,
 * and any other packet is appended, so fragments must arrive in order after a header packet.
 * Decoded values fill a new BatteryDetailBean plus a ProtectionBean and a BatteryVoltageBean, and
 * each is published to BatteryStateStore as parseDetail runs.
 */
package battery.protocol;

import com.ixreno.lib_base.bean.BatteryDetailBean;
import com.ixreno.lib_base.bean.BatteryVoltageBean;
import com.ixreno.lib_base.bean.ProtectionBean;
import com.ixreno.lib_base.bean.WriteBean;

import java.util.ArrayList;
import java.util.List;

import app.ble.util.AppUtils;
import app.ble.util.DateUtil;
import app.ble.util.HexUtil;
import app.ble.util.NumberUtil;
import app.ble.util.StringFormatUtils;

/**
 * HNYX 协议
 * 包头：01037E
 */
public class HnyxProtocol implements ProtocolHandler
{


    /**
     * 包头
     */
    public final String frameHeader = "01037E";
    /**
     * 包的完整长度
     */
    public int frameLength = 270 - 8;
    /**
     * Holds hex text gathered across notifications and keeps the last frame between calls; it is
     * replaced, not appended to, whenever a packet starting with frameHeader arrives.
     */
    public String buffer;


    @Override
    public String getName2()
    {
        return "HNYX";
    }


    @Override
    public List<WriteBean> getWriteList()
    {

        String strCmd = "01030001003f541a";
        WriteBean writeBean = new WriteBean(strCmd, 263);
        List<WriteBean> writeBeans = new ArrayList<>();
        writeBeans.add(writeBean);
        return writeBeans;


    }


    @Override
    public boolean onReceive(int notifyCode, byte[] dataBytes)
    {
        try {
            // Uppercasing lets the startsWith test against the uppercase frameHeader match
            // whatever case toHex produces.
            String strData = HexUtil.toHex(dataBytes).toUpperCase();

            /*
             * 拼接
             */
            if (strData.startsWith(frameHeader)) {
                buffer = strData;
            } else {
                buffer += strData;
            }

            // Lengths here are hex characters, so 262 characters are 131 bytes. True is returned
            // once the buffer reaches that length even if parseDetail then rejects it; before
            // that, false is returned.
            if (buffer.startsWith(frameHeader) && buffer.length() >= frameLength) {
                parseDetail(notifyCode, buffer);
                return true;

            }

        } catch (Exception e) {
            // A failure during decoding is printed and the packet is reported as not completing a
            // frame.
            e.printStackTrace();
        }
        return false;

    }


    /**
     * 解析协议
     *
     * @param notifyCode
     * @param strData
     */
    public void parseDetail(int notifyCode, String strData)
    {
        // A buffer longer than frameLength, for example after extra packets were appended, is
        // dropped here and nothing is published.
        if (strData.length() != frameLength) {
            return;
        }
        BatteryDetailBean detailBean = new BatteryDetailBean();
        detailBean.setData(strData);
        detailBean.setInstDate(DateUtil.nowDateTime());

        // Mac and name come from the current connection when there is one; otherwise they stay
        // unset on the bean.
        if (BleManager.getConnectedBean() != null) {
            detailBean.setMac(BleManager.getConnectedBean().getMac());
            detailBean.setName(BleManager.getConnectedBean().getName());
        }
        // 去掉包头
        strData = strData.substring(6);




        // 额定容量
        String ratedCapacity = NumberUtil.formatDecimal(NumberUtil.hexToLong(StringFormatUtils.substringFrom(strData, 0, 4)) / 10f, 2);
        // Rated capacity is in tenths: 03E8 is 1000, which gives 100.0, formatted to two decimals.
        detailBean.setStandarCapacity(ratedCapacity);
        // Each field is consumed by cutting its four hex characters off the front, so the order of
        // these steps fixes every later offset.
        strData = strData.substring(4);


        // 电池数
        int cellCount = NumberUtil.hexToInt(StringFormatUtils.substringFrom(strData, 0, 4));
        detailBean.setBatteryNumber(String.valueOf(cellCount));
        strData = strData.substring(4);

        // 总电压
        detailBean.setTotalVoltage(NumberUtil.formatDecimal(NumberUtil.hexToLong(StringFormatUtils.substringFrom(strData, 0, 4)) / 10f, 1));
        strData = strData.substring(4);

        // 电流（有符号）
        detailBean.setCurrent(NumberUtil.formatDecimal(NumberUtil.hexToIntByLength(StringFormatUtils.substringFrom(strData, 0, 4)) / 10f, 1));
        // The existing comment marks this reading as signed, so it can come out negative; it is
        // scaled from tenths like the voltage.
        strData = strData.substring(4);

        // 剩余容量百分比
        int percentage = NumberUtil.hexToInt(StringFormatUtils.substringFrom(strData, 0, 4));
        detailBean.setResidualCapacityPercentage(String.valueOf(percentage));
        // Residual capacity is computed, not read: a rating of 100.00 at 85 percent gives 100 × 85
        // / 100 = 85.0.
        float standar = AppUtils.parseFloat(ratedCapacity);
        // 剩余容量（额定容量 × 百分比）
        detailBean.setResidualCapacity(NumberUtil.formatDecimal(standar * percentage / 100f, 1));
        strData = strData.substring(4);

        // SOH 健康度
        detailBean.setSOH(NumberUtil.formatDecimal(NumberUtil.hexToInt(StringFormatUtils.substringFrom(strData, 0, 4)) / 10f, 1));
        strData = strData.substring(4);

        // 循环次数
        detailBean.setCycles(NumberUtil.hexToDecimal(StringFormatUtils.substringFrom(strData, 0, 4)));

        // 告警（bit16 状态字）
        parseProtection(StringFormatUtils.substringFrom(strData, 4, 4), StringFormatUtils.substringFrom(strData, 8, 4));
        // strData was not advanced past cycles, so the status words are read at offsets 4 and 8
        // from the cycles field. Cutting 8 here removes cycles and the first status word, and the
        // 52-character skip below starts from the second word.
        strData = strData.substring(8);

        // 跳过 52 个字符
        strData = strData.substring(52);

        // 温度通道 6 路
        String strNtc = StringFormatUtils.substringFrom(strData, 0, 6 * 4);
        // Six four-character temperature readings are taken without scaling.
        parseTemperatures(detailBean, strNtc);
        strData = strData.substring(6 * 4);

        // Twenty characters between the temperature block and the cell voltages are skipped.
        strData = strData.substring(20);

        // The block length follows the cell count read earlier: 16 cells take 64 characters.
        String strVoltage = StringFormatUtils.substringFrom(strData, 0, cellCount * 4);
        parseCellVoltages(detailBean, strVoltage);

        BatteryStateStore.setBatteryDetail(detailBean);
    }


    /**
     * Returns 1 when the character at position bit of the binary string is "1", and 0 otherwise.
     */
    private int isBitSet(String bitmap, int bit)
    {
        return ("1".equals(StringFormatUtils.substringFrom(bitmap, bit, 1))) ? 1 : 0;
    }


    /**
     * 解析告警
     *
     * @param strData
     * @param strNewData
     */
    public final void parseProtection(String strData, String strNewData)
    {


        // Only the first status word is expanded. Padding to 16 digits and reversing puts the
        // least significant bit at index 0, so 0005 sets positions 0 and 2, which are UV and
        // OT_CHG.
        String bitmap = StringFormatUtils.reverseString(StringFormatUtils.padLeft(NumberUtil.hexToBinary(strData), 16));


        ProtectionBean protection = new ProtectionBean();

        protection.addItem(isBitSet(bitmap, 0), "UV", "欠压保护标志位");
        protection.addItem(isBitSet(bitmap, 1), "OV", "过压保护标志位");
        protection.addItem(isBitSet(bitmap, 2), "OT_CHG", "电池充电过温保护标志位");
        protection.addItem(isBitSet(bitmap, 3), "OT_Mos", "MOS 过温保护标志位");
        protection.addItem(isBitSet(bitmap, 4), "UT_CHG", "低温充电保护标志位");
        protection.addItem(isBitSet(bitmap, 5), "UT_DSG", "低温放电保护标志位");
        protection.addItem(isBitSet(bitmap, 6), "OC_DSG", "放电过流保护标志位");
        protection.addItem(isBitSet(bitmap, 7), "OC_CHG", "充电过流保护标志位");
        protection.addItem(isBitSet(bitmap, 8), "SCD", "短路保护标志位");
        protection.addItem(isBitSet(bitmap, 9), "POV", "总电压过压标志位");
        protection.addItem(isBitSet(bitmap, 10), "PUV", "总电压欠压标志位");
        protection.addItem(isBitSet(bitmap, 11), "UV_T", "硬件欠压保护标志位");
        protection.addItem(isBitSet(bitmap, 12), "OV_T", "硬件过压保护标志位");
        protection.addItem(isBitSet(bitmap, 13), "OCD_T", "硬件过流保护标志位");
        protection.addItem(isBitSet(bitmap, 14), "OC2_DSG", "二级放电过流保护标志位");
        protection.addItem(isBitSet(bitmap, 15), "OT_DSG", "电池放电过温保护标志位");


        BatteryStateStore.setProtectionValue(protection);

    }


    private void parseTemperatures(BatteryDetailBean detailBean, String strData)
    {
        List<Float> ntcList = new ArrayList<>();
        for (int i = 0; i < 6; i++) {
            float temperature = NumberUtil.hexToIntByLength(StringFormatUtils.substringFrom(strData, i * 4, 4));
            ntcList.add(temperature);
        }

        detailBean.setNumberNTC("4");
        detailBean.setListNTC(ntcList);
    }


    public final void parseCellVoltages(BatteryDetailBean detailBean, String strData)
    {
        // The cell count comes from the string length, and each four-character value is in
        // millivolts, so 0CE4 gives 3.300.
        int count = strData.length() / 4;
        List<String> voltageList = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            float voltage = NumberUtil.hexToIntByLength(StringFormatUtils.substringFrom(strData, i * 4, 4));
            voltageList.add(NumberUtil.formatDecimal(voltage / 1000f, 3));
        }
        BatteryVoltageBean voltageBean = new BatteryVoltageBean();
        voltageBean.setList(voltageList);
        detailBean.setMaxAndMinVoltage(voltageList);

        BatteryStateStore.setBatteryVoltage(voltageBean);


    }


}
