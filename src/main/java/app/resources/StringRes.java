/*
 * Gives each text entry a fixed int key as a public static final field, so callers can pass
 * StringRes.name wherever an entry id is expected. Names sort alphabetically, with capitals and
 * digits before lowercase letters, and the values climb with them, but the sequence has gaps, so
 * the numbers are opaque keys, not positions. Most fields are compile-time constants set on their
 * own line. A smaller set is declared without a value and assigned once in the static block at the
 * end. Those become ordinary run-time values, fixed when the class is first initialized. There are
 * no methods and no mutable state: every field is final and read-only after initialization.
 */
package app.resources;

/**
 * 资源文件条目索引常量
 */
public final class StringRes {
    /**
     * This is the lowest value in the class because the name starts with capitals, which sort
     * before every lowercase name. It is a separate entry from str_lb_warn_manual_switch_mos,
     * which holds 2131624700, so the two keys are not interchangeable even though the later part
     * of the name matches.
     */
    public static final int R_string_str_lb_warn_manual_switch_mos = 2131623936;
    /**
     * It sits second for the same capital-letter reason, one above the previous field. Callers
     * must use the exact capitalised spelling, because Java field names are case-sensitive.
     */
    public static final int SC_release_time = 2131623937;
    /**
     * The abc_ run that starts here takes consecutive values from 2131623938 up to 2131623964 at
     * abc_toolbar_collapse_description. Inside the run each name is one higher than the name
     * before it, following plain alphabetical order rather than any grouping by widget.
     */
    public static final int abc_action_bar_home_description = 2131623938;
    public static final int abc_action_bar_up_description = 2131623939;
    public static final int abc_action_menu_overflow_description = 2131623940;
    public static final int abc_action_mode_done = 2131623941;
    public static final int abc_activity_chooser_view_see_all = 2131623942;
    public static final int abc_activitychooserview_choose_application = 2131623943;
    public static final int abc_capital_off = 2131623944;
    public static final int abc_capital_on = 2131623945;
    public static final int abc_menu_alt_shortcut_label = 2131623946;
    public static final int abc_menu_ctrl_shortcut_label = 2131623947;
    public static final int abc_menu_delete_shortcut_label = 2131623948;
    public static final int abc_menu_enter_shortcut_label = 2131623949;
    public static final int abc_menu_function_shortcut_label = 2131623950;
    public static final int abc_menu_meta_shortcut_label = 2131623951;
    public static final int abc_menu_shift_shortcut_label = 2131623952;
    public static final int abc_menu_space_shortcut_label = 2131623953;
    public static final int abc_menu_sym_shortcut_label = 2131623954;
    public static final int abc_prepend_shortcut_label = 2131623955;
    public static final int abc_search_hint = 2131623956;
    public static final int abc_searchview_description_clear = 2131623957;
    public static final int abc_searchview_description_query = 2131623958;
    public static final int abc_searchview_description_search = 2131623959;
    public static final int abc_searchview_description_submit = 2131623960;
    public static final int abc_searchview_description_voice = 2131623961;
    public static final int abc_shareactionprovider_share_with = 2131623962;
    public static final int abc_shareactionprovider_share_with_application = 2131623963;
    public static final int abc_toolbar_collapse_description = 2131623964;
    /**
     * The previous field is 2131623964 and this one is 2131623966; neither neighbour holds
     * 2131623965. Working out an id by counting positions in this list would therefore be off by
     * one from here on. Always read the named field instead.
     */
    public static final int app_name = 2131623966;
    /**
     * balance_start_voltage (2131623967) and balance_window (2131623968) are consecutive inline
     * constants, usable anywhere a constant expression is required.
     */
    public static final int balance_start_voltage = 2131623967;
    public static final int balance_window = 2131623968;
    /**
     * The four brvah_ entries run 2131623969 to 2131623972. brvah_load_end, brvah_load_failed and
     * brvah_loading come out in alphabetical order, not in the order a loading sequence would pass
     * through them.
     */
    public static final int brvah_app_name = 2131623969;
    public static final int brvah_load_end = 2131623970;
    public static final int brvah_load_failed = 2131623971;
    public static final int brvah_loading = 2131623972;
    /**
     * The name bule_normal is used exactly as spelled; any reference must match it character for
     * character.
     */
    public static final int bule_normal = 2131623973;
    public static final int cancel = 2131623974;
    /**
     * Each cell_OV_ and cell_UV_ setting is followed directly by its _delay partner, one value
     * higher. For example, cell_OV_release is 2131623975 and cell_OV_release_delay is 2131623976.
     * The pairing comes purely from alphabetical order: the shorter name always sorts first.
     */
    public static final int cell_OV_release = 2131623975;
    public static final int cell_OV_release_delay = 2131623976;
    public static final int cell_UV_release = 2131623977;
    public static final int cell_UV_release_delay = 2131623978;
    /**
     * cell_under_voltage sorts after the cell_UV_ pair because lowercase 'u' comes after capital
     * 'U', so it gets the higher value 2131623979.
     */
    public static final int cell_under_voltage = 2131623979;
    public static final int charge_end_vol = 2131623980;
    /**
     * The chg_LT_ and chg_OT_ pairs follow the same release-then-delay layout as the cell_
     * entries, from 2131623981 to 2131623984. chg_low_temp and chg_over_temp come after them
     * because the lowercase names sort later.
     */
    public static final int chg_LT_release = 2131623981;
    public static final int chg_LT_release_delay = 2131623982;
    public static final int chg_OT_release = 2131623983;
    public static final int chg_OT_release_delay = 2131623984;
    public static final int chg_low_temp = 2131623985;
    public static final int chg_over_temp = 2131623986;
    /**
     * choose_your_device is 2131623987; the next two fields continue the sequence but get their
     * values in the static block.
     */
    public static final int choose_your_device = 2131623987;
    /**
     * This field and cycle_power have no initializer here; the static block assigns 2131623988 and
     * 2131623989. Being blank finals, they are not constant expressions. A switch label such as
     * case StringRes.cycle_count will not compile, so code that branches on these ids has to use
     * if/else comparisons.
     */
    public static final int cycle_count;
    public static final int cycle_power;
    /**
     * The dis_ entries mirror the chg_ layout, from 2131623990 to 2131623995. Each _release value
     * is followed directly by its _release_delay partner.
     */
    public static final int dis_LT_release = 2131623990;
    public static final int dis_LT_release_delay = 2131623991;
    public static final int dis_OT_release = 2131623992;
    public static final int dis_OT_release_delay = 2131623993;
    public static final int dis_low_temp = 2131623994;
    public static final int dis_over_temp = 2131623995;
    /**
     * discharging_rate (2131623996) and fet_ctrl_time (2131623998) are also assigned in the static
     * block. 2131623997, which lies between them, belongs to neither. Inline constants resume with
     * full_charge_vol at 2131623999.
     */
    public static final int discharging_rate;
    public static final int fet_ctrl_time;
    public static final int full_charge_vol = 2131623999;
    /**
     * The hard_ and hardware_ entries alternate between a threshold and its _delay, running
     * 2131624000 to 2131624007. Note that hardware_DsgOver_current sorts before
     * hardware_over_current because capital 'D' comes before lowercase 'o'.
     */
    public static final int hard_cell_over_voltage = 2131624000;
    public static final int hard_cell_over_voltage_delay = 2131624001;
    public static final int hard_cell_under_voltage = 2131624002;
    public static final int hard_cell_under_voltage_delay = 2131624003;
    public static final int hardware_DsgOver_current = 2131624004;
    public static final int hardware_DsgOver_current_delay = 2131624005;
    public static final int hardware_over_current = 2131624006;
    public static final int hardware_over_current_delay = 2131624007;
    /**
     * icon is 2131624009 while the entry before it is 2131624007, so 2131624008 is skipped here.
     */
    public static final int icon = 2131624009;
    public static final int language = 2131624010;
    public static final int menu_param_set = 2131624011;
    /**
     * nominal_power and over_charge_current get 2131624012 and 2131624013 from the static block.
     * over_charge_current_delay and over_charge_current_release are inline constants at 2131624014
     * and 2131624015. So the three over_charge_current ids are not all usable in constant
     * contexts: the delay and release ones can serve as switch labels, but the base one cannot.
     */
    public static final int nominal_power;
    public static final int over_charge_current;
    public static final int over_charge_current_delay = 2131624014;
    public static final int over_charge_current_release = 2131624015;
    /**
     * over_dis_current follows the same split. Its base id, 2131624016, is set in the static
     * block, while its _delay (2131624017) and _release (2131624018) are inline constants.
     */
    public static final int over_dis_current;
    public static final int over_dis_current_delay = 2131624017;
    public static final int over_dis_current_release = 2131624018;
    /**
     * The pack_OV_ and pack_UV_ release/delay pairs run 2131624019 to 2131624022. After them come
     * pack_num, pack_over_voltage and pack_under_voltage at 2131624023 to 2131624025.
     */
    public static final int pack_OV_release = 2131624019;
    public static final int pack_OV_release_delay = 2131624020;
    public static final int pack_UV_release = 2131624021;
    public static final int pack_UV_release_delay = 2131624022;
    public static final int pack_num = 2131624023;
    public static final int pack_over_voltage = 2131624024;
    public static final int pack_under_voltage = 2131624025;
    public static final int parameter_settings = 2131624026;
    /**
     * The pickerview_ run starts at 2131624028, two above parameter_settings at 2131624026. It
     * then climbs by one through pickerview_year at 2131624035, covering unit labels in
     * alphabetical order (cancel, day, hours, minutes, month, seconds, submit, year).
     */
    public static final int pickerview_cancel = 2131624028;
    public static final int pickerview_day = 2131624029;
    public static final int pickerview_hours = 2131624030;
    public static final int pickerview_minutes = 2131624031;
    public static final int pickerview_month = 2131624032;
    public static final int pickerview_seconds = 2131624033;
    public static final int pickerview_submit = 2131624034;
    public static final int pickerview_year = 2131624035;
    /**
     * Between here and status_bar_notification_info_overflow the values continue one apart,
     * 2131624036 to 2131624041.
     */
    public static final int protection = 2131624036;
    public static final int red_err = 2131624037;
    public static final int search_menu_title = 2131624038;
    public static final int sense_resistor = 2131624039;
    public static final int serial_number = 2131624040;
    public static final int status_bar_notification_info_overflow = 2131624041;
    /**
     * The str_ prefix starts here. Entries whose suffix begins with a digit come first because
     * digits sort before letters. str_0_charge is 2131624042 and str_365_mode is 2131624044, with
     * 2131624043 held by neither.
     */
    public static final int str_0_charge = 2131624042;
    public static final int str_365_mode = 2131624044;
    public static final int str_60_day_charge = 2131624045;
    public static final int str_60_day_discharge = 2131624046;
    public static final int str_60_day_max_v_and_min_v = 2131624047;
    /**
     * str_about is 2131624048 and str_about_us is 2131624051, so two values are skipped between
     * them.
     */
    public static final int str_about = 2131624048;
    public static final int str_about_us = 2131624051;
    public static final int str_address = 2131624052;
    public static final int str_advanced_setting = 2131624053;
    public static final int str_alarm = 2131624054;
    public static final int str_all_charge = 2131624055;
    public static final int str_all_discharge = 2131624056;
    public static final int str_all_parallel = 2131624057;
    public static final int str_all_series = 2131624058;
    /**
     * The four str_amb_ entries pair an alarm and a protection for over- and under-temperature,
     * 2131624059 to 2131624062. Their order is ot_alarm, ot_prot, ut_alarm, ut_prot, purely by
     * letters.
     */
    public static final int str_amb_ot_alarm = 2131624059;
    public static final int str_amb_ot_prot = 2131624060;
    public static final int str_amb_ut_alarm = 2131624061;
    public static final int str_amb_ut_prot = 2131624062;
    public static final int str_ambient_temp = 2131624063;
    public static final int str_ask_for_help = 2131624064;
    public static final int str_auto_connect = 2131624065;
    public static final int str_auto_power_down = 2131624066;
    /**
     * The str_b_c_ family, the largest block with one prefix, runs from 2131624067 to 2131624137.
     * For each quantity the related entries appear in spelling order, not logical order. For
     * example, cell_ov_alarm 2131624074, cell_ov_protection 2131624075,
     * cell_ov_protection_delay_time 2131624076 and cell_ov_release_protection 2131624077 follow
     * one another, so alarm, limit, delay and release of one quantity happen to be adjacent.
     */
    public static final int str_b_c_485_protocol = 2131624067;
    /**
     * str_b_c_Environment_ut_* sorts here, near the start of the family, because its capital 'E'
     * comes before every lowercase suffix. The lowercase str_b_c_environment_ot_* entries sit much
     * later, at 2131624111 to 2131624113. The two spellings are separate fields and must be
     * referenced with their exact case.
     */
    public static final int str_b_c_Environment_ut_alarm = 2131624068;
    public static final int str_b_c_Environment_ut_protection = 2131624069;
    public static final int str_b_c_Environment_ut_release_protection = 2131624070;
    public static final int str_b_c_balance_start_cell_voltage = 2131624071;
    public static final int str_b_c_balance_start_delta_voltage = 2131624072;
    public static final int str_b_c_can_protocol = 2131624073;
    public static final int str_b_c_cell_ov_alarm = 2131624074;
    public static final int str_b_c_cell_ov_protection = 2131624075;
    public static final int str_b_c_cell_ov_protection_delay_time = 2131624076;
    public static final int str_b_c_cell_ov_release_protection = 2131624077;
    public static final int str_b_c_cell_sleep_delay_time = 2131624078;
    public static final int str_b_c_cell_sleep_voltage = 2131624079;
    public static final int str_b_c_cell_uv_alarm = 2131624080;
    public static final int str_b_c_cell_uv_protection = 2131624081;
    public static final int str_b_c_cell_uv_protection_delay_time = 2131624082;
    public static final int str_b_c_cell_uv_release_protection = 2131624083;
    public static final int str_b_c_charging_mos = 2131624084;
    /**
     * The charging over-current entries have a second stage (_oc_2_) that sorts ahead of the plain
     * _oc_ alarm because '2' comes before 'a'. str_b_c_charging_oc_2_protection is 2131624085,
     * while str_b_c_charging_oc_alarm is 2131624087.
     */
    public static final int str_b_c_charging_oc_2_protection = 2131624085;
    public static final int str_b_c_charging_oc_2_protection_delay_time = 2131624086;
    public static final int str_b_c_charging_oc_alarm = 2131624087;
    public static final int str_b_c_charging_oc_protection = 2131624088;
    public static final int str_b_c_charging_oc_protection_delay_time = 2131624089;
    public static final int str_b_c_charging_ot_alarm = 2131624090;
    public static final int str_b_c_charging_ot_protection = 2131624091;
    public static final int str_b_c_charging_ot_release_protection = 2131624092;
    public static final int str_b_c_charging_ut_alarm = 2131624093;
    public static final int str_b_c_charging_ut_protection = 2131624094;
    public static final int str_b_c_charging_ut_release_protection = 2131624095;
    public static final int str_b_c_current_limiting_gear = 2131624096;
    public static final int str_b_c_current_limiting_starting_current = 2131624097;
    public static final int str_b_c_current_zero_correction = 2131624098;
    public static final int str_b_c_discharge_mos = 2131624099;
    /**
     * The discharging over-current entries follow the same pattern: the _oc_2_ pair at 2131624100
     * and 2131624101 precedes the _oc_alarm at 2131624102.
     */
    public static final int str_b_c_discharging_oc_2_protection = 2131624100;
    public static final int str_b_c_discharging_oc_2_protection_delay_time = 2131624101;
    public static final int str_b_c_discharging_oc_alarm = 2131624102;
    public static final int str_b_c_discharging_oc_protection = 2131624103;
    public static final int str_b_c_discharging_oc_protection_delay_time = 2131624104;
    public static final int str_b_c_discharging_ot_alarm = 2131624105;
    public static final int str_b_c_discharging_ot_protection = 2131624106;
    public static final int str_b_c_discharging_ot_release_protection = 2131624107;
    public static final int str_b_c_discharging_ut_alarm = 2131624108;
    public static final int str_b_c_discharging_ut_protection = 2131624109;
    public static final int str_b_c_discharging_ut_release_protection = 2131624110;
    public static final int str_b_c_environment_ot_alarm = 2131624111;
    public static final int str_b_c_environment_ot_protection = 2131624112;
    public static final int str_b_c_environment_ot_release_protection = 2131624113;
    /**
     * str_b_c_model_sn gets 2131624114 in the static block. It fills the value between the inline
     * constants 2131624113 and 2131624115, so the family's values stay unbroken while its constant
     * status does not.
     */
    public static final int str_b_c_model_sn;
    public static final int str_b_c_mosfet_ot_alarm = 2131624115;
    public static final int str_b_c_mosfet_ot_protection = 2131624116;
    public static final int str_b_c_mosfetot_release_protection = 2131624117;
    public static final int str_b_c_number_of_pack_cells = 2131624118;
    public static final int str_b_c_pack_charging_current_calibration_value = 2131624119;
    public static final int str_b_c_pack_discharge_current_calibration_value = 2131624120;
    public static final int str_b_c_pack_full_charge_current = 2131624121;
    public static final int str_b_c_pack_full_charge_voltage = 2131624122;
    public static final int str_b_c_pack_name = 2131624123;
    public static final int str_b_c_pack_ov_alarm = 2131624124;
    public static final int str_b_c_pack_ov_protection = 2131624125;
    public static final int str_b_c_pack_ov_protection_delay_time = 2131624126;
    public static final int str_b_c_pack_ov_release_protection = 2131624127;
    public static final int str_b_c_pack_uv_alarm = 2131624128;
    public static final int str_b_c_pack_uv_protection = 2131624129;
    public static final int str_b_c_pack_uv_protection_delay_time = 2131624130;
    public static final int str_b_c_pack_uv_release_protection = 2131624131;
    public static final int str_b_c_pack_voltage_calibration_value = 2131624132;
    /**
     * str_b_c_packsn is likewise set to 2131624133 in the static block. Code that needs every
     * str_b_c_ id as a compile-time constant has to treat this field and str_b_c_model_sn
     * separately.
     */
    public static final int str_b_c_packsn;
    public static final int str_b_c_protocol_version = 2131624134;
    public static final int str_b_c_short_circuit_protect_delay_time = 2131624135;
    public static final int str_b_c_soc_alarm_threshold = 2131624136;
    public static final int str_b_c_version_information = 2131624137;
    public static final int str_back = 2131624138;
    /**
     * str_baidu_js is an inline constant, 2131624139, used under this exact name.
     */
    public static final int str_baidu_js = 2131624139;
    /**
     * The balance entries alternate between static-block values and inline constants.
     * str_balance_enable 2131624140, str_balance_settings 2131624142, str_balance_turn_on_voltage
     * 2131624144 and str_balancing_precision 2131624147 are assigned at class initialization.
     * str_balance_param 2131624141, str_balance_switch 2131624143, str_balancer 2131624145 and
     * str_balancing 2131624146 are inline.
     */
    public static final int str_balance_enable;
    public static final int str_balance_param = 2131624141;
    public static final int str_balance_settings;
    public static final int str_balance_switch = 2131624143;
    public static final int str_balance_turn_on_voltage;
    public static final int str_balancer = 2131624145;
    public static final int str_balancing = 2131624146;
    public static final int str_balancing_precision;
    /**
     * The str_baohu_ numbers sort as text, not as integers, so numeric order cannot be computed
     * from the values. str_baohu_1 is 2131624150 and str_baohu_10 is 2131624151, but str_baohu_2
     * is 2131624167. Adding 1 to the id for entry 1 therefore gives entry 10, not entry 2.
     */
    public static final int str_baohu_0 = 2131624148;
    public static final int str_baohu_0_short = 2131624149;
    public static final int str_baohu_1 = 2131624150;
    public static final int str_baohu_10 = 2131624151;
    public static final int str_baohu_10_short = 2131624152;
    public static final int str_baohu_11 = 2131624153;
    /**
     * The _11_1, _11_2 and _11_3 entries sit between str_baohu_11 and str_baohu_11_short, at
     * 2131624154 to 2131624156, because "_11_" followed by a digit sorts before "_11_s".
     */
    public static final int str_baohu_11_1 = 2131624154;
    public static final int str_baohu_11_2 = 2131624155;
    public static final int str_baohu_11_3 = 2131624156;
    public static final int str_baohu_11_short = 2131624157;
    public static final int str_baohu_12 = 2131624158;
    public static final int str_baohu_12_short = 2131624159;
    public static final int str_baohu_13 = 2131624160;
    public static final int str_baohu_13_short = 2131624161;
    public static final int str_baohu_14 = 2131624162;
    public static final int str_baohu_14_short = 2131624163;
    /**
     * str_baohu_15 and str_baohu_16 are the only numbered str_baohu_ entries with no _short
     * partner. Code that pairs each number with a _short id has to cover these two without one.
     */
    public static final int str_baohu_15 = 2131624164;
    public static final int str_baohu_16 = 2131624165;
    /**
     * str_baohu_1_short is 2131624166, well after str_baohu_1 at 2131624150. That is because '6'
     * in "_16" sorts before the '_' in "_1_". Every other str_baohu_N_short sits directly after
     * its str_baohu_N, but this one does not.
     */
    public static final int str_baohu_1_short = 2131624166;
    public static final int str_baohu_2 = 2131624167;
    public static final int str_baohu_2_short = 2131624168;
    public static final int str_baohu_3 = 2131624169;
    public static final int str_baohu_3_short = 2131624170;
    public static final int str_baohu_4 = 2131624171;
    public static final int str_baohu_4_short = 2131624172;
    public static final int str_baohu_5 = 2131624173;
    public static final int str_baohu_5_short = 2131624174;
    public static final int str_baohu_6 = 2131624175;
    public static final int str_baohu_6_short = 2131624176;
    public static final int str_baohu_7 = 2131624177;
    public static final int str_baohu_7_short = 2131624178;
    public static final int str_baohu_8 = 2131624179;
    public static final int str_baohu_8_short = 2131624180;
    public static final int str_baohu_9 = 2131624181;
    public static final int str_baohu_9_short = 2131624182;
    /**
     * str_baohu_none (2131624183) and str_baohu_short_none (2131624184) close the family. Their
     * word order differs ("none" versus "short_none"), so a name built by appending "_short" would
     * not match the second.
     */
    public static final int str_baohu_none = 2131624183;
    public static final int str_baohu_short_none = 2131624184;
    /**
     * str_base_config (2131624185) and str_base_settings (2131624188) are static-block values.
     * They bracket the inline constants str_base_info and str_base_parameter at 2131624186 and
     * 2131624187.
     */
    public static final int str_base_config;
    public static final int str_base_info = 2131624186;
    public static final int str_base_parameter = 2131624187;
    public static final int str_base_settings;
    public static final int str_batch = 2131624189;
    public static final int str_batteries_voltage = 2131624190;
    public static final int str_battery = 2131624191;
    public static final int str_battery_a = 2131624192;
    public static final int str_battery_care = 2131624193;
    public static final int str_battery_cell = 2131624194;
    public static final int str_battery_data = 2131624195;
    public static final int str_battery_event = 2131624196;
    public static final int str_battery_health = 2131624197;
    public static final int str_battery_history = 2131624198;
    public static final int str_battery_info = 2131624199;
    public static final int str_battery_information = 2131624200;
    public static final int str_battery_name = 2131624201;
    public static final int str_battery_num = 2131624202;
    public static final int str_battery_param = 2131624203;
    /**
     * str_battery_settings gets 2131624204 in the static block, between inline str_battery_param
     * (2131624203) and str_battery_status (2131624205).
     */
    public static final int str_battery_settings;
    public static final int str_battery_status = 2131624205;
    /**
     * The four str_battery_type_ entries are consecutive, 2131624206 to 2131624209, in the order
     * agm, gel, li, liquid.
     */
    public static final int str_battery_type_agm = 2131624206;
    public static final int str_battery_type_gel = 2131624207;
    public static final int str_battery_type_li = 2131624208;
    public static final int str_battery_type_liquid = 2131624209;
    public static final int str_battery_v = 2131624210;
    /**
     * str_ble_manager is 2131624222 while str_battery_v is 2131624210, the largest jump so far,
     * eleven unused values between neighbours.
     */
    public static final int str_ble_manager = 2131624222;
    /**
     * The str_blue_cat_ family runs consecutively from 2131624223 to 2131624262. Alarm and
     * protection entries for one condition end up next to each other only when their names share a
     * prefix up to the last word, as with the charging_high_temperature pair at 2131624234 and
     * 2131624235.
     */
    public static final int str_blue_cat_acin = 2131624223;
    public static final int str_blue_cat_battery_cell_fault = 2131624224;
    public static final int str_blue_cat_battery_cell_low_voltage_alarm = 2131624225;
    public static final int str_blue_cat_battery_cell_low_voltage_protection = 2131624226;
    public static final int str_blue_cat_battery_cell_over_voltage_protection = 2131624227;
    public static final int str_blue_cat_battery_cell_overvoltage_alarm = 2131624228;
    public static final int str_blue_cat_battery_pack_low_voltage_alarm = 2131624229;
    public static final int str_blue_cat_battery_pack_low_voltage_protection = 2131624230;
    public static final int str_blue_cat_battery_pack_over_voltage_protection = 2131624231;
    public static final int str_blue_cat_battery_pack_overvoltage_alarm = 2131624232;
    public static final int str_blue_cat_charger_overvoltage_protection = 2131624233;
    public static final int str_blue_cat_charging_high_temperature_alarm = 2131624234;
    public static final int str_blue_cat_charging_high_temperature_protection = 2131624235;
    public static final int str_blue_cat_charging_limiter = 2131624236;
    public static final int str_blue_cat_charging_low_temperature_alarm = 2131624237;
    public static final int str_blue_cat_charging_low_temperature_protection = 2131624238;
    public static final int str_blue_cat_charging_mosfet = 2131624239;
    public static final int str_blue_cat_charging_mosfet_fault = 2131624240;
    public static final int str_blue_cat_charging_over_current_alarm = 2131624241;
    public static final int str_blue_cat_charging_over_current_protection = 2131624242;
    public static final int str_blue_cat_discharging_high_temperature_alarm = 2131624243;
    public static final int str_blue_cat_discharging_high_temperature_protection = 2131624244;
    public static final int str_blue_cat_discharging_low_temperature_alarm = 2131624245;
    public static final int str_blue_cat_discharging_low_temperature_protection = 2131624246;
    public static final int str_blue_cat_discharging_mosfet = 2131624247;
    public static final int str_blue_cat_discharging_mosfet_fault = 2131624248;
    public static final int str_blue_cat_discharging_over_current_alarm = 2131624249;
    public static final int str_blue_cat_discharging_over_current_protection = 2131624250;
    public static final int str_blue_cat_environment_high_temperature_alarm = 2131624251;
    public static final int str_blue_cat_environment_high_temperature_protection = 2131624252;
    public static final int str_blue_cat_environment_low_temperature_alarm = 2131624253;
    public static final int str_blue_cat_environment_low_temperature_protection = 2131624254;
    public static final int str_blue_cat_front_end_sampling_communication_fault = 2131624255;
    public static final int str_blue_cat_heater = 2131624256;
    public static final int str_blue_cat_mosfet_high_temperature_alarm = 2131624257;
    public static final int str_blue_cat_mosfet_high_temperature_protection = 2131624258;
    public static final int str_blue_cat_reverse_connection = 2131624259;
    public static final int str_blue_cat_short_circuit_protection = 2131624260;
    public static final int str_blue_cat_soc_low_alarm = 2131624261;
    public static final int str_blue_cat_temperature_sensor_fault = 2131624262;
    public static final int str_bluetooth = 2131624263;
    public static final int str_bluetooth_device = 2131624264;
    public static final int str_bms_history = 2131624265;
    public static final int str_bms_model = 2131624266;
    public static final int str_boost_v = 2131624267;
    /**
     * The str_bq_ family runs from 2131624268 to 2131624314, one value apart. Names are used
     * exactly as spelled, including str_bq_change_*, str_bq_dischange_* and str_bq_oupput_*. Each
     * spelling sorts by its own letters, which is why str_bq_dischange_* (2131624283 to
     * 2131624286) comes before str_bq_discharg_tube_failure (2131624287).
     */
    public static final int str_bq_aee_failure = 2131624268;
    public static final int str_bq_cell_overvoltage_alarm = 2131624269;
    public static final int str_bq_cell_overvoltage_protection = 2131624270;
    public static final int str_bq_cell_undervoltage_alarm = 2131624271;
    public static final int str_bq_cell_undervoltage_protection = 2131624272;
    public static final int str_bq_change_current_alarm = 2131624273;
    public static final int str_bq_change_high_temp_alarm = 2131624274;
    public static final int str_bq_change_high_temp_protection = 2131624275;
    public static final int str_bq_change_low_temp_alarm = 2131624276;
    public static final int str_bq_change_low_temp_protection = 2131624277;
    public static final int str_bq_change_over_current = 2131624278;
    public static final int str_bq_change_over_current_protection = 2131624279;
    public static final int str_bq_charge_secondary_overcurrent_lock = 2131624280;
    public static final int str_bq_charge_secondary_overcurrent_protection = 2131624281;
    public static final int str_bq_charging_tube_failure = 2131624282;
    public static final int str_bq_dischange_high_temp_alarm = 2131624283;
    public static final int str_bq_dischange_high_temp_protection = 2131624284;
    public static final int str_bq_dischange_low_temp_alarm = 2131624285;
    public static final int str_bq_dischange_low_temp_protection = 2131624286;
    public static final int str_bq_discharg_tube_failure = 2131624287;
    public static final int str_bq_discharge_current_alarm = 2131624288;
    public static final int str_bq_discharge_current_protection = 2131624289;
    public static final int str_bq_discharge_secondary_overcurrent_lock = 2131624290;
    public static final int str_bq_discharge_secondary_overcurrent_protection = 2131624291;
    public static final int str_bq_gyro_lock = 2131624292;
    public static final int str_bq_gyro_zero_not_calibrated = 2131624293;
    public static final int str_bq_gyroscope_failure = 2131624294;
    public static final int str_bq_high_voltage_protection = 2131624295;
    public static final int str_bq_low_remaining_capacity_alarm = 2131624296;
    public static final int str_bq_mos_temp_high_alarm = 2131624297;
    public static final int str_bq_mos_temp_high_protection = 2131624298;
    public static final int str_bq_mos_temp_low_alarm = 2131624299;
    public static final int str_bq_mos_temp_low_protection = 2131624300;
    public static final int str_bq_ntc_failure = 2131624301;
    public static final int str_bq_oupput_short_lock = 2131624302;
    public static final int str_bq_oupput_short_protection = 2131624303;
    public static final int str_bq_power_temp_high_protection = 2131624304;
    public static final int str_bq_reverse_connection_protection = 2131624305;
    public static final int str_bq_short = 2131624306;
    public static final int str_bq_single_differential_failure = 2131624307;
    public static final int str_bq_temp_protection = 2131624308;
    public static final int str_bq_total_pressure_overvoltage_alarm = 2131624309;
    public static final int str_bq_total_pressure_overvoltage_protection = 2131624310;
    public static final int str_bq_total_pressure_undervoltage_alarm = 2131624311;
    public static final int str_bq_total_pressure_undervoltage_protection = 2131624312;
    public static final int str_bq_undervoltage_protection = 2131624313;
    public static final int str_bq_zero_point_not_calibrated_alarm = 2131624314;
    /**
     * str_calibration and str_calibration_config are consecutive inline constants at 2131624315
     * and 2131624316.
     */
    public static final int str_calibration = 2131624315;
    public static final int str_calibration_config = 2131624316;
    public static final int str_can_connect = 2131624317;
    /**
     * str_capacity is 2131624319 while str_can_connect is 2131624317, so 2131624318 is skipped
     * between these neighbours.
     */
    public static final int str_capacity = 2131624319;
    public static final int str_capacity_parameter = 2131624320;
    public static final int str_cell = 2131624321;
    /**
     * str_cell_empty_voltage (2131624322) and str_cell_full_voltage (2131624323) are static-block
     * values directly after the inline str_cell at 2131624321.
     */
    public static final int str_cell_empty_voltage;
    public static final int str_cell_full_voltage;
    public static final int str_cell_high = 2131624324;
    public static final int str_cell_low = 2131624325;
    public static final int str_cell_max = 2131624326;
    public static final int str_cell_min = 2131624327;
    public static final int str_cell_ov_alarm = 2131624328;
    public static final int str_cell_ov_prot = 2131624329;
    public static final int str_cell_overvoltage_times = 2131624330;
    /**
     * The str_cell_ovp trio gets 2131624331 to 2131624333 in the static block. The alarm,
     * protection and count entries just above (2131624328 to 2131624330) are inline. The voltage
     * limit and its release settings are therefore run-time values, while the labels around them
     * are compile-time constants.
     */
    public static final int str_cell_ovp;
    public static final int str_cell_ovp_release;
    public static final int str_cell_ovp_release_delay;
    public static final int str_cell_state = 2131624334;
    public static final int str_cell_temp = 2131624335;
    public static final int str_cell_total_voltage = 2131624336;
    public static final int str_cell_unbalance = 2131624337;
    public static final int str_cell_undervoltage_times = 2131624338;
    public static final int str_cell_uv_alarm = 2131624339;
    public static final int str_cell_uv_prot = 2131624340;
    /**
     * The str_cell_uvp trio mirrors the ovp one, with 2131624341 to 2131624343 set in the static
     * block. The inline str_cell_uv_alarm and str_cell_uv_prot sit just before at 2131624339 and
     * 2131624340.
     */
    public static final int str_cell_uvp;
    public static final int str_cell_uvp_release;
    public static final int str_cell_uvp_release_delay;
    public static final int str_cell_voltage = 2131624344;
    public static final int str_cell_voltage_balancing = 2131624345;
    public static final int str_cells = 2131624346;
    public static final int str_celsius = 2131624347;
    public static final int str_change_ble_name = 2131624348;
    public static final int str_change_device_name = 2131624349;
    public static final int str_change_language = 2131624350;
    /**
     * str_change_pwd is 2131624351, assigned in the static block, following the inline
     * str_change_language at 2131624350.
     */
    public static final int str_change_pwd;
    public static final int str_charge = 2131624352;
    /**
     * str_charge_balance is a static-block value, 2131624355. The inline str_charge before it is
     * 2131624352, so 2131624353 and 2131624354 lie between them unused by either neighbour.
     */
    public static final int str_charge_balance;
    public static final int str_charge_capacity = 2131624356;
    public static final int str_charge_current = 2131624357;
    public static final int str_charge_cycles = 2131624358;
    public static final int str_charge_discharge_time = 2131624359;
    /**
     * str_charge_end is 2131624361 after str_charge_discharge_time at 2131624359, and the next
     * entry jumps again to 2131624363. The ids here are not contiguous.
     */
    public static final int str_charge_end = 2131624361;
    public static final int str_charge_high_temperature_times = 2131624363;
    public static final int str_charge_low_temperature_times = 2131624364;
    public static final int str_charge_max_current = 2131624365;
    public static final int str_charge_mos = 2131624366;
    /**
     * The str_charge_ocp trio is set to 2131624367, 2131624368 and 2131624369 in the static block.
     * str_charge_over_current_times resumes inline at 2131624370.
     */
    public static final int str_charge_ocp;
    public static final int str_charge_ocp_release;
    public static final int str_charge_ocp_release_delay;
    public static final int str_charge_over_current_times = 2131624370;
    public static final int str_charge_start = 2131624371;
    /**
     * str_charge_start_ with its trailing underscore is a different field from str_charge_start:
     * 2131624372 versus 2131624371. Dropping the underscore in a reference silently selects the
     * other entry.
     */
    public static final int str_charge_start_ = 2131624372;
    /**
     * The four str_charge_state_ entries are consecutive, 2131624373 to 2131624376, ordered ac,
     * access, solar, typec by spelling.
     */
    public static final int str_charge_state_ac = 2131624373;
    public static final int str_charge_state_access = 2131624374;
    public static final int str_charge_state_solar = 2131624375;
    public static final int str_charge_state_typec = 2131624376;
    public static final int str_charge_switch = 2131624377;
    public static final int str_charge_time = 2131624378;
    /**
     * The str_charge_time_ unit entries, 2131624379 to 2131624381, follow the plain
     * str_charge_time at 2131624378. The ordering is h, m, then the bare _unit, because "h_" and
     * "m_" sort before "u".
     */
    public static final int str_charge_time_h_unit = 2131624379;
    public static final int str_charge_time_m_unit = 2131624380;
    public static final int str_charge_time_unit = 2131624381;
    public static final int str_charging = 2131624382;
    public static final int str_charging_cycles = 2131624383;
    /**
     * The str_charging_otp trio (2131624384 to 2131624386) and the str_charging_utp trio
     * (2131624388 to 2131624390) are static-block values. Inline str_charging_state (2131624387)
     * sits between the two trios.
     */
    public static final int str_charging_otp;
    public static final int str_charging_otp_release;
    public static final int str_charging_otp_release_delay;
    public static final int str_charging_state = 2131624387;
    public static final int str_charging_utp;
    public static final int str_charging_utp_release;
    public static final int str_charging_utp_release_delay;
    public static final int str_chg_ot_alarm = 2131624391;
    public static final int str_chg_ot_prot = 2131624392;
    public static final int str_chg_ut_alarm = 2131624393;
    public static final int str_chg_ut_prot = 2131624394;
    /**
     * str_chgfet_fualt is used exactly as spelled. Its value, 2131624395, keeps the alphabetical
     * position of that spelling.
     */
    public static final int str_chgfet_fualt = 2131624395;
    public static final int str_clear = 2131624396;
    public static final int str_clear_history_data = 2131624397;
    public static final int str_close = 2131624398;
    public static final int str_close_auto = 2131624399;
    public static final int str_close_set = 2131624400;
    public static final int str_cloud = 2131624401;
    public static final int str_coc_alarm = 2131624402;
    public static final int str_coc_prot = 2131624403;
    /**
     * str_communication_recovery through str_copy_success form an unbroken inline run from
     * 2131624404 to 2131624418.
     */
    public static final int str_communication_recovery = 2131624404;
    public static final int str_confirm = 2131624405;
    public static final int str_confirm_clear_history_data = 2131624406;
    public static final int str_confirm_send = 2131624407;
    public static final int str_connect = 2131624408;
    public static final int str_connect_none = 2131624409;
    public static final int str_connect_none_1 = 2131624410;
    public static final int str_connect_type = 2131624411;
    public static final int str_connectable = 2131624412;
    public static final int str_connected = 2131624413;
    public static final int str_connecting_bluetooth = 2131624414;
    public static final int str_consumer_hotline = 2131624415;
    public static final int str_contact = 2131624416;
    public static final int str_control_panel = 2131624417;
    public static final int str_copy_success = 2131624418;
    /**
     * str_correction (2131624419) and str_current_setting (2131624424) are static-block values
     * inside an otherwise inline stretch. The inline str_current family fills 2131624420 to
     * 2131624423 between them.
     */
    public static final int str_correction;
    public static final int str_current = 2131624420;
    public static final int str_current_50 = 2131624421;
    public static final int str_current_change = 2131624422;
    public static final int str_current_param = 2131624423;
    public static final int str_current_setting;
    public static final int str_customer_service = 2131624425;
    public static final int str_cvr = 2131624426;
    public static final int str_cvt = 2131624427;
    /**
     * str_cycle_capacity and str_cycles are set to 2131624428 and 2131624429 in the static block.
     * str_cvt, just before, is the inline 2131624427.
     */
    public static final int str_cycle_capacity;
    public static final int str_cycles;
    public static final int str_d_n_time = 2131624430;
    public static final int str_d_n_v = 2131624431;
    public static final int str_dashboard = 2131624432;
    public static final int str_data = 2131624433;
    public static final int str_day_all_charge = 2131624434;
    public static final int str_day_all_discharge = 2131624435;
    public static final int str_demo = 2131624436;
    /**
     * str_design_capacity is 2131624437, from the static block, after inline str_demo at
     * 2131624436.
     */
    public static final int str_design_capacity;
    public static final int str_details = 2131624438;
    public static final int str_device = 2131624439;
    public static final int str_device_back_light = 2131624440;
    public static final int str_device_can_connect = 2131624441;
    public static final int str_device_id = 2131624442;
    public static final int str_device_list = 2131624443;
    public static final int str_device_moder = 2131624444;
    public static final int str_device_searching = 2131624445;
    public static final int str_device_time = 2131624446;
    public static final int str_devices_param = 2131624447;
    public static final int str_devices_pwd = 2131624448;
    public static final int str_devise_connect = 2131624449;
    public static final int str_dif = 2131624450;
    public static final int str_differential_voltage_equalization = 2131624451;
    public static final int str_dis_connect = 2131624452;
    /**
     * str_discharge is 2131624453 while str_discharge_capacity is 2131624456. The two values
     * between are held by neither neighbour, the same kind of gap seen after str_charge.
     */
    public static final int str_discharge = 2131624453;
    public static final int str_discharge_capacity = 2131624456;
    public static final int str_discharge_charge = 2131624457;
    public static final int str_discharge_charge_switch = 2131624458;
    public static final int str_discharge_charging_control = 2131624459;
    public static final int str_discharge_current = 2131624460;
    public static final int str_discharge_end = 2131624462;
    public static final int str_discharge_high_temperature_times = 2131624464;
    public static final int str_discharge_low_temperature_times = 2131624465;
    public static final int str_discharge_max_current = 2131624466;
    public static final int str_discharge_mos = 2131624467;
    /**
     * The six discharge over-current and over-temperature settings (ocp, otp and their release and
     * release-delay) are static-block values, 2131624468 to 2131624473. They follow inline
     * str_discharge_mos (2131624467) and precede inline str_discharge_over_current_times
     * (2131624474).
     */
    public static final int str_discharge_ocp;
    public static final int str_discharge_ocp_release;
    public static final int str_discharge_ocp_release_delay;
    public static final int str_discharge_otp;
    public static final int str_discharge_otp_release;
    public static final int str_discharge_otp_release_delay;
    public static final int str_discharge_over_current_times = 2131624474;
    public static final int str_discharge_start = 2131624475;
    /**
     * str_discharge_start_ (2131624476) is distinct from str_discharge_start (2131624475). The
     * _dj, _jr and _kz variants follow at 2131624477 to 2131624479 and are used by these names as
     * they stand.
     */
    public static final int str_discharge_start_ = 2131624476;
    public static final int str_discharge_start_dj = 2131624477;
    public static final int str_discharge_start_jr = 2131624478;
    public static final int str_discharge_start_kz = 2131624479;
    public static final int str_discharge_state = 2131624480;
    /**
     * The str_discharge_state_ variants run 2131624481 to 2131624485, with _ac_load sorting
     * directly after _ac because it extends that name.
     */
    public static final int str_discharge_state_ac = 2131624481;
    public static final int str_discharge_state_ac_load = 2131624482;
    public static final int str_discharge_state_cigarette = 2131624483;
    public static final int str_discharge_state_dc = 2131624484;
    public static final int str_discharge_state_usb = 2131624485;
    public static final int str_discharge_switch = 2131624486;
    public static final int str_discharge_time = 2131624487;
    /**
     * The str_discharge_utp trio is set to 2131624488 to 2131624490 in the static block, between
     * inline str_discharge_time (2131624487) and str_discharging (2131624491).
     */
    public static final int str_discharge_utp;
    public static final int str_discharge_utp_release;
    public static final int str_discharge_utp_release_delay;
    public static final int str_discharging = 2131624491;
    public static final int str_disconnected = 2131624492;
    public static final int str_disconnecting = 2131624493;
    public static final int str_distance = 2131624494;
    /**
     * The str_dl_protect_ family sorts its numbers as text. _1 is 2131624495, _10 to _19 take
     * 2131624496 to 2131624505, _1_short is 2131624506, and _2 only comes at 2131624507. A loop
     * from 1 to 50 has to read each field by name rather than add an offset to the first id.
     */
    public static final int str_dl_protect_1 = 2131624495;
    public static final int str_dl_protect_10 = 2131624496;
    public static final int str_dl_protect_11 = 2131624497;
    public static final int str_dl_protect_12 = 2131624498;
    public static final int str_dl_protect_13 = 2131624499;
    public static final int str_dl_protect_14 = 2131624500;
    public static final int str_dl_protect_15 = 2131624501;
    public static final int str_dl_protect_16 = 2131624502;
    public static final int str_dl_protect_17 = 2131624503;
    public static final int str_dl_protect_18 = 2131624504;
    public static final int str_dl_protect_19 = 2131624505;
    public static final int str_dl_protect_1_short = 2131624506;
    public static final int str_dl_protect_2 = 2131624507;
    public static final int str_dl_protect_20 = 2131624508;
    public static final int str_dl_protect_21 = 2131624509;
    public static final int str_dl_protect_22 = 2131624510;
    public static final int str_dl_protect_23 = 2131624511;
    public static final int str_dl_protect_24 = 2131624512;
    public static final int str_dl_protect_25 = 2131624513;
    public static final int str_dl_protect_26 = 2131624514;
    public static final int str_dl_protect_27 = 2131624515;
    public static final int str_dl_protect_28 = 2131624516;
    public static final int str_dl_protect_29 = 2131624517;
    public static final int str_dl_protect_3 = 2131624518;
    public static final int str_dl_protect_30 = 2131624519;
    public static final int str_dl_protect_31 = 2131624520;
    public static final int str_dl_protect_32 = 2131624521;
    public static final int str_dl_protect_33 = 2131624522;
    public static final int str_dl_protect_34 = 2131624523;
    public static final int str_dl_protect_35 = 2131624524;
    public static final int str_dl_protect_36 = 2131624525;
    public static final int str_dl_protect_37 = 2131624526;
    public static final int str_dl_protect_38 = 2131624527;
    public static final int str_dl_protect_39 = 2131624528;
    public static final int str_dl_protect_4 = 2131624529;
    public static final int str_dl_protect_40 = 2131624530;
    public static final int str_dl_protect_41 = 2131624531;
    public static final int str_dl_protect_42 = 2131624532;
    /**
     * str_dl_protect_42_1 (2131624533) is an extra entry between _42 and _43. Counting fields from
     * _1 to _50 therefore yields 52 names (including _1_short), not 50.
     */
    public static final int str_dl_protect_42_1 = 2131624533;
    public static final int str_dl_protect_43 = 2131624534;
    public static final int str_dl_protect_44 = 2131624535;
    public static final int str_dl_protect_45 = 2131624536;
    public static final int str_dl_protect_46 = 2131624537;
    public static final int str_dl_protect_47 = 2131624538;
    public static final int str_dl_protect_48 = 2131624539;
    public static final int str_dl_protect_49 = 2131624540;
    public static final int str_dl_protect_5 = 2131624541;
    public static final int str_dl_protect_50 = 2131624542;
    public static final int str_dl_protect_6 = 2131624543;
    public static final int str_dl_protect_7 = 2131624544;
    public static final int str_dl_protect_8 = 2131624545;
    public static final int str_dl_protect_9 = 2131624546;
    /**
     * The alarm and protection entries for charge over-current (str_coc_) and discharge
     * over-current (str_doc_) are split far apart, at 2131624402 and 2131624547, because they
     * share no prefix.
     */
    public static final int str_doc_alarm = 2131624547;
    public static final int str_doc_prot = 2131624548;
    public static final int str_download = 2131624549;
    public static final int str_dsg_ot_alarm = 2131624550;
    public static final int str_dsg_ot_prot = 2131624551;
    public static final int str_dsg_ut_alarm = 2131624552;
    public static final int str_dsg_ut_prot = 2131624553;
    public static final int str_dsgfet_fualt = 2131624554;
    public static final int str_each_battery = 2131624555;
    /**
     * str_edit_rm is 2131624556, assigned in the static block, between inline str_each_battery
     * (2131624555) and str_email (2131624557).
     */
    public static final int str_edit_rm;
    public static final int str_email = 2131624557;
    public static final int str_energy = 2131624558;
    public static final int str_enter_debugging = 2131624559;
    public static final int str_environment_temp = 2131624560;
    public static final int str_equal_v = 2131624561;
    public static final int str_equalizing_voltage = 2131624562;
    public static final int str_err_information = 2131624563;
    public static final int str_err_msg = 2131624564;
    /**
     * str_error (2131624565, static block) sits between str_err_msg (2131624564) and
     * str_error_message (2131624566). It sorts after "str_err_msg" because 'o' in "error" comes
     * after 'm'.
     */
    public static final int str_error;
    public static final int str_error_message = 2131624566;
    public static final int str_estimated_time = 2131624567;
    public static final int str_external_voltage_recovery = 2131624568;
    public static final int str_factory = 2131624569;
    public static final int str_factory_address = 2131624570;
    public static final int str_factory_adjust = 2131624571;
    public static final int str_fahrenheit = 2131624572;
    public static final int str_fail = 2131624573;
    public static final int str_fault = 2131624574;
    public static final int str_file_11_msg = 2131624575;
    public static final int str_file_backup = 2131624576;
    public static final int str_fill_times = 2131624577;
    public static final int str_finish_app = 2131624578;
    public static final int str_firmware_version = 2131624579;
    public static final int str_float_v = 2131624580;
    /**
     * The str_fmt_protection_ family runs 2131624581 to 2131624623 and covers numbers 1 to 43. As
     * in other numbered families, _1 is 2131624581, _10 is 2131624582 and _2 is 2131624592. The
     * suffix number cannot be turned into an id by arithmetic.
     */
    public static final int str_fmt_protection_1 = 2131624581;
    public static final int str_fmt_protection_10 = 2131624582;
    public static final int str_fmt_protection_11 = 2131624583;
    public static final int str_fmt_protection_12 = 2131624584;
    public static final int str_fmt_protection_13 = 2131624585;
    public static final int str_fmt_protection_14 = 2131624586;
    public static final int str_fmt_protection_15 = 2131624587;
    public static final int str_fmt_protection_16 = 2131624588;
    public static final int str_fmt_protection_17 = 2131624589;
    public static final int str_fmt_protection_18 = 2131624590;
    public static final int str_fmt_protection_19 = 2131624591;
    public static final int str_fmt_protection_2 = 2131624592;
    public static final int str_fmt_protection_20 = 2131624593;
    public static final int str_fmt_protection_21 = 2131624594;
    public static final int str_fmt_protection_22 = 2131624595;
    public static final int str_fmt_protection_23 = 2131624596;
    public static final int str_fmt_protection_24 = 2131624597;
    public static final int str_fmt_protection_25 = 2131624598;
    public static final int str_fmt_protection_26 = 2131624599;
    public static final int str_fmt_protection_27 = 2131624600;
    public static final int str_fmt_protection_28 = 2131624601;
    public static final int str_fmt_protection_29 = 2131624602;
    public static final int str_fmt_protection_3 = 2131624603;
    public static final int str_fmt_protection_30 = 2131624604;
    public static final int str_fmt_protection_31 = 2131624605;
    public static final int str_fmt_protection_32 = 2131624606;
    public static final int str_fmt_protection_33 = 2131624607;
    public static final int str_fmt_protection_34 = 2131624608;
    public static final int str_fmt_protection_35 = 2131624609;
    public static final int str_fmt_protection_36 = 2131624610;
    public static final int str_fmt_protection_37 = 2131624611;
    public static final int str_fmt_protection_38 = 2131624612;
    public static final int str_fmt_protection_39 = 2131624613;
    public static final int str_fmt_protection_4 = 2131624614;
    public static final int str_fmt_protection_40 = 2131624615;
    public static final int str_fmt_protection_41 = 2131624616;
    public static final int str_fmt_protection_42 = 2131624617;
    public static final int str_fmt_protection_43 = 2131624618;
    public static final int str_fmt_protection_5 = 2131624619;
    public static final int str_fmt_protection_6 = 2131624620;
    public static final int str_fmt_protection_7 = 2131624621;
    public static final int str_fmt_protection_8 = 2131624622;
    public static final int str_fmt_protection_9 = 2131624623;
    /**
     * str_friendly_reminder and its _1 to _4 variants are consecutive, 2131624624 to 2131624628.
     * Here the single-digit suffixes make text and numeric order agree.
     */
    public static final int str_friendly_reminder = 2131624624;
    public static final int str_friendly_reminder_1 = 2131624625;
    public static final int str_friendly_reminder_2 = 2131624626;
    public static final int str_friendly_reminder_3 = 2131624627;
    public static final int str_friendly_reminder_4 = 2131624628;
    /**
     * str_full_capacity (2131624629) and str_function_settings (2131624633) are static-block
     * values that interleave with the inline str_full_chg_prot, str_full_of_time and str_function.
     */
    public static final int str_full_capacity;
    public static final int str_full_chg_prot = 2131624630;
    public static final int str_full_of_time = 2131624631;
    public static final int str_function = 2131624632;
    public static final int str_function_settings;
    public static final int str_good = 2131624634;
    /**
     * The nine str_hardware_ protection settings take 2131624635 to 2131624643 from the static
     * block. str_hardware_cell_uvp_Delay keeps its capital 'D', and references must match that
     * case. str_hardware_version resumes inline at 2131624644.
     */
    public static final int str_hardware_cell_ovp;
    public static final int str_hardware_cell_ovp_delay;
    public static final int str_hardware_cell_uvp;
    public static final int str_hardware_cell_uvp_Delay;
    public static final int str_hardware_ocp;
    public static final int str_hardware_ocp_delay;
    public static final int str_hardware_scp;
    public static final int str_hardware_scp_delay;
    public static final int str_hardware_scp_release_delay;
    public static final int str_hardware_version = 2131624644;
    public static final int str_health = 2131624645;
    public static final int str_heated_function = 2131624646;
    public static final int str_hi = 2131624647;
    public static final int str_high = 2131624648;
    public static final int str_high_temp_alarm = 2131624649;
    public static final int str_history = 2131624650;
    /**
     * The ten str_history_state_ entries are ordered by spelling, not by span. _12hour 2131624651,
     * _24hour 2131624652 and _6hour 2131624653 come first because digits sort before letters, then
     * _6month, and then _current_month through _yesterday.
     */
    public static final int str_history_state_12hour = 2131624651;
    public static final int str_history_state_24hour = 2131624652;
    public static final int str_history_state_6hour = 2131624653;
    public static final int str_history_state_6month = 2131624654;
    public static final int str_history_state_current_month = 2131624655;
    public static final int str_history_state_hour = 2131624656;
    public static final int str_history_state_last_week = 2131624657;
    public static final int str_history_state_today = 2131624658;
    public static final int str_history_state_year = 2131624659;
    public static final int str_history_state_yesterday = 2131624660;
    public static final int str_home = 2131624661;
    public static final int str_info = 2131624662;
    public static final int str_information = 2131624663;
    public static final int str_is_up = 2131624664;
    public static final int str_language_name = 2131624665;
    public static final int str_last_abnormal_current = 2131624666;
    public static final int str_last_abnormal_temp = 2131624667;
    /**
     * str_last_pack_overvoltage is 2131624669 while str_last_abnormal_temp is 2131624667. The
     * value between them belongs to neither.
     */
    public static final int str_last_pack_overvoltage = 2131624669;
    public static final int str_latest_charging_time = 2131624670;
    /**
     * The str_lb_set_ configuration entries run consecutively from 2131624671 to 2131624694. Each
     * alarm sits next to its _recovery partner because the partner name only adds a suffix.
     */
    public static final int str_lb_set_battery_num = 2131624671;
    public static final int str_lb_set_charging_high_temperature_alarm = 2131624672;
    public static final int str_lb_set_charging_high_temperature_alarm_recovery = 2131624673;
    public static final int str_lb_set_charging_low_temperature_alarm = 2131624674;
    public static final int str_lb_set_charging_low_temperature_alarm_recovery = 2131624675;
    public static final int str_lb_set_charging_overcurrent_protection_delay = 2131624676;
    public static final int str_lb_set_charging_overcurrent_protection_voltage = 2131624677;
    public static final int str_lb_set_data_length = 2131624678;
    public static final int str_lb_set_discharge_high_temperature_alarm = 2131624679;
    public static final int str_lb_set_discharge_high_temperature_alarm_recovery = 2131624680;
    public static final int str_lb_set_discharge_low_temperature_alarm = 2131624681;
    public static final int str_lb_set_discharge_low_temperature_alarm_recovery = 2131624682;
    public static final int str_lb_set_discharge_overcurrent_protection_delay = 2131624683;
    public static final int str_lb_set_discharge_overcurrent_protection_voltage = 2131624684;
    public static final int str_lb_set_equalizing_differential_opening_voltage = 2131624685;
    public static final int str_lb_set_ntc_num = 2131624686;
    public static final int str_lb_set_over_charge_recovery_voltage = 2131624687;
    public static final int str_lb_set_over_charge_voltage = 2131624688;
    public static final int str_lb_set_over_discharge_recovery_voltage = 2131624689;
    public static final int str_lb_set_over_discharge_voltage = 2131624690;
    public static final int str_lb_set_short_circuit_protection_delay = 2131624691;
    public static final int str_lb_set_short_circuit_protection_voltage = 2131624692;
    public static final int str_lb_set_single_section_differential_pressure_alarm_voltage = 2131624693;
    public static final int str_lb_set_total_capacity = 2131624694;
    /**
     * The str_lb_warn_ entries run 2131624695 to 2131624703. str_lb_warn_manual_switch_mos here is
     * 2131624700 and is not the same key as R_string_str_lb_warn_manual_switch_mos.
     */
    public static final int str_lb_warn_charge_over = 2131624695;
    public static final int str_lb_warn_charge_temp = 2131624696;
    public static final int str_lb_warn_chip = 2131624697;
    public static final int str_lb_warn_discharge_over = 2131624698;
    public static final int str_lb_warn_discharge_temp = 2131624699;
    public static final int str_lb_warn_manual_switch_mos = 2131624700;
    public static final int str_lb_warn_over_voltage = 2131624701;
    public static final int str_lb_warn_short_circuit = 2131624702;
    public static final int str_lb_warn_under_voltage = 2131624703;
    public static final int str_lfp_battery_care = 2131624704;
    public static final int str_light_time = 2131624705;
    public static final int str_lo = 2131624706;
    public static final int str_load = 2131624707;
    public static final int str_load_a = 2131624708;
    /**
     * str_load_check is 2131624709, set in the static block between inline str_load_a (2131624708)
     * and str_load_param (2131624710).
     */
    public static final int str_load_check;
    public static final int str_load_param = 2131624710;
    public static final int str_load_v = 2131624711;
    public static final int str_load_w = 2131624712;
    public static final int str_local = 2131624713;
    public static final int str_look_cell_voltage = 2131624714;
    public static final int str_look_cell_voltage_detail = 2131624715;
    public static final int str_look_history = 2131624716;
    public static final int str_look_history_detail = 2131624717;
    public static final int str_low = 2131624718;
    public static final int str_low_soc_alarm = 2131624719;
    public static final int str_low_v_times = 2131624720;
    public static final int str_low_voltage_alarm = 2131624721;
    public static final int str_lvd = 2131624722;
    public static final int str_lvr = 2131624723;
    public static final int str_mailbox = 2131624724;
    public static final int str_manual = 2131624725;
    public static final int str_manual_def_close = 2131624726;
    public static final int str_manual_def_open = 2131624727;
    public static final int str_manual_equalization = 2131624728;
    public static final int str_manufacturer = 2131624729;
    public static final int str_max = 2131624730;
    public static final int str_max_cell = 2131624731;
    public static final int str_max_cell_temp = 2131624732;
    public static final int str_max_cell_voltage = 2131624733;
    public static final int str_max_charge_current = 2131624734;
    public static final int str_max_temp = 2131624735;
    public static final int str_max_total_voltage = 2131624736;
    public static final int str_max_voltage = 2131624737;
    public static final int str_me = 2131624738;
    public static final int str_menu = 2131624739;
    public static final int str_min = 2131624740;
    public static final int str_min_cell = 2131624741;
    public static final int str_min_cell_temp = 2131624742;
    public static final int str_min_temp = 2131624743;
    public static final int str_min_total_voltage = 2131624744;
    public static final int str_min_voltage = 2131624745;
    /**
     * The str_model_ entries, 2131624746 to 2131624759, are consecutive inline constants. _24h and
     * _5_stages sort first because of their leading digits.
     */
    public static final int str_model = 2131624746;
    public static final int str_model_24h = 2131624747;
    public static final int str_model_5_stages = 2131624748;
    public static final int str_model_d2d = 2131624749;
    public static final int str_model_day = 2131624750;
    public static final int str_model_demo = 2131624751;
    public static final int str_model_demo_out = 2131624752;
    public static final int str_model_fixed_hour = 2131624753;
    public static final int str_model_load_off = 2131624754;
    public static final int str_model_load_on = 2131624755;
    public static final int str_model_manual = 2131624756;
    public static final int str_model_night = 2131624757;
    public static final int str_model_timing_control = 2131624758;
    public static final int str_model_tot = 2131624759;
    /**
     * str_modify is 2131624760, from the static block, between inline str_model_tot (2131624759)
     * and str_monitor (2131624761).
     */
    public static final int str_modify;
    public static final int str_monitor = 2131624761;
    public static final int str_more = 2131624762;
    public static final int str_more_parameter = 2131624763;
    public static final int str_more_type_ble = 2131624764;
    public static final int str_mos_ot_alarm = 2131624765;
    public static final int str_mos_ot_prot = 2131624766;
    public static final int str_mos_temp = 2131624767;
    public static final int str_mos_temp_recovery = 2131624768;
    /**
     * str_my is 2131624769 and str_my_alarm_0 is 2131624771, so 2131624770 lies between these
     * neighbours and belongs to neither.
     */
    public static final int str_my = 2131624769;
    /**
     * The str_my_alarm_ family covers 0 to 34 in text order: _0 2131624771, _1 2131624772, _10
     * 2131624773, then on to _19, then _2 at 2131624785. Only _2, _3, _12 and _13 have a _short
     * partner, each placed right after its base entry except where a longer number intervenes.
     */
    public static final int str_my_alarm_0 = 2131624771;
    public static final int str_my_alarm_1 = 2131624772;
    public static final int str_my_alarm_10 = 2131624773;
    public static final int str_my_alarm_11 = 2131624774;
    public static final int str_my_alarm_12 = 2131624775;
    public static final int str_my_alarm_12_short = 2131624776;
    public static final int str_my_alarm_13 = 2131624777;
    public static final int str_my_alarm_13_short = 2131624778;
    public static final int str_my_alarm_14 = 2131624779;
    public static final int str_my_alarm_15 = 2131624780;
    public static final int str_my_alarm_16 = 2131624781;
    public static final int str_my_alarm_17 = 2131624782;
    public static final int str_my_alarm_18 = 2131624783;
    public static final int str_my_alarm_19 = 2131624784;
    public static final int str_my_alarm_2 = 2131624785;
    public static final int str_my_alarm_20 = 2131624786;
    public static final int str_my_alarm_21 = 2131624787;
    public static final int str_my_alarm_22 = 2131624788;
    public static final int str_my_alarm_23 = 2131624789;
    public static final int str_my_alarm_24 = 2131624790;
    public static final int str_my_alarm_25 = 2131624791;
    public static final int str_my_alarm_26 = 2131624792;
    public static final int str_my_alarm_27 = 2131624793;
    public static final int str_my_alarm_28 = 2131624794;
    public static final int str_my_alarm_29 = 2131624795;
    /**
     * str_my_alarm_2_short is 2131624796, after _29 at 2131624795, not next to _2 at 2131624785.
     * The '9' in "_29" sorts before the '_' in "_2_".
     */
    public static final int str_my_alarm_2_short = 2131624796;
    public static final int str_my_alarm_3 = 2131624797;
    public static final int str_my_alarm_30 = 2131624798;
    public static final int str_my_alarm_31 = 2131624799;
    public static final int str_my_alarm_32 = 2131624800;
    public static final int str_my_alarm_33 = 2131624801;
    public static final int str_my_alarm_34 = 2131624802;
    public static final int str_my_alarm_3_short = 2131624803;
    public static final int str_my_alarm_4 = 2131624804;
    public static final int str_my_alarm_5 = 2131624805;
    public static final int str_my_alarm_6 = 2131624806;
    public static final int str_my_alarm_7 = 2131624807;
    public static final int str_my_alarm_8 = 2131624808;
    public static final int str_my_alarm_9 = 2131624809;
    /**
     * The str_my_balance_, str_my_cell_ and str_my_ch_ settings that follow are consecutive inline
     * constants, 2131624810 to 2131624834. For one quantity, the protect, recover, warning and
     * warning_recover names land in that order.
     */
    public static final int str_my_balance_current = 2131624810;
    public static final int str_my_balance_difference = 2131624811;
    public static final int str_my_balance_hig_voltage = 2131624812;
    public static final int str_my_balance_off_difference = 2131624813;
    public static final int str_my_balance_start_voltage = 2131624814;
    public static final int str_my_cell_ov2_protect = 2131624815;
    public static final int str_my_cell_ov2_recover = 2131624816;
    public static final int str_my_cell_ov_protect = 2131624817;
    public static final int str_my_cell_ov_recover = 2131624818;
    public static final int str_my_cell_ov_warning = 2131624819;
    public static final int str_my_cell_ov_warning_recover = 2131624820;
    public static final int str_my_cell_uv2_protect = 2131624821;
    public static final int str_my_cell_uv2_recover = 2131624822;
    public static final int str_my_cell_uv_protect = 2131624823;
    public static final int str_my_cell_uv_recover = 2131624824;
    public static final int str_my_cell_uv_warning = 2131624825;
    public static final int str_my_cell_uv_warning_recover = 2131624826;
    public static final int str_my_cell_voltaget_difference_protec = 2131624827;
    public static final int str_my_cell_voltaget_difference_recover = 2131624828;
    public static final int str_my_cell_voltaget_difference_warning = 2131624829;
    public static final int str_my_cell_voltaget_difference_warning_recover = 2131624830;
    public static final int str_my_ch_oc_protect = 2131624831;
    public static final int str_my_ch_oc_protect_delay = 2131624832;
    public static final int str_my_ch_oc_warning = 2131624833;
    public static final int str_my_ch_oc_warning_recover = 2131624834;
    public static final int str_my_dis_oc2_protect = 2131624835;
    public static final int str_my_dis_oc2_protect_delay = 2131624836;
    public static final int str_my_dis_oc_protect = 2131624837;
    public static final int str_my_dis_oc_protect_delay = 2131624838;
    public static final int str_my_dis_oc_warning = 2131624839;
    public static final int str_my_dis_oc_warning_recover = 2131624840;
    public static final int str_my_mos_ut_warning = 2131624841;
    public static final int str_my_mos_ut_warning_recover = 2131624842;
    /**
     * The str_my_pack_ settings run 2131624843 to 2131624876. For example, the charge
     * over-temperature group is ch_ot_protect 2131624846, ch_ot_recover 2131624847, ch_ot_warning
     * 2131624848 and ch_ot_warning_recover 2131624849.
     */
    public static final int str_my_pack_all_ah_set = 2131624843;
    public static final int str_my_pack_cell_num_set = 2131624844;
    public static final int str_my_pack_ch_maxcurrent = 2131624845;
    public static final int str_my_pack_ch_ot_protect = 2131624846;
    public static final int str_my_pack_ch_ot_recover = 2131624847;
    public static final int str_my_pack_ch_ot_warning = 2131624848;
    public static final int str_my_pack_ch_ot_warning_recover = 2131624849;
    public static final int str_my_pack_ch_ut_protect = 2131624850;
    public static final int str_my_pack_ch_ut_recover = 2131624851;
    public static final int str_my_pack_ch_ut_warning = 2131624852;
    public static final int str_my_pack_ch_ut_warning_recover = 2131624853;
    public static final int str_my_pack_dis_ot_protect = 2131624854;
    public static final int str_my_pack_dis_ot_recover = 2131624855;
    public static final int str_my_pack_dis_ot_warning = 2131624856;
    public static final int str_my_pack_dis_ot_warning_recover = 2131624857;
    public static final int str_my_pack_dis_ut_protect = 2131624858;
    public static final int str_my_pack_dis_ut_recover = 2131624859;
    public static final int str_my_pack_dis_ut_warning = 2131624860;
    public static final int str_my_pack_dis_ut_warning_recover = 2131624861;
    public static final int str_my_pack_off_voltage = 2131624862;
    public static final int str_my_pack_ov_protect = 2131624863;
    public static final int str_my_pack_ov_recover = 2131624864;
    public static final int str_my_pack_ov_warning = 2131624865;
    public static final int str_my_pack_ov_warning_recover = 2131624866;
    public static final int str_my_pack_physics_ah = 2131624867;
    public static final int str_my_pack_power_ot_protect = 2131624868;
    public static final int str_my_pack_power_ot_recover = 2131624869;
    public static final int str_my_pack_remain_ah_set_l = 2131624870;
    public static final int str_my_pack_soc1_warning = 2131624871;
    public static final int str_my_pack_soc2_warning = 2131624872;
    public static final int str_my_pack_uv_protect = 2131624873;
    public static final int str_my_pack_uv_recover = 2131624874;
    public static final int str_my_pack_uv_warning = 2131624875;
    public static final int str_my_pack_uv_warning_recover = 2131624876;
    /**
     * str_my_packcelltype is 2131624877 and the str_my_protect_ family starts at 2131624880. The
     * two values between these neighbours belong to neither.
     */
    public static final int str_my_packcelltype = 2131624877;
    /**
     * The str_my_protect_ family has numbers 0 to 16 and then 25 to 31, with no field for 17 to
     * 24. Text ordering places _1_short at 2131624896, after _16_short at 2131624895, and _25 at
     * 2131624898 directly after _2 at 2131624897.
     */
    public static final int str_my_protect_0 = 2131624880;
    public static final int str_my_protect_1 = 2131624881;
    public static final int str_my_protect_10 = 2131624882;
    public static final int str_my_protect_10_short = 2131624883;
    public static final int str_my_protect_11 = 2131624884;
    public static final int str_my_protect_11_short = 2131624885;
    public static final int str_my_protect_12 = 2131624886;
    public static final int str_my_protect_12_short = 2131624887;
    public static final int str_my_protect_13 = 2131624888;
    public static final int str_my_protect_13_short = 2131624889;
    public static final int str_my_protect_14 = 2131624890;
    public static final int str_my_protect_14_short = 2131624891;
    public static final int str_my_protect_15 = 2131624892;
    public static final int str_my_protect_15_short = 2131624893;
    public static final int str_my_protect_16 = 2131624894;
    public static final int str_my_protect_16_short = 2131624895;
    public static final int str_my_protect_1_short = 2131624896;
    public static final int str_my_protect_2 = 2131624897;
    public static final int str_my_protect_25 = 2131624898;
    public static final int str_my_protect_25_short = 2131624899;
    /**
     * str_my_protect_26, _29, _30 and _31 have no _short partner, unlike most other numbers in
     * this family. Code that pairs each entry with a short form has to allow for the missing
     * partner here.
     */
    public static final int str_my_protect_26 = 2131624900;
    public static final int str_my_protect_27 = 2131624901;
    public static final int str_my_protect_27_short = 2131624902;
    public static final int str_my_protect_28 = 2131624903;
    public static final int str_my_protect_28_short = 2131624904;
    public static final int str_my_protect_29 = 2131624905;
    public static final int str_my_protect_2_short = 2131624906;
    public static final int str_my_protect_3 = 2131624907;
    public static final int str_my_protect_30 = 2131624908;
    public static final int str_my_protect_31 = 2131624909;
    public static final int str_my_protect_3_short = 2131624910;
    public static final int str_my_protect_4 = 2131624911;
    public static final int str_my_protect_4_short = 2131624912;
    public static final int str_my_protect_5 = 2131624913;
    public static final int str_my_protect_5_short = 2131624914;
    public static final int str_my_protect_6 = 2131624915;
    public static final int str_my_protect_6_short = 2131624916;
    public static final int str_my_protect_7 = 2131624917;
    public static final int str_my_protect_7_short = 2131624918;
    public static final int str_my_protect_8 = 2131624919;
    public static final int str_my_protect_8_short = 2131624920;
    public static final int str_my_protect_9 = 2131624921;
    public static final int str_my_protect_9_short = 2131624922;
    /**
     * str_my_short_circuit_current, str_my_short_circuit_delay, str_my_soc_adjusting_mode and
     * str_my_uv_res_compensator are consecutive inline constants, 2131624923 to 2131624926.
     */
    public static final int str_my_short_circuit_current = 2131624923;
    public static final int str_my_short_circuit_delay = 2131624924;
    public static final int str_my_soc_adjusting_mode = 2131624925;
    public static final int str_my_uv_res_compensator = 2131624926;
    /**
     * The str_my_v_soc_tab_ entries have suffixes 0, 10, 20 and so on up to 100. Text order puts
     * _100 at 2131624929, between _10 (2131624928) and _20 (2131624930). Mapping a percentage to
     * an id therefore needs a lookup by name, not 2131624927 plus percent divided by ten.
     */
    public static final int str_my_v_soc_tab_0 = 2131624927;
    public static final int str_my_v_soc_tab_10 = 2131624928;
    public static final int str_my_v_soc_tab_100 = 2131624929;
    public static final int str_my_v_soc_tab_20 = 2131624930;
    public static final int str_my_v_soc_tab_30 = 2131624931;
    public static final int str_my_v_soc_tab_40 = 2131624932;
    public static final int str_my_v_soc_tab_50 = 2131624933;
    public static final int str_my_v_soc_tab_60 = 2131624934;
    public static final int str_my_v_soc_tab_70 = 2131624935;
    public static final int str_my_v_soc_tab_80 = 2131624936;
    public static final int str_my_v_soc_tab_90 = 2131624937;
    /**
     * str_navigator_1 starts at 2131624942 while str_my_v_soc_tab_90 is 2131624937. Four values
     * lie between these two neighbours and are held by neither.
     */
    public static final int str_navigator_1 = 2131624942;
    public static final int str_navigator_2 = 2131624943;
    public static final int str_navigator_3 = 2131624944;
    /**
     * str_new_pwd (2131624945), str_nominal_capacity (2131624949), str_number_of_cells
     * (2131624953) and str_old_pwd (2131624958) are static-block values spread through this
     * stretch of inline constants.
     */
    public static final int str_new_pwd;
    public static final int str_no_bluetooth_connection_found = 2131624946;
    public static final int str_no_data = 2131624947;
    public static final int str_no_power_reduction = 2131624948;
    public static final int str_nominal_capacity;
    public static final int str_none_connect = 2131624950;
    public static final int str_normal = 2131624951;
    public static final int str_now_monitoring = 2131624952;
    public static final int str_number_of_cells;
    public static final int str_office = 2131624955;
    public static final int str_office_address = 2131624956;
    public static final int str_official_website = 2131624957;
    public static final int str_old_pwd;
    public static final int str_open = 2131624959;
    public static final int str_open_load = 2131624961;
    public static final int str_open_set = 2131624962;
    public static final int str_open_website = 2131624963;
    public static final int str_operation_manual = 2131624964;
    public static final int str_other_param = 2131624965;
    public static final int str_other_parameters = 2131624966;
    /**
     * str_other_setting (2131624967) and str_out_date (2131624968) are assigned in the static
     * block, right after inline str_other_parameters (2131624966).
     */
    public static final int str_other_setting;
    public static final int str_out_date;
    public static final int str_over_current = 2131624969;
    public static final int str_over_temperature = 2131624970;
    public static final int str_over_voltage = 2131624971;
    public static final int str_overview = 2131624972;
    public static final int str_pack_ov_alarm = 2131624973;
    public static final int str_pack_ov_prot = 2131624974;
    public static final int str_pack_overvoltage_times = 2131624975;
    /**
     * The str_pack_ovp trio gets 2131624976 to 2131624978 in the static block.
     * str_pack_undervoltage_times, right after, is inline at 2131624979.
     */
    public static final int str_pack_ovp;
    public static final int str_pack_ovp_release;
    public static final int str_pack_ovp_release_delay;
    public static final int str_pack_undervoltage_times = 2131624979;
    /**
     * str_pack_upv is used exactly as spelled. It gets 2131624980 in the static block, while the
     * related str_pack_uvp_release and its delay take 2131624983 and 2131624984. Inline
     * str_pack_uv_alarm and str_pack_uv_prot sit between them at 2131624981 and 2131624982.
     */
    public static final int str_pack_upv;
    public static final int str_pack_uv_alarm = 2131624981;
    public static final int str_pack_uv_prot = 2131624982;
    public static final int str_pack_uvp_release;
    public static final int str_pack_uvp_release_delay;
    public static final int str_paired_devices = 2131624985;
    public static final int str_parallel = 2131624986;
    public static final int str_param = 2131624987;
    public static final int str_param_set = 2131624988;
    public static final int str_parameters = 2131624989;
    public static final int str_personal = 2131624990;
    public static final int str_phone = 2131624991;
    public static final int str_please_input_ble_name = 2131624992;
    public static final int str_please_input_new_pwd = 2131624993;
    public static final int str_please_input_old_pwd = 2131624994;
    public static final int str_please_input_pwd = 2131624995;
    public static final int str_please_input_pwd_again = 2131624996;
    public static final int str_please_name = 2131624997;
    public static final int str_please_new_name = 2131624998;
    /**
     * str_please_open_gps is 2131625000, following str_please_new_name at 2131624998. The value
     * between belongs to neither.
     */
    public static final int str_please_open_gps = 2131625000;
    public static final int str_please_pwd = 2131625001;
    public static final int str_power = 2131625002;
    public static final int str_power_again_manufacturer = 2131625003;
    public static final int str_power_charge = 2131625004;
    public static final int str_power_discharge = 2131625005;
    public static final int str_power_reduction_point = 2131625006;
    public static final int str_power_reduction_points = 2131625007;
    public static final int str_power_reduction_ratio = 2131625008;
    /**
     * The five str_premission_ entries run 2131625009 to 2131625013 and are referenced with that
     * exact spelling.
     */
    public static final int str_premission_denied_close_btn_text = 2131625009;
    public static final int str_premission_denied_message = 2131625010;
    public static final int str_premission_denied_settings_btn_text = 2131625011;
    public static final int str_premission_rational_btn_text = 2131625012;
    public static final int str_premission_rational_message = 2131625013;
    public static final int str_pressure_system = 2131625014;
    public static final int str_privacy = 2131625015;
    public static final int str_production_date = 2131625016;
    public static final int str_project_times = 2131625017;
    public static final int str_protect = 2131625018;
    public static final int str_protect_histroy = 2131625019;
    public static final int str_protect_listening = 2131625020;
    public static final int str_protection = 2131625021;
    /**
     * The str_protection_fmt_ family covers 1 to 15 at 2131625036 to 2131625050, after
     * str_protection at 2131625021. The fourteen values between those two neighbours belong to
     * neither. In text order _1 is 2131625036, _10 is 2131625037 and _2 is 2131625043.
     */
    public static final int str_protection_fmt_1 = 2131625036;
    public static final int str_protection_fmt_10 = 2131625037;
    public static final int str_protection_fmt_11 = 2131625038;
    public static final int str_protection_fmt_12 = 2131625039;
    public static final int str_protection_fmt_13 = 2131625040;
    public static final int str_protection_fmt_14 = 2131625041;
    public static final int str_protection_fmt_15 = 2131625042;
    public static final int str_protection_fmt_2 = 2131625043;
    public static final int str_protection_fmt_3 = 2131625044;
    public static final int str_protection_fmt_4 = 2131625045;
    public static final int str_protection_fmt_5 = 2131625046;
    public static final int str_protection_fmt_6 = 2131625047;
    public static final int str_protection_fmt_7 = 2131625048;
    public static final int str_protection_fmt_8 = 2131625049;
    public static final int str_protection_fmt_9 = 2131625050;
    public static final int str_protection_history = 2131625051;
    public static final int str_protection_text = 2131625052;
    public static final int str_pv = 2131625053;
    public static final int str_pv_a = 2131625054;
    public static final int str_pv_v = 2131625055;
    public static final int str_pv_w = 2131625056;
    public static final int str_pwd = 2131625057;
    /**
     * str_pwd_err gets 2131625058 in the static block, between inline str_pwd (2131625057) and
     * str_pwd_length_6 (2131625059).
     */
    public static final int str_pwd_err;
    public static final int str_pwd_length_6 = 2131625059;
    public static final int str_pwd_set = 2131625060;
    public static final int str_pwoer_again = 2131625061;
    public static final int str_rated_energy = 2131625062;
    public static final int str_rated_voltage = 2131625063;
    public static final int str_read = 2131625064;
    public static final int str_real_time = 2131625065;
    public static final int str_recommended = 2131625066;
    public static final int str_refresh = 2131625067;
    public static final int str_remaining = 2131625068;
    public static final int str_remaining_mileage = 2131625069;
    public static final int str_remaining_range = 2131625070;
    public static final int str_remove_load = 2131625071;
    public static final int str_rename = 2131625072;
    /**
     * str_rename_success (2131625073) and str_residual_capacity (2131625075) are static-block
     * values. Inline str_reset (2131625074) and str_residual_capacity_50 (2131625076) sit beside
     * them.
     */
    public static final int str_rename_success;
    public static final int str_reset = 2131625074;
    public static final int str_residual_capacity;
    public static final int str_residual_capacity_50 = 2131625076;
    public static final int str_run_day = 2131625077;
    public static final int str_save = 2131625078;
    public static final int str_sc_prot = 2131625079;
    /**
     * str_seach_bluetooth (2131625080) and str_search_bluetooth (2131625081) are separate entries
     * with different spellings and values; each must be referenced as written.
     */
    public static final int str_seach_bluetooth = 2131625080;
    public static final int str_search_bluetooth = 2131625081;
    public static final int str_searching = 2131625082;
    public static final int str_select_equipment = 2131625084;
    public static final int str_send = 2131625085;
    public static final int str_send_test_key = 2131625086;
    /**
     * str_sense_resistance is 2131625087, from the static block. The similarly named top-level
     * sense_resistor is a different inline constant, 2131624039.
     */
    public static final int str_sense_resistance;
    public static final int str_serial = 2131625088;
    public static final int str_series = 2131625089;
    public static final int str_series_dc = 2131625090;
    public static final int str_series_mt = 2131625091;
    public static final int str_series_smr = 2131625092;
    public static final int str_series_w = 2131625093;
    public static final int str_set = 2131625094;
    public static final int str_set_err = 2131625095;
    public static final int str_set_success = 2131625096;
    public static final int str_set_up = 2131625097;
    public static final int str_setting = 2131625098;
    public static final int str_settings = 2131625099;
    public static final int str_short_circuit = 2131625100;
    public static final int str_short_circuit_times = 2131625101;
    public static final int str_shutdown = 2131625102;
    public static final int str_sign_out = 2131625103;
    public static final int str_single = 2131625104;
    public static final int str_small_cell = 2131625105;
    public static final int str_soc_low_alarm = 2131625106;
    /**
     * str_software_config gets 2131625107 in the static block, immediately before the str_sp_
     * families begin.
     */
    public static final int str_software_config;
    /**
     * The str_sp_bms_failure_ entries cover 0 to 19 at 2131625108 to 2131625127. Text order gives
     * _0 2131625108, _1 2131625109, _10 2131625110, and _2 only at 2131625120.
     */
    public static final int str_sp_bms_failure_0 = 2131625108;
    public static final int str_sp_bms_failure_1 = 2131625109;
    public static final int str_sp_bms_failure_10 = 2131625110;
    public static final int str_sp_bms_failure_11 = 2131625111;
    public static final int str_sp_bms_failure_12 = 2131625112;
    public static final int str_sp_bms_failure_13 = 2131625113;
    public static final int str_sp_bms_failure_14 = 2131625114;
    public static final int str_sp_bms_failure_15 = 2131625115;
    public static final int str_sp_bms_failure_16 = 2131625116;
    public static final int str_sp_bms_failure_17 = 2131625117;
    public static final int str_sp_bms_failure_18 = 2131625118;
    public static final int str_sp_bms_failure_19 = 2131625119;
    public static final int str_sp_bms_failure_2 = 2131625120;
    public static final int str_sp_bms_failure_3 = 2131625121;
    public static final int str_sp_bms_failure_4 = 2131625122;
    public static final int str_sp_bms_failure_5 = 2131625123;
    public static final int str_sp_bms_failure_6 = 2131625124;
    public static final int str_sp_bms_failure_7 = 2131625125;
    public static final int str_sp_bms_failure_8 = 2131625126;
    public static final int str_sp_bms_failure_9 = 2131625127;
    /**
     * The str_sp_pcs_failure_ entries cover 0 to 31 at 2131625128 to 2131625159. The same text
     * ordering applies: _2 is 2131625140 and _3 is 2131625151.
     */
    public static final int str_sp_pcs_failure_0 = 2131625128;
    public static final int str_sp_pcs_failure_1 = 2131625129;
    public static final int str_sp_pcs_failure_10 = 2131625130;
    public static final int str_sp_pcs_failure_11 = 2131625131;
    public static final int str_sp_pcs_failure_12 = 2131625132;
    public static final int str_sp_pcs_failure_13 = 2131625133;
    public static final int str_sp_pcs_failure_14 = 2131625134;
    public static final int str_sp_pcs_failure_15 = 2131625135;
    public static final int str_sp_pcs_failure_16 = 2131625136;
    public static final int str_sp_pcs_failure_17 = 2131625137;
    public static final int str_sp_pcs_failure_18 = 2131625138;
    public static final int str_sp_pcs_failure_19 = 2131625139;
    public static final int str_sp_pcs_failure_2 = 2131625140;
    public static final int str_sp_pcs_failure_20 = 2131625141;
    public static final int str_sp_pcs_failure_21 = 2131625142;
    public static final int str_sp_pcs_failure_22 = 2131625143;
    public static final int str_sp_pcs_failure_23 = 2131625144;
    public static final int str_sp_pcs_failure_24 = 2131625145;
    public static final int str_sp_pcs_failure_25 = 2131625146;
    public static final int str_sp_pcs_failure_26 = 2131625147;
    public static final int str_sp_pcs_failure_27 = 2131625148;
    public static final int str_sp_pcs_failure_28 = 2131625149;
    public static final int str_sp_pcs_failure_29 = 2131625150;
    public static final int str_sp_pcs_failure_3 = 2131625151;
    public static final int str_sp_pcs_failure_30 = 2131625152;
    public static final int str_sp_pcs_failure_31 = 2131625153;
    public static final int str_sp_pcs_failure_4 = 2131625154;
    public static final int str_sp_pcs_failure_5 = 2131625155;
    public static final int str_sp_pcs_failure_6 = 2131625156;
    public static final int str_sp_pcs_failure_7 = 2131625157;
    public static final int str_sp_pcs_failure_8 = 2131625158;
    public static final int str_sp_pcs_failure_9 = 2131625159;
    /**
     * The str_sp_sep_ entries cover 1 to 90 at 2131625160 to 2131625249. _1 is 2131625160, _10 to
     * _19 follow, and _2 is 2131625171. A number n maps to its field only by name, never by
     * 2131625160 plus n minus 1.
     */
    public static final int str_sp_sep_1 = 2131625160;
    public static final int str_sp_sep_10 = 2131625161;
    public static final int str_sp_sep_11 = 2131625162;
    public static final int str_sp_sep_12 = 2131625163;
    public static final int str_sp_sep_13 = 2131625164;
    public static final int str_sp_sep_14 = 2131625165;
    public static final int str_sp_sep_15 = 2131625166;
    public static final int str_sp_sep_16 = 2131625167;
    public static final int str_sp_sep_17 = 2131625168;
    public static final int str_sp_sep_18 = 2131625169;
    public static final int str_sp_sep_19 = 2131625170;
    public static final int str_sp_sep_2 = 2131625171;
    public static final int str_sp_sep_20 = 2131625172;
    public static final int str_sp_sep_21 = 2131625173;
    public static final int str_sp_sep_22 = 2131625174;
    public static final int str_sp_sep_23 = 2131625175;
    public static final int str_sp_sep_24 = 2131625176;
    public static final int str_sp_sep_25 = 2131625177;
    public static final int str_sp_sep_26 = 2131625178;
    public static final int str_sp_sep_27 = 2131625179;
    public static final int str_sp_sep_28 = 2131625180;
    public static final int str_sp_sep_29 = 2131625181;
    public static final int str_sp_sep_3 = 2131625182;
    public static final int str_sp_sep_30 = 2131625183;
    public static final int str_sp_sep_31 = 2131625184;
    public static final int str_sp_sep_32 = 2131625185;
    public static final int str_sp_sep_33 = 2131625186;
    public static final int str_sp_sep_34 = 2131625187;
    public static final int str_sp_sep_35 = 2131625188;
    public static final int str_sp_sep_36 = 2131625189;
    public static final int str_sp_sep_37 = 2131625190;
    public static final int str_sp_sep_38 = 2131625191;
    public static final int str_sp_sep_39 = 2131625192;
    public static final int str_sp_sep_4 = 2131625193;
    public static final int str_sp_sep_40 = 2131625194;
    public static final int str_sp_sep_41 = 2131625195;
    public static final int str_sp_sep_42 = 2131625196;
    public static final int str_sp_sep_43 = 2131625197;
    public static final int str_sp_sep_44 = 2131625198;
    public static final int str_sp_sep_45 = 2131625199;
    public static final int str_sp_sep_46 = 2131625200;
    public static final int str_sp_sep_47 = 2131625201;
    public static final int str_sp_sep_48 = 2131625202;
    public static final int str_sp_sep_49 = 2131625203;
    public static final int str_sp_sep_5 = 2131625204;
    public static final int str_sp_sep_50 = 2131625205;
    public static final int str_sp_sep_51 = 2131625206;
    public static final int str_sp_sep_52 = 2131625207;
    public static final int str_sp_sep_53 = 2131625208;
    public static final int str_sp_sep_54 = 2131625209;
    public static final int str_sp_sep_55 = 2131625210;
    public static final int str_sp_sep_56 = 2131625211;
    public static final int str_sp_sep_57 = 2131625212;
    public static final int str_sp_sep_58 = 2131625213;
    public static final int str_sp_sep_59 = 2131625214;
    public static final int str_sp_sep_6 = 2131625215;
    public static final int str_sp_sep_60 = 2131625216;
    public static final int str_sp_sep_61 = 2131625217;
    public static final int str_sp_sep_62 = 2131625218;
    public static final int str_sp_sep_63 = 2131625219;
    public static final int str_sp_sep_64 = 2131625220;
    public static final int str_sp_sep_65 = 2131625221;
    public static final int str_sp_sep_66 = 2131625222;
    public static final int str_sp_sep_67 = 2131625223;
    public static final int str_sp_sep_68 = 2131625224;
    public static final int str_sp_sep_69 = 2131625225;
    public static final int str_sp_sep_7 = 2131625226;
    public static final int str_sp_sep_70 = 2131625227;
    public static final int str_sp_sep_71 = 2131625228;
    public static final int str_sp_sep_72 = 2131625229;
    public static final int str_sp_sep_73 = 2131625230;
    public static final int str_sp_sep_74 = 2131625231;
    public static final int str_sp_sep_75 = 2131625232;
    public static final int str_sp_sep_76 = 2131625233;
    public static final int str_sp_sep_77 = 2131625234;
    public static final int str_sp_sep_78 = 2131625235;
    public static final int str_sp_sep_79 = 2131625236;
    public static final int str_sp_sep_8 = 2131625237;
    public static final int str_sp_sep_80 = 2131625238;
    public static final int str_sp_sep_81 = 2131625239;
    public static final int str_sp_sep_82 = 2131625240;
    public static final int str_sp_sep_83 = 2131625241;
    public static final int str_sp_sep_84 = 2131625242;
    public static final int str_sp_sep_85 = 2131625243;
    public static final int str_sp_sep_86 = 2131625244;
    public static final int str_sp_sep_87 = 2131625245;
    public static final int str_sp_sep_88 = 2131625246;
    public static final int str_sp_sep_89 = 2131625247;
    public static final int str_sp_sep_9 = 2131625248;
    public static final int str_sp_sep_90 = 2131625249;
    /**
     * The str_sp_ui_failure_ entries cover 0 to 19 at 2131625250 to 2131625269, in the same text
     * order as str_sp_bms_failure_.
     */
    public static final int str_sp_ui_failure_0 = 2131625250;
    public static final int str_sp_ui_failure_1 = 2131625251;
    public static final int str_sp_ui_failure_10 = 2131625252;
    public static final int str_sp_ui_failure_11 = 2131625253;
    public static final int str_sp_ui_failure_12 = 2131625254;
    public static final int str_sp_ui_failure_13 = 2131625255;
    public static final int str_sp_ui_failure_14 = 2131625256;
    public static final int str_sp_ui_failure_15 = 2131625257;
    public static final int str_sp_ui_failure_16 = 2131625258;
    public static final int str_sp_ui_failure_17 = 2131625259;
    public static final int str_sp_ui_failure_18 = 2131625260;
    public static final int str_sp_ui_failure_19 = 2131625261;
    public static final int str_sp_ui_failure_2 = 2131625262;
    public static final int str_sp_ui_failure_3 = 2131625263;
    public static final int str_sp_ui_failure_4 = 2131625264;
    public static final int str_sp_ui_failure_5 = 2131625265;
    public static final int str_sp_ui_failure_6 = 2131625266;
    public static final int str_sp_ui_failure_7 = 2131625267;
    public static final int str_sp_ui_failure_8 = 2131625268;
    public static final int str_sp_ui_failure_9 = 2131625269;
    /**
     * str_specific_configuration through str_standard_capacity are consecutive inline constants.
     * str_standar_capacity (2131625271) and str_standard_capacity (2131625272) are separate keys.
     */
    public static final int str_specific_configuration = 2131625270;
    public static final int str_standar_capacity = 2131625271;
    public static final int str_standard_capacity = 2131625272;
    public static final int str_standby = 2131625273;
    public static final int str_state = 2131625274;
    /**
     * The str_state_ entries run consecutively from 2131625275 to 2131625303, covering charge,
     * load and protection states in spelling order.
     */
    public static final int str_state_auto_recognition = 2131625275;
    public static final int str_state_battery = 2131625276;
    public static final int str_state_boost_charge = 2131625277;
    public static final int str_state_charge = 2131625278;
    public static final int str_state_charge_over_temp = 2131625279;
    public static final int str_state_charge_slowly = 2131625280;
    public static final int str_state_charging = 2131625281;
    public static final int str_state_di_ya = 2131625282;
    public static final int str_state_discharge = 2131625283;
    public static final int str_state_discharge_over_temperature = 2131625284;
    public static final int str_state_equal_charge = 2131625285;
    public static final int str_state_fault = 2131625286;
    public static final int str_state_float_charge = 2131625287;
    public static final int str_state_gao_wen = 2131625288;
    public static final int str_state_gao_ya = 2131625289;
    public static final int str_state_hardware_protection = 2131625290;
    public static final int str_state_light_load = 2131625291;
    public static final int str_state_load = 2131625292;
    public static final int str_state_moderate = 2131625293;
    public static final int str_state_no_charging = 2131625294;
    public static final int str_state_none_load = 2131625295;
    public static final int str_state_normal = 2131625296;
    public static final int str_state_normal_charging = 2131625297;
    public static final int str_state_not_charging = 2131625298;
    public static final int str_state_open_circuit_protection = 2131625299;
    public static final int str_state_over_current_protection = 2131625300;
    public static final int str_state_qian_ya = 2131625301;
    public static final int str_state_rated = 2131625302;
    public static final int str_state_short_circuit_protection = 2131625303;
    public static final int str_stats = 2131625304;
    public static final int str_status = 2131625305;
    /**
     * str_success (2131625306), str_switch_function (2131625308) and str_switch_set (2131625310)
     * are static-block values. They alternate with inline str_switch_bluetooth,
     * str_switch_language and str_system.
     */
    public static final int str_success;
    public static final int str_switch_bluetooth = 2131625307;
    public static final int str_switch_function;
    public static final int str_switch_language = 2131625309;
    public static final int str_switch_set;
    public static final int str_system = 2131625311;
    public static final int str_system_log = 2131625312;
    /**
     * The str_t_ entries run 2131625313 to 2131625323, and their names are used exactly as they
     * stand.
     */
    public static final int str_t_connect = 2131625313;
    public static final int str_t_connect_ble_now = 2131625314;
    public static final int str_t_connect_dis = 2131625315;
    public static final int str_t_connect_err = 2131625316;
    public static final int str_t_delete = 2131625317;
    public static final int str_t_diyabaohu_guochonghuifu = 2131625318;
    public static final int str_t_guochongbaohu_diyahuifu = 2131625319;
    public static final int str_t_max = 2131625320;
    public static final int str_t_min = 2131625321;
    public static final int str_t_open_camer = 2131625322;
    public static final int str_t_pwd_err = 2131625323;
    public static final int str_tel = 2131625324;
    public static final int str_temp = 2131625325;
    public static final int str_temp_ = 2131625326;
    /**
     * str_temp_1 to str_temp_8 get 2131625327 to 2131625334 in the static block, followed by
     * str_temp_config at 2131625335. With single-digit suffixes, text and numeric order agree
     * here. Even so, these are blank finals, so none of them can appear as a switch label.
     */
    public static final int str_temp_1;
    public static final int str_temp_2;
    public static final int str_temp_3;
    public static final int str_temp_4;
    public static final int str_temp_5;
    public static final int str_temp_6;
    public static final int str_temp_7;
    public static final int str_temp_8;
    public static final int str_temp_config;
    /**
     * str_temp_diff_recovery through str_temperature_50 run inline from 2131625336 to 2131625345.
     * str_temperature_setting takes the next value, 2131625346, in the static block.
     */
    public static final int str_temp_diff_recovery = 2131625336;
    public static final int str_temp_display = 2131625337;
    public static final int str_temp_fualt = 2131625338;
    public static final int str_temp_param = 2131625339;
    public static final int str_temp_recovery = 2131625340;
    public static final int str_temp_unit = 2131625341;
    public static final int str_temp_unit_f = 2131625342;
    public static final int str_temp_unit_s = 2131625343;
    public static final int str_temperature = 2131625344;
    public static final int str_temperature_50 = 2131625345;
    public static final int str_temperature_setting;
    public static final int str_testing = 2131625347;
    public static final int str_time = 2131625348;
    public static final int str_time_1 = 2131625349;
    public static final int str_time_2 = 2131625350;
    public static final int str_times = 2131625351;
    public static final int str_tips = 2131625352;
    public static final int str_tips_authorization = 2131625353;
    public static final int str_tips_msg = 2131625354;
    /**
     * str_total_capacity through str_voltage_change form an inline run from 2131625355 to
     * 2131625376.
     */
    public static final int str_total_capacity = 2131625355;
    public static final int str_total_times = 2131625356;
    public static final int str_total_voltage = 2131625357;
    public static final int str_turn_off_discharge = 2131625358;
    public static final int str_turn_on_discharge = 2131625359;
    public static final int str_type = 2131625360;
    public static final int str_type_battery = 2131625361;
    public static final int str_unable_eliminate = 2131625362;
    public static final int str_under_voltage = 2131625363;
    public static final int str_update_settings = 2131625364;
    public static final int str_use_devices = 2131625365;
    public static final int str_use_info = 2131625366;
    public static final int str_v_max = 2131625367;
    public static final int str_v_min = 2131625368;
    public static final int str_version = 2131625369;
    public static final int str_virtual_mode = 2131625370;
    public static final int str_voltage = 2131625371;
    public static final int str_voltage_50 = 2131625372;
    public static final int str_voltage_batteries = 2131625373;
    public static final int str_voltage_bms_1 = 2131625374;
    public static final int str_voltage_bms_2 = 2131625375;
    public static final int str_voltage_change = 2131625376;
    /**
     * str_voltage_config (2131625377) and str_voltage_setting (2131625385) come from the static
     * block. The inline entries around them skip values: str_voltage_difference 2131625378,
     * str_voltage_fualt 2131625380, str_voltage_param 2131625382.
     */
    public static final int str_voltage_config;
    public static final int str_voltage_difference = 2131625378;
    public static final int str_voltage_fualt = 2131625380;
    public static final int str_voltage_param = 2131625382;
    public static final int str_voltage_pj = 2131625383;
    public static final int str_voltage_recovery = 2131625384;
    public static final int str_voltage_setting;
    public static final int str_voltage_wks = 2131625386;
    public static final int str_warning = 2131625387;
    public static final int str_work_model = 2131625388;
    public static final int str_write = 2131625389;
    public static final int str_write_success = 2131625390;
    /**
     * str_xh_rl and str_xlh are inline constants at 2131625391 and 2131625392, used under these
     * names as they stand.
     */
    public static final int str_xh_rl = 2131625391;
    public static final int str_xlh = 2131625392;
    /**
     * The str_xy_ entries cover 1 to 27 at 2131625393 to 2131625419, in text order: _1 2131625393,
     * _10 2131625394, _2 2131625404.
     */
    public static final int str_xy_1 = 2131625393;
    public static final int str_xy_10 = 2131625394;
    public static final int str_xy_11 = 2131625395;
    public static final int str_xy_12 = 2131625396;
    public static final int str_xy_13 = 2131625397;
    public static final int str_xy_14 = 2131625398;
    public static final int str_xy_15 = 2131625399;
    public static final int str_xy_16 = 2131625400;
    public static final int str_xy_17 = 2131625401;
    public static final int str_xy_18 = 2131625402;
    public static final int str_xy_19 = 2131625403;
    public static final int str_xy_2 = 2131625404;
    public static final int str_xy_20 = 2131625405;
    public static final int str_xy_21 = 2131625406;
    public static final int str_xy_22 = 2131625407;
    public static final int str_xy_23 = 2131625408;
    public static final int str_xy_24 = 2131625409;
    public static final int str_xy_25 = 2131625410;
    public static final int str_xy_26 = 2131625411;
    public static final int str_xy_27 = 2131625412;
    public static final int str_xy_3 = 2131625413;
    public static final int str_xy_4 = 2131625414;
    public static final int str_xy_5 = 2131625415;
    public static final int str_xy_6 = 2131625416;
    public static final int str_xy_7 = 2131625417;
    public static final int str_xy_8 = 2131625418;
    public static final int str_xy_9 = 2131625419;
    /**
     * The str_zl_warn_ entries cover 1 to 39 at 2131625420 to 2131625458. _1 is 2131625420, _10 is
     * 2131625421 and _2 is 2131625431, so the suffix can't be turned into an id by arithmetic.
     */
    public static final int str_zl_warn_1 = 2131625420;
    public static final int str_zl_warn_10 = 2131625421;
    public static final int str_zl_warn_11 = 2131625422;
    public static final int str_zl_warn_12 = 2131625423;
    public static final int str_zl_warn_13 = 2131625424;
    public static final int str_zl_warn_14 = 2131625425;
    public static final int str_zl_warn_15 = 2131625426;
    public static final int str_zl_warn_16 = 2131625427;
    public static final int str_zl_warn_17 = 2131625428;
    public static final int str_zl_warn_18 = 2131625429;
    public static final int str_zl_warn_19 = 2131625430;
    public static final int str_zl_warn_2 = 2131625431;
    public static final int str_zl_warn_20 = 2131625432;
    public static final int str_zl_warn_21 = 2131625433;
    public static final int str_zl_warn_22 = 2131625434;
    public static final int str_zl_warn_23 = 2131625435;
    public static final int str_zl_warn_24 = 2131625436;
    public static final int str_zl_warn_25 = 2131625437;
    public static final int str_zl_warn_26 = 2131625438;
    public static final int str_zl_warn_27 = 2131625439;
    public static final int str_zl_warn_28 = 2131625440;
    public static final int str_zl_warn_29 = 2131625441;
    public static final int str_zl_warn_3 = 2131625442;
    public static final int str_zl_warn_30 = 2131625443;
    public static final int str_zl_warn_31 = 2131625444;
    public static final int str_zl_warn_32 = 2131625445;
    public static final int str_zl_warn_33 = 2131625446;
    public static final int str_zl_warn_34 = 2131625447;
    public static final int str_zl_warn_35 = 2131625448;
    public static final int str_zl_warn_36 = 2131625449;
    public static final int str_zl_warn_37 = 2131625450;
    public static final int str_zl_warn_38 = 2131625451;
    public static final int str_zl_warn_39 = 2131625452;
    public static final int str_zl_warn_4 = 2131625453;
    public static final int str_zl_warn_5 = 2131625454;
    public static final int str_zl_warn_6 = 2131625455;
    public static final int str_zl_warn_7 = 2131625456;
    public static final int str_zl_warn_8 = 2131625457;
    public static final int str_zl_warn_9 = 2131625458;
    /**
     * title (2131625459) and title_activity_main (2131625460) end the run of names that sort
     * before "v".
     */
    public static final int title = 2131625459;
    public static final int title_activity_main = 2131625460;
    /**
     * voltage_cap20 to voltage_cap80 get 2131625461 to 2131625464 in the static block. Neither
     * voltage_cap80 nor the next field, at 2131625466, holds the value 2131625465 between them.
     */
    public static final int voltage_cap20;
    public static final int voltage_cap40;
    public static final int voltage_cap60;
    public static final int voltage_cap80;
    /**
     * The xrefreshview_ entries are consecutive inline constants, 2131625466 to 2131625483, and
     * hold the highest values in the class. The footer hints come first, then the header hints,
     * then the relative-time texts.
     */
    public static final int xrefreshview_footer_hint_click = 2131625466;
    public static final int xrefreshview_footer_hint_complete = 2131625467;
    public static final int xrefreshview_footer_hint_fail = 2131625468;
    public static final int xrefreshview_footer_hint_normal = 2131625469;
    public static final int xrefreshview_footer_hint_ready = 2131625470;
    public static final int xrefreshview_footer_hint_release = 2131625471;
    public static final int xrefreshview_header_hint_loaded = 2131625472;
    public static final int xrefreshview_header_hint_loaded_fail = 2131625473;
    public static final int xrefreshview_header_hint_loading = 2131625474;
    public static final int xrefreshview_header_hint_normal = 2131625475;
    public static final int xrefreshview_header_hint_ready = 2131625476;
    public static final int xrefreshview_header_hint_refreshing = 2131625477;
    public static final int xrefreshview_header_last_time = 2131625478;
    public static final int xrefreshview_never_refresh = 2131625479;
    public static final int xrefreshview_refresh_days_ago = 2131625480;
    public static final int xrefreshview_refresh_hours_ago = 2131625481;
    public static final int xrefreshview_refresh_justnow = 2131625482;
    public static final int xrefreshview_refresh_minutes_ago = 2131625483;

    // These ids are assigned at class initialization rather than as compile-time constants
    static {
        // Each field declared above without a value must get exactly one assignment here, or the
        // class fails to compile. Dropping a line leaves the field possibly unassigned; repeating
        // one assigns a final twice. The assignments follow the same rising order as the
        // declarations, but any order would compile.
        cycle_count = 2131623988;
        cycle_power = 2131623989;
        // Callers read these fields from the class at run time, since only constant variables are
        // inlined into the code that uses them. A new value written here reaches compiled callers
        // without recompiling them, whereas the inline constants above are copied into callers
        // when they are compiled.
        discharging_rate = 2131623996;
        fet_ctrl_time = 2131623998;
        nominal_power = 2131624012;
        over_charge_current = 2131624013;
        over_dis_current = 2131624016;
        // These two str_b_c_ values fill the places left in that family's inline sequence,
        // 2131624114 and 2131624133.
        str_b_c_model_sn = 2131624114;
        str_b_c_packsn = 2131624133;
        // The balance and base values assigned here interleave with inline neighbours. For
        // example, 2131624140 and 2131624142 surround the inline str_balance_param at 2131624141.
        str_balance_enable = 2131624140;
        str_balance_settings = 2131624142;
        str_balance_turn_on_voltage = 2131624144;
        str_balancing_precision = 2131624147;
        str_base_config = 2131624185;
        str_base_settings = 2131624188;
        str_battery_settings = 2131624204;
        str_cell_empty_voltage = 2131624322;
        str_cell_full_voltage = 2131624323;
        // The cell ovp/uvp, charge ocp and charging otp/utp trios each take three consecutive
        // values. For example, str_cell_ovp, its release and its release delay get 2131624331,
        // 2131624332 and 2131624333.
        str_cell_ovp = 2131624331;
        str_cell_ovp_release = 2131624332;
        str_cell_ovp_release_delay = 2131624333;
        str_cell_uvp = 2131624341;
        str_cell_uvp_release = 2131624342;
        str_cell_uvp_release_delay = 2131624343;
        str_change_pwd = 2131624351;
        str_charge_balance = 2131624355;
        str_charge_ocp = 2131624367;
        str_charge_ocp_release = 2131624368;
        str_charge_ocp_release_delay = 2131624369;
        str_charging_otp = 2131624384;
        str_charging_otp_release = 2131624385;
        str_charging_otp_release_delay = 2131624386;
        str_charging_utp = 2131624388;
        str_charging_utp_release = 2131624389;
        str_charging_utp_release_delay = 2131624390;
        str_correction = 2131624419;
        str_current_setting = 2131624424;
        str_cycle_capacity = 2131624428;
        str_cycles = 2131624429;
        str_design_capacity = 2131624437;
        // The six discharge ocp/otp settings take one unbroken block, 2131624468 to 2131624473,
        // and the discharge utp trio takes 2131624488 to 2131624490.
        str_discharge_ocp = 2131624468;
        str_discharge_ocp_release = 2131624469;
        str_discharge_ocp_release_delay = 2131624470;
        str_discharge_otp = 2131624471;
        str_discharge_otp_release = 2131624472;
        str_discharge_otp_release_delay = 2131624473;
        str_discharge_utp = 2131624488;
        str_discharge_utp_release = 2131624489;
        str_discharge_utp_release_delay = 2131624490;
        str_edit_rm = 2131624556;
        str_error = 2131624565;
        str_full_capacity = 2131624629;
        str_function_settings = 2131624633;
        // The nine hardware protection settings take 2131624635 to 2131624643 in a single unbroken
        // block, matching the run of declarations above.
        str_hardware_cell_ovp = 2131624635;
        str_hardware_cell_ovp_delay = 2131624636;
        str_hardware_cell_uvp = 2131624637;
        str_hardware_cell_uvp_Delay = 2131624638;
        str_hardware_ocp = 2131624639;
        str_hardware_ocp_delay = 2131624640;
        str_hardware_scp = 2131624641;
        str_hardware_scp_delay = 2131624642;
        str_hardware_scp_release_delay = 2131624643;
        str_load_check = 2131624709;
        str_modify = 2131624760;
        str_new_pwd = 2131624945;
        str_nominal_capacity = 2131624949;
        str_number_of_cells = 2131624953;
        str_old_pwd = 2131624958;
        str_other_setting = 2131624967;
        str_out_date = 2131624968;
        // The pack ovp trio takes 2131624976 to 2131624978. str_pack_upv and the two pack uvp
        // release entries take 2131624980, 2131624983 and 2131624984, skipping the inline
        // str_pack_uv_alarm and str_pack_uv_prot between them.
        str_pack_ovp = 2131624976;
        str_pack_ovp_release = 2131624977;
        str_pack_ovp_release_delay = 2131624978;
        str_pack_upv = 2131624980;
        str_pack_uvp_release = 2131624983;
        str_pack_uvp_release_delay = 2131624984;
        str_pwd_err = 2131625058;
        str_rename_success = 2131625073;
        str_residual_capacity = 2131625075;
        str_sense_resistance = 2131625087;
        str_software_config = 2131625107;
        str_success = 2131625306;
        str_switch_function = 2131625308;
        str_switch_set = 2131625310;
        // str_temp_1 to str_temp_8 and str_temp_config take the unbroken block 2131625327 to
        // 2131625335.
        str_temp_1 = 2131625327;
        str_temp_2 = 2131625328;
        str_temp_3 = 2131625329;
        str_temp_4 = 2131625330;
        str_temp_5 = 2131625331;
        str_temp_6 = 2131625332;
        str_temp_7 = 2131625333;
        str_temp_8 = 2131625334;
        str_temp_config = 2131625335;
        str_temperature_setting = 2131625346;
        str_voltage_config = 2131625377;
        str_voltage_setting = 2131625385;
        // The four voltage_cap values, 2131625461 to 2131625464, are the last assignments. Once
        // the static block finishes, every field in the class holds its final value.
        voltage_cap20 = 2131625461;
        voltage_cap40 = 2131625462;
        voltage_cap60 = 2131625463;
        voltage_cap80 = 2131625464;
    }
}
