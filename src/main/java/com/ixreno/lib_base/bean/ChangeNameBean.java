package com.ixreno.lib_base.bean;

import io.objectbox.annotation.Entity;
import io.objectbox.annotation.Id;

import java.io.Serializable;

/**
 * A user-chosen name for one device mac. Columns are described in ChangeNameBean_ and written by
 * ChangeNameBeanCursor.
 */
@Entity
public class ChangeNameBean implements Serializable {
    @Id
    public long id;

    private String mac;
    private String name;

    public String getMac() {
        return mac;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
