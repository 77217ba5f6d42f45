/*
 * Turns a hex string of device register data into labelled parameter items, grouped into base,
 * capacity and extension lists. get() drops a 6-char prefix and reads a resistance scale from
 * register 0x44. It copies that scale into static fields of SuperPowerParameterItem and
 * Accumulator, then fills the base and extension lists through addItem() and addSubItem(), which
 * cut 4-char fields via registerHex(). getCapacity() slices three fixed 8-char fields instead, so
 * a bean from one factory has only that factory's lists set.
 */
package com.ixreno.lib_base.bean.super_power;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import app.resources.StringRes;

import app.sizes.Accumulator;

import app.ble.util.LogUtil;
import app.ble.util.NumberUtil;

/**
 * Each bean holds whichever lists its factory filled: get() sets baseList and extensionList,
 * getCapacity() sets only capacityList, and the rest stay null.
 */
public class SuperPowerParameterBean implements Serializable {
    private List<SuperPowerParameterItem> baseList;
    private List<SuperPowerParameterItem> capacityList;
    private List<SuperPowerParameterItem> extensionList;
    /**
     * Defaults to 1, so a bean from getCapacity() or the constructor reports a scale of 1; get()
     * overwrites it with the parsed value.
     */
    private double currentResistance = 1;

    /**
     * Adds an item with no unit whose subIndex picks one entry within the shared register passed as
     * register.
     */
    public static void addSubItem(List<SuperPowerParameterItem> list, int nameRes, String register, String data, int subIndex, int type) {
        // The type argument is ignored; these entries are always of type 2
        addItem(list, nameRes, register, "", data, subIndex, 2);
    }

    /**
     * Adds an item with no sub-index (subIndex -1) and type 0.
     */
    public static void addItem(List<SuperPowerParameterItem> list, int nameRes, String register, String unit, String data) {
        addItem(list, nameRes, register, unit, data, -1, 0);
    }

    /**
     * Appends to the caller's list, so list order is call order. The value is the 4-char field
     * registerHex() cuts for register.
     */
    public static void addItem(List<SuperPowerParameterItem> list, int nameRes, String register, String unit, String data, int subIndex, int type) {
        // The same data and register always give the same 4 chars, so items sharing a register are
        // told apart only by subIndex and type.
        list.add(
                SuperPowerParameterItem
                        .get(nameRes, register, unit, registerHex(data, register))
                        .setIndex(subIndex)
                        .setType(type)
        );
    }

    /**
     * Returns the 4 hex chars of the given register, counted from 0x44 at the start of data. For
     * "0046", (0x46 - 0x44) * 4 = 8, giving chars 8 to 12.
     */
    public static String registerHex(String data, String register) {
        // A "--" register gives an item with an empty value and reads nothing from data; none of
        // the calls in get() pass it.
        if ("--".equals(register)) {
            return "";
        }
        // A register below 0x44 or data too short to hold the register gives "0000" instead of an
        // exception.
        try {
            // Each register holds 4 hex chars; registers start at 0x44
            int startIndex = (int) ((NumberUtil.hexToLong(register) - 0x44) * 4);
            return data.substring(startIndex, startIndex + 4);
        } catch (Exception e) {
            // Each fallback prints a stack trace, so a short frame prints one trace per field past
            // its end.
            e.printStackTrace();
            return "0000";
        }
    }

    /**
     * Only this parse, not registerHex(), guards the first fields: data shorter than 10 chars
     * throws at the prefix cut or the 0x44 read, since neither is inside a try.
     */
    public static SuperPowerParameterBean get(String data) {
        SuperPowerParameterBean bean = new SuperPowerParameterBean();
        // Dropping 3 bytes (6 hex chars) makes char 0 register 0x44; registerHex() counts offsets
        // from 0x44, so this cut must happen before any item is added.
        data = data.substring(2 * 3);
        // Register 0x44 holds the current resistance in hundredths: "0064" is 100, giving 1.0. The
        // same 4 chars are also what registerHex() returns for "0044".
        bean.setCurrentResistance(NumberUtil.hexToLong(data.substring(0, 2 * 2)) / 100.0d);

        // The scale is stored in static fields shared by every later reader, not only this bean,
        // and it is set before any item is built, so anything that reads it during construction
        // sees this frame's value.
        SuperPowerParameterItem.setCurrentResistance(bean.currentResistance);
        Accumulator.scale = bean.currentResistance;

        // Items appear in the base list in exactly the order of the calls below.
        List<SuperPowerParameterItem> list = new ArrayList<>();
        // Pairs on one register, such as "0046" here and at the third call, store the same 4 chars
        // and differ only by subIndex 0 or 1. The highest register, 0x79, ends at char (0x79 - 0x44)
        // * 4 + 4 = 216, so shorter data leaves some fields at "0000".
        addItem(list, StringRes.str_sp_sep_1, "0046", "V", data, 0, 1);
        addItem(list, StringRes.str_sp_sep_2, "0048", "V", data, 0, 1);
        addItem(list, StringRes.str_sp_sep_3, "0046", "ms", data, 1, 1);
        addItem(list, StringRes.str_sp_sep_4, "0049", "S", data, 0, 1);
        addItem(list, StringRes.str_sp_sep_5, "0047", "V", data, 0, 1);
        addItem(list, StringRes.str_sp_sep_6, "0048", "V", data, 1, 1);
        addItem(list, StringRes.str_sp_sep_7, "0047", "ms", data, 1, 1);
        addItem(list, StringRes.str_sp_sep_8, "0049", "S", data, 1, 1);
        addItem(list, StringRes.str_sp_sep_9, "0045", "A", data, 0, 1);
        addItem(list, StringRes.str_sp_sep_10, "0045", "S", data, 1, 1);
        addItem(list, StringRes.str_sp_sep_11, "0050", "A", data, 0, 1);
        addItem(list, StringRes.str_sp_sep_12, "0050", "S", data, 1, 1);
        addItem(list, StringRes.str_sp_sep_17, "004f", "V", data, 0, 1);
        addItem(list, StringRes.str_sp_sep_18, "004f", "mV", data, 1, 1);
        addItem(list, StringRes.str_sp_sep_19, "004d", "\u2103", data, 0, 1);
        addItem(list, StringRes.str_sp_sep_20, "004d", "\u2103", data, 1, 1);
        addItem(list, StringRes.str_sp_sep_21, "004e", "\u2103", data, 0, 1);
        addItem(list, StringRes.str_sp_sep_22, "004e", "\u2103", data, 1, 1);
        addItem(list, StringRes.str_sp_sep_23, "004b", "\u2103", data, 0, 1);
        addItem(list, StringRes.str_sp_sep_24, "004b", "\u2103", data, 1, 1);
        addItem(list, StringRes.str_sp_sep_25, "004c", "\u2103", data, 0, 1);
        addItem(list, StringRes.str_sp_sep_26, "004c", "\u2103", data, 1, 1);
        // Every addSubItem() call reads register 0x60, each with its own subIndex from 0 to 8.
        addSubItem(list, StringRes.str_sp_sep_29, "0060", data, 8, 2);
        // The five-argument form gives subIndex -1 and type 0, so the whole 4-char register
        // becomes one value, unlike the paired entries with subIndex 0 or 1.
        addItem(list, StringRes.str_sp_sep_30, "0054", "V", data);
        addItem(list, StringRes.str_sp_sep_31, "0055", "V", data);
        addItem(list, StringRes.str_sp_sep_32, "0058", "mS", data, 0, 1);
        addItem(list, StringRes.str_sp_sep_33, "0059", "S", data, 0, 1);
        addItem(list, StringRes.str_sp_sep_34, "0056", "V", data);
        addItem(list, StringRes.str_sp_sep_35, "0057", "V", data);
        addItem(list, StringRes.str_sp_sep_36, "0058", "mS", data, 1, 1);
        addItem(list, StringRes.str_sp_sep_37, "0059", "S", data, 1, 1);
        addSubItem(list, StringRes.str_sp_sep_47, "0060", data, 4, 2);
        addItem(list, StringRes.str_sp_sep_48, "0068", "V", data);
        addItem(list, StringRes.str_sp_sep_49, "0069", "V", data);
        addSubItem(list, StringRes.str_sp_sep_50, "0060", data, 0, 2);
        addItem(list, StringRes.str_sp_sep_51, "0061", "V", data);
        addItem(list, StringRes.str_sp_sep_52, "0062", "V", data);
        addItem(list, StringRes.str_sp_sep_53, "0063", "V", data, 0, 1);
        addItem(list, StringRes.str_sp_sep_54, "0063", "V", data, 1, 1);
        addSubItem(list, StringRes.str_sp_sep_55, "0060", data, 1, 2);
        addItem(list, StringRes.str_sp_sep_56, "0064", "A", data, 0, 1);
        addItem(list, StringRes.str_sp_sep_57, "0064", "A", data, 1, 1);
        addSubItem(list, StringRes.str_sp_sep_58, "0060", data, 2, 2);
        addItem(list, StringRes.str_sp_sep_59, "0065", "\u2103", data, 0, 1);
        addItem(list, StringRes.str_sp_sep_60, "0065", "\u2103", data, 1, 1);
        addItem(list, StringRes.str_sp_sep_61, "0066", "\u2103", data, 0, 1);
        addItem(list, StringRes.str_sp_sep_62, "0066", "\u2103", data, 1, 1);
        addSubItem(list, StringRes.str_sp_sep_63, "0060", data, 5, 2);
        addItem(list, StringRes.str_sp_sep_64, "006a", "\u2103", data, 0, 1);
        addItem(list, StringRes.str_sp_sep_65, "006a", "\u2103", data, 1, 1);
        addSubItem(list, StringRes.str_sp_sep_66, "0060", data, 3, 2);
        addItem(list, StringRes.str_sp_sep_67, "0067", "\u2103", data, 0, 1);
        addItem(list, StringRes.str_sp_sep_68, "0067", "\u2103", data, 1, 1);
        addSubItem(list, StringRes.str_sp_sep_69, "0060", data, 6, 2);
        addItem(list, StringRes.str_sp_sep_70, "006b", "%", data, 0, 1);
        // The full base list is logged at error level on every parse.
        LogUtil.logError(list.toString());
        bean.setBaseList(list);

        // A fresh list keeps the base list already stored in the bean from being changed by the
        // calls below.
        list = new ArrayList<>();
        addItem(list, StringRes.str_sp_sep_71, "0074", "V", data, 0, 1);
        // Register 0x75 is read whole (subIndex -1, type 0) and sits between the two halves of
        // register 0x74.
        addItem(list, StringRes.str_sp_sep_72, "0075", "Min", data);
        addItem(list, StringRes.str_sp_sep_73, "0074", "A", data, 1, 1);
        addItem(list, StringRes.str_sp_sep_74, "005a", "\u2103", data, 0, 1);
        addItem(list, StringRes.str_sp_sep_75, "005a", "\u2103", data, 1, 1);
        addItem(list, StringRes.str_sp_sep_76, "005b", "S", data, 0, 1);
        addItem(list, StringRes.str_sp_sep_77, "0052", "\u2103", data, 0, 1);
        addItem(list, StringRes.str_sp_sep_78, "0052", "\u2103", data, 1, 1);
        addItem(list, StringRes.str_sp_sep_79, "0053", "\u2103", data, 0, 1);
        addItem(list, StringRes.str_sp_sep_80, "0053", "\u2103", data, 1, 1);
        addItem(list, StringRes.str_sp_sep_81, "0076", "%", data, 0, 1);
        addItem(list, StringRes.str_sp_sep_82, "0077", "%", data, 0, 1);
        addItem(list, StringRes.str_sp_sep_83, "0078", "V", data);
        // This is the only 0x60 entry in the extension list; the base list holds subIndexes 0 to 6
        // and 8, so together they use each index 0 to 8 once.
        addSubItem(list, StringRes.str_sp_sep_84, "0060", data, 7, 2);
        addItem(list, StringRes.str_sp_sep_85, "005f", "\u2103", data, 0, 1);
        addItem(list, StringRes.str_sp_sep_86, "005f", "\u2103", data, 1, 1);
        addItem(list, StringRes.str_sp_sep_87, "005c", "V", data);
        addItem(list, StringRes.str_sp_sep_88, "005d", "A", data);
        addItem(list, StringRes.str_sp_sep_89, "005e", "S", data, 0, 1);
        addItem(list, StringRes.str_sp_sep_90, "0079", "%", data);
        // capacityList is never set here, so it stays null for beans returned by get().
        bean.setExtensionList(list);
        return bean;
    }

    /**
     * Reads three back-to-back 8-char fields after the 6-char prefix: chars 0–8, 8–16 and 16–24.
     * Data therefore needs at least 30 chars, and since there is no try, shorter data throws. The
     * items get an empty unit and no subIndex or type, and the static scale set by the last get()
     * is left unchanged.
     */
    public static SuperPowerParameterBean getCapacity(String data) {
        SuperPowerParameterBean bean = new SuperPowerParameterBean();
        data = data.substring(2 * 3);
        List<SuperPowerParameterItem> list = new ArrayList<>();
        // Unlike addItem(), these fields bypass registerHex(), so their offsets are fixed byte
        // positions, not register addresses.
        list.add(SuperPowerParameterItem.get(StringRes.str_total_capacity, "", data.substring(0, 2 * 4)));
        list.add(SuperPowerParameterItem.get(StringRes.str_full_capacity, "", data.substring(2 * 4, 2 * 8)));
        list.add(SuperPowerParameterItem.get(StringRes.str_residual_capacity, "", data.substring(2 * 8, 2 * 12)));
        bean.setCapacityList(list);
        return bean;
    }

    public List<SuperPowerParameterItem> getBaseList() {
        return baseList;
    }

    public List<SuperPowerParameterItem> getCapacityList() {
        return capacityList;
    }

    /**
     * Returns the value parsed by get(), or 1 for a bean that get() did not build.
     */
    public double getCurrentResistance() {
        return currentResistance;
    }

    public List<SuperPowerParameterItem> getExtensionList() {
        return extensionList;
    }

    public void setBaseList(List<SuperPowerParameterItem> baseList) {
        this.baseList = baseList;
    }

    public void setCapacityList(List<SuperPowerParameterItem> capacityList) {
        this.capacityList = capacityList;
    }

    public void setCurrentResistance(double currentResistance) {
        this.currentResistance = currentResistance;
    }

    public void setExtensionList(List<SuperPowerParameterItem> extensionList) {
        this.extensionList = extensionList;
    }

    @Override
    public String toString() {
        // Prints only baseList and extensionList, each with its size and then one item per line;
        // capacityList is not shown. Both lists must be non-null, which holds for beans from
        // get().
        StringBuilder builder = new StringBuilder();
        builder.append("\n");
        builder.append("SuperPowerParameterBean");

        builder.append("\n");
        builder.append("-baseList-->");
        builder.append(baseList.size());
        for (SuperPowerParameterItem item : baseList) {
            builder.append("\n--");
            builder.append(item.toString());
        }
        builder.append("\n");
        builder.append("-extensionList-->");
        builder.append(extensionList.size());
        for (SuperPowerParameterItem item : extensionList) {
            builder.append("\n--");
            builder.append(item.toString());
        }
        return builder.toString();
    }

}
