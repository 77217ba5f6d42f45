/*
 * Serializable holder for one named parameter: its name, its value as text and a unit string, read
 * and written through plain getters and setters.
 */
package com.ixreno.lib_base.utils.ble.wldl;

import java.io.Serializable;

public class WLDlParameterItemBean implements Serializable {
    private String name;    // 参数名称
    private String value;   // 参数值
    private String util;    // 单位
    public WLDlParameterItemBean() {

    }
    /**
     * This constructor leaves the unit null until setUtil is called.
     */
    public WLDlParameterItemBean(String name, String value) {
        this.name = name;
        this.value = value;
    }

    public String getName() {
        return name;
    }

    public String getUtil() {
        return util;
    }

    public String getValue() {
        return value;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setUtil(String util) {
        this.util = util;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
