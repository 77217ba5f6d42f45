package com.ixreno.lib_base.bean.my;

import java.io.Serializable;
import java.util.List;

/**
 * One log entry: a fault title, its time and the value rows read with it.
 */
public class MYLogBean implements Serializable {
    private String title;
    private String time;
    private List<MYLogItemBean> list;

    public String getTitle() {
        return title;
    }

    public String getTime() {
        return time;
    }

    public List<MYLogItemBean> getList() {
        return list;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setList(List<MYLogItemBean> list) {
        this.list = list;
    }
}
