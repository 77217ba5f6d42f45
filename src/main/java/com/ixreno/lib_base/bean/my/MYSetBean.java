/*
 * Turns one settings reply string into an ordered list of MYSetItemBean entries for one of five
 * groups, chosen by type (0 to 4). Type 0 entries are all in V and type 1 entries are all in ℃.
 * get drops the first 12 characters of the reply and walks the rest as a cursor. Each entry takes
 * the next 4 characters, or 8 for three type 4 fields, and the cursor then moves by the same
 * amount, so list order follows field order in the reply. Each entry carries the divisor, decimal
 * places and unit that MYSetItemBean uses to build the display value and, later, a write frame. A
 * type outside 0 to 4 gives an empty list.
 */
package com.ixreno.lib_base.bean.my;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import app.resources.StringRes;

import app.ble.util.LogUtil;

/**
 * 设置-一级界面
 */
public class MYSetBean implements Serializable {
    /**
     * Chooses which fixed field layout get applies; any value other than 0 to 4 leaves list empty.
     */
    private int type;       //不同的一级界面就是 0 1 2 3 4

    /**
     * Whole reply as received, including the 12-character prefix that parsing skips; here it is
     * read only by toString.
     */
    private String data;    //返回指令回来就是这条数据
    /**
     * Filled only by get, in reply field order; getList hands out this same list, so a caller that
     * adds or removes entries changes the bean.
     */
    private List<MYSetItemBean> list = new ArrayList<>();

    /**
     * Private, so get is the only way to build one, and list always matches data and type.
     */
    private MYSetBean() {

    }

    /**
     * @param mData 返回指令回来就是这条数据
     * @param type  不同的一级界面就是 0 1 2 3 4
     */
    public static MYSetBean get(String mData, int type) {
        // Logged before parsing, so a reply that later fails in substring still shows up in the
        // log.
        LogUtil.logError("----------> MYSetBean -->" + mData);
        MYSetBean item = new MYSetBean();
        item.data = mData;
        // The first 12 characters hold no setting fields. A null mData throws NullPointerException
        // here, and a reply shorter than 12 characters throws StringIndexOutOfBoundsException.
        String copy = item.data.substring(12);
        item.type = type;

        // Type 0 reads 26 four-character fields: 24 entries plus two skipped fields. That needs 12
        // + 104 = 116 characters in all. A shorter reply throws StringIndexOutOfBoundsException
        // partway through, so the exception reaches the caller and no half-filled bean is
        // returned.
        if (type == 0) {  //电池项目

            // Cell-level entries use divisor 1000 with 3 decimals, so a raw 3650 becomes 3650 /
            // 1000 = 3.65, shown to three places. Each read is followed by an advance of the same
            // width.
            item.getList().add(MYSetItemBean.get(copy.substring(0, 4), "CELL_OV_Protect", StringRes.str_my_cell_ov_protect, 1000, 3, "V"));
            copy = copy.substring(4);

            item.getList().add(MYSetItemBean.get(copy.substring(0, 4), "CELL_OV_Recover", StringRes.str_my_cell_ov_recover, 1000, 3, "V"));
            copy = copy.substring(4);

            item.getList().add(MYSetItemBean.get(copy.substring(0, 4), "CELL_OV2_Protect", StringRes.str_my_cell_ov2_protect, 1000, 3, "V"));
            copy = copy.substring(4);

            item.getList().add(MYSetItemBean.get(copy.substring(0, 4), "CELL_OV2_Recover", StringRes.str_my_cell_ov2_recover, 1000, 3, "V"));
            copy = copy.substring(4);

            // Pack-level voltages use divisor 10 with 1 decimal instead, so a raw 540 becomes
            // 54.0.
            item.getList().add(MYSetItemBean.get(copy.substring(0, 4), "PACK_OV_Protect", StringRes.str_my_pack_ov_protect, 10, 1, "V"));
            copy = copy.substring(4);

            item.getList().add(MYSetItemBean.get(copy.substring(0, 4), "PACK_OV_Recover", StringRes.str_my_pack_ov_recover, 10, 1, "V"));
            copy = copy.substring(4);

            item.getList().add(MYSetItemBean.get(copy.substring(0, 4), "CELL_UV_Protect", StringRes.str_my_cell_uv_protect, 1000, 3, "V"));
            copy = copy.substring(4);

            item.getList().add(MYSetItemBean.get(copy.substring(0, 4), "CELL_UV_Recover", StringRes.str_my_cell_uv_recover, 1000, 3, "V"));
            copy = copy.substring(4);

            item.getList().add(MYSetItemBean.get(copy.substring(0, 4), "CELL_UV2_Protect", StringRes.str_my_cell_uv2_protect, 1000, 3, "V"));
            copy = copy.substring(4);

            item.getList().add(MYSetItemBean.get(copy.substring(0, 4), "CELL_UV2_Recover", StringRes.str_my_cell_uv2_recover, 1000, 3, "V"));
            copy = copy.substring(4);

            item.getList().add(MYSetItemBean.get(copy.substring(0, 4), "PACK_UV_Protect", StringRes.str_my_pack_uv_protect, 10, 1, "V"));
            copy = copy.substring(4);

            item.getList().add(MYSetItemBean.get(copy.substring(0, 4), "PACK_UV_Recover", StringRes.str_my_pack_uv_recover, 10, 1, "V"));
            copy = copy.substring(4);

            item.getList().add(MYSetItemBean.get(copy.substring(0, 4), "CELL_Voltaget_Difference_Protec", StringRes.str_my_cell_voltaget_difference_protec, 1000, 3, "V"));
            copy = copy.substring(4);

            item.getList().add(MYSetItemBean.get(copy.substring(0, 4), "CELL_Voltaget_Difference_Recover", StringRes.str_my_cell_voltaget_difference_recover, 1000, 3, "V"));
            // This advance moves past CELL_Voltaget_Difference_Recover. The next two skip two
            // fields that get no entry, so CELL_OV_Warning starts 12 characters after the start of
            // the previous entry.
            copy = copy.substring(4);

            // 跳过两个字段
            copy = copy.substring(4);
            copy = copy.substring(4);
            // From here each entry is read first and the cursor advanced before the next one, so
            // no advance follows the last warning entry.
            item.getList().add(MYSetItemBean.get(copy.substring(0, 4), "CELL_OV_Warning", StringRes.str_my_cell_ov_warning, 1000, 3, "V"));

            copy = copy.substring(4);
            item.getList().add(MYSetItemBean.get(copy.substring(0, 4), "CELL_OV_Warning_Recover", StringRes.str_my_cell_ov_warning_recover, 1000, 3, "V"));

            copy = copy.substring(4);
            item.getList().add(MYSetItemBean.get(copy.substring(0, 4), "PACK_OV_Warning", StringRes.str_my_pack_ov_warning, 10, 1, "V"));

            copy = copy.substring(4);
            item.getList().add(MYSetItemBean.get(copy.substring(0, 4), "PACK_OV_Warning_Recover", StringRes.str_my_pack_ov_warning_recover, 10, 1, "V"));

            copy = copy.substring(4);
            item.getList().add(MYSetItemBean.get(copy.substring(0, 4), "CELL_UV_Warning", StringRes.str_my_cell_uv_warning, 1000, 3, "V"));

            copy = copy.substring(4);
            item.getList().add(MYSetItemBean.get(copy.substring(0, 4), "CELL_UV_Warning_Recover", StringRes.str_my_cell_uv_warning_recover, 1000, 3, "V"));

            copy = copy.substring(4);
            item.getList().add(MYSetItemBean.get(copy.substring(0, 4), "PACK_UV_Warning", StringRes.str_my_pack_uv_warning, 10, 1, "V"));

            copy = copy.substring(4);
            item.getList().add(MYSetItemBean.get(copy.substring(0, 4), "PACK_UV_Warning_Recover", StringRes.str_my_pack_uv_warning_recover, 10, 1, "V"));

            copy = copy.substring(4);
            item.getList().add(MYSetItemBean.get(copy.substring(0, 4), "CELL_Voltaget_Difference_Warning", StringRes.str_my_cell_voltaget_difference_warning, 1000, 3, "V"));

            copy = copy.substring(4);
            item.getList().add(MYSetItemBean.get(copy.substring(0, 4), "CELL_Voltaget_Difference_Warning_Recover", StringRes.str_my_cell_voltaget_difference_warning_recover, 1000, 3, "V"));


        } else if (type == 1) {    //温度项目
            // Type 1 reads 22 fields (20 entries, two skipped), 100 characters in all. Offset and
            // scale are 0 here, but the ℃ unit sends getValue and encodeChangeValue down their
            // whole-number path, so this offset is never divided by or multiplied with.
            item.getList().add(MYSetItemBean.get(copy.substring(0, 4), "Pack_CH_OT_Protect", StringRes.str_my_pack_ch_ot_protect, 0, 0, "℃"));

            copy = copy.substring(4);
            item.getList().add(MYSetItemBean.get(copy.substring(0, 4), "Pack_CH_OT_Recover", StringRes.str_my_pack_ch_ot_recover, 0, 0, "℃"));

            copy = copy.substring(4);
            item.getList().add(MYSetItemBean.get(copy.substring(0, 4), "Pack_DIS_OT_Protect", StringRes.str_my_pack_dis_ot_protect, 0, 0, "℃"));

            copy = copy.substring(4);
            item.getList().add(MYSetItemBean.get(copy.substring(0, 4), "Pack_DIS_OT_Recover", StringRes.str_my_pack_dis_ot_recover, 0, 0, "℃"));

            copy = copy.substring(4);
            item.getList().add(MYSetItemBean.get(copy.substring(0, 4), "Pack_Power_OT_Protect", StringRes.str_my_pack_power_ot_protect, 0, 0, "℃"));

            copy = copy.substring(4);
            item.getList().add(MYSetItemBean.get(copy.substring(0, 4), "Pack_Power_OT_Recover", StringRes.str_my_pack_power_ot_recover, 0, 0, "℃"));

            copy = copy.substring(4);
            item.getList().add(MYSetItemBean.get(copy.substring(0, 4), "Pack_CH_UT_Protect", StringRes.str_my_pack_ch_ut_protect, 0, 0, "℃"));
            copy = copy.substring(4);

            item.getList().add(MYSetItemBean.get(copy.substring(0, 4), "Pack_CH_UT_Recover", StringRes.str_my_pack_ch_ut_recover, 0, 0, "℃"));
            copy = copy.substring(4);

            item.getList().add(MYSetItemBean.get(copy.substring(0, 4), "Pack_DIS_UT_Protect", StringRes.str_my_pack_dis_ut_protect, 0, 0, "℃"));
            copy = copy.substring(4);

            item.getList().add(MYSetItemBean.get(copy.substring(0, 4), "Pack_DIS_UT_Recover", StringRes.str_my_pack_dis_ut_recover, 0, 0, "℃"));
            // Moves past Pack_DIS_UT_Recover; the following two lines skip two more fields, the
            // same 12-character gap as in type 0.
            copy = copy.substring(4);

            // 跳过两个字段
            copy = copy.substring(4);
            copy = copy.substring(4);

            item.getList().add(MYSetItemBean.get(copy.substring(0, 4), "Pack_CH_OT_Warning", StringRes.str_my_pack_ch_ot_warning, 0, 0, "℃"));
            copy = copy.substring(4);

            item.getList().add(MYSetItemBean.get(copy.substring(0, 4), "Pack_CH_OT_Warning_Recover", StringRes.str_my_pack_ch_ot_warning_recover, 0, 0, "℃"));
            copy = copy.substring(4);

            item.getList().add(MYSetItemBean.get(copy.substring(0, 4), "Pack_DIS_OT_Warning", StringRes.str_my_pack_dis_ot_warning, 0, 0, "℃"));
            copy = copy.substring(4);

            item.getList().add(MYSetItemBean.get(copy.substring(0, 4), "Pack_DIS_OT_Warning_Recover", StringRes.str_my_pack_dis_ot_warning_recover, 0, 0, "℃"));
            copy = copy.substring(4);

            item.getList().add(MYSetItemBean.get(copy.substring(0, 4), "MOS_UT_Warning", StringRes.str_my_mos_ut_warning, 0, 0, "℃"));
            copy = copy.substring(4);

            item.getList().add(MYSetItemBean.get(copy.substring(0, 4), "MOS_UT_Warning_Recover", StringRes.str_my_mos_ut_warning_recover, 0, 0, "℃"));
            copy = copy.substring(4);

            item.getList().add(MYSetItemBean.get(copy.substring(0, 4), "Pack_CH_UT_Warning", StringRes.str_my_pack_ch_ut_warning, 0, 0, "℃"));
            copy = copy.substring(4);

            item.getList().add(MYSetItemBean.get(copy.substring(0, 4), "Pack_CH_UT_Warning_Recover", StringRes.str_my_pack_ch_ut_warning_recover, 0, 0, "℃"));
            copy = copy.substring(4);

            item.getList().add(MYSetItemBean.get(copy.substring(0, 4), "Pack_DIS_UT_Warning", StringRes.str_my_pack_dis_ut_warning, 0, 0, "℃"));
            copy = copy.substring(4);

            item.getList().add(MYSetItemBean.get(copy.substring(0, 4), "Pack_DIS_UT_Warning_Recover", StringRes.str_my_pack_dis_ut_warning_recover, 0, 0, "℃"));


        } else if (type == 2) {

            // Type 2 reads 16 fields (14 entries, two skipped), 76 characters in all. Divisor and
            // decimals differ per entry: currents divide by 10, while delays and the short circuit
            // values pass through with divisor 1.
            item.getList().add(MYSetItemBean.get(copy.substring(0, 4), "CH_OC_Protect", StringRes.str_my_ch_oc_protect, 10, 1, "A"));
            copy = copy.substring(4);

            item.getList().add(MYSetItemBean.get(copy.substring(0, 4), "CH_OC_Protect_Delay", StringRes.str_my_ch_oc_protect_delay, 1, 0, "S"));
            copy = copy.substring(4);

            item.getList().add(MYSetItemBean.get(copy.substring(0, 4), "DIS_OC_Protect", StringRes.str_my_dis_oc_protect, 10, 1, "A"));
            copy = copy.substring(4);

            item.getList().add(MYSetItemBean.get(copy.substring(0, 4), "DIS_OC_Protect_Delay", StringRes.str_my_dis_oc_protect_delay, 1, 1, "S"));
            copy = copy.substring(4);

            // Divisor 10 with 2 decimals, so a raw 1234 becomes 123.4, shown to two places.
            item.getList().add(MYSetItemBean.get(copy.substring(0, 4), "DIS_OC2_Protect", StringRes.str_my_dis_oc2_protect, 10, 2, "A"));
            copy = copy.substring(4);

            item.getList().add(MYSetItemBean.get(copy.substring(0, 4), "DIS_OC2_Protect_Delay", StringRes.str_my_dis_oc2_protect_delay, 1, 0, "mS"));
            copy = copy.substring(4);

            item.getList().add(MYSetItemBean.get(copy.substring(0, 4), "Short_Circuit_Current", StringRes.str_my_short_circuit_current, 1, 0, "A"));
            copy = copy.substring(4);

            item.getList().add(MYSetItemBean.get(copy.substring(0, 4), "Short_Circuit_Delay", StringRes.str_my_short_circuit_delay, 1, 0, "uS"));


            // Moves past Short_Circuit_Delay; the next two advances skip two fields that have no
            // entry.
            copy = copy.substring(4);
            // 跳过两个字段
            copy = copy.substring(4);
            copy = copy.substring(4);
            item.getList().add(MYSetItemBean.get(copy.substring(0, 4), "CH_OC_Warning", StringRes.str_my_ch_oc_warning, 10, 1, "A"));

            copy = copy.substring(4);
            item.getList().add(MYSetItemBean.get(copy.substring(0, 4), "CH_OC_Warning_Recover", StringRes.str_my_ch_oc_warning_recover, 10, 1, "A"));

            copy = copy.substring(4);
            item.getList().add(MYSetItemBean.get(copy.substring(0, 4), "DIS_OC_Warning", StringRes.str_my_dis_oc_warning, 10, 1, "A"));

            copy = copy.substring(4);
            item.getList().add(MYSetItemBean.get(copy.substring(0, 4), "DIS_OC_Warning_Recover", StringRes.str_my_dis_oc_warning_recover, 10, 1, "A"));

            copy = copy.substring(4);
            // The two SOC warnings have an empty unit, so getValueUnit shows the bare number.
            item.getList().add(MYSetItemBean.get(copy.substring(0, 4), "Pack_SOC1_Warning", StringRes.str_my_pack_soc1_warning, 1, 0, ""));

            copy = copy.substring(4);
            item.getList().add(MYSetItemBean.get(copy.substring(0, 4), "Pack_SOC2_Warning", StringRes.str_my_pack_soc2_warning, 1, 0, ""));


        } else if (type == 3) {

            // Type 3 reads five 4-character fields, 20 characters after the prefix and 32 in all.
            // The four voltages use divisor 1000.
            item.getList().add(MYSetItemBean.get(copy.substring(0, 4), "Balance_Hig_Voltage", StringRes.str_my_balance_hig_voltage, 1000, 3, "V"));

            copy = copy.substring(4);
            item.getList().add(MYSetItemBean.get(copy.substring(0, 4), "Balance_Start_Voltage", StringRes.str_my_balance_start_voltage, 1000, 3, "V"));

            copy = copy.substring(4);
            item.getList().add(MYSetItemBean.get(copy.substring(0, 4), "Balance_Difference", StringRes.str_my_balance_difference, 1000, 3, "V"));

            copy = copy.substring(4);
            item.getList().add(MYSetItemBean.get(copy.substring(0, 4), "Balance_Off_Difference", StringRes.str_my_balance_off_difference, 1000, 3, "V"));

            copy = copy.substring(4);
            // Divisor 1 and no unit, so the raw field value is shown unchanged as a whole number.
            item.getList().add(MYSetItemBean.get(copy.substring(0, 4), "Balance_Current", StringRes.str_my_balance_current, 1, 0, ""));

        } else if (type == 4) {

            // Type 4 mixes widths: five 4-character fields, three 8-character fields, then twelve
            // 4-character fields. That is 92 characters after the prefix and 104 in all.
            // getValueUnit shows this first entry as "Li" whatever its value.
            item.getList().add(MYSetItemBean.get(copy.substring(0, 4), "PackCellType", StringRes.str_my_packcelltype, 1, 0, ""));

            copy = copy.substring(4);
            item.getList().add(MYSetItemBean.get(copy.substring(0, 4), "Pack_Cell_Num_Set", StringRes.str_my_pack_cell_num_set, 1, 0, "S"));

            copy = copy.substring(4);
            // Divisor 10 with 1 decimal and unit mR, so a raw 25 becomes 2.5.
            item.getList().add(MYSetItemBean.get(copy.substring(0, 4), "UV_RES_Compensator", StringRes.str_my_uv_res_compensator, 10, 1, "mR"));

            copy = copy.substring(4);
            item.getList().add(MYSetItemBean.get(copy.substring(0, 4), "Pack_OFF_Voltage", StringRes.str_my_pack_off_voltage, 1000, 3, "V"));

            copy = copy.substring(4);
            item.getList().add(MYSetItemBean.get(copy.substring(0, 4), "Pack_CH_MaxCurrent", StringRes.str_my_pack_ch_maxcurrent, 10, 1, "A"));

            copy = copy.substring(4);
            // The whole 8-character field goes to the entry, so its data is wider and
            // getChangeWrite sizes the written value from that width. Divisor 1000000 with 1
            // decimal: a raw 12000000 becomes 12.0 Ah.
            item.getList().add(MYSetItemBean.get(copy.substring(0, 8), "Pack_Physics_AH", StringRes.str_my_pack_physics_ah, 1000000, 1, "Ah"));

            // Advances by 8 to match the 8-character read; advancing by 4 would misalign every
            // later field.
            copy = copy.substring(8);
            item.getList().add(MYSetItemBean.get(copy.substring(0, 8), "Pack_Remain_AH_Set_L", StringRes.str_my_pack_remain_ah_set_l, 1000000, 1, "Ah"));

            copy = copy.substring(8);
            item.getList().add(MYSetItemBean.get(copy.substring(0, 8), "Pack_All_AH_Set", StringRes.str_my_pack_all_ah_set, 1000000, 1, "Ah"));

            copy = copy.substring(8);
            // Eleven consecutive table voltages, from the 100 entry down to the 0 entry, each
            // divided by 1000.
            item.getList().add(MYSetItemBean.get(copy.substring(0, 4), "V_SOC_Tab_100", StringRes.str_my_v_soc_tab_100, 1000, 3, "V"));

            copy = copy.substring(4);
            item.getList().add(MYSetItemBean.get(copy.substring(0, 4), "V_SOC_Tab_90", StringRes.str_my_v_soc_tab_90, 1000, 3, "V"));

            copy = copy.substring(4);
            item.getList().add(MYSetItemBean.get(copy.substring(0, 4), "V_SOC_Tab_80", StringRes.str_my_v_soc_tab_80, 1000, 3, "V"));

            copy = copy.substring(4);
            item.getList().add(MYSetItemBean.get(copy.substring(0, 4), "V_SOC_Tab_70", StringRes.str_my_v_soc_tab_70, 1000, 3, "V"));

            copy = copy.substring(4);
            item.getList().add(MYSetItemBean.get(copy.substring(0, 4), "V_SOC_Tab_60", StringRes.str_my_v_soc_tab_60, 1000, 3, "V"));

            copy = copy.substring(4);
            item.getList().add(MYSetItemBean.get(copy.substring(0, 4), "V_SOC_Tab_50", StringRes.str_my_v_soc_tab_50, 1000, 3, "V"));

            copy = copy.substring(4);
            item.getList().add(MYSetItemBean.get(copy.substring(0, 4), "V_SOC_Tab_40", StringRes.str_my_v_soc_tab_40, 1000, 3, "V"));

            copy = copy.substring(4);
            item.getList().add(MYSetItemBean.get(copy.substring(0, 4), "V_SOC_Tab_30", StringRes.str_my_v_soc_tab_30, 1000, 3, "V"));

            copy = copy.substring(4);
            item.getList().add(MYSetItemBean.get(copy.substring(0, 4), "V_SOC_Tab_20", StringRes.str_my_v_soc_tab_20, 1000, 3, "V"));

            copy = copy.substring(4);
            item.getList().add(MYSetItemBean.get(copy.substring(0, 4), "V_SOC_Tab_10", StringRes.str_my_v_soc_tab_10, 1000, 3, "V"));

            copy = copy.substring(4);
            item.getList().add(MYSetItemBean.get(copy.substring(0, 4), "V_SOC_Tab_0", StringRes.str_my_v_soc_tab_0, 1000, 3, "V"));

            copy = copy.substring(4);
            // Last field of the type 4 layout. No advance follows because nothing more is read.
            item.getList().add(MYSetItemBean.get(copy.substring(0, 4), "SOC_Adjusting_Mode", StringRes.str_my_soc_adjusting_mode, 1, 0, ""));

        }

        // Characters after the chosen layout are never read, so a longer reply parses the same as
        // one of exact length.
        return item;
    }

    /**
     * Returns the live list rather than a copy.
     */
    public List<MYSetItemBean> getList() {
        return list;
    }

    public int getType() {
        return type;
    }

    @Override
    public String toString() {
        // Includes the raw reply and the toString of each entry, so the result grows with the
        // reply length.
        return "MYSetBean{" +
                "type=" + type +
                ", data='" + data + '\'' +
                ", list=" + list +
                '}';
    }
}
