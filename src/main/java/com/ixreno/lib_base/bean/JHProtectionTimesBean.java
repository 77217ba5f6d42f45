package com.ixreno.lib_base.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * JH protection counters and the last abnormal values, each as a label and value row.
 */
public class JHProtectionTimesBean implements Serializable {
    private List<KeyValueBean> listTimes = new ArrayList<>();
    private List<KeyValueBean> listLast = new ArrayList<>();

    public void addTimes(KeyValueBean bean) {
        listTimes.add(bean);
    }

    public void addLast(KeyValueBean bean) {
        listLast.add(bean);
    }

    public List<KeyValueBean> getListTimes() {
        return listTimes;
    }
}
