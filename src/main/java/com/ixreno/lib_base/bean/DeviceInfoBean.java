package com.ixreno.lib_base.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Protection counters read from a device frame, one ProtectItemBean each.
 */
public class DeviceInfoBean implements Serializable {
    private List<ProtectItemBean> list = new ArrayList<>();

    public void addItem(ProtectItemBean item) {
        list.add(item);
    }

    public List<ProtectItemBean> getList() {
        return list;
    }
}
