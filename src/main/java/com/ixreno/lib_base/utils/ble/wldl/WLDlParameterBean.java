package com.ixreno.lib_base.utils.ble.wldl;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * One group of WLDL parameters, kept in the order they were read.
 */
public class WLDlParameterBean implements Serializable {
    private List<WLDlParameterItemBean> list = new ArrayList<>();

    public void addParameter(WLDlParameterItemBean item) {
        list.add(item);
    }

    public List<WLDlParameterItemBean> getList() {
        return list;
    }
}
