/*
 * Holds two fixed tables that map a numeric code to a display name, one for fault and status
 * events and one for data fields, and looks codes up in them. A static initializer fills both
 * lists once, when the class is first used, building each entry through createBean. So the lists
 * are full before faultNameOf or dataNameOf can run. Each lookup scans only its own list for a
 * matching index and falls back to "--", so any int gives a printable string.
 */
package app.bms.codes;

import com.ixreno.lib_base.bean.KeyValueBean;

import java.util.ArrayList;
import java.util.List;

// 故障码表与数据码表，按序号查名称
public class BmsCodeTable {

    /**
     * Public, static and mutable, so any code can read it or append to it. The built-in entries
     * are numbered 1 through 83, in order.
     */
    public static List<KeyValueBean> faultItems = new ArrayList<>();
    /**
     * Holds 28 built-in entries numbered 1 through 28. dataNameOf searches only this list, so the
     * same number means something else in each table: 3 gives "SOC" here but "单体过压恢复" from the
     * fault table.
     */
    public static List<KeyValueBean> dataItems = new ArrayList<>();

    static {
        // --- 83 条故障码表 ---
        faultItems.add(createBean(1,  "电池类型未设置",    -1));
        // Indices run without gaps from 1 upward, so code n sits at list position n - 1. The
        // lookups match on the stored index, not the position, so reordering or appending entries
        // does not change which name a code resolves to.
        faultItems.add(createBean(2,  "单体过压保护",     -1));
        faultItems.add(createBean(3,  "单体过压恢复",     -1));
        faultItems.add(createBean(4,  "单体 2 级过压保护", -1));
        faultItems.add(createBean(5,  "单体 2 级过压恢复", -1));
        faultItems.add(createBean(6,  "总压过压保护",     -1));
        faultItems.add(createBean(7,  "总压过压恢复",     -1));
        faultItems.add(createBean(8,  "单体欠压保护",     -1));
        faultItems.add(createBean(9,  "单体欠压恢复",     -1));
        faultItems.add(createBean(10, "单体 2 级欠压保护", -1));
        faultItems.add(createBean(11, "单体 2 级欠压恢复", -1));
        faultItems.add(createBean(12, "总压欠压保护",     -1));
        faultItems.add(createBean(13, "总压欠压恢复",     -1));
        faultItems.add(createBean(14, "单体压差保护",     -1));
        faultItems.add(createBean(15, "单体压差恢复",     -1));
        faultItems.add(createBean(16, "电池高温充电保护", -1));
        faultItems.add(createBean(17, "电池高温充电恢复", -1));
        faultItems.add(createBean(18, "电池高温放电保护", -1));
        faultItems.add(createBean(19, "电池高温放电恢复", -1));
        faultItems.add(createBean(20, "MOS 高温保护",     -1));
        faultItems.add(createBean(21, "MOS 高温恢复",     -1));
        faultItems.add(createBean(22, "电池低温充电保护", -1));
        faultItems.add(createBean(23, "电池低温充电恢复", -1));
        faultItems.add(createBean(24, "电池低温放电保护", -1));
        faultItems.add(createBean(25, "电池低温放电恢复", -1));
        faultItems.add(createBean(26, "充电过流保护",     -1));
        faultItems.add(createBean(27, "充电过流恢复",     -1));
        faultItems.add(createBean(28, "放电过流保护",     -1));
        faultItems.add(createBean(29, "放电过流恢复",     -1));
        faultItems.add(createBean(30, "放电二级过流保护", -1));
        faultItems.add(createBean(31, "放电二级过流恢复", -1));
        faultItems.add(createBean(32, "短路保护",         -1));
        faultItems.add(createBean(33, "短路恢复",         -1));
        faultItems.add(createBean(34, "控制放电开关 1",   -1));
        faultItems.add(createBean(35, "控制放电开关 2",   -1));
        faultItems.add(createBean(36, "控制放电开关 3",   -1));
        faultItems.add(createBean(37, "控制放电开关 4",   -1));
        faultItems.add(createBean(38, "控制充电开关 1",   -1));
        faultItems.add(createBean(39, "控制充电开关 2",   -1));
        faultItems.add(createBean(40, "控制充电开关 3",   -1));
        faultItems.add(createBean(41, "控制充电开关 4",   -1));
        faultItems.add(createBean(42, "均衡线掉串",       -1));
        faultItems.add(createBean(43, "电流异常",         -1));
        faultItems.add(createBean(44, "放电 MOS 异常",    -1));
        faultItems.add(createBean(45, "充电 MOS 异常",    -1));
        faultItems.add(createBean(46, "内部通信异常",     -1));
        faultItems.add(createBean(47, "单体过压告警",     -1));
        faultItems.add(createBean(48, "单体欠压告警",     -1));
        faultItems.add(createBean(49, "单体压差告警",     -1));
        faultItems.add(createBean(50, "总压过压告警",     -1));
        faultItems.add(createBean(51, "总压欠压告警",     -1));
        faultItems.add(createBean(52, "电池高温充电告警", -1));
        faultItems.add(createBean(53, "电池高温放电告警", -1));
        faultItems.add(createBean(54, "电池低温充电告警", -1));
        faultItems.add(createBean(55, "电池低温放电告警", -1));
        faultItems.add(createBean(56, "MOS 高温告警",     -1));
        faultItems.add(createBean(57, "充电过流告警",     -1));
        faultItems.add(createBean(58, "放电过流告警",     -1));
        faultItems.add(createBean(59, "SOC 一级告警",     -1));
        faultItems.add(createBean(60, "SOC 二级告警",     -1));
        faultItems.add(createBean(61, "单体效验异常",     -1));
        faultItems.add(createBean(62, "总压单体异常",     -1));
        faultItems.add(createBean(63, "预充失败",         -1));
        faultItems.add(createBean(64, "电池充满",         -1));
        faultItems.add(createBean(65, "电池充电中",       -1));
        faultItems.add(createBean(66, "电池放电中",       -1));
        faultItems.add(createBean(67, "充电器连接 C",     -1));
        faultItems.add(createBean(68, "充电器连接 R",     -1));
        faultItems.add(createBean(69, "充电器连接 S",     -1));
        faultItems.add(createBean(70, "充电 MOS 开",      -1));
        faultItems.add(createBean(71, "放电 MOS 开",      -1));
        faultItems.add(createBean(72, "均衡开",           -1));
        faultItems.add(createBean(73, "进入待机",         -1));
        faultItems.add(createBean(74, "均衡极限",         -1));
        faultItems.add(createBean(75, "均衡压差",         -1));
        faultItems.add(createBean(76, "自动均衡",         -1));
        faultItems.add(createBean(77, "均衡过温",         -1));
        faultItems.add(createBean(78, "复位 BMS",         -1));
        faultItems.add(createBean(79, "升级 APP",         -1));
        faultItems.add(createBean(80, "升级 BOOT",        -1));
        faultItems.add(createBean(81, "关闭电源",         -1));
        faultItems.add(createBean(82, "BMS 启动",         -1));
        // 83 is the last fault code, so faultNameOf(84) or any higher value finds no match and
        // yields "--".
        faultItems.add(createBean(83, "充电结束",         -1));

        // --- 28 条数据码表 ---
        dataItems.add(createBean(1,  "总压",         -1));
        dataItems.add(createBean(2,  "电流",         -1));
        dataItems.add(createBean(3,  "SOC",          -1));
        dataItems.add(createBean(4,  "功率温度",     -1));
        dataItems.add(createBean(5,  "均衡温度",     -1));
        dataItems.add(createBean(6,  "最大电池温度", -1));
        dataItems.add(createBean(7,  "最小电池温度", -1));
        dataItems.add(createBean(8,  "温度最大位置", -1));
        dataItems.add(createBean(9,  "温度最小位置", -1));
        dataItems.add(createBean(10, "最大单体电压", -1));
        dataItems.add(createBean(11, "最大单体位置", -1));
        dataItems.add(createBean(12, "最小单体电压", -1));
        dataItems.add(createBean(13, "最小单体位置", -1));
        dataItems.add(createBean(14, "平均单体电压", -1));
        dataItems.add(createBean(15, "单体压差",     -1));
        dataItems.add(createBean(16, "有效电池数",   -1));
        dataItems.add(createBean(17, "CV",           -1));
        dataItems.add(createBean(18, "DV",           -1));
        dataItems.add(createBean(19, "DSV",          -1));
        dataItems.add(createBean(20, "充电 MOS 状态",-1));
        dataItems.add(createBean(21, "放电 MOS 状态",-1));
        dataItems.add(createBean(22, "数值 1",       -1));
        dataItems.add(createBean(23, "数值 2",       -1));
        dataItems.add(createBean(24, "短路触发次数", -1));
        dataItems.add(createBean(25, "关机原因",     -1));
        dataItems.add(createBean(26, "重启原因",     -1));
        dataItems.add(createBean(27, "充电时间",     -1));
        // 28 is the last data code, so dataNameOf(0), dataNameOf(29) and negative values all
        // return "--".
        dataItems.add(createBean(28, "最大充电电流", -1));
    }

    /**
     * Builds one table entry from its code, display name and keyId. Every entry in this class
     * passes -1 as keyId, so only index and key tell entries apart.
     */
    public static KeyValueBean createBean(int idx, String key, int keyId) {
        // Each call creates a fresh bean, so no two table entries share an object.
        KeyValueBean b = new KeyValueBean(); b.setIndex(idx); b.setKey(key); b.setKeyId(keyId); return b;
    }

    // 未找到时返回 "--"
    public static String faultNameOf(int idx) {
        // Scans in list order and returns the key of the first bean whose index equals idx, at
        // most 83 comparisons for the built-in table. If a duplicate index were appended, the
        // earlier entry would win.
        for (KeyValueBean b : faultItems) if (b.getIndex() == idx) return b.getKey();
        // Reached only when nothing matches, for example idx 0 or 100, so an unknown code gives
        // the placeholder rather than an exception.
        return "--";
    }

    // 未找到时返回 "--"
    public static String dataNameOf(int idx) {
        // Uses the same first-match scan as faultNameOf but over dataItems only. For example,
        // dataNameOf(15) returns "单体压差".
        for (KeyValueBean b : dataItems) if (b.getIndex() == idx) return b.getKey();
        // Uses the same placeholder as the fault lookup, so a caller cannot tell from the result
        // which table missed.
        return "--";
    }
}
