/*
 * Holds an int code and an optional payload of type T, with getters and a toString. The code-only
 * constructor leaves data null, and toString then prints null for it.
 */
package com.ixreno.lib_base.bean;

public class EventMessage<T> {
    public int code;
    public T data;

    public EventMessage(int code) {
        this.code = code;
    }

    public EventMessage(int code, T data) {
        this.code = code;
        this.data = data;
    }

    public int getCode() {
        return code;
    }

    public T getData() {
        return data;
    }

    @Override
    public String toString() {
        return "EventMessage{" +
                "code=" + code +
                ", data=" + data +
                '}';
    }
}
