/*
 * Estimates a distance from the scan's RSSI as 10^((|rssi| - 75) / 20), formatted with two
 * decimals.
 */
package app.ble.util;

import com.ixreno.lib_base.bean.BleBean;

public class RssiDistance {

    public static String estimateDistance(BleBean bean) {
        double rssi = bean.getRssi();
        double abs = Math.abs(rssi);
        // For example, an RSSI of -95 gives exponent 1 and the result "10.00".
        float exponent = (((float) abs) - 75.0f) / 20.0f;
        double pow = Math.pow(10.0d, exponent);
        return NumberUtil.formatDecimal(pow, 2);
    }


}
