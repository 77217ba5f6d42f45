/*
 * Pairs an int code with a List of T. The list is stored as passed, not copied. toString uses the
 * same EventMessage prefix as the single-value message.
 */
package com.ixreno.lib_base.bean;

import java.util.List;

public class ListEventMessage<T> {
    public int code;
    public List<T> data;
    public ListEventMessage(int code, List<T> data) {
        this.code = code;
        this.data = data;
    }

    public List<T> getData() {
        return data;
    }

    public int getCode() {
        return code;
    }

    @Override
    public String toString() {
        return "EventMessage{" +
                "code=" + code +
                ", data=" + data +
                '}';
    }
}
