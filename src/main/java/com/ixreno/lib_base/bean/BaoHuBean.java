/*
 * A plain holder for one protection counter: two string resource IDs and the count as text, built
 * by BatteryBaoHuBean from one frame word.
 */
package com.ixreno.lib_base.bean;

import android.content.Context;

import java.io.Serializable;

public class BaoHuBean implements Serializable {

    private int nameShort;
    private int name;

    private String times;


    public BaoHuBean(int nameShort, int name, String times) {
        this.nameShort = nameShort;
        this.name = name;
        this.times = times;
    }

    /**
     * A nameShort of 0 means there is no abbreviation, so only the full name is returned;
     * otherwise it is appended in parentheses.
     */
    public String getAllName(Context context) {
        if (nameShort == 0) {
            return context.getString(name);
        }
        return context.getString(name) + " (" + context.getString(nameShort) + ")";
    }

    public int getName() {
        return name;
    }

    public int getNameShort() {
        return nameShort;
    }

    /**
     * Unlike getAllName, this does not special-case a nameShort of 0.
     */
    public String getNameShortNone(Context context) {
        return context.getString(nameShort);
    }

    public String getTimes() {
        return times;
    }

    public void setName(int name) {
        this.name = name;
    }

    public void setNameShort(int nameShort) {
        this.nameShort = nameShort;
    }

    public void setTimes(String times) {
        this.times = times;
    }

    public String getName(Context context) {
        return context.getString(name);
    }

    public String getNameShort(Context context) {
        return context.getString(nameShort);
    }
}
