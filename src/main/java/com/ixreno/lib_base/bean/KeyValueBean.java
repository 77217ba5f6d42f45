/*
 * Serializable holder for a label and up to four text values, plus integer ids, a state and an
 * index. The label is either literal text in key or a string resource id in keyId, which
 * getKey(Context) resolves. The static get factories and the constructors fill only the fields
 * they take and leave the rest null or 0.
 */
package com.ixreno.lib_base.bean;

import android.content.Context;

import java.io.Serializable;

public class KeyValueBean implements Serializable {
    private int keyId;
    /**
     * value1 to value3 are set only through their setters; no constructor or factory fills them.
     */
    private String key, value,value1,value2,value3;
    private int valueId;
    private int state;
    /**
     * 第几个
     */
    private int index;

    public int getIndex() {
        return index;
    }

    public String getKey() {
        return key;
    }

    public int getKeyId() {
        return keyId;
    }

    public int getState() {
        return state;
    }

    public String getValue() {
        return value;
    }

    public String getValue1() {
        return value1;
    }

    public String getValue2() {
        return value2;
    }

    public String getValue3() {
        return value3;
    }

    public int getValueId() {
        return valueId;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setKeyId(int keyId) {
        this.keyId = keyId;
    }

    public void setState(int state) {
        this.state = state;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public void setValue1(String value1) {
        this.value1 = value1;
    }

    public void setValue2(String value2) {
        this.value2 = value2;
    }

    public void setValue3(String value3) {
        this.value3 = value3;
    }

    public void setValueId(int valueId) {
        this.valueId = valueId;
    }

    public KeyValueBean() {
    }

    /**
     * 静态获得
     */
    public static KeyValueBean get(String key, String value) {
        return new KeyValueBean(key, value);
    }

    /**
     * 静态获得
     */
    public static KeyValueBean get(String key, String value, int index, int state) {
        return new KeyValueBean(key, value, index, state);
    }

    public KeyValueBean(String key, String value) {
        this.key = key;
        this.value = value;
    }

    @Override
    public String toString() {
        // The string leaves out keyId, valueId and value1 to value3.
        return "KeyValueBean{" +
                "key='" + key + '\'' +
                ", value='" + value + '\'' +
                ", index='" + index + '\'' +
                ", state='" + state + '\'' +
                '}';
    }

    public KeyValueBean(String key, String value, int index, int state) {
        this.key = key;
        this.value = value;
        this.index = index;
        this.state = state;
    }

    /**
     * Resolves keyId through context.getString, so it gives a label only for beans built with a
     * resource id, such as through get(int, String); the text constructors leave keyId at 0.
     */
    public String getKey(Context context) {
        return context.getString(keyId);
    }

    public static KeyValueBean get(int keyId,  String value){
        KeyValueBean keyValueBean = new KeyValueBean();
        keyValueBean.setKeyId(keyId);
        keyValueBean.setValue(value);
        return keyValueBean;
    }
}
