/*
 * Reassembles battery report frames that arrive in chunks and decodes them into shared battery
 * state. onReceive keeps the frame being built in headerByte. A chunk whose hex begins with 55
 * starts a new buffer, and any other chunk is appended. Once the buffer's hex both begins with 55
 * and ends with AA, onReceive passes that hex text to parseFrame. parseFrame walks the text field
 * by field, converts readings through the format helpers, and stores a BatteryDetailBean, a
 * DeviceInfoBean and a ProtectionBean in BatteryStateStore. applyCellVoltages stores the cell
 * voltage list, and the add*Flags methods turn flag fields into ProtectionBean items.
 */
package battery.protocol;

import android.text.TextUtils;

import app.ble.util.HexUtil;
import app.ble.util.AppUtils;
import app.ble.util.EventBusUtil;
import app.ble.util.NumberUtil;
import app.ble.util.StringFormatUtils;

import com.ixreno.lib_base.bean.BatteryDetailBean;
import com.ixreno.lib_base.bean.BatteryVoltageBean;
import com.ixreno.lib_base.bean.DeviceInfoBean;
import com.ixreno.lib_base.bean.EventMessage;
import com.ixreno.lib_base.bean.ProtectItemBean;
import com.ixreno.lib_base.bean.ProtectionBean;
import com.ixreno.lib_base.bean.WriteBean;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.resources.StringRes;
import app.ble.util.LogUtil;

/**
 * 解析电池上报帧，填充 BatteryDetailBean 与 ProtectionBean。
 */
public class BatteryFrameParser implements ProtocolHandler {
    /**
     * Bytes of the frame being assembled. A chunk that begins with 55 replaces it, each later
     * chunk grows it, and it is set to null when it would exceed MAX_FRAME_LENGTH.
     */
    public byte[] headerByte;
    public final int headerByte2 = 0x55;
    public final int tailByte = 0xAA;
    public int offset = 0;

    // 帧最大长度：帧头 + 电芯数(1字节，最多255个，每个2字节) + NTC数(1字节，最多255个，每个2字节)
    // + 电流/总压/剩余容量/标称容量/循环次数 + 5项保护计数 + 保护信息 + 帧尾
    private static final int MAX_FRAME_LENGTH = 1 + 1 + 255 * 2 + 1 + 255 * 2 + 5 * 2 + 5 * 2 + 8 + 1;

    /**
     * Returns a fixed display label for this protocol.
     */
    @Override
    public String getName2() {
        return "博强";
    }

    /**
     * Nothing needs to be written to the device for this protocol, so each call returns a fresh
     * empty list.
     */
    @Override
    public List<WriteBean> getWriteList() {
        return new ArrayList<>();
    }

    /**
     * Returns false while a frame is incomplete or after one was dropped for size. Returns true
     * for a recognised special reply, after parsing a complete frame, or when an exception was
     * caught and printed.
     */
    @Override
    public boolean onReceive(int notifyCode, byte[] chunk) {
        try {
            // 特殊返回帧
            String s0 = HexUtil.toHex(chunk).toUpperCase();
            // A chunk equal to any of these four fixed hex strings is answered by posting
            // EventMessage 2001. Such a chunk is never added to the frame buffer.
            if (
                    s0.equals("3741313230303031303145363044") || s0.equals("3741313430303031303166653064") ||
                            s0.equals("7A12000101E60D") || s0.equals("7A14000101FE0D")
            ) {
                EventBusUtil.postEvent(new EventMessage<>(2001));
                return true;
            }
            String hexUpper0 = HexUtil.toHex(chunk).toUpperCase();
            // 以 55 开头，则为一包新的数据
            if (hexUpper0.startsWith("55")) {
                if (headerByte != null) {
                    if (!HexUtil.toHex(headerByte).toUpperCase().startsWith("55")) { // 缓存的数据不以 55 开头则丢弃
                        headerByte = null;
                    }
                }
                // A new header always starts a fresh buffer, so any earlier partial frame is
                // discarded even if its tail never arrived.
                headerByte = chunk;
            } else {
                int len = headerByte.length;
                // The limit works out to 1 + 1 + 510 + 1 + 510 + 10 + 10 + 8 + 1 = 1052 bytes. A
                // 1000-byte buffer receiving a 60-byte chunk would reach 1060, so the partial
                // frame is discarded and false is returned.
                if (len + chunk.length > MAX_FRAME_LENGTH) { // 超出一帧的最大长度则丢弃缓存
                    headerByte = null;
                    return false;
                }
                // 追加到已缓存的数据后
                headerByte = Arrays.copyOf(headerByte, len + chunk.length);
                System.arraycopy(chunk, 0, headerByte, len, chunk.length);
            }
            String hexUpper = HexUtil.toHex(headerByte);
            // The check runs on the hex text of the whole buffer, so a single chunk that already
            // starts with 55 and ends with AA is parsed at once without any appending.
            boolean isTrue = hexUpper.startsWith("55") && hexUpper.toUpperCase().endsWith("AA");
            if (isTrue) { // 判断帧头帧尾是否正确
                LogUtil.logError("--->广播-->接收数据-结束-> " + HexUtil.toHex(headerByte));
                // parseFrame receives the whole buffer as hex text, with header and tail included.
                parseFrame(notifyCode, hexUpper);
            } else {
                return false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }

    /**
     * Turns a hex field into a decimal string in hundredths. A field that
     * NumberUtil.hexToIntByLength reads as 1200 gives 12.00 at scale 2; parseFrame uses this for
     * the pack current.
     */
    public final String formatCentiValue(String hexPiece, int scale) {
        double d = NumberUtil.hexToIntByLength(hexPiece) / 100.0;
        return NumberUtil.formatDecimal(d, scale);
    }

    /**
     * Splits hex text into four-digit readings and converts each one with parseTemperature. A
     * trailing group shorter than four digits is ignored, and empty text yields an empty list.
     */
    public final List<Float> parseTemperatureList(String data) {
        List<Float> list = new ArrayList<>();
        int count = data.length() / 4;
        for (int i = 0; i < count; i++) {
            String temperature = data.substring(i * 4, i * 4 + 4);
            float v = parseTemperature(temperature);
            list.add(v);
        }
        return list;
    }

    /**
     * Subtracts 2731, divides by ten, then rounds to one decimal through a formatted string. For
     * example, 0BA5 is 2981, which gives 25.0.
     */
    public final float parseTemperature(String temperature) {
        long v = NumberUtil.hexToLong(temperature);
        double temp = (v - 2731L) / 10.0;
        return AppUtils.parseFloat(NumberUtil.formatDecimal(temp, 1));
    }

    /**
     * Divides the field's value by 1000. For example, 0E74 is 3700, which gives 3.700 at scale 3
     * for a cell or 3.70 at scale 2 for the pack total.
     */
    public final String formatVoltage(String s, int scale) {
        long decimal = NumberUtil.hexToLong(s);
        double v = decimal / 1000.0;
        return NumberUtil.formatDecimal(v, scale);
    }

    /**
     * Consumes the hex text left to right, reading each field and then cutting it off str, so the
     * order of steps must match the frame layout exactly. Lengths are counted in hex digits, two
     * per byte. Empty input returns without touching the stored state.
     */
    public void parseFrame(int notifyCode, String decodeFrame) {
        if (TextUtils.isEmpty(decodeFrame)) {
            return;
        }
        BatteryDetailBean batteryDetailBean = new BatteryDetailBean();
        // Drops the two-digit header; the trailing AA is never read.
        String str = decodeFrame.substring(2);

        String batteryNum = StringFormatUtils.substringFrom(str, 0, 2);
        int batteryNumber = (int) NumberUtil.hexToLong(batteryNum);
        batteryDetailBean.setBatteryNumber(NumberUtil.hexToDecimal(batteryNum));
        str = str.substring(2);

        // The cell count from the first byte decides how many four-digit voltages follow. A count
        // of 0x10 means 16 cells and 64 digits.
        String batteryVoltage = StringFormatUtils.substringFrom(str, 0, batteryNumber * 4);
        applyCellVoltages(batteryDetailBean, batteryVoltage);
        str = str.substring(batteryNumber * 4);

        String ntcNum = StringFormatUtils.substringFrom(str, 0, 2);
        batteryDetailBean.setNumberNTC(NumberUtil.hexToDecimal(ntcNum));
        str = str.substring(2);
        // The NTC count sizes the temperature block the same way, with four digits per sensor.
        List<Float> ntcList = parseTemperatureList(StringFormatUtils.substringFrom(str, 0, (int) (4 * NumberUtil.hexToLong(ntcNum))));
        batteryDetailBean.setListNTC(ntcList);
        str = str.substring((int) (4 * NumberUtil.hexToLong(ntcNum)));

        String current = StringFormatUtils.substringFrom(str, 0, 4);
        str = str.substring(4);
        String formatCurrent = formatCentiValue(current, 2);
        batteryDetailBean.setCurrent(formatCurrent);

        String innerVoltage = StringFormatUtils.substringFrom(str, 0, 4);
        str = str.substring(4);
        String formatInnerVoltage = formatVoltage(innerVoltage, 2);
        batteryDetailBean.setTotalVoltage(formatInnerVoltage);

        /*
        剩余容量
        */
        String remainingCapacity = StringFormatUtils.substringFrom(str, 0, 4);
        str = str.substring(4);
        long rc = NumberUtil.hexToLong(remainingCapacity);
        // Capacities are stored in hundredths, so a field of 09C4 (2500) becomes 25.00.
        batteryDetailBean.setResidualCapacity(NumberUtil.formatDecimal(rc / 100.0f, 2));
        /*
        标称容量
        */
        String standardCapacity = StringFormatUtils.substringFrom(str, 0, 4);
        str = str.substring(4);
        long sc = NumberUtil.hexToLong(standardCapacity);
        batteryDetailBean.setStandarCapacity(NumberUtil.formatDecimal(sc / 100.0f, 2));

        /*
        剩余容量百分比
        */
        float f = AppUtils.parseFloat(batteryDetailBean.getResidualCapacity()) / AppUtils.parseFloat(batteryDetailBean.getStandarCapacity()) * 100;
        // The percentage is computed from the formatted strings just stored, so it reflects their
        // two-decimal rounding; 25.00 of 50.00 gives 50. A nominal capacity of zero makes the
        // float division yield Infinity or NaN.
        batteryDetailBean.setResidualCapacityPercentage(NumberUtil.formatDecimal(f, 0));

        /*
         循环次数
         */
        String circulation = StringFormatUtils.substringFrom(str, 0, 4);
        str = str.substring(4);
        String circulationReal = NumberUtil.hexToDecimal(circulation);
        batteryDetailBean.setCycles(circulationReal);

        //更新basebean数据
        BatteryStateStore.setBatteryDetail(batteryDetailBean);
        // The detail bean is stored before the counter and flag sections are parsed. If a later
        // substring throws on a short frame, the detail is already updated.
        DeviceInfoBean deviceInfoBean = new DeviceInfoBean();
        /*
        短路保护
         */
        String shortData = StringFormatUtils.substringFrom(str, 0, 4);
        str = str.substring(4);
        // Five 16-bit counters follow in fixed order, and each is added as one ProtectItemBean
        // with its label resource.
        deviceInfoBean.addItem(ProtectItemBean.get(StringRes.str_bq_short, NumberUtil.hexToInt(shortData)));
        /*
        过流保护
         */
        String currentData = StringFormatUtils.substringFrom(str, 0, 4);
        str = str.substring(4);
        deviceInfoBean.addItem(ProtectItemBean.get(StringRes.str_bq_change_over_current, NumberUtil.hexToInt(currentData)));
        /*
        温度保护
         */
        String tempProtect = StringFormatUtils.substringFrom(str, 0, 4);
        str = str.substring(4);
        deviceInfoBean.addItem(ProtectItemBean.get(StringRes.str_bq_temp_protection, NumberUtil.hexToInt(tempProtect)));
        /*
        欠压保护
         */
        String lowProtect = StringFormatUtils.substringFrom(str, 0, 4);
        str = str.substring(4);
        deviceInfoBean.addItem(ProtectItemBean.get(StringRes.str_bq_undervoltage_protection, NumberUtil.hexToInt(lowProtect)));
        /*
        高压保护
         */
        String highProtect = StringFormatUtils.substringFrom(str, 0, 4);
        str = str.substring(4);
        deviceInfoBean.addItem(ProtectItemBean.get(StringRes.str_bq_high_voltage_protection, NumberUtil.hexToInt(highProtect)));
        // The counters are stored before the flag bytes are decoded, independently of the
        // ProtectionBean below.
        BatteryStateStore.setDeviceInfo(deviceInfoBean);

        //保护信息，首字节忽略
        ProtectionBean ProtectionBean = new ProtectionBean();
        StringFormatUtils.substringFrom(str, 0, 2);
        str = str.substring(2);

        //电压保护
        String voltageFlagsHex = StringFormatUtils.substringFrom(str, 0, 2);
        // Each flag decoder gets exactly the digits of its field. The current-flag field below is
        // the only two-byte one, so it takes four digits.
        addVoltageFlags(ProtectionBean, voltageFlagsHex);
        str = str.substring(2);

        //充放电温度保护
        String chargeTempFlagsHex = StringFormatUtils.substringFrom(str, 0, 2);
        addChargeTempFlags(ProtectionBean, chargeTempFlagsHex);
        str = str.substring(2);

        //MOS温度保护
        String mosTempFlagsHex = StringFormatUtils.substringFrom(str, 0, 2);
        addMosTempFlags(ProtectionBean, mosTempFlagsHex);
        str = str.substring(2);

        //充放电电流保护
        String currentFlagsHex = StringFormatUtils.substringFrom(str, 0, 4);
        addCurrentFlags(ProtectionBean, currentFlagsHex);
        str = str.substring(4);

        //电池保护
        String statusFlagsHex = StringFormatUtils.substringFrom(str, 0, 2);
        addStatusFlags(ProtectionBean, statusFlagsHex);
        str = str.substring(2);

        //设备故障保护
        String failureFlagsHex = StringFormatUtils.substringFrom(str, 0, 2);
        addFailureFlags(ProtectionBean, failureFlagsHex);
        str = str.substring(2);

        // All flag items collected above are published together as one ProtectionBean.
        BatteryStateStore.setProtection(ProtectionBean);
    }

    /**
     * Converts each four-digit cell reading with formatVoltage at three decimals, records the
     * highest and lowest, and stores the list and extremes in BatteryStateStore. An empty string
     * leaves both extremes at 0, formatted as 0.000.
     */
    public final void applyCellVoltages(BatteryDetailBean batteryDetailBean, String batteryVoltage) {
        BatteryVoltageBean batteryVoltageUi = new BatteryVoltageBean();
        batteryVoltageUi.getList().clear();
        int lengeth = (batteryVoltage.length() / 4);
        for (int num = 0; num < lengeth; num++) {
            String batteryInfo = batteryVoltage.substring(num * 4, num * 4 + 4);
            String batteryMilliVolt = formatVoltage(batteryInfo, 3);
            batteryVoltageUi.getList().add(batteryMilliVolt);
        }
        // 计算最大最小电压
        float max = 0;
        float min = 0;
        boolean minSet = false;
        try {
            for (String s : batteryVoltageUi.getList()) {
                float v = AppUtils.parseFloat(s);
                // The first reading seeds min. For max, zero stands for "not yet set".
                if (!minSet) {
                    min = v;
                    minSet = true;
                }
                // Max also moves whenever a larger value appears, so readings 3.300, 3.250 and
                // 3.410 end with max 3.410 and min 3.250.
                if (max == 0)
                    max = v;
                if (min > v)
                    min = v;
                if (max < v)
                    max = v;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        batteryVoltageUi.setMaxV(NumberUtil.formatDecimal(max, 3));
        batteryVoltageUi.setMinV(NumberUtil.formatDecimal(min, 3));

        // The detail bean receives the formatted voltage list.
        batteryDetailBean.setMaxAndMinVoltage(batteryVoltageUi.getList());
        BatteryStateStore.setBatteryVoltage(batteryVoltageUi);
    }

    /**
     * Decodes one flag byte: the binary text is padded to eight digits and reversed, so position i
     * holds bit i. Only bits 2 to 5 are read. Bits 2 and 3 add items of type 2, bits 4 and 5 add
     * type 1, and a clear bit still adds its item with type 0.
     */
    public final void addStatusFlags(ProtectionBean ProtectionBean, String hex) {
        String s = NumberUtil.hexToBinary(hex);
        s = StringFormatUtils.padLeft(s, 2 * 4);
        s = StringFormatUtils.reverseString(s);
        int type2 = 0;
        type2 = "1".equals(StringFormatUtils.substringFrom(s, 2, 1)) ? 2 : type2;
        ProtectionBean.addItem(type2, StringRes.str_bq_low_remaining_capacity_alarm);

        type2 = 0;
        type2 = "1".equals(StringFormatUtils.substringFrom(s, 3, 1)) ? 2 : type2;
        ProtectionBean.addItem(type2, StringRes.str_bq_zero_point_not_calibrated_alarm);

        type2 = 0;
        type2 = "1".equals(StringFormatUtils.substringFrom(s, 4, 1)) ? 1 : type2;
        ProtectionBean.addItem(type2, StringRes.str_bq_gyro_zero_not_calibrated);

        type2 = 0;
        type2 = "1".equals(StringFormatUtils.substringFrom(s, 5, 1)) ? 1 : type2;
        ProtectionBean.addItem(type2, StringRes.str_bq_gyro_lock);
    }

    /**
     * Reads all eight bits of the byte, giving type 2 on even positions and type 1 on odd ones.
     * For hex 05, the binary 101 pads to 00000101 and reverses to 10100000. Bits 0 and 2 therefore
     * set their items to 2, and the other six items are added with 0.
     */
    public final void addChargeTempFlags(ProtectionBean ProtectionBean, String hex) {
        String s = NumberUtil.hexToBinary(hex);
        s = StringFormatUtils.padLeft(s, 2 * 4);
        s = StringFormatUtils.reverseString(s);
        int type2 = 0;
        type2 = "1".equals(StringFormatUtils.substringFrom(s, 0, 1)) ? 2 : type2;
        ProtectionBean.addItem(type2, StringRes.str_bq_change_high_temp_alarm);

        type2 = 0;
        type2 = "1".equals(StringFormatUtils.substringFrom(s, 1, 1)) ? 1 : type2;
        ProtectionBean.addItem(type2, StringRes.str_bq_change_high_temp_protection);

        type2 = 0;
        type2 = "1".equals(StringFormatUtils.substringFrom(s, 2, 1)) ? 2 : type2;
        ProtectionBean.addItem(type2, StringRes.str_bq_change_low_temp_alarm);

        type2 = 0;
        type2 = "1".equals(StringFormatUtils.substringFrom(s, 3, 1)) ? 1 : type2;
        ProtectionBean.addItem(type2, StringRes.str_bq_change_low_temp_protection);

        type2 = 0;
        type2 = "1".equals(StringFormatUtils.substringFrom(s, 4, 1)) ? 2 : type2;
        ProtectionBean.addItem(type2, StringRes.str_bq_dischange_high_temp_alarm);

        type2 = 0;
        type2 = "1".equals(StringFormatUtils.substringFrom(s, 5, 1)) ? 1 : type2;
        ProtectionBean.addItem(type2, StringRes.str_bq_dischange_high_temp_protection);

        type2 = 0;
        type2 = "1".equals(StringFormatUtils.substringFrom(s, 6, 1)) ? 2 : type2;
        ProtectionBean.addItem(type2, StringRes.str_bq_dischange_low_temp_alarm);

        type2 = 0;
        type2 = "1".equals(StringFormatUtils.substringFrom(s, 7, 1)) ? 1 : type2;
        ProtectionBean.addItem(type2, StringRes.str_bq_dischange_low_temp_protection);
    }


    /**
     * Applies the same scheme to a two-byte field padded to sixteen digits. Bits 0 to 10 are read
     * and bits 11 to 15 are ignored; set bits 0 and 3 give type 2, and the other set bits give
     * type 1.
     */
    public final void addCurrentFlags(ProtectionBean ProtectionBean, String hex) {
        String s = NumberUtil.hexToBinary(hex);
        s = StringFormatUtils.padLeft(s, 4 * 4);
        s = StringFormatUtils.reverseString(s);
        int type2 = 0;
        type2 = "1".equals(StringFormatUtils.substringFrom(s, 0, 1)) ? 2 : type2;
        ProtectionBean.addItem(type2, StringRes.str_bq_change_current_alarm);

        type2 = 0;
        type2 = "1".equals(StringFormatUtils.substringFrom(s, 1, 1)) ? 1 : type2;
        ProtectionBean.addItem(type2, StringRes.str_bq_change_over_current_protection);

        type2 = 0;
        type2 = "1".equals(StringFormatUtils.substringFrom(s, 2, 1)) ? 1 : type2;
        ProtectionBean.addItem(type2, StringRes.str_bq_charge_secondary_overcurrent_protection);

        type2 = 0;
        type2 = "1".equals(StringFormatUtils.substringFrom(s, 3, 1)) ? 2 : type2;
        ProtectionBean.addItem(type2, StringRes.str_bq_discharge_current_alarm);

        type2 = 0;
        type2 = "1".equals(StringFormatUtils.substringFrom(s, 4, 1)) ? 1 : type2;
        ProtectionBean.addItem(type2, StringRes.str_bq_discharge_current_protection);

        type2 = 0;
        type2 = "1".equals(StringFormatUtils.substringFrom(s, 5, 1)) ? 1 : type2;
        ProtectionBean.addItem(type2, StringRes.str_bq_discharge_secondary_overcurrent_protection);

        type2 = 0;
        type2 = "1".equals(StringFormatUtils.substringFrom(s, 6, 1)) ? 1 : type2;
        ProtectionBean.addItem(type2, StringRes.str_bq_oupput_short_protection);

        type2 = 0;
        type2 = "1".equals(StringFormatUtils.substringFrom(s, 7, 1)) ? 1 : type2;
        ProtectionBean.addItem(type2, StringRes.str_bq_reverse_connection_protection);

        type2 = 0;
        type2 = "1".equals(StringFormatUtils.substringFrom(s, 8, 1)) ? 1 : type2;
        ProtectionBean.addItem(type2, StringRes.str_bq_charge_secondary_overcurrent_lock);

        type2 = 0;
        type2 = "1".equals(StringFormatUtils.substringFrom(s, 9, 1)) ? 1 : type2;
        ProtectionBean.addItem(type2, StringRes.str_bq_discharge_secondary_overcurrent_lock);

        type2 = 0;
        type2 = "1".equals(StringFormatUtils.substringFrom(s, 10, 1)) ? 1 : type2;
        ProtectionBean.addItem(type2, StringRes.str_bq_oupput_short_lock);
    }

    /**
     * Reads bits 0 to 4 and bit 7 of one byte, and each set bit gives type 1. Bits 5 and 6 are not
     * read.
     */
    public final void addFailureFlags(ProtectionBean ProtectionBean, String hex) {
        String s = NumberUtil.hexToBinary(hex);
        s = StringFormatUtils.padLeft(s, 2 * 4);
        s = StringFormatUtils.reverseString(s);
        int type2 = 0;
        type2 = "1".equals(StringFormatUtils.substringFrom(s, 0, 1)) ? 1 : type2;
        ProtectionBean.addItem(type2, StringRes.str_bq_single_differential_failure);

        type2 = 0;
        type2 = "1".equals(StringFormatUtils.substringFrom(s, 1, 1)) ? 1 : type2;
        ProtectionBean.addItem(type2, StringRes.str_bq_ntc_failure);

        type2 = 0;
        type2 = "1".equals(StringFormatUtils.substringFrom(s, 2, 1)) ? 1 : type2;
        ProtectionBean.addItem(type2, StringRes.str_bq_aee_failure);

        type2 = 0;
        type2 = "1".equals(StringFormatUtils.substringFrom(s, 3, 1)) ? 1 : type2;
        ProtectionBean.addItem(type2, StringRes.str_bq_charging_tube_failure);

        type2 = 0;
        type2 = "1".equals(StringFormatUtils.substringFrom(s, 4, 1)) ? 1 : type2;
        ProtectionBean.addItem(type2, StringRes.str_bq_discharg_tube_failure);

        type2 = 0;
        type2 = "1".equals(StringFormatUtils.substringFrom(s, 7, 1)) ? 1 : type2;
        ProtectionBean.addItem(type2, StringRes.str_bq_gyroscope_failure);
    }

    /**
     * Reads bits 0 to 4: set bits 0 and 2 give type 2, and set bits 1, 3 and 4 give type 1. Bits 5
     * to 7 are not read.
     */
    public final void addMosTempFlags(ProtectionBean ProtectionBean, String hex) {
        String s = NumberUtil.hexToBinary(hex);
        s = StringFormatUtils.padLeft(s, 2 * 4);
        s = StringFormatUtils.reverseString(s);
        int type2 = 0;
        type2 = "1".equals(StringFormatUtils.substringFrom(s, 0, 1)) ? 2 : type2;
        ProtectionBean.addItem(type2, StringRes.str_bq_mos_temp_high_alarm);

        type2 = 0;
        type2 = "1".equals(StringFormatUtils.substringFrom(s, 1, 1)) ? 1 : type2;
        ProtectionBean.addItem(type2, StringRes.str_bq_mos_temp_high_protection);

        type2 = 0;
        type2 = "1".equals(StringFormatUtils.substringFrom(s, 2, 1)) ? 2 : type2;
        ProtectionBean.addItem(type2, StringRes.str_bq_mos_temp_low_alarm);

        type2 = 0;
        type2 = "1".equals(StringFormatUtils.substringFrom(s, 3, 1)) ? 1 : type2;
        ProtectionBean.addItem(type2, StringRes.str_bq_mos_temp_low_protection);

        type2 = 0;
        type2 = "1".equals(StringFormatUtils.substringFrom(s, 4, 1)) ? 1 : type2;
        ProtectionBean.addItem(type2, StringRes.str_bq_power_temp_high_protection);
    }

    /**
     * Reads all eight bits the same way as addChargeTempFlags, with even positions giving type 2
     * and odd positions type 1.
     */
    public final void addVoltageFlags(ProtectionBean ProtectionBean, String hex) {
        String s = NumberUtil.hexToBinary(hex);
        s = StringFormatUtils.padLeft(s, 2 * 4);
        s = StringFormatUtils.reverseString(s);
        int type2 = 0;
        type2 = "1".equals(StringFormatUtils.substringFrom(s, 0, 1)) ? 2 : type2;
        ProtectionBean.addItem(type2, StringRes.str_bq_cell_overvoltage_alarm);

        type2 = 0;
        type2 = "1".equals(StringFormatUtils.substringFrom(s, 1, 1)) ? 1 : type2;
        ProtectionBean.addItem(type2, StringRes.str_bq_cell_overvoltage_protection);

        type2 = 0;
        type2 = "1".equals(StringFormatUtils.substringFrom(s, 2, 1)) ? 2 : type2;
        ProtectionBean.addItem(type2, StringRes.str_bq_cell_undervoltage_alarm);

        type2 = 0;
        type2 = "1".equals(StringFormatUtils.substringFrom(s, 3, 1)) ? 1 : type2;
        ProtectionBean.addItem(type2, StringRes.str_bq_cell_undervoltage_protection);

        type2 = 0;
        type2 = "1".equals(StringFormatUtils.substringFrom(s, 4, 1)) ? 2 : type2;
        ProtectionBean.addItem(type2, StringRes.str_bq_total_pressure_overvoltage_alarm);

        type2 = 0;
        type2 = "1".equals(StringFormatUtils.substringFrom(s, 5, 1)) ? 1 : type2;
        ProtectionBean.addItem(type2, StringRes.str_bq_total_pressure_overvoltage_protection);

        type2 = 0;
        type2 = "1".equals(StringFormatUtils.substringFrom(s, 6, 1)) ? 2 : type2;
        ProtectionBean.addItem(type2, StringRes.str_bq_total_pressure_undervoltage_alarm);

        type2 = 0;
        type2 = "1".equals(StringFormatUtils.substringFrom(s, 7, 1)) ? 1 : type2;
        ProtectionBean.addItem(type2, StringRes.str_bq_total_pressure_undervoltage_protection);
    }
}
