/*
 * Turns one hex response string into an ordered list of setting items for a numbered group,
 * through the static factory get. The first 10 characters are skipped, and the rest is cut left to
 * right into fixed-width fields. Each field goes to a BlueCatSetItemBean together with a register
 * index, a scale type, a title resource and a display unit. Each item decodes its own value when
 * it is built, and some items then get a picker range through setSelect. The bean keeps the full
 * input in data and the items in list, in payload order.
 */
package com.ixreno.lib_base.bean.blue.cat;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import app.resources.StringRes;

/**
 * Instances come only from get, because the constructor is private. The list is filled once there,
 * and getList returns the same list object, so callers share it and can change it.
 */
public class BlueCatSetBean implements Serializable {
    /**
     * The full response as passed to get, header included.
     */
    private String data;
    /**
     * Created here so that a group matching no branch still yields an empty, non-null list.
     */
    private List<BlueCatSetItemBean> list = new ArrayList();

    public String getData() {
        return this.data;
    }

    public List<BlueCatSetItemBean> getList() {
        return this.list;
    }

    private BlueCatSetBean() {
    }

    /**
     * Splits the hex payload (after the 10-character header) into setting items for the given group.
     */
    public static BlueCatSetBean get(String data, int group) {
        // Each branch walks the payload with a chain of restN strings. Each field is the first 4,
        // 8, 20 or 60 characters of the current rest, and the next rest drops exactly that many,
        // so field widths must add up in order. If data is too short for the chosen group,
        // substring throws StringIndexOutOfBoundsException and no bean is returned.
        BlueCatSetBean blueCatSetBean = new BlueCatSetBean();
        blueCatSetBean.data = data;
        // The 10-character header is dropped; data shorter than 10 characters throws here.
        String payload = data.substring(10);
        // Only groups 0, 1, 2, 31, 32 and 4 are handled; any other group returns a bean with an
        // empty list.
        if (group == 0) {
            // The index advances by the field width divided by 4, which matches the register count
            // that setChangeValue derives from length. This 8-character field at 60 covers 60 and
            // 61, so the next field starts at 62. Group 0 reads 88 characters, at indices 60
            // through 81.
            blueCatSetBean.getList().add(new BlueCatSetItemBean(60, payload.substring(0, 8), "mV", StringRes.str_b_c_pack_ov_alarm, "V"));
            String rest1 = payload.substring(8);
            blueCatSetBean.getList().add(new BlueCatSetItemBean(62, rest1.substring(0, 8), "mV", StringRes.str_b_c_pack_ov_protection, "V"));
            String rest2 = rest1.substring(8);
            blueCatSetBean.getList().add(new BlueCatSetItemBean(64, rest2.substring(0, 8), "mV", StringRes.str_b_c_pack_ov_release_protection, "V"));
            String rest3 = rest2.substring(8);
            // "0.1S" fields decode as raw divided by 10, so a raw 30 shows as 3.0 S.
            blueCatSetBean.getList().add(new BlueCatSetItemBean(66, rest3.substring(0, 4), "0.1S", StringRes.str_b_c_pack_ov_protection_delay_time, "S"));
            // The item just added is last in the list, so setSelect applies to it. A range of 1 to
            // 255 in steps of 0.1 with 2 decimals gives picker options 0.10 to 25.50.
            blueCatSetBean.getList().get(blueCatSetBean.getList().size() - 1).setSelect(1, 255, 0.1f, 2);
            String rest4 = rest3.substring(4);
            // Cell-level fields are 4 characters wide, so indices advance by one from here.
            blueCatSetBean.getList().add(new BlueCatSetItemBean(67, rest4.substring(0, 4), "mV", StringRes.str_b_c_cell_ov_alarm, "V"));
            String rest5 = rest4.substring(4);
            blueCatSetBean.getList().add(new BlueCatSetItemBean(68, rest5.substring(0, 4), "mV", StringRes.str_b_c_cell_ov_protection, "V"));
            String rest6 = rest5.substring(4);
            blueCatSetBean.getList().add(new BlueCatSetItemBean(69, rest6.substring(0, 4), "mV", StringRes.str_b_c_cell_ov_release_protection, "V"));
            String rest7 = rest6.substring(4);
            blueCatSetBean.getList().add(new BlueCatSetItemBean(70, rest7.substring(0, 4), "0.1S", StringRes.str_b_c_cell_ov_protection_delay_time, "S"));
            blueCatSetBean.getList().get(blueCatSetBean.getList().size() - 1).setSelect(1, 255, 0.1f, 2);
            String rest8 = rest7.substring(4);
            // The pack undervoltage fields repeat the 8, 8, 8, 4 width pattern of the overvoltage
            // fields, at indices 71, 73, 75 and 77.
            blueCatSetBean.getList().add(new BlueCatSetItemBean(71, rest8.substring(0, 8), "mV", StringRes.str_b_c_pack_uv_alarm, "V"));
            String rest9 = rest8.substring(8);
            blueCatSetBean.getList().add(new BlueCatSetItemBean(73, rest9.substring(0, 8), "mV", StringRes.str_b_c_pack_uv_protection, "V"));
            String rest10 = rest9.substring(8);
            blueCatSetBean.getList().add(new BlueCatSetItemBean(75, rest10.substring(0, 8), "mV", StringRes.str_b_c_pack_uv_release_protection, "V"));
            String rest11 = rest10.substring(8);
            blueCatSetBean.getList().add(new BlueCatSetItemBean(77, rest11.substring(0, 4), "0.1S", StringRes.str_b_c_pack_uv_protection_delay_time, "S"));
            blueCatSetBean.getList().get(blueCatSetBean.getList().size() - 1).setSelect(1, 255, 0.1f, 2);
            String rest12 = rest11.substring(4);
            blueCatSetBean.getList().add(new BlueCatSetItemBean(78, rest12.substring(0, 4), "mV", StringRes.str_b_c_cell_uv_alarm, "V"));
            String rest13 = rest12.substring(4);
            blueCatSetBean.getList().add(new BlueCatSetItemBean(79, rest13.substring(0, 4), "mV", StringRes.str_b_c_cell_uv_protection, "V"));
            String rest14 = rest13.substring(4);
            blueCatSetBean.getList().add(new BlueCatSetItemBean(80, rest14.substring(0, 4), "mV", StringRes.str_b_c_cell_uv_release_protection, "V"));
            String rest15 = rest14.substring(4);
            blueCatSetBean.getList().add(new BlueCatSetItemBean(81, rest15.substring(0, 4), "0.1S", StringRes.str_b_c_cell_uv_protection_delay_time, "S"));
            blueCatSetBean.getList().get(blueCatSetBean.getList().size() - 1).setSelect(1, 255, 0.1f, 2);
        } else if (group == 1) {
            // Group 1 reads eight 4-character fields, 32 characters in all, at indices 82 through
            // 89. Type "A" decodes as a plain integer.
            blueCatSetBean.getList().add(new BlueCatSetItemBean(82, payload.substring(0, 4), "A", StringRes.str_b_c_charging_oc_alarm, "A"));
            String rest1 = payload.substring(4);
            blueCatSetBean.getList().add(new BlueCatSetItemBean(83, rest1.substring(0, 4), "A", StringRes.str_b_c_charging_oc_protection, "A"));
            String rest2 = rest1.substring(4);
            blueCatSetBean.getList().add(new BlueCatSetItemBean(84, rest2.substring(0, 4), "0.1S", StringRes.str_b_c_charging_oc_protection_delay_time, "S"));
            blueCatSetBean.getList().get(blueCatSetBean.getList().size() - 1).setSelect(1, 255, 0.1f, 2);
            String rest3 = rest2.substring(4);
            blueCatSetBean.getList().add(new BlueCatSetItemBean(85, rest3.substring(0, 4), "A", StringRes.str_b_c_discharging_oc_alarm, "A"));
            String rest4 = rest3.substring(4);
            blueCatSetBean.getList().add(new BlueCatSetItemBean(86, rest4.substring(0, 4), "A", StringRes.str_b_c_discharging_oc_protection, "A"));
            String rest5 = rest4.substring(4);
            blueCatSetBean.getList().add(new BlueCatSetItemBean(87, rest5.substring(0, 4), "0.1S", StringRes.str_b_c_discharging_oc_protection_delay_time, "S"));
            blueCatSetBean.getList().get(blueCatSetBean.getList().size() - 1).setSelect(1, 255, 0.1f, 2);
            String rest6 = rest5.substring(4);
            blueCatSetBean.getList().add(new BlueCatSetItemBean(88, rest6.substring(0, 4), "A", StringRes.str_b_c_discharging_oc_2_protection, "A"));
            String rest7 = rest6.substring(4);
            blueCatSetBean.getList().add(new BlueCatSetItemBean(89, rest7.substring(0, 4), "0.025S", StringRes.str_b_c_discharging_oc_2_protection_delay_time, "S"));
            // Steps of 0.025 with 3 decimals give options 0.025 to 6.375, matching the "0.025S"
            // scale of 40 counts per second.
            blueCatSetBean.getList().get(blueCatSetBean.getList().size() - 1).setSelect(1, 255, 0.025f, 3);
        } else if (group == 2) {
            // Group 2 reads twenty-one 4-character temperature fields, 84 characters, at indices
            // 90 through 110. "0.1C" values are decoded through rawTempToCelsius and shown with
            // the degree Celsius sign.
            blueCatSetBean.getList().add(new BlueCatSetItemBean(90, payload.substring(0, 4), "0.1C", StringRes.str_b_c_charging_ot_alarm, "\u2103"));
            String rest1 = payload.substring(4);
            blueCatSetBean.getList().add(new BlueCatSetItemBean(91, rest1.substring(0, 4), "0.1C", StringRes.str_b_c_charging_ot_protection, "\u2103"));
            String rest2 = rest1.substring(4);
            blueCatSetBean.getList().add(new BlueCatSetItemBean(92, rest2.substring(0, 4), "0.1C", StringRes.str_b_c_charging_ot_release_protection, "\u2103"));
            String rest3 = rest2.substring(4);
            blueCatSetBean.getList().add(new BlueCatSetItemBean(93, rest3.substring(0, 4), "0.1C", StringRes.str_b_c_discharging_ot_alarm, "\u2103"));
            String rest4 = rest3.substring(4);
            blueCatSetBean.getList().add(new BlueCatSetItemBean(94, rest4.substring(0, 4), "0.1C", StringRes.str_b_c_discharging_ot_protection, "\u2103"));
            String rest5 = rest4.substring(4);
            blueCatSetBean.getList().add(new BlueCatSetItemBean(95, rest5.substring(0, 4), "0.1C", StringRes.str_b_c_discharging_ot_release_protection, "\u2103"));
            String rest6 = rest5.substring(4);
            blueCatSetBean.getList().add(new BlueCatSetItemBean(96, rest6.substring(0, 4), "0.1C", StringRes.str_b_c_charging_ut_alarm, "\u2103"));
            String rest7 = rest6.substring(4);
            blueCatSetBean.getList().add(new BlueCatSetItemBean(97, rest7.substring(0, 4), "0.1C", StringRes.str_b_c_charging_ut_protection, "\u2103"));
            String rest8 = rest7.substring(4);
            blueCatSetBean.getList().add(new BlueCatSetItemBean(98, rest8.substring(0, 4), "0.1C", StringRes.str_b_c_charging_ut_release_protection, "\u2103"));
            String rest9 = rest8.substring(4);
            blueCatSetBean.getList().add(new BlueCatSetItemBean(99, rest9.substring(0, 4), "0.1C", StringRes.str_b_c_discharging_ut_alarm, "\u2103"));
            String rest10 = rest9.substring(4);
            blueCatSetBean.getList().add(new BlueCatSetItemBean(100, rest10.substring(0, 4), "0.1C", StringRes.str_b_c_discharging_ut_protection, "\u2103"));
            String rest11 = rest10.substring(4);
            blueCatSetBean.getList().add(new BlueCatSetItemBean(101, rest11.substring(0, 4), "0.1C", StringRes.str_b_c_discharging_ut_release_protection, "\u2103"));
            String rest12 = rest11.substring(4);
            blueCatSetBean.getList().add(new BlueCatSetItemBean(102, rest12.substring(0, 4), "0.1C", StringRes.str_b_c_mosfet_ot_alarm, "\u2103"));
            String rest13 = rest12.substring(4);
            blueCatSetBean.getList().add(new BlueCatSetItemBean(103, rest13.substring(0, 4), "0.1C", StringRes.str_b_c_mosfet_ot_protection, "\u2103"));
            String rest14 = rest13.substring(4);
            blueCatSetBean.getList().add(new BlueCatSetItemBean(104, rest14.substring(0, 4), "0.1C", StringRes.str_b_c_mosfetot_release_protection, "\u2103"));
            String rest15 = rest14.substring(4);
            blueCatSetBean.getList().add(new BlueCatSetItemBean(105, rest15.substring(0, 4), "0.1C", StringRes.str_b_c_environment_ot_alarm, "\u2103"));
            String rest16 = rest15.substring(4);
            blueCatSetBean.getList().add(new BlueCatSetItemBean(106, rest16.substring(0, 4), "0.1C", StringRes.str_b_c_environment_ot_protection, "\u2103"));
            String rest17 = rest16.substring(4);
            blueCatSetBean.getList().add(new BlueCatSetItemBean(107, rest17.substring(0, 4), "0.1C", StringRes.str_b_c_environment_ot_release_protection, "\u2103"));
            String rest18 = rest17.substring(4);
            blueCatSetBean.getList().add(new BlueCatSetItemBean(108, rest18.substring(0, 4), "0.1C", StringRes.str_b_c_Environment_ut_alarm, "\u2103"));
            String rest19 = rest18.substring(4);
            blueCatSetBean.getList().add(new BlueCatSetItemBean(109, rest19.substring(0, 4), "0.1C", StringRes.str_b_c_Environment_ut_protection, "\u2103"));
            // The last field is cut inline from the remainder, so nothing past index 110 is read.
            blueCatSetBean.getList().add(new BlueCatSetItemBean(110, rest19.substring(4).substring(0, 4), "0.1C", StringRes.str_b_c_Environment_ut_release_protection, "\u2103"));
        } else if (group == 31) {
            // Group 31 reads 44 characters at indices 111 through 121. The 8-character full-charge
            // voltage takes indices 113 and 114.
            blueCatSetBean.getList().add(new BlueCatSetItemBean(111, payload.substring(0, 4), "mV", StringRes.str_b_c_balance_start_cell_voltage, "V"));
            String rest1 = payload.substring(4);
            blueCatSetBean.getList().add(new BlueCatSetItemBean(112, rest1.substring(0, 4), "mV", StringRes.str_b_c_balance_start_delta_voltage, "V"));
            String rest2 = rest1.substring(4);
            blueCatSetBean.getList().add(new BlueCatSetItemBean(113, rest2.substring(0, 8), "mV", StringRes.str_b_c_pack_full_charge_voltage, "V"));
            String rest3 = rest2.substring(8);
            // "mA" shares the divide-by-1000 decoding with "mV", so the value is displayed in A.
            blueCatSetBean.getList().add(new BlueCatSetItemBean(115, rest3.substring(0, 4), "mA", StringRes.str_b_c_pack_full_charge_current, "A"));
            String rest4 = rest3.substring(4);
            blueCatSetBean.getList().add(new BlueCatSetItemBean(116, rest4.substring(0, 4), "mV", StringRes.str_b_c_cell_sleep_voltage, "V"));
            String rest5 = rest4.substring(4);
            blueCatSetBean.getList().add(new BlueCatSetItemBean(117, rest5.substring(0, 4), "min", StringRes.str_b_c_cell_sleep_delay_time, "min"));
            String rest6 = rest5.substring(4);
            // "25uS" values show as the raw count times 25, so a raw 4 shows as 100 uS.
            blueCatSetBean.getList().add(new BlueCatSetItemBean(118, rest6.substring(0, 4), "25uS", StringRes.str_b_c_short_circuit_protect_delay_time, "uS"));
            String rest7 = rest6.substring(4);
            blueCatSetBean.getList().add(new BlueCatSetItemBean(119, rest7.substring(0, 4), "%", StringRes.str_b_c_soc_alarm_threshold, "%"));
            // A picker range of 0 to 100 in steps of 1 with no decimals gives 101 options.
            blueCatSetBean.getList().get(blueCatSetBean.getList().size() - 1).setSelect(0, 100, 1.0f, 0);
            String rest8 = rest7.substring(4);
            blueCatSetBean.getList().add(new BlueCatSetItemBean(120, rest8.substring(0, 4), "A", StringRes.str_b_c_charging_oc_2_protection, "A"));
            String rest9 = rest8.substring(4);
            blueCatSetBean.getList().add(new BlueCatSetItemBean(121, rest9.substring(0, 4), "0.025S", StringRes.str_b_c_charging_oc_2_protection_delay_time, "S"));
            // This is the same 0.025 s picker as the second discharge-level delay in group 1.
            blueCatSetBean.getList().get(blueCatSetBean.getList().size() - 1).setSelect(1, 255, 0.025f, 3);
        } else if (group == 32) {
            // Group 32 reads 220 characters of text fields, decoded with shortHexToAscii. A
            // 60-character field makes 15 registers, so the model SN at 165 is followed by the
            // pack SN at 180.
            blueCatSetBean.getList().add(new BlueCatSetItemBean(-1, payload.substring(0, 60), "ASCII", StringRes.str_b_c_version_information, ""));
            String rest1 = payload.substring(60);
            blueCatSetBean.getList().add(new BlueCatSetItemBean(165, rest1.substring(0, 60), "ASCII", StringRes.str_b_c_model_sn, ""));
            String rest2 = rest1.substring(60);
            blueCatSetBean.getList().add(new BlueCatSetItemBean(180, rest2.substring(0, 60), "ASCII", StringRes.str_b_c_packsn, ""));
            String rest3 = rest2.substring(60);
            // Fields with index -1 are given no register address of their own.
            blueCatSetBean.getList().add(new BlueCatSetItemBean(-1, rest3.substring(0, 20), "ASCII", StringRes.str_b_c_protocol_version, ""));
            // The pack name is the final 20 characters read, cut inline like the last field of
            // group 2.
            blueCatSetBean.getList().add(new BlueCatSetItemBean(-1, rest3.substring(20).substring(0, 20), "ASCII", StringRes.str_b_c_pack_name, ""));
        } else if (group == 4) {
            // Group 4 reads 56 characters at indices 122 through 135.
            blueCatSetBean.getList().add(new BlueCatSetItemBean(122, payload.substring(0, 4), "", StringRes.str_b_c_can_protocol, ""));
            String rest1 = payload.substring(4);
            blueCatSetBean.getList().add(new BlueCatSetItemBean(123, rest1.substring(0, 4), "", StringRes.str_b_c_485_protocol, ""));
            String rest2 = rest1.substring(4);
            // "C-1" and "C-2" fields are shown through a string resource chosen by whether the raw
            // value is 0, not as a number.
            blueCatSetBean.getList().add(new BlueCatSetItemBean(124, rest2.substring(0, 4), "C-1", StringRes.str_b_c_current_limiting_gear, ""));
            String rest3 = rest2.substring(4);
            blueCatSetBean.getList().add(new BlueCatSetItemBean(125, rest3.substring(0, 4), "A", StringRes.str_b_c_current_limiting_starting_current, "A"));
            String rest4 = rest3.substring(4);
            // Passing false skips decoding, so these calibration items keep a null value, and
            // getValueUnit(Context) shows "-" followed by the unit.
            blueCatSetBean.getList().add(new BlueCatSetItemBean(126, rest4.substring(0, 8), "mV", StringRes.str_b_c_pack_voltage_calibration_value, "V", false));
            String rest5 = rest4.substring(8);
            blueCatSetBean.getList().add(new BlueCatSetItemBean(128, rest5.substring(0, 8), "10mA", StringRes.str_b_c_pack_charging_current_calibration_value, "A", false));
            String rest6 = rest5.substring(8);
            blueCatSetBean.getList().add(new BlueCatSetItemBean(130, rest6.substring(0, 8), "10mA", StringRes.str_b_c_pack_discharge_current_calibration_value, "A", false));
            String rest7 = rest6.substring(8);
            blueCatSetBean.getList().add(new BlueCatSetItemBean(132, rest7.substring(0, 4), "", StringRes.str_b_c_current_zero_correction, "", false));
            String rest8 = rest7.substring(4);
            blueCatSetBean.getList().add(new BlueCatSetItemBean(133, rest8.substring(0, 4), "", StringRes.str_b_c_number_of_pack_cells, "", false));
            String rest9 = rest8.substring(4);
            // "C-2" maps a raw 0 to the close resource and any other value to open.
            blueCatSetBean.getList().add(new BlueCatSetItemBean(134, rest9.substring(0, 4), "C-2", StringRes.str_b_c_charging_mos, ""));
            String rest10 = rest9.substring(4);
            blueCatSetBean.getList().add(new BlueCatSetItemBean(135, rest10.substring(0, 4), "C-2", StringRes.str_b_c_discharge_mos, ""));
            rest10.substring(4);
        }
        // The bean is returned even when the group matched no branch.
        return blueCatSetBean;
    }
}
