/*
 * Holds a name and a boolean flag, where the name comes either as text or as an integer id. Each
 * constructor fills one of the two and leaves the other at null or 0, and setErr changes the flag
 * afterwards.
 */
package com.ixreno.lib_base.bean;

import java.io.Serializable;

public class BatteryErrorBean implements Serializable {
    private String name;
    private int nameId;
    private boolean isErr;

    public BatteryErrorBean(String name, boolean isErr) {
        this.name = name;
        this.isErr = isErr;
    }

    public String getName() {
        return name;
    }

    public int getNameId() {
        return nameId;
    }

    public boolean isErr() {
        return isErr;
    }

    public void setErr(boolean err) {
        isErr = err;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNameId(int nameId) {
        this.nameId = nameId;
    }

    @Override
    public String toString() {
        return "BaoCuoBean{" +
                "name='" + name + '\'' +
                ", nameId=" + nameId +
                ", isErr=" + isErr +
                '}';
    }


    /**
     * Counterpart of the text constructor: name stays null here, so readers must use getNameId.
     */
    public BatteryErrorBean(int nameId, boolean isErr) {
        this.nameId = nameId;
        this.isErr = isErr;
    }
}
