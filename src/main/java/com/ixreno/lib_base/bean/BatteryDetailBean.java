/*
 * Parses a hex-encoded battery status frame into a stored battery record and derives display
 * values from it. checkData walks fixed hex-character offsets of the frame, converting each field
 * through NumberUtil and storing it as a string through the setters. parseBalanceBits and
 * parseNtcTemperatures decode the bit-packed balance words and the variable-length block of probe
 * temperatures. The probe count read mid-frame shifts every later offset by four hex characters
 * per probe, and a control byte after the probes switches current and capacity between 0.01 and
 * 0.1 scaling. Getters then turn the stored strings into power, temperature extremes and
 * protection labels, several of them reading fields that earlier parsing wrote.
 */
package com.ixreno.lib_base.bean;

import android.content.Context;
import android.text.TextUtils;

import io.objectbox.annotation.Entity;
import io.objectbox.annotation.Id;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;

import config.BrandConfig;
import app.resources.StringRes;

import app.ble.util.AppUtils;
import app.ble.util.DateUtil;
import app.ble.util.HexUtil;
import app.ble.util.JsonUtil;
import app.ble.util.LogUtil;
import app.ble.util.NumberUtil;
import app.ble.util.StringFormatUtils;

/**
 * Implements Serializable and is an ObjectBox entity; nearly all measured values are kept as
 * display-formatted strings rather than numbers, so numeric getters parse them back each time.
 */
@Entity
public class BatteryDetailBean implements Serializable {
    /**
     * ObjectBox primary key; a value of 0 marks a record not yet stored, and the box assigns a new
     * id on put.
     */
    @Id
    public long id;
    private String mac;//电池的蓝牙mac地址

    private String name;
    private String password;//密码
    //采样修正
    private String SamplingCorrection;

    private String SoftwareVersion;//版本
    private String SOH;
    //以下为基础参数
    private String totalVoltage;//总电压
    /**
     * Defaults to "0"; checkData never writes it, so it changes only through setTotalVoltage3.
     */
    private String totalVoltage3 = "0";
    private String current;//当前电流
    private String residualCapacity;//剩余容量
    private String standarCapacity;//标准容量
    private String cycles;//循环次数
    private String residualCapacityPercentage;//剩余容量百分比
    private String state;
    private String serialNumber;
    private String dateOfProduction;//生产日期
    /**
     * Holds the protection word as the binary digit string returned by NumberUtil.hexToBinary, not
     * as hex; the label methods read either its length or its digits, with the rightmost digit as
     * bit 0.
     */
    private String ProtectionOfState;//保护状态
    /**
     * Set by checkData to the parse time; setInstDate also stamps instDateL, so the two stay
     * paired unless setInstDateL is called on its own.
     */
    private String instDate;//安装日期 入列时间
    private long instDateL;
    /**
     * Raw two hex characters of the control byte; bits 0 and 1 of that same byte become isCharge
     * and isDisCharge.
     */
    private String controlState;//控制模块状态

    private String batteryNumber;//电池个数

    /**
     * The whole hex frame as received, stored by getBatteryDetailBean before parsing begins.
     */
    private String data;

    // 是否充电
    private boolean isCharge = false;
    // 是否放电
    private boolean isDisCharge = false;
    //是否充电开关
    private boolean chargeState = false;
    //是否放电开关
    private boolean dischargeState = false;
    /**
     * Holds the probe count as the raw two hex characters from the frame, not a decimal string, so
     * callers must convert it before using it as a number.
     */
    private String numberNTC;//温度探头数量
    // ntc 列表
    private List<Float> listNTC = new ArrayList<>();


    // 工作状态
    private String workState;


    private boolean weakCurrent = false;

    private String nominalCapacity;//额定容量
    private String fullCapacity;//完全充电电压

    private String errTimes;//故障次数
    private String hsoc = "100";
    private String chargeIntervalMore;//近n次充电情况
    private String chargeIntervalNow;//当前充电情况


    private String maxDischargeCurrent;//最大放电电流
    private String maxChargeCurrent;//最大充电电流
    private String chargeTime;//充电剩余时间
    private String dischargeTime;//放电剩余时间
    private String equilibrium;//当前均衡
    private String equilibriumHigh;// 高位均衡
    /**
     * One flag per balance bit: indexes 0 to 15 come from the low balance word and 16 upward from
     * the high word, each word read least significant bit first.
     */
    private boolean[] balanceStates;//各电池均衡状态
    private String minVoltage;//最小电压
    private String maxVoltage;//最大电压
    private String minVoltageIndex;//最小电压电池序号
    private String maxVoltageIndex;//最大电压电池序号
    private String averageVoltage;//平均电压
    private String difVoltage;//压差

    private String hardwareVersion;//硬件版本
    private String updateName;//软件版本
    private String bootVersion;//启动版本
    private String temperaturePower;//电池总温度
    private String temperatureMOS;//MOS温度
    private String temperature;//T1
    private String temperatureMax;//最大值
    private String temperatureMin;//最小值

    private boolean balanceSwitch;//是否为手动均衡

    private String batteryModel;//电池型号

    private boolean isNew = false;
    private boolean isBlack = false;


    /**
     * Free-form key/value extras, created lazily by addObj; getObjItem returns "" while it is
     * still null.
     */
    private JSONObject object;


    /**
     * 解析报文
     */
    public static void checkData(BatteryDetailBean d, String receive_data) {

        // Fills the bean from one frame; all offsets are hex-character positions, and characters 0
        // to 7 are not read. setInstDate also sets instDateL to the current milliseconds. A frame
        // shorter than 54 characters makes the fixed-offset substring calls throw.
        d.setInstDate(DateUtil.nowDateTime());

        // Byte view of the same frame; byte k covers hex characters 2k and 2k+1, so bytes[24]
        // below is the byte at characters 48 to 49.
        byte[] bytes = HexUtil.hexToBytes(receive_data);


        // Total voltage is an unsigned 16-bit word in hundredths, e.g. 0x1450 = 5200 gives 52.00,
        // formatted with the decimal count held in AppUtils.sMode.
        double voltage = NumberUtil.hexToLong(receive_data.substring(8, 12)) / 100D;
        d.setTotalVoltage(NumberUtil.formatDecimal(voltage, AppUtils.sMode) + "");

        double electricity = NumberUtil.hexToLong(receive_data.substring(12, 16)) / 100D;
        // Current is a signed 16-bit word in hundredths: values above 327.68 wrap negative, e.g.
        // 0xFC18 = 64536 gives 645.36 - 655.36 = -10.00.
        if (electricity > 327.68) {
            electricity = electricity - 655.36;
        }
        d.setCurrent(NumberUtil.formatDecimal(electricity, 1) + "");

        double residualCapacity = NumberUtil.hexToLong(receive_data.substring(16, 20)) / 100D;
        d.setResidualCapacity(NumberUtil.formatDecimal(residualCapacity, 1) + "");

        double standarCapacity = NumberUtil.hexToLong(receive_data.substring(20, 24)) / 100D;
        d.setStandarCapacity(NumberUtil.formatDecimal(standarCapacity, 1) + "");

        // The cycle count is taken as an unsigned integer with no scaling.
        long cycles = NumberUtil.hexToLong(receive_data.substring(24, 28));
        d.setCycles(cycles + "");

        long dateOfProduction = NumberUtil.hexToLong(receive_data.substring(28, 32));
        // The date is packed into one word: the year offset from 2000 sits in bits 9 and up, the
        // month in bits 5 to 8 and the day in bits 0 to 4. For 0x2A6F = 10863 that is 10863>>9 =
        // 21, (10863>>5)&0xf = 3 and 10863&0x1f = 15, with month and day padded to two digits.
        String date = (2000 + (dateOfProduction >> 9)) + "-" + StringFormatUtils.formatPadded(dateOfProduction >> 5 & 0xf, 2) + "-" + StringFormatUtils.formatPadded(dateOfProduction & 0x1f, 2);
        d.setDateOfProduction(date);

        // equilibrium1
        String equilibrium = receive_data.substring(32, 36);

        // equilibrium2
        String equilibriumHigh = receive_data.substring(36, 40);
        d.setEquilibrium(equilibrium);
        d.setEquilibriumHigh(equilibriumHigh);
        boolean[] b1 = parseBalanceBits(equilibrium);
        boolean[] b2 = parseBalanceBits(equilibriumHigh);
        // The high word is copied from index 16 on, so when each word yields 16 flags, flag k
        // stands for bit k of the combined 32-bit value.
        boolean[] result = new boolean[b1.length + b2.length];
        for (int i = 0; i < b1.length; i++) {
            result[i] = b1[i];
        }
        for (int i = 0; i < b2.length; i++) {
            result[i + 16] = b2[i];
        }
        d.setBalanceStates(result);

        // The protection word is kept in binary form so the label methods can read bit positions
        // directly.
        String protectionOfState = receive_data.substring(40, 44);
        // 当前电池保护状态
        d.setProtectionOfState(NumberUtil.hexToBinary(protectionOfState));


        float softwareVersion = AppUtils.parseFloat(NumberUtil.hexToLong(receive_data.substring(44, 46)) + "");
        NumberUtil.formatDecimal(softwareVersion / 10, 1);
        // The version is the two hex characters of that byte joined by a dot, so byte 0x21 reads
        // as "2.1".
        d.setSoftwareVersion(receive_data.charAt(44) + "." + receive_data.charAt(45));


        // The state of charge is one unsigned byte as a decimal string, e.g. 0x5A gives "90".
        String residualCapacityPercentage = NumberUtil.hexToLong(receive_data.substring(46, 48)) + "";
        d.setResidualCapacityPercentage(residualCapacityPercentage);

        String controlState = receive_data.substring(48, 50);
        d.setControlState(controlState);


        // Charge and discharge flags are bits 0 and 1 of the control byte at characters 48 to 49,
        // the same byte stored as controlState.
        boolean isCharge = (bytes[24] & 0x01) == 0x01;
        boolean isDisCharge = (bytes[24] & 0x02) == 0x02;

        d.setCharge(isCharge);
        d.setDisCharge(isDisCharge);
        // 动力电池
        String batteryNumber = NumberUtil.hexToDecimal(receive_data.substring(50, 52));
        // The cell count is one byte, stored in decimal form.
        d.setBatteryNumber(batteryNumber);

        // The raw hex count goes onto the bean; the local copy becomes decimal because every later
        // offset moves by 4 hex characters, one 16-bit temperature, per probe.
        String numberNTC = receive_data.substring(52, 54);
        d.setNumberNTC(numberNTC);//温度探头数量
        numberNTC = NumberUtil.hexToDecimal(numberNTC);


        // parseNtcTemperatures also writes temperatureMax and temperatureMin, but setListNTC right
        // after overwrites both from the same list using plain String.valueOf formatting.
        List<Float> listTemp = parseNtcTemperatures(d, bytes);

        d.setListNTC(listTemp);
        // The first probe's reading becomes the headline temperature; with zero probes it is "0".
        if (AppUtils.parseInt(numberNTC) > 0) {
            d.setTemperature(NumberUtil.formatDecimal(listTemp.get(0), 1) + "");
        } else
            d.setTemperature("0");
        // For these four brand names parsing stops here, so current and capacities keep the 0.01
        // scaling from the fixed fields and the control section is never read.
        if (!TextUtils.isEmpty(BrandConfig.getBrandName()) && (
                "TiTan".equals(BrandConfig.getBrandName()) || "Smartiq".equals(BrandConfig.getBrandName())
                        || "BeLYEenergy".equals(BrandConfig.getBrandName()) || "AUTARKING PRO".equals(BrandConfig.getBrandName())))
            return;
        // 控制字节首位为1时, 电流和容量按0.1精度解析
        String control = StringFormatUtils.padLeft(NumberUtil.hexToBinary(receive_data.substring(54 + 4 * AppUtils.parseInt(numberNTC), 56 + 4 * AppUtils.parseInt(numberNTC))), 8);
        // control holds the byte right after the probe block as 8 binary digits, e.g. characters
        // 62 to 63 with 2 probes; a leading 1 selects 0.1 scaling for the values read below.
        LogUtil.logError("control1:" + receive_data);
        LogUtil.logError("control2:" + control);

        // Writes the static AppUtils.sDebugEnabled flag, shared across the app: true only when the
        // scaling bit is set and the frame runs past character 68+4n. Each parse that gets this
        // far rewrites it.
        AppUtils.sDebugEnabled = control.startsWith("1") && receive_data.length() > 56 + 4 * AppUtils.parseInt(numberNTC) + 12;
        // Only frames longer than 64+4n characters carry the capacity word at 60+4n; characters
        // 56+4n to 59+4n are not read.
        if (receive_data.length() > 64 + 4 * AppUtils.parseInt(numberNTC)) {
            double control3 = NumberUtil.hexToLong(receive_data.substring(60 + 4 * AppUtils.parseInt(numberNTC), 64 + 4 * AppUtils.parseInt(numberNTC)));
            LogUtil.logError("control3:" + control3);
            // A zero capacity word keeps the standard capacity read from characters 20 to 23.
            if (control3 > 0) {
                d.setStandarCapacity(NumberUtil.formatDecimal(control3 / (control.startsWith("1") ? 10 : 100), 1) + "");
            }
            // Current is read again from the word at 12 to 16 with the selected divisor; at 0.1
            // scaling the wrap threshold becomes 3276.8 and the offset 6553.6, e.g. 0xFFF6 = 65526
            // gives 6552.6 - 6553.6 = -1.0.
            double electricity_data = NumberUtil.hexToLong(receive_data.substring(12, 16)) / (double) (control.startsWith("1") ? 10 : 100);
            if (electricity_data > 327.68 * (control.startsWith("1") ? 10 : 1)) {
                electricity_data = electricity_data - 655.36 * (control.startsWith("1") ? 10 : 1);
            }
            d.setCurrent(NumberUtil.formatDecimal(electricity_data, 1) + "");
        }
        // Residual capacity is replaced only when the frame runs past 68+4n characters, using the
        // same divisor as current.
        if (receive_data.length() > 68 + 4 * AppUtils.parseInt(numberNTC))
        {
            double control4 = NumberUtil.hexToLong(receive_data.substring(64 + 4 * AppUtils.parseInt(numberNTC), 68 + 4 * AppUtils.parseInt(numberNTC)));
            LogUtil.logError("control4:" + control4);
            d.setResidualCapacity(NumberUtil.formatDecimal(control4 / (control.startsWith("1") ? 10 : 100), 1) + "");
        }
    }


    /**
     * Turns a hex word into flags indexed from the least significant bit: the binary string is
     * left-padded to 16 digits and then reversed, so "0005" gives true at indexes 0 and 2. The
     * array is as long as the padded string.
     */
    public static boolean[] parseBalanceBits(String hex) {
        String temp = StringFormatUtils.padLeft(NumberUtil.hexToBinary(hex), 16);
        StringBuilder tempStr = new StringBuilder(temp);
        String reverse = tempStr.reverse().toString();
        char[] chars = reverse.toCharArray();

        boolean[] balanceBits = new boolean[chars.length];
        for (int k = 0; k < chars.length; k++) {
            if ("1".equals(String.valueOf(chars[k]))) {
                balanceBits[k] = true;
            } else {
                balanceBits[k] = false;
            }
        }

        return balanceBits;
    }

    /**
     * tempBuff starts at frame byte 4, so tempBuff[22] is frame byte 26 (hex characters 52 to 53,
     * the same count checkData reads), and readings start at frame byte 27, two big-endian bytes
     * per probe.
     */
    public static List<Float> parseNtcTemperatures(BatteryDetailBean d, byte[] bytes) {
        // The copy drops the first 4 bytes and the last 3, so a probe whose bytes fall into those
        // last 3 is skipped by the bounds check below.
        byte[] tempBuff = Arrays.copyOfRange(bytes, 4, bytes.length - 3);

        //温度探头数量
        int ntcCount = tempBuff[18 + 4] & 0xff;

        // ntc 列表
        List<Byte> listTemp = new ArrayList<>();
        for (int z = 0; z < ntcCount; z++) {

            // Only whole byte pairs inside tempBuff are taken, so a short frame yields fewer
            // readings than the count byte states.
            if (tempBuff.length - 1 >= 23 + z * 2 + 1) {
                listTemp.add(tempBuff[23 + z * 2]);
                listTemp.add(tempBuff[23 + z * 2 + 1]);
            }
        }

        List<Float> temperatures = new ArrayList<>();

        float maxtemperature = 0;
        float mintemperature = 0;
        for (int z = 0; z < listTemp.size(); z += 2) {
            // Each reading is in tenths of a kelvin with 2731 as 0 °C: 0x0BB9 = 3001 gives (3001 -
            // 2731) / 10 = 27.0.
            int tenths = ((listTemp.get(z) & 0xff) * 256 + (listTemp.get(z + 1) & 0xff) - 2731);
            float celsius = ((float) tenths) / 10;
            // The first reading seeds both max and min, so all-negative readings still come out
            // right; with no readings both stay 0.
            if (z == 0) {
                maxtemperature = celsius;
                mintemperature = maxtemperature;
            }
            if (maxtemperature < celsius) {
                maxtemperature = celsius;
            }

            if (mintemperature > celsius) {
                mintemperature = celsius;
            }
            temperatures.add(celsius);
        }
        // The extremes are written onto the bean, while the readings themselves go back to the
        // caller in the list.
        d.setTemperatureMax(NumberUtil.formatDecimal(maxtemperature, 1));
        d.setTemperatureMin(NumberUtil.formatDecimal(mintemperature, 1));
        return temperatures;

    }

    /**
     * Creates a fresh bean, keeps the raw frame in data, then fills every parsed field through
     * checkData, passing on any exception it throws.
     */
    public static BatteryDetailBean getBatteryDetailBean(String receive_data) {

        BatteryDetailBean entity = new BatteryDetailBean();
        entity.setData(receive_data);
        checkData(entity, receive_data);

        return entity;
    }

    /**
     * Creates the extras object on first use; JsonUtil.putToObject does the insert.
     */
    public void addObj(String key, String object) {
        if (this.object == null) {
            this.object = new JSONObject();
        }
        JsonUtil.putToObject(this.object, key, object);
    }

    /**
     * True only when the short protection label resolves to str_baohu_short_none, that is, when
     * ProtectionOfState is "0" or its length is outside 1 to 11; any other string of length 1 to
     * 11 makes it false.
     */
    public boolean canCharge() {

        return StringRes.str_baohu_short_none == getProtectionOfStateStrNewStateId();
    }

    /**
     * Long labels for protection bits 0 to 10 in bit order, the same set
     * getProtectionOfStateStrNewId picks from apart from "none".
     */
    public List<String> getAllProtection(Context context) {

        List<String> lt = new ArrayList<>();

        lt.add(context.getString(StringRes.str_baohu_0));
        lt.add(context.getString(StringRes.str_baohu_1));
        lt.add(context.getString(StringRes.str_baohu_2));
        lt.add(context.getString(StringRes.str_baohu_3));
        lt.add(context.getString(StringRes.str_baohu_4));
        lt.add(context.getString(StringRes.str_baohu_5));
        lt.add(context.getString(StringRes.str_baohu_6));
        lt.add(context.getString(StringRes.str_baohu_7));
        lt.add(context.getString(StringRes.str_baohu_8));
        lt.add(context.getString(StringRes.str_baohu_9));
        lt.add(context.getString(StringRes.str_baohu_10));

        return lt;
    }

    public String getAverageVoltage() {
        return averageVoltage;
    }

    public boolean[] getBalanceStates() {
        return balanceStates;
    }

    public String getBatteryModel() {
        return batteryModel;
    }

    public String getBatteryNumber() {
        return batteryNumber;
    }

    public String getBootVersion() {
        return bootVersion;
    }

    public String getChargeIntervalMore() {
        return chargeIntervalMore;
    }

    public String getChargeIntervalNow() {
        return chargeIntervalNow;
    }

    /**
     * A raw "65535", the largest 16-bit value, is shown as "--" instead of a number; other values
     * pass through unchanged.
     */
    public String getChargeTime() {

        if ("65535".equals(chargeTime))
            return "--";

        return chargeTime;
    }

    public String getControlState() {
        return controlState;
    }

    public String getCurrent() {
        return current;
    }

    public String getCycles() {
        return cycles;
    }

    public String getData() {
        return data;
    }

    public String getDateOfProduction() {
        return dateOfProduction;
    }

    public String getDifVoltage() {
        return difVoltage;
    }

    /**
     * Same "65535" to "--" rule as getChargeTime.
     */
    public String getDischargeTime() {
        if ("65535".equals(dischargeTime))
            return "--";

        return dischargeTime;
    }

    public String getEquilibrium() {
        return equilibrium;
    }

    public String getEquilibriumHigh() {
        return equilibriumHigh;
    }

    public String getErrTimes() {
        return errTimes;
    }

    public String getFullCapacity() {
        return fullCapacity;
    }

    public String getHardwareVersion() {
        return hardwareVersion;
    }

    public String getHsoc() {
        return hsoc;
    }

    public long getId() {
        return id;
    }

    public String getInstDate() {
        return instDate;
    }

    public long getInstDateL() {
        return instDateL;
    }

    public List<Float> getListNTC() {
        return listNTC;
    }

    public String getMac() {
        return mac;
    }

    public String getMaxChargeCurrent() {
        return maxChargeCurrent;
    }

    public String getMaxDischargeCurrent() {
        return maxDischargeCurrent;
    }

    public String getMaxVoltage() {
        return maxVoltage;
    }

    public String getMaxVoltageIndex() {
        return maxVoltageIndex;
    }

    public String getMinVoltage() {
        return minVoltage;
    }

    public String getMinVoltageIndex() {
        return minVoltageIndex;
    }

    public String getName() {
        return name;
    }

    public String getNominalCapacity() {
        return nominalCapacity;
    }

    public String getNumberNTC() {
        return numberNTC;
    }

    /**
     * Returns "" before any addObj call; otherwise JsonUtil.getString supplies the value.
     */
    public String getObjItem(String key) {
        if (this.object == null) return "";
        return JsonUtil.getString(this.object, key);
    }

    public String getPassword() {
        return password;
    }

    /**
     * Total voltage times the magnitude of current, so charging and discharging give the same
     * sign; e.g. 52.0 and -10.5 give 546.0.
     */
    public String getPower() {
        return NumberUtil.formatDecimal(AppUtils.parseFloat(totalVoltage) * Math.abs(AppUtils.parseFloat(current)), 1);
    }

    /**
     * The same product with residual capacity in place of current, e.g. 51.2 × 100.0 = 5120.0.
     */
    public String getPower2() {
        return NumberUtil.formatDecimal(AppUtils.parseFloat(totalVoltage) * Math.abs(AppUtils.parseFloat(residualCapacity)), 1);
    }

    /**
     * The same product with standard capacity.
     */
    public String getPower3() {
        return NumberUtil.formatDecimal(AppUtils.parseFloat(totalVoltage) * Math.abs(AppUtils.parseFloat(standarCapacity)), 1);
    }

    public String getProtectionOfState() {
        return ProtectionOfState;
    }

    public String getProtectionOfStateStrNew(Context context) {
        return context.getString(getProtectionOfStateStrNewId());
    }

    /**
     * Maps the length of the binary protection string to one long label: length n selects
     * str_baohu_(n-1), so only the highest set bit is reported, and only while the string has no
     * leading zeros. "100" (bit 2) gives str_baohu_2, while "0" and lengths 0 or above 11 give
     * str_baohu_none. ProtectionOfState must be non-null, since length() is called on it.
     */
    public int getProtectionOfStateStrNewId() {
        int stringId;
        switch (ProtectionOfState.length()) {
            case 1:
                stringId = StringRes.str_baohu_0;
                // A one-digit string is either "1" (bit 0) or "0", the only value that means no
                // protection.
                if ("0".equals(ProtectionOfState)) {
                    stringId = StringRes.str_baohu_none;
                    break;
                }
                break;

            case 11:
                stringId = StringRes.str_baohu_10;
                break;

            case 10:
                stringId = StringRes.str_baohu_9;
                break;

            case 9:
                stringId = StringRes.str_baohu_8;
                break;

            case 8:
                stringId = StringRes.str_baohu_7;
                break;

            case 7:
                stringId = StringRes.str_baohu_6;
                break;

            case 6:
                stringId = StringRes.str_baohu_5;
                break;

            case 5:
                stringId = StringRes.str_baohu_4;
                break;

            case 2:
                stringId = StringRes.str_baohu_1;
                break;
            case 3:
                stringId = StringRes.str_baohu_2;
                break;
            case 4:
                stringId = StringRes.str_baohu_3;
                break;
            default:
                stringId = StringRes.str_baohu_none;
                break;
        }
        return stringId;
    }

    /**
     * Delegates with isWrite set to true, so an all-clear state yields the "none" label instead of
     * "".
     */
    public String getProtectionOfStateStrNewMore(Context context, String split) {

        return getProtectionOfStateStrNewMore(context, split, true);
    }

    public String getProtectionOfStateStrNewState(Context context) {
        return context.getString(getProtectionOfStateStrNewStateId());
    }

    /**
     * Short-label twin of getProtectionOfStateStrNewId with the same length rule; canCharge
     * compares its result with str_baohu_short_none.
     */
    public int getProtectionOfStateStrNewStateId() {
        int stringId;
        switch (ProtectionOfState.length()) {
            case 1:
                stringId = StringRes.str_baohu_0_short;
                if ("0".equals(ProtectionOfState)) {
                    stringId = StringRes.str_baohu_short_none;
                    break;
                }
                break;

            case 11:
                stringId = StringRes.str_baohu_10_short;
                break;

            case 10:
                stringId = StringRes.str_baohu_9_short;
                break;

            case 9:
                stringId = StringRes.str_baohu_8_short;
                break;

            case 8:
                stringId = StringRes.str_baohu_7_short;
                break;

            case 7:
                stringId = StringRes.str_baohu_6_short;
                break;

            case 6:
                stringId = StringRes.str_baohu_5_short;
                break;

            case 5:
                stringId = StringRes.str_baohu_4_short;
                break;

            case 2:
                stringId = StringRes.str_baohu_1_short;
                break;
            case 3:
                stringId = StringRes.str_baohu_2_short;
                break;
            case 4:
                stringId = StringRes.str_baohu_3_short;
                break;
            default:
                stringId = StringRes.str_baohu_short_none;
                break;
        }
        return stringId;
    }

    /**
     * Delegates with a single space as the separator.
     */
    public String getProtectionOfStateStrNewStateIdMore(Context context) {

        return getProtectionOfStateStrNewStateIdMore(context, " ");
    }

    public String getResidualCapacity() {
        return residualCapacity;
    }

    public String getResidualCapacityPercentage() {
        return residualCapacityPercentage;
    }

    /**
     * An empty or null SOH reads as "100".
     */
    public String getSOH() {
        if (TextUtils.isEmpty(SOH))
            return "100";
        return SOH;
    }

    public String getSamplingCorrection() {
        return SamplingCorrection;
    }

    public String getSerialNumber() {
        return serialNumber;
    }

    /**
     * Parses the stored percentage string; Integer.parseInt throws NumberFormatException when it
     * is null or not a plain integer.
     */
    public int getSoc() {

        return Integer.parseInt(residualCapacityPercentage);
    }

    public String getSoftwareVersion() {
        return SoftwareVersion;
    }

    public String getStandarCapacity() {
        return standarCapacity;
    }

    public String getState() {
        return state;
    }

    public String getTemperature() {
        return temperature;
    }

    public String getTemperatureMOS() {
        return temperatureMOS;
    }

    /**
     * Returns whichever of temperature and temperatureMax is larger by parsed value, or
     * temperature when no maximum is set.
     */
    public String getTemperatureMax() {
        if (!TextUtils.isEmpty(temperatureMax)) {
            if (AppUtils.parseFloat(temperature) > AppUtils.parseFloat(temperatureMax))
                return temperature;
            else return temperatureMax;
        }
        return temperature;
    }

    /**
     * Returns the highest reading among the probes after the first, whose value already sits in
     * temperature; e.g. [40.0, 30.0, 35.0] gives "35.0". With one or no probes it returns
     * temperature.
     */
    public String getTemperatureMax2() {
        if (listNTC.size() <= 1) {
            return temperature;
        } else {
            List<Float> fs = new ArrayList<>();
            for (Float f : listNTC) {
                fs.add(f);
            }
            // The first entry is removed from a copy, so listNTC itself stays unchanged.
            fs.remove(0);


            float maxF = 0f;
            for (int i = 0; i < fs.size(); i++) {
                if (i == 0) maxF = fs.get(i);
                if (fs.get(i) > maxF)
                    maxF = fs.get(i);
            }
            return NumberUtil.formatDecimal(maxF, 1);
        }
    }

    /**
     * This getter has a side effect: an empty temperatureMin is replaced by temperature and kept.
     * It then returns the smaller of the two.
     */
    public String getTemperatureMin() {

        temperatureMin = TextUtils.isEmpty(temperatureMin) ? temperature : temperatureMin;

        if (AppUtils.parseFloat(temperature) < AppUtils.parseFloat(temperatureMin))
            return temperature;
        return temperatureMin;
    }

    /**
     * Returns the maximum over all probes unformatted through Float.toString, e.g. "27.0"; -1000
     * is only the starting value. With no list it returns temperature.
     */
    public String getTemperatureOnNTCListMax() {
        if (listNTC != null && listNTC.size() > 0) {
            float max = -1000;
            for (int i = 0; i < listNTC.size(); i++) {
                float t = listNTC.get(i);
                if (t > max) max = t;
            }
            return Float.toString(max);
        } else return temperature;
    }

    /**
     * Mirror of the maximum, starting from 1000.
     */
    public String getTemperatureOnNTCListMin() {
        if (listNTC != null && listNTC.size() > 0) {
            float min = 1000;
            for (int i = 0; i < listNTC.size(); i++) {
                float t = listNTC.get(i);
                if (t < min) min = t;
            }
            return Float.toString(min);
        } else return temperature;
    }

    public String getTemperaturePower() {
        return temperaturePower;
    }

    public String getTotalVoltage() {
        return totalVoltage;
    }

    public String getTotalVoltage3() {
        return totalVoltage3;
    }

    public String getUpdateName() {
        return updateName;
    }

    /**
     * Spread between the stored max and min voltage strings, to three decimals; it gives "0.000"
     * when either is empty or when formatting throws.
     */
    public String getVoltageOff() {

        if (TextUtils.isEmpty(minVoltage) || TextUtils.isEmpty(maxVoltage))
            return "0.000";
        try {
            return NumberUtil.formatDecimal(AppUtils.parseFloat(maxVoltage) - AppUtils.parseFloat(minVoltage), 3);
        } catch (Exception e) {
            e.printStackTrace();
            return "0.000";
        }
    }

    public String getWorkState() {
        return workState;
    }

    public boolean isBalanceSwitch() {
        return balanceSwitch;
    }

    public boolean isBlack() {
        return isBlack;
    }

    public boolean isCharge() {
        return isCharge;
    }

    public boolean isChargeState() {
        return chargeState;
    }

    public boolean isDisCharge() {
        return isDisCharge;
    }

    public boolean isDischargeState() {
        return dischargeState;
    }

    public boolean isNew() {
        return isNew;
    }

    public boolean isWeakCurrent() {
        return weakCurrent;
    }

    public void setBalanceStates(boolean[] balanceStates) {
        this.balanceStates = balanceStates;
    }

    public void setBalanceSwitch(boolean balanceSwitch) {
        this.balanceSwitch = balanceSwitch;
    }

    public void setBatteryModel(String batteryModel) {
        this.batteryModel = batteryModel;
    }

    public void setBatteryNumber(String batteryNumber) {
        this.batteryNumber = batteryNumber;
    }

    public void setBlack(boolean black) {
        isBlack = black;
    }

    public void setBootVersion(String bootVersion) {
        this.bootVersion = bootVersion;
    }

    /**
     * Also logs the new flag.
     */
    public void setCharge(boolean charge) {
        isCharge = charge;
        LogUtil.logError("充电开关 --> " + isCharge);
    }

    public void setChargeIntervalMore(String chargeIntervalMore) {
        this.chargeIntervalMore = chargeIntervalMore;
    }

    public void setChargeIntervalNow(String chargeIntervalNow) {
        this.chargeIntervalNow = chargeIntervalNow;
    }

    public void setChargeState(boolean chargeState) {
        this.chargeState = chargeState;
    }

    public void setChargeTime(String chargeTime) {
        this.chargeTime = chargeTime;
    }

    public void setControlState(String controlState) {
        this.controlState = controlState;
    }

    public void setCurrent(String current) {
        this.current = current;
    }

    public void setCycles(String cycles) {
        this.cycles = cycles;
    }

    public void setData(String data) {
        this.data = data;
    }

    public void setDateOfProduction(String dateOfProduction) {
        this.dateOfProduction = dateOfProduction;
    }

    public void setDisCharge(boolean disCharge) {
        isDisCharge = disCharge;
        LogUtil.logError("放电开关 --> " + isDisCharge);
    }

    public void setDischargeState(boolean dischargeState) {
        this.dischargeState = dischargeState;
    }

    public void setDischargeTime(String dischargeTime) {
        this.dischargeTime = dischargeTime;
    }

    public void setEquilibrium(String equilibrium) {
        this.equilibrium = equilibrium;
    }

    public void setEquilibriumHigh(String equilibriumHigh) {
        this.equilibriumHigh = equilibriumHigh;
    }

    public void setErrTimes(String errTimes) {
        this.errTimes = errTimes;
    }

    public void setFullCapacity(String fullCapacity) {
        this.fullCapacity = fullCapacity;
    }

    public void setHardwareVersion(String hardwareVersion) {
        this.hardwareVersion = hardwareVersion;
    }

    public void setHsoc(String hsoc) {
        this.hsoc = hsoc;
    }

    public void setId(long id) {
        this.id = id;
    }

    /**
     * Also stamps instDateL with the current time in milliseconds, whatever string is passed in.
     */
    public void setInstDate(String instDate) {
        this.instDate = instDate;
        this.instDateL = System.currentTimeMillis();
    }

    public void setInstDateL(long instDateL) {
        this.instDateL = instDateL;
    }

    /**
     * Keeps the list by reference and recomputes temperatureMax and temperatureMin with
     * String.valueOf, replacing earlier values; an empty list leaves them at "-1000.0" and
     * "1000.0".
     */
    public void setListNTC(List<Float> listNTC) {
        this.listNTC = listNTC;
        //计算探头最大最小值
        float max = -1000f;
        float min = 1000f;
        for (Float it : listNTC) {
            if (max < it) max = it;
            // A reading not below the current minimum is skipped; any other reading becomes the
            // new minimum.
            if (min < it) continue;
            min = it;
        }
        setTemperatureMax(String.valueOf(max));
        setTemperatureMin(String.valueOf(min));
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    // 设置最大最小电池电压
    public void setMaxAndMinVoltage(List<String> voltages) {
        // One pass over the cell voltages with 1-based indexes; the strict comparisons keep the
        // first cell on ties. E.g. ["3.301","3.295","3.310"] gives min 3.295 at 2, max 3.310 at 3,
        // difference 0.015 and average 3.302.
        try {
            float min = 0f;
            float max = 0f;
            float sum = 0f;
            for (int i = 0; i < voltages.size(); i++) {
                float temp = AppUtils.parseFloat(voltages.get(i));
                sum = sum + temp;
                // The first cell seeds both extremes and both indexes.
                if (i == 0) {
                    min = temp;
                    max = temp;
                    minVoltageIndex = "" + (i + 1);
                    maxVoltageIndex = "" + (i + 1);
                }

                if (min > temp) {
                    min = temp;
                    minVoltageIndex = "" + (i + 1);
                }
                if (max < temp) {
                    max = temp;
                    maxVoltageIndex = "" + (i + 1);
                }
            }
            // The voltage strings are assigned only after the loop, so an exception inside it
            // keeps the previous min, max, average and difference while the indexes may already
            // hold new values.
            minVoltage = NumberUtil.formatDecimal(min, 3);
            maxVoltage = NumberUtil.formatDecimal(max, 3);
            // The average divides the float sum by the number of cells.
            averageVoltage = NumberUtil.formatDecimal(sum / voltages.size(), 3);
            difVoltage = NumberUtil.formatDecimal(max - min, 3);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public void setMaxChargeCurrent(String maxChargeCurrent) {
        this.maxChargeCurrent = maxChargeCurrent;
    }

    public void setMaxDischargeCurrent(String maxDischargeCurrent) {
        this.maxDischargeCurrent = maxDischargeCurrent;
    }

    public void setMaxVoltage(String maxVoltage) {
        this.maxVoltage = maxVoltage;
    }

    public void setMinVoltage(String minVoltage) {
        this.minVoltage = minVoltage;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNew(boolean aNew) {
        isNew = aNew;
    }

    public void setNominalCapacity(String nominalCapacity) {
        this.nominalCapacity = nominalCapacity;
    }

    public void setNumberNTC(String numberNTC) {
        this.numberNTC = numberNTC;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setProtectionOfState(String protectionOfState) {
        ProtectionOfState = protectionOfState;
    }

    public void setResidualCapacity(String residualCapacity) {
        this.residualCapacity = residualCapacity;
    }

    public void setResidualCapacityPercentage(String residualCapacityPercentage) {
        this.residualCapacityPercentage = residualCapacityPercentage;
    }

    public void setSOH(String SOH) {
        this.SOH = SOH;
    }

    public void setSamplingCorrection(String samplingCorrection) {
        SamplingCorrection = samplingCorrection;
    }

    public void setSerialNumber(String serialNumber) {
        this.serialNumber = serialNumber;
    }

    public void setSoftwareVersion(String softwareVersion) {
        SoftwareVersion = softwareVersion;
    }

    public void setStandarCapacity(String standarCapacity) {
        this.standarCapacity = standarCapacity;
    }

    public void setState(String state) {
        this.state = state;
    }

    public void setTemperature(String temperature) {
        this.temperature = temperature;
    }

    public void setTemperatureMOS(String temperatureMOS) {
        this.temperatureMOS = temperatureMOS;
    }

    public void setTemperatureMax(String temperatureMax) {
        this.temperatureMax = temperatureMax;
    }

    public void setTemperatureMin(String temperatureMin) {
        this.temperatureMin = temperatureMin;
    }

    public void setTemperaturePower(String temperaturePower) {
        this.temperaturePower = temperaturePower;
    }

    public void setTotalVoltage(String totalVoltage) {
        this.totalVoltage = totalVoltage;
    }

    public void setTotalVoltage3(String totalVoltage3) {
        this.totalVoltage3 = totalVoltage3;
    }

    public void setUpdateName(String updateName) {
        this.updateName = updateName;
    }

    public void setWeakCurrent(boolean weakCurrent) {
        this.weakCurrent = weakCurrent;
    }

    public void setWorkState(String workState) {
        this.workState = workState;
    }

    /**
     * Lists only the identity and main live values, not every field.
     */
    @Override
    public String toString() {
        return "BatteryDetailBean{" +
                ", mac='" + mac + '\'' +
                ", name='" + name + '\'' +
                ", id=" + id +
                ", totalVoltage='" + totalVoltage + '\'' +
                ", current='" + current + '\'' +
                ", residualCapacity='" + residualCapacity + '\'' +
                ", standarCapacity='" + standarCapacity + '\'' +
                ", cycles='" + cycles + '\'' +

                ", residualCapacityPercentage='" + residualCapacityPercentage + '\'' +
                ", isCharge=" + isCharge +
                ", isDisCharge=" + isDisCharge +
                ", batteryNumber='" + batteryNumber + '\'' +
                ", temperature='" + temperature + '\'' +


                '}';
    }


    /**
     * Joins the long labels for every set bit 0 to 14 with split; bit 15 has no label. The string
     * is left-padded to 16 digits and reversed so that character i is bit i, so "101" with ","
     * gives the str_baohu_0 and str_baohu_2 texts joined by a comma.
     */
    public String getProtectionOfStateStrNewMore(Context context, String split, boolean isWrite) {


        StringBuilder sb = new StringBuilder();

        String str = StringFormatUtils.padLeft(ProtectionOfState, 16);
        String tempStr = new StringBuilder(str).reverse().toString();

        // In array order, entries 11 to 14 are str_baohu_11, str_baohu_11_1, str_baohu_11_2 and
        // str_baohu_11_3.
        String[] strings = new String[]{context.getString(StringRes.str_baohu_0), context.getString(StringRes.str_baohu_1),
                context.getString(StringRes.str_baohu_2), context.getString(StringRes.str_baohu_3), context.getString(StringRes.str_baohu_4),
                context.getString(StringRes.str_baohu_5), context.getString(StringRes.str_baohu_6), context.getString(StringRes.str_baohu_7),
                context.getString(StringRes.str_baohu_8), context.getString(StringRes.str_baohu_9), context.getString(StringRes.str_baohu_10),
                context.getString(StringRes.str_baohu_11), context.getString(StringRes.str_baohu_11_1), context.getString(StringRes.str_baohu_11_2),
                context.getString(StringRes.str_baohu_11_3)};

        for (int i = 0; i < 15; i++) {
            if (tempStr.length() > i && String.valueOf(tempStr.charAt(i)).equals("1")) {
                sb.append(strings[i]).append(split);
            }
        }
        //保护状态为空
        if (isWrite && sb.length() == 0)
            sb.append(context.getString(StringRes.str_baohu_none)).append(split);


        // Trims exactly split.length() characters, the separator after the last label, so a
        // separator of several characters is removed whole.
        if (sb.toString().length() > 0) {

            // Removes the whole trailing separator.
            sb.setLength(sb.length() - split.length());
            return sb.toString();
        } else return "";
    }

    /**
     * Short-label counterpart covering bits 0 to 14 in the same reversed bit order; it has no
     * "none" fallback, so an all-clear state returns "".
     */
    public String getProtectionOfStateStrNewStateIdMore(Context context, String split) {

        StringBuilder sb = new StringBuilder();

        String str = StringFormatUtils.padLeft(ProtectionOfState, 16);

        String[] tempStr = new StringBuffer(str).reverse().toString().split("");

        String[] strings = new String[]{context.getString(StringRes.str_baohu_0_short), context.getString(StringRes.str_baohu_1_short),
                context.getString(StringRes.str_baohu_2_short), context.getString(StringRes.str_baohu_3_short), context.getString(StringRes.str_baohu_4_short),
                context.getString(StringRes.str_baohu_5_short), context.getString(StringRes.str_baohu_6_short), context.getString(StringRes.str_baohu_7_short),
                context.getString(StringRes.str_baohu_8_short), context.getString(StringRes.str_baohu_9_short), context.getString(StringRes.str_baohu_10_short),
                context.getString(StringRes.str_baohu_11_short), context.getString(StringRes.str_baohu_12_short), context.getString(StringRes.str_baohu_13_short),
                context.getString(StringRes.str_baohu_14_short)};

        for (int i = 0; i < 15; i++) {
            if ("1".equals(String.valueOf(tempStr[i]))) {
                sb.append(strings[i]).append(split);
            }
        }

        if (sb.toString().length() > 0) {

            // Removes the whole trailing separator.
            sb.setLength(sb.length() - split.length());
            return sb.toString();
        } else return "";
    }

    /**
     * List form limited to bits 0 to 10, padded to 12 digits, with no "none" entry, so a clear
     * state gives an empty list.
     */
    public List<String> getProtectionOfStateStrNewMore(Context context) {
        List<String> list = new ArrayList<>();

        String str = StringFormatUtils.padLeft(ProtectionOfState, 12);
        String tempStr = new StringBuilder(str).reverse().toString();

        String[] strings = new String[]{context.getString(StringRes.str_baohu_0), context.getString(StringRes.str_baohu_1),
                context.getString(StringRes.str_baohu_2), context.getString(StringRes.str_baohu_3), context.getString(StringRes.str_baohu_4),
                context.getString(StringRes.str_baohu_5), context.getString(StringRes.str_baohu_6), context.getString(StringRes.str_baohu_7),
                context.getString(StringRes.str_baohu_8), context.getString(StringRes.str_baohu_9), context.getString(StringRes.str_baohu_10)};

        for (int i = 0; i < 11; i++) {

            if (String.valueOf(tempStr.charAt(i)).equals("1")) {
                list.add(strings[i]);
            }
        }

        return list;
    }
}
