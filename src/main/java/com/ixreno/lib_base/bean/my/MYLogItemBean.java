/*
 * Serializable pair of a subtitle string and its value string, set and read through plain
 * accessors that make no checks.
 */
package com.ixreno.lib_base.bean.my;

import java.io.Serializable;

public class MYLogItemBean implements Serializable {
    private String subTitle;
    private String subValue;

    public String getSubTitle() {
        return subTitle;
    }

    public String getSubValue() {
        return subValue;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public void setSubValue(String subValue) {
        this.subValue = subValue;
    }
}
