package com.ixreno.lib_base.bean;

import io.objectbox.annotation.Entity;
import io.objectbox.annotation.Id;

import java.io.Serializable;

/**
 * A named float parameter. Columns are described in ParameterBean_ and written by
 * ParameterBeanCursor.
 */
@Entity
public class ParameterBean implements Serializable {
    @Id
    public long id;

    private String name;
    private float value;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public float getValue() {
        return value;
    }

    public void setValue(float value) {
        this.value = value;
    }
}
