/*
 * Wraps a BatteryErrorBean list; the list stays null until setList runs, and getList returns that
 * same list.
 */
package com.ixreno.lib_base.bean;

import java.io.Serializable;
import java.util.List;

/**
 * The error items of one protection report.
 */
public class BatteryErrorListBean implements Serializable {
    private List<BatteryErrorBean> list;

    public List<BatteryErrorBean> getList() {
        return list;
    }

    public void setList(List<BatteryErrorBean> list) {
        this.list = list;
    }
}
