/*
 * A database entity, marked with ObjectBox @Entity, recording one protection event for a device:
 * mac, bleName, a date string, an error flag, and either two Android string resource IDs (name,
 * nameShort) or literal text in nameShortStr. The add overloads fill different subsets of fields
 * and return this for chaining. The Context getters turn the resource IDs into text and return ""
 * if the lookup throws, for example for an ID of 0.
 */
package com.ixreno.lib_base.bean;

import android.content.Context;

import io.objectbox.annotation.Entity;
import io.objectbox.annotation.Id;

import java.io.Serializable;

@Entity
public class BaoCuoBean implements Serializable {

    /**
     * Written back by BaoCuoBeanCursor.put with the ID the store assigns.
     */
    @Id
    public long id;
    private String mac;
    private String bleName;

    /**
     * String resource IDs passed to Context.getString; nameShortStr holds text directly instead.
     */
    private int name;
    private int nameShort;
    private String nameShortStr;
    private String date;
    private boolean isErr;

    public BaoCuoBean() {
    }

    /**
     * Each add overload sets only its own fields, so any field it does not touch keeps its earlier
     * value on a reused instance.
     */
    public BaoCuoBean add(String mac, int name, int nameShort, String date) {
        this.mac = mac;
        this.name = name;
        this.nameShort = nameShort;
        this.date = date;
        return this;
    }


    public BaoCuoBean add(String mac, String nameShortStr, String date) {
        this.mac = mac;
        this.nameShortStr = nameShortStr;
        this.date = date;
        return this;
    }

    public BaoCuoBean add(String mac,String bleName, int name, int nameShort,boolean isErr, String date) {
        this.mac = mac;
        this.bleName = bleName;
        this.name = name;
        this.nameShort = nameShort;
        this.isErr = isErr;
        this.date = date;
        return this;
    }

    public BaoCuoBean add( String nameShortStr, boolean isErr) {
        this.nameShortStr = nameShortStr;
        this.isErr = isErr;
        return this;
    }

    /**
     * Combines the two resources as "name(short)"; if either ID fails to resolve, the whole result
     * is "".
     */
    public String getAllName(Context context) {
        try {
            return context.getString(name) + "(" + context.getString(nameShort) + ")";
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    public String getDate() {
        return date;
    }

    public String getMac() {
        return mac;
    }

    public String getName(Context context) {
        try {
            return context.getString(name);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    public int getName() {
        return name;
    }

    public String getNameShort(Context context) {
        try {
            return context.getString(nameShort);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    public int getNameShort() {
        return nameShort;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public void setName(int name) {
        this.name = name;
    }

    public void setNameShort(int nameShort) {
        this.nameShort = nameShort;
    }

    public String getBleName() {
        return bleName;
    }

    public void setBleName(String bleName) {
        this.bleName = bleName;
    }

    public String getNameShortStr() {
        return nameShortStr;
    }

    public void setNameShortStr(String nameShortStr) {
        this.nameShortStr = nameShortStr;
    }

    public boolean isErr() {
        return isErr;
    }

    public void setErr(boolean err) {
        isErr = err;
    }

}
