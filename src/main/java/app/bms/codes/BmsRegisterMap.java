/*
 * Maps parameter names to four-hex-digit register address strings. The map is parsed once from a
 * JSON literal when the class loads, into one shared static object. getRegisterAddress looks a
 * name up in that object through JsonUtil, so a caller passes a name such as PACK_OV_Protect and
 * gets back a string such as "0008".
 */
package app.bms.codes;

import org.json.JSONObject;

import app.ble.util.JsonUtil;

public class BmsRegisterMap {
    /**
     * Every address listed is an even value from "0000" (CELL_OV_Protect) to "00c4"
     * (SOC_Adjusting_Mode). For example, V_SOC_Tab_100 is "00ae", and the table steps by two down
     * to V_SOC_Tab_0 at "00c2". Keys are matched as exact, case-sensitive text, so names must be
     * spelled as written here, including CELL_Voltaget_Difference_Protec and PackCellType. The
     * field is public and reassignable, so replacing it changes every later lookup.
     */
    public static JSONObject registerMap = JsonUtil.parseObject("{\"PACK_UV_Warning\":\"002c\",\"CELL_OV2_Recover\":\"0006\",\"CELL_OV_Warning\":\"0020\",\"Pack_Power_OT_Protect\":\"0040\",\"CELL_UV2_Protect\":\"0010\",\"Pack_DIS_UT_Protect\":\"0048\",\"V_SOC_Tab_40\":\"00ba\",\"Pack_All_AH_Set\":\"00aa\",\"DIS_OC_Warning\":\"0080\",\"Balance_Current\":\"0094\",\"Balance_Hig_Voltage\":\"008c\",\"SOC_Adjusting_Mode\":\"00c4\",\"Pack_DIS_OT_Warning\":\"0054\",\"Pack_CH_UT_Warning_Recover\":\"005e\",\"Pack_Physics_AH\":\"00a2\",\"Balance_Start_Voltage\":\"008e\",\"CH_OC_Warning\":\"007c\",\"V_SOC_Tab_80\":\"00b2\",\"PACK_UV_Recover\":\"0016\",\"PACK_UV_Warning_Recover\":\"002e\",\"DIS_OC_Protect_Delay\":\"006e\",\"CELL_OV_Warning_Recover\":\"0022\",\"CELL_OV_Recover\":\"0002\",\"V_SOC_Tab_30\":\"00bc\",\"Pack_CH_UT_Protect\":\"0044\",\"Pack_CH_OT_Warning\":\"0050\",\"MOS_UT_Warning_Recover\":\"005a\",\"PACK_OV_Protect\":\"0008\",\"Pack_DIS_UT_Warning\":\"0060\",\"DIS_OC_Warning_Recover\":\"0082\",\"Pack_CH_OT_Recover\":\"003a\",\"Short_Circuit_Current\":\"0074\",\"Short_Circuit_Delay\":\"0076\",\"V_SOC_Tab_70\":\"00b4\",\"Pack_CH_OT_Warning_Recover\":\"0052\",\"CH_OC_Warning_Recover\":\"007e\",\"UV_RES_Compensator\":\"009c\",\"DIS_OC2_Protect_Delay\":\"0072\",\"Pack_CH_MaxCurrent\":\"00a0\",\"CELL_UV_Protect\":\"000c\",\"MOS_UT_Warning\":\"0058\",\"PACK_OV_Warning\":\"0024\",\"DIS_OC2_Protect\":\"0070\",\"Pack_Remain_AH_Set_L\":\"00a6\",\"CELL_UV2_Recover\":\"0012\",\"V_SOC_Tab_20\":\"00be\",\"V_SOC_Tab_0\":\"00c2\",\"DIS_OC_Protect\":\"006c\",\"Pack_DIS_OT_Warning_Recover\":\"0056\",\"CELL_Voltaget_Difference_Recover\":\"001a\",\"Pack_SOC1_Warning\":\"0084\",\"PACK_OV_Warning_Recover\":\"0026\",\"CELL_UV_Warning\":\"0028\",\"CELL_OV2_Protect\":\"0004\",\"Pack_Power_OT_Recover\":\"0042\",\"Pack_DIS_UT_Warning_Recover\":\"0062\",\"Balance_Off_Difference\":\"0092\",\"Pack_Cell_Num_Set\":\"009a\",\"V_SOC_Tab_60\":\"00b6\",\"PACK_OV_Recover\":\"000a\",\"CELL_Voltaget_Difference_Warning\":\"0030\",\"CH_OC_Protect_Delay\":\"006a\",\"V_SOC_Tab_10\":\"00c0\",\"CELL_Voltaget_Difference_Warning_Recover\":\"0032\",\"Pack_SOC2_Warning\":\"0086\",\"Pack_DIS_OT_Recover\":\"003e\",\"Pack_CH_OT_Protect\":\"0038\",\"PackCellType\":\"0098\",\"CELL_UV_Recover\":\"000e\",\"Pack_CH_UT_Warning\":\"005c\",\"V_SOC_Tab_50\":\"00b8\",\"PACK_UV_Protect\":\"0014\",\"Pack_DIS_OT_Protect\":\"003c\",\"CH_OC_Protect\":\"0068\",\"Pack_CH_UT_Recover\":\"0046\",\"Balance_Difference\":\"0090\",\"CELL_OV_Protect\":\"0000\",\"CELL_Voltaget_Difference_Protec\":\"0018\",\"CELL_UV_Warning_Recover\":\"002a\",\"Pack_OFF_Voltage\":\"009e\",\"V_SOC_Tab_100\":\"00ae\",\"V_SOC_Tab_90\":\"00b0\",\"Pack_DIS_UT_Recover\":\"004a\"}");

    public static String getRegisterAddress(String paramName) {
        // Returns whatever JsonUtil.getString gives for the key. The address stays a hex string
        // and is not converted to a number here.
        return JsonUtil.getString(registerMap, paramName);
    }
}
