/*
 * Serializable record of a named item and a count, named either by text or by an integer id, with
 * an optional short name in either form. Each get factory sets the count and one name form,
 * leaving the other at null or 0. The short-name fields are filled only through setters.
 */
package com.ixreno.lib_base.bean;

import java.io.Serializable;

public class ProtectItemBean implements Serializable {
    private String name;
    private String nameShort;
    private int times;
    private int nameId;
    private int nameShortId;
    public ProtectItemBean() {
    }

    public static ProtectItemBean get(String name, int times){
        ProtectItemBean protect = new ProtectItemBean();
        protect.setName(name);
        protect.setTimes(times);
        return protect;
    }

    /**
     * Overload keyed by an int: name stays null, so callers read getNameId instead.
     */
    public static ProtectItemBean get(int nameId, int times){
        ProtectItemBean protect = new ProtectItemBean();
        protect.setNameId(nameId);
        protect.setTimes(times);
        return protect;
    }

    public String getName() {
        return name;
    }

    public int getNameId() {
        return nameId;
    }

    public String getNameShort() {
        return nameShort;
    }

    public int getNameShortId() {
        return nameShortId;
    }

    public int getTimes() {
        return times;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNameId(int nameId) {
        this.nameId = nameId;
    }

    public void setNameShort(String nameShort) {
        this.nameShort = nameShort;
    }

    public void setNameShortId(int nameShortId) {
        this.nameShortId = nameShortId;
    }

    public void setTimes(int times) {
        this.times = times;
    }
}
