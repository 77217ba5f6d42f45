/*
 * Parses one fixed-layout hex record into display strings for pressure, temperature, electricity
 * and a leakage flag. The constructor does all the work: it cuts fields out of the hex text at
 * fixed offsets, byte-swaps the four-byte fields with reverseBytes, converts them to numbers and
 * stores formatted strings, which the getters and setters then expose unchanged.
 */
package com.ixreno.lib_base.car;

import java.io.Serializable;

import app.ble.util.HexUtil;
import app.ble.util.NumberUtil;
import app.ble.util.StringFormatUtils;

public class CarPressureItemBean implements Serializable {
    private String name;
    private String data;
    private String temp;
    private String pressure;
    private String electricity;
    private boolean isLeakage;

    public CarPressureItemBean( String data) {
        this("",data);
    }

    /**
     * Every parsed value is computed before the first field is assigned, so a failure while
     * slicing or converting the hex leaves all fields, name and data included, null and isLeakage
     * false; the exception is only printed.
     */
    public CarPressureItemBean(String name, String data) {
        try {
            String stateA = StringFormatUtils.substringFrom(data, 14, 2);
            String stateB = StringFormatUtils.substringFrom(data, 16, 2);
            String frequency = StringFormatUtils.substringFrom(data, 18, 4);
            String id = StringFormatUtils.substringFrom(data, 22, 12);

            String pressureHex = StringFormatUtils.substringFrom(data, 34, 8);
            // The four bytes are reversed before the number is read, so, for example, hex A0860100
            // is read as 000186A0.
            String pressureHexReverse = HexUtil.toHex(reverseBytes(HexUtil.hexToBytes(pressureHex)));
            long pressureOrg = NumberUtil.hexToLong(pressureHexReverse);
            // The raw value is divided by 1000 and then multiplied by a fixed factor; for example,
            // 000186A0 is 100000, giving 100 times 0.1450377, which is about 14.50.
            float pressure = (pressureOrg / 1000f) * 0.14503773773020923f;

            String tempHex = StringFormatUtils.substringFrom(data, 42, 8);
            String tempHexReverse = HexUtil.toHex(reverseBytes(HexUtil.hexToBytes(tempHex)));
            float tempOrg = NumberUtil.hexToLong(tempHexReverse);
            // Uses the same byte reversal as pressure, and the raw count is divided by 100, so a
            // raw 2550 becomes 25.5.
            float temp = tempOrg / 100f;

            String electricityCode = StringFormatUtils.substringFrom(data, 50, 2);
            String electricity = NumberUtil.hexToDecimal(electricityCode);

            String leakageHex = StringFormatUtils.substringFrom(data, 52, 2);

            this.temp = NumberUtil.formatDecimal(temp, 2);
            this.pressure = NumberUtil.formatDecimalString(NumberUtil.formatDecimal(pressure, 2), 1);
            this.electricity = electricity;
            // Leakage is true only when this byte text is exactly "01"; any other text, or null,
            // gives false.
            this.isLeakage = "01".equals(leakageHex);
            this.name = name;
            this.data = data;
        } catch (Exception ex){
            ex.printStackTrace();
        }

    }

    /**
     * 反转字节
     */
    public static byte[] reverseBytes(byte[] bytes) {
        // Returns a new array in reverse order and leaves the input unchanged; an empty array
        // gives an empty array, and a null array throws.
        byte[] newBytes = new byte[bytes.length];
        for (int i = 0; i < bytes.length; i++) {
            newBytes[i] = bytes[bytes.length - 1 - i];
        }
        return newBytes;
    }

    public String getData() {
        return data;
    }

    public String getElectricity() {
        return electricity;
    }

    public String getName() {
        return name;
    }

    public String getPressure() {
        return pressure;
    }

    public String getTemp() {
        return temp;
    }

    public boolean isLeakage() {
        return isLeakage;
    }

    public void setData(String data) {
        this.data = data;
    }

    public void setElectricity(String electricity) {
        this.electricity = electricity;
    }

    public void setLeakage(boolean leakage) {
        isLeakage = leakage;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPressure(String pressure) {
        this.pressure = pressure;
    }

    public void setTemp(String temp) {
        this.temp = temp;
    }

    @Override
    public String toString() {
        return "CarPressureItemBean{" +
                "name='" + name + '\'' +
                ", data='" + data + '\'' +
                ", temp='" + temp + '\'' +
                ", pressure='" + pressure + '\'' +
                ", electricity='" + electricity + '\'' +
                ", isLeakage=" + isLeakage +
                '}';
    }
}
