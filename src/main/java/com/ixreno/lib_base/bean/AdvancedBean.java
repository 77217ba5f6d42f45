/*
 * Holds one battery parameter: a label key, a unit string in value, a write string and the raw hex
 * frame in data. getResult strips the frame's 4 header bytes and 3 trailer bytes through
 * getContent, then decodes the payload according to valueType into display text. The VALUE_YJ
 * types hold bit-packed protection settings: decodeCurrentProtection and decodeVoltageProtection
 * pick bit fields out of two payload bytes and look them up in the int tables. getYJParament and
 * getYJ2Parament rebuild those two bytes with a new table index placed in the same field.
 * decodeCurrentProtection also sets userDouble, which getSCD_T and getOCD_T read afterwards, so
 * those getters depend on the last decode.
 */
package com.ixreno.lib_base.bean;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.Arrays;

import app.ble.util.HexUtil;
import app.ble.util.NumberUtil;
import app.ble.util.StringFormatUtils;

import battery.protocol.GattUuidSelector;

public class AdvancedBean implements Serializable {


    /**
     * Command codes of type char, the same type as cmd; some names share one code, for example
     * ChgOTDelay and ChgUTDelay are both 0x3a.
     */
    public static final char PackOverVoltage = 0x20;
    public static final char PackUnderVoltage = 0x22;
    public static final char CellOverVoltage = 0x24;
    public static final char CellUnderVoltage = 0x26;

    public static final char OverChargeCurrent = 0x28;
    public static final char OverDisCurrent = 0x29;

    public static final char ChgOTDelay = 0x3a;
    public static final char ChgUTDelay = 0x3a;
    public static final char DsgOTDelay = 0x3b;
    public static final char DsgUTDelay = 0x3b;

    public static final char CycleCapacity = 0x11;
    public static final char FCCCapacity = 0x10;

    /**
     * Decode modes for getResult's switch; VALUE_A reads a signed word in hundredths, and the
     * VALUE_YJ_* group reads packed protection bit fields.
     */
    public static final int VALUE_A = 7;
    public static final int VALUE_BASE = 0; // 基数0
    public static final int VALUE_BASE10 = 1; // 基数10
    public static final int VALUE_BASE100 = 2; // 基数100
    public static final int VALUE_BASE1000 = 3; // 基于1000
    public static final int VALUE_TIME = 4; // 获取后的时间第一位
    public static final int VALUE_TIME_2 = 5; // 获取后的时间第二位
    public static final int VALUE_YS = 8; // 显示方式1
    public static final int VALUE_YS_2 = 9; // 显示方式2
    public static final int VALUE_YJ_1 = 10; // 延时
    public static final int VALUE_YJ_2 = 11;
    public static final int VALUE_YJ_3 = 12;
    public static final int VALUE_YJ_4 = 13;
    public static final int VALUE_YJ_5 = 14;
    public static final int VALUE_YJ_6 = 15;
    public static final int VALUE_YJ_7 = 16;
    public static final int VALUE_BASEWD = 6; // 温度

    /**
     * Chooses the branch in getResult and which bit field the YJ encode and decode methods touch.
     */
    private int valueType;

    private String key;

    /**
     * Unit suffix appended by getResultAndValue; the exact text "℃" also switches on temperature
     * conversion when GattUuidSelector.matchNotifyFlagA is set.
     */
    private String value;

    private String write;

    /**
     * Hex text of the whole received frame, header and trailer included.
     */
    private String data;

    private String parament;

    private char cmd;

    /**
     * Becomes true only through one of the setCanChange overloads.
     */
    private boolean canChange = false;

    /**
     * Defaults kept when the three-argument or four-argument setCanChange is not used.
     */
    private int number = 1;
    private int add = 0;

    /**
     * Set to true only by the four-argument setCanChange, together with the three index fields.
     */
    public boolean userTime = false;

    /**
     * -1 means not set.
     */
    public int index = -1;

    public int startIndex = -1;

    public int endIndex = -1;

    public AdvancedBean(String data, int valueType) {
        this.data = data;
        this.valueType = valueType;
    }

    public static final char SenseResistor = 0x2C;

    public static final char PackOVDelay = 0x3C;
    public static final char PackUVDelay = 0x3C;
    public static final char CellOVDelay = 0x3D;
    public static final char CellUVDelay = 0x3D;

    public static final char SerialNumber = 0x16;

    public static final char ChgOverTemp = 0x18;
    public static final char ChgLowTemp = 0x1a;
    public static final char ChgOTRelease = 0x19;
    public static final char ChgUTRelease = 0x1b;

    public static final char PackOVRelease = 0x21;
    public static final char PackUVRelease = 0x23;
    public static final char CellOVRelease = 0x25;
    public static final char CellUVRelease = 0x27;

    public static final char DischargingRate = 0x14;

    public static final char ChargeEndVol = 0x13;
    public static final char FullChargeVol = 0x12;

    public static final char VoltageCap20 = 0x35;
    public static final char VoltageCap40 = 0x34;
    public static final char VoltageCap60 = 0x33;
    public static final char VoltageCap80 = 0x32;

    public static final char DisOverTemp = 0x1c;
    public static final char DisLowTemp = 0x1e;
    public static final char DsgOTRelease = 0x1d;
    public static final char DsgUTRelease = 0x1f;

    public static final char BalanceStartVoltage = 0x2a;
    public static final char BalanceWindow = 0x2b;

    public static final char ChgOCDelay = 0x3e;
    public static final char ChgOCRDelay = 0x3e;
    public static final char DsgOCDelay = 0x3f;
    public static final char DsgOCRDelay = 0x3f;

    public static final char FullCapacity = 0xab;

    public static final char PackNum = 0x2f;
    public static final char HardCellOverVoltage = 0x36;
    public static final char HardCellUnderVoltage = 0x37;
    public static final char HardChgOverCurrent = 0x38;
    public static final char HardDsgOverCurrent = 0x38;

    public static final char SCReleaseTime = 0x39;

    public static final char EDIT = 0xe0;


    /**
     * Four-entry tables indexed by 2-bit fields in decodeVoltageProtection: OV_D by bits 5-4 of
     * the first byte, UV_D by bits 7-6.
     */
    public int[] OV_D = new int[]{1, 2, 4, 8};
    public int[] UV_D = new int[]{1, 4, 8, 16};

    /**
     * Copied from bit 7 of the first payload byte on each decodeCurrentProtection call; it selects
     * the *_T_1 time tables instead of *_T_0.
     */
    private boolean userDouble = false; // 判断是使用哪个时间列表
    /**
     * SCD_D is indexed by a 2-bit field and the SCD_T tables by a 3-bit field, so their lengths of
     * 4 and 8 cover every value the fields can hold.
     */
    private int[] SCD_D = new int[]{70, 100, 200, 400};
    private int[] SCD_T_0 = new int[]{22, 33, 44, 56, 67, 78, 89, 100};
    private int[] SCD_T_1 = new int[]{44, 67, 89, 111, 133, 155, 178, 200};
    /**
     * OCD_D takes a 3-bit index (8 entries) and the OCD_T tables a 4-bit index (16 entries).
     */
    private int[] OCD_D = new int[]{8, 20, 40, 80, 160, 320, 640, 1280};
    private int[] OCD_T_0 = new int[]{8, 11, 14, 17, 19, 22, 25, 28, 31, 33, 36, 39, 42, 44, 47, 50};
    private int[] OCD_T_1 = new int[]{17, 22, 28, 33, 39, 44, 50, 56, 61, 67, 72, 78, 83, 89, 94, 100};


    public AdvancedBean(String key, String value, String write, int valueType) {
        this.key = key;
        this.value = value;
        this.write = write;
        this.valueType = valueType;
    }

    /**
     * Drops 4 leading and 3 trailing bytes; a 10-byte frame gives bytes 4 to 6. A 7-byte frame
     * gives an empty array, and any shorter frame makes copyOfRange throw, so the whole frame
     * comes back unchanged.
     */
    public byte[] getContent(byte[] frame) {
        try {
            return Arrays.copyOfRange(frame, 4, frame.length - 3);
        } catch (Exception e) {
            // ignore
        }
        return frame;
    }

    public int getAdd() {
        return add;
    }

    public char getCmd() {
        return cmd;
    }

    public String getData() {
        return data;
    }

    public String getKey() {
        return key;
    }

    public int getNumber() {
        return number;
    }

    public int[] getOCD_D() {
        return OCD_D;
    }

    /**
     * Reflects userDouble as last set by decodeCurrentProtection; it is false until that method
     * runs.
     */
    public int[] getOCD_T() {
        if (userDouble) {
            return OCD_T_1;
        } else {
            return OCD_T_0;
        }
    }

    public int[] getOV_D() {
        return OV_D;
    }

    public String getParament() {
        return parament;
    }

    /**
     * Returns "" when data is empty and "-" when the payload is empty or valueType matches no
     * case.
     */
    public String getResult() {
        if (TextUtils.isEmpty(data)) {
            return "";
        }
        String result = "-";
        byte[] content = getContent(HexUtil.hexToBytes(data));
        if (content.length == 0) {
            return result;
        }
        switch (valueType) {
            case VALUE_A:
                result = decodeHundredths(content) + "";
                break;
            case VALUE_BASE10:
                // Scales the unsigned word; for example bytes 0x01 0x2C give 300, and the
                // VALUE_BASE100 branch gives 300 / 100 = 3. A payload under 2 bytes yields the -1
                // sentinel scaled down.
                result = "" + NumberUtil.roundTo(2, decodeUnsignedWord(content) * 1.0f / 10);
                break;
            case VALUE_BASE:
                result = "" + decodeUnsignedWord(content);
                break;
            case VALUE_BASE100:
                result = "" + NumberUtil.roundTo(2, decodeUnsignedWord(content) * 1.0f / 100);
                break;
            case VALUE_BASE1000:
                result = "" + NumberUtil.roundTo(2, decodeUnsignedWord(content) * 1.0f / 1000);
                break;
            // Unsigned, 0 to 255; the payload is known to be non-empty here.
            case VALUE_TIME:
                result = decodeFirstByte(content);
                break;
            case VALUE_TIME_2:
                result = decodeSecondByte(content);
                break;
            // Signed, -128 to 127; returns "" when the payload has fewer than 2 bytes.
            case VALUE_YS:
                result = decodeSignedFirstByte(content) + "";
                break;
            case VALUE_YS_2:
                result = decodeSignedSecondByte(content) + "";
                break;
            case VALUE_BASEWD:
                result = decodeTemperature(content) + ""; // 温度
                break;
            case VALUE_YJ_1:
            case VALUE_YJ_2:
            case VALUE_YJ_3:
            case VALUE_YJ_4:
                result = decodeCurrentProtection(content) + ""; // 电流保护
                break;
            case VALUE_YJ_5:
            case VALUE_YJ_6:
            case VALUE_YJ_7:
                result = decodeVoltageProtection(content) + ""; // 电压保护
                break;
        }
        // This is the same condition under which getValue returns "℉", so the number and its unit
        // switch together.
        if(GattUuidSelector.matchNotifyFlagA && "℃".equals(value)){
            return StringFormatUtils.convertTemperature(result);
        }else{
            return result;
        }
    }

    public String getResultAndValue() {
        return getResult() + getValue();
    }

    public int[] getSCD_D() {
        return SCD_D;
    }

    public int[] getSCD_T() {
        if (userDouble) {
            return SCD_T_1;
        } else {
            return SCD_T_0;
        }
    }

    public int[] getUV_D() {
        return UV_D;
    }

    public String getValue() {
        if(GattUuidSelector.matchNotifyFlagA && "℃".equals(value)){
            return "℉";
        }else{
            return value;
        }
    }

    public int getValueType() {
        return valueType;
    }

    public String getWrite() {
        return write;
    }

    /**
     * 获取延时
     */
    public String getYJ2Parament(int index) {
        // Hex characters 8 to 11 are the first two payload bytes, after the 4-byte header. Each
        // byte is padded to 8 binary digits so substring positions match bit positions. VALUE_YJ_5
        // rewrites bits 5-4 of the first byte, VALUE_YJ_6 rewrites bits 7-6, and VALUE_YJ_7
        // replaces the second byte. These mirror the reads in decodeVoltageProtection. For
        // example, bytes A5 10 with VALUE_YJ_5 and index 3 give 10100101 → 10 11 0101 = B5, so the
        // result is "B510".
        String value = data.substring(8, 12);
        String one = NumberUtil.hexToBinary(value.substring(0, 2));
        one = StringFormatUtils.padLeft(one, 8);
        String two = NumberUtil.hexToBinary(value.substring(2, 4));
        two = StringFormatUtils.padLeft(two, 8);
        if (valueType == VALUE_YJ_5) {
            String indexStr = NumberUtil.toBinary(index);
            indexStr = StringFormatUtils.padLeft(indexStr, 2);
            one = one.substring(0, 2) + indexStr + one.substring(4, 8);
        } else if (valueType == VALUE_YJ_6) {
            String indexStr = NumberUtil.toBinary(index);
            indexStr = StringFormatUtils.padLeft(indexStr, 2);
            one = indexStr + one.substring(2, 8);
        } else if (valueType == VALUE_YJ_7) {
            String indexStr = NumberUtil.toBinary(index);
            indexStr = StringFormatUtils.padLeft(indexStr, 8);
            two = indexStr;
        }
        String result = NumberUtil.binaryToHex(one);
        result = StringFormatUtils.padLeft(result, 2); // 不够两位时
        String result2 = NumberUtil.binaryToHex(two);
        result2 = StringFormatUtils.padLeft(result2, 2);
        return result + result2;
    }

    /**
     * Returns "" if data is shorter than 12 hex characters. VALUE_YJ_1 puts the index in bits 3-0
     * of the second byte, VALUE_YJ_2 in bits 6-4 of that byte, VALUE_YJ_3 in bits 2-0 of the first
     * byte, and VALUE_YJ_4 in bits 4-3. These are the same fields decodeCurrentProtection reads,
     * and all other bits are kept. For example, bytes 80 00 with VALUE_YJ_2 and index 5 give 0 101
     * 0000 = 50, so the result is "8050".
     */
    public String getYJParament(int index) {
        if (TextUtils.isEmpty(data) || data.length() < 12) {
            return "";
        }
        String value = data.substring(8, 12);
        String one = NumberUtil.hexToBinary(value.substring(0, 2));
        one = StringFormatUtils.padLeft(one, 8);
        String two = NumberUtil.hexToBinary(value.substring(2, 4));
        two = StringFormatUtils.padLeft(two, 8);
        if (valueType == VALUE_YJ_1) {
            String indexStr = NumberUtil.toBinary(index);
            indexStr = StringFormatUtils.padLeft(indexStr, 4);
            two = two.substring(0, 4) + indexStr;
        } else if (valueType == VALUE_YJ_2) {
            String indexStr = NumberUtil.toBinary(index);
            indexStr = StringFormatUtils.padLeft(indexStr, 3);
            two = two.substring(0, 1) + indexStr + two.substring(4, 8);
        } else if (valueType == VALUE_YJ_3) {
            String indexStr = NumberUtil.toBinary(index);
            indexStr = StringFormatUtils.padLeft(indexStr, 3);
            one = one.substring(0, 5) + indexStr;
        } else if (valueType == VALUE_YJ_4) {
            String indexStr = NumberUtil.toBinary(index);
            indexStr = StringFormatUtils.padLeft(indexStr, 2);
            one = one.substring(0, 3) + indexStr + one.substring(5, 8);
        }

        // binaryToHex can yield a single digit for values under 0x10, so each byte is padded back
        // to two characters to keep the 4-character result.
        String result = NumberUtil.binaryToHex(one);
        result = StringFormatUtils.padLeft(result, 2); // 不够两位时
        String result2 = NumberUtil.binaryToHex(two);
        result2 = StringFormatUtils.padLeft(result2, 2);
        return result + result2;

    }

    public boolean isCanChange() {
        return canChange;
    }

    /**
     * Marks the bean editable and returns this so it can be chained after the constructor.
     */
    public AdvancedBean setCanChange(char cmd, int number) {
        this.canChange = true;
        this.cmd = cmd;
        this.number = number;
        return this;
    }

    public AdvancedBean setCanChange(char cmd, int number, int add) {
        this.canChange = true;
        this.cmd = cmd;
        this.number = number;
        this.add = add;
        return this;
    }

    /**
     * Leaves number and add at their defaults and records a time selection through index,
     * startIndex and endIndex.
     */
    public AdvancedBean setCanChange(char cmd, int index, int startIndex, int endIndex) {
        this.canChange = true;
        this.userTime = true;
        this.cmd = cmd;
        this.index = index;
        this.startIndex = startIndex;
        this.endIndex = endIndex;
        return this;
    }

    public void setData(String data) {
        this.data = data;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setParament(String parament) {
        this.parament = parament;
    }


    public void setValue(String value) {
        this.value = value;
    }

    public void setValueType(int valueType) {
        this.valueType = valueType;
    }

    public void setWrite(String write) {
        this.write = write;
    }

    @Override
    public String toString() {
        return "AdvancedBean{" +
                "key='" + key + '\'' +
                ", write='" + write + '\'' +
                '}';
    }

    /**
     * Reads a signed big-endian word, because the first byte is sign-extended before shifting, and
     * divides it by 100. For example, 0xFF 0x38 gives -256 + 56 = -200, shown as -2.0. Fewer than
     * 2 bytes returns the "-99999999" sentinel.
     */
    public final String decodeHundredths(byte[] bytes) {
        if (bytes.length < 2) {
            return "-99999999";
        }
        int a = bytes[0];
        int b = bytes[1];
        a = a << 8;
        b = (b & 0xff);
        int temp = a + b;
        return NumberUtil.roundToOne(temp / 100.0f) + "";

    }


    /**
     * Returns 0 unless the payload is exactly 2 bytes (4 hex characters). For example, 0x9A 0x35:
     * bit 7 = 1 sets userDouble; bits 4-3 = 11 select SCD_D[3] = 400; bits 2-0 = 010 select
     * SCD_T_1[2] = 89. In the second byte, bits 6-4 = 011 select OCD_D[3] = 80 and bits 3-0 = 0101
     * select OCD_T_1[5] = 44, so VALUE_YJ_1 returns about 440.
     */
    public final double decodeCurrentProtection(byte[] content) {
        String currentFlag = HexUtil.toHex(content);
        if (currentFlag.length() != 4) {
            return 0;
        }

        String valueSCD = currentFlag.substring(0, 2);
        String valueOCD = currentFlag.substring(2, 4);

        valueSCD = NumberUtil.hexToBinary(valueSCD);
        valueSCD = StringFormatUtils.padLeft(valueSCD, 8);

        valueOCD = NumberUtil.hexToBinary(valueOCD);
        valueOCD = StringFormatUtils.padLeft(valueOCD, 8);

        String valueB1 = valueSCD.substring(0, 1);
        if ("1".equals(valueB1)) {
            // Instance state is changed as a side effect of decoding, which changes what getSCD_T
            // and getOCD_T return.
            AdvancedBean.this.userDouble = true;
        } else {
            AdvancedBean.this.userDouble = false;
        }


        String valueSD_1 = valueSCD.substring(3, 5);
        int indexSDD = NumberUtil.binaryToInt(valueSD_1);

        double S_C_D_Dou = AdvancedBean.this.SCD_D[indexSDD]; //短路电流

        String valueST_1 = valueSCD.substring(5, 8); // 短路时间
        int indexSDT = NumberUtil.binaryToInt(valueST_1);
        double S_C_D_T_Dou;
        if (AdvancedBean.this.userDouble) {
            S_C_D_T_Dou = AdvancedBean.this.SCD_T_1[indexSDT];
        } else {
            S_C_D_T_Dou = AdvancedBean.this.SCD_T_0[indexSDT];
        }

        String valueOOD_1 = valueOCD.substring(1, 4);
        int indexODD = NumberUtil.binaryToInt(valueOOD_1);

        double O_C_D_Dou = AdvancedBean.this.OCD_D[indexODD]; // 过流保护电流值

        String valueOOT_1 = valueOCD.substring(4, 8);
        double O_C_D_T_Dou;
        int indexOOT = NumberUtil.binaryToInt(valueOOT_1);
        if (AdvancedBean.this.userDouble) {
            O_C_D_T_Dou = AdvancedBean.this.OCD_T_1[indexOOT];
        } else {
            O_C_D_T_Dou = AdvancedBean.this.OCD_T_0[indexOOT];
        }

        // Time values are divided by 0.1, which is ten times the table entry; a valueType outside
        // VALUE_YJ_1 to VALUE_YJ_4 returns 0.
        switch (AdvancedBean.this.valueType) {
            case VALUE_YJ_1:
                return O_C_D_T_Dou / 0.1;
            case VALUE_YJ_2:
                return O_C_D_Dou;
            case VALUE_YJ_3:
                return S_C_D_T_Dou / 0.1;
            case VALUE_YJ_4:
                return S_C_D_Dou;
        }
        return 0;
    }


    /**
     * 电压保护获取、转换
     */
    public final double decodeVoltageProtection(byte[] content) {

        // The first byte's bits 7-6 index UV_D and bits 5-4 index OV_D; the second byte is read as
        // 0 to 255. For example, 0x90 0x0A gives 10 → UV_D[2] = 8 and 01 → OV_D[1] = 2, so
        // VALUE_YJ_5 returns 2, VALUE_YJ_6 returns 8 and VALUE_YJ_7 returns 10.
        String dyValue = HexUtil.toHex(content);

        String value1 = dyValue.substring(0, 2);
        value1 = NumberUtil.hexToBinary(value1);
        value1 = StringFormatUtils.padLeft(value1, 8);
        String value2 = dyValue.substring(2, 4);


        String tempOV = value1.substring(0, 2);
        int indexOver = NumberUtil.binaryToInt(tempOV);
        double valueUVBinary = AdvancedBean.this.UV_D[indexOver];

        tempOV = value1.substring(2, 4);
        indexOver = NumberUtil.binaryToInt(tempOV);
        double valueOVBinary = AdvancedBean.this.OV_D[indexOver];

        double valueD = NumberUtil.hexToLong(value2);

        switch (AdvancedBean.this.valueType) {
            case VALUE_YJ_5:
                return valueOVBinary;
            case VALUE_YJ_6:
                return valueUVBinary;
            case VALUE_YJ_7:
                return valueD;
        }
        return 0;
    }

    /**
     * 获取 温度
     */
    public final double decodeTemperature(byte[] bytes) {

        // Subtracts 2731 from the unsigned word and divides by 10; for example, 2981 gives 250 /
        // 10 = 25.0. A payload under 2 bytes gives -1, which becomes -273.2.
        float data = decodeUnsignedWord(bytes);
        data = data - 2731;
        data = data / 10;
        return NumberUtil.roundToOne(data);
    }

    /**
     * Returns -1 when fewer than 2 bytes are present, otherwise a big-endian value from 0 to
     * 65535.
     */
    public final int decodeUnsignedWord(byte[] recv) {
        if (recv.length < 2) {
            return -1;
        }
        int value = recv[0];
        value = value << 8;
        int b = recv[1];
        value += (b & 0xff);
        // The sign-extended first byte makes the sum negative when its high bit is set; adding
        // 0x10000 restores the unsigned value, so 0xFF 0x38 becomes -200 + 65536 = 65336.
        if (value < 0) {
            value = value + 0x10000;
        }
        return value;
    }

    public final String decodeFirstByte(byte[] recv) {
        return (recv[0] & 0xff) + "";
    }

    public final String decodeSecondByte(byte[] recv) {
        return (recv[1] & 0xff) + "";
    }

    /**
     * Checks for 2 bytes even though only the first one is read.
     */
    public final String decodeSignedFirstByte(byte[] recv) {
        if (recv.length < 2) {
            return "";
        }
        int value = recv[0];
        return value + "";
    }

    public final String decodeSignedSecondByte(byte[] recv) {
        if (recv.length < 2) {
            return "";
        }
        int value = recv[1];
        return value + "";
    }
}
