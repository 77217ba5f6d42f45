/*
 * Describes one check result in one of two forms: display text stored directly, or Android string
 * resource ids resolved later through a Context. The constructors chain down to one of two full
 * constructors, and isErr defaults to false unless it is given. The Context methods read only the
 * id fields, so they suit items built from ids.
 */
package com.ixreno.lib_base.bean;

import android.content.Context;

import java.io.Serializable;

public class ProtectionItemBean implements Serializable {

    /**
     * 0检测  1保护 2警告 3故障 4状态
     */
    private int state;
    private String name;
    private String nameShort;
    private String message;
    private boolean isErr;
    private int nameId;
    /**
     * Stays 0 for items built from text, and getNameShort(Context) then returns an empty string.
     */
    private int nameShortId = 0;
    private int messageId;

    public ProtectionItemBean(int state, String name) {
        this(state, name, "");
    }

    /**
     * Full text constructor. The shorter text constructors fill a missing short name and message
     * with empty strings and set isErr to false.
     */
    public ProtectionItemBean(int state, boolean isErr, String name, String nameShort, String message) {
        this.state = state;
        this.isErr = isErr;
        this.name = name;
        this.nameShort = nameShort;
        this.message = message;
    }

    public ProtectionItemBean(int state, String name, String nameShort) {
        this(state, name, nameShort, "");
    }

    public ProtectionItemBean(int state, String name, String nameShort, String message) {
        this(state, false, name, nameShort, message);
    }

    /**
     * Passes -1 for the short-name and message ids. getNameShort(Context) treats both 0 and -1 as
     * absent.
     */
    public ProtectionItemBean(int state, int nameId) {
        this(state, nameId, -1, -1);
    }

    public ProtectionItemBean(int state, int nameId, int nameShortId, int messageId) {
        this(state, false, nameId, nameShortId, messageId);
    }

    /**
     * Full id constructor. The name, nameShort and message text fields stay null for items built
     * this way.
     */
    public ProtectionItemBean(int state, boolean isErr, int nameId, int nameShortId, int messageId) {
        this.state = state;
        this.isErr = isErr;
        this.nameId = nameId;
        this.nameShortId = nameShortId;
        this.messageId = messageId;
    }

    public void setState(int state) {
        this.state = state;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNameId(int nameId) {
        this.nameId = nameId;
    }

    public void setNameShort(String nameShort) {
        this.nameShort = nameShort;
    }

    public void setNameShortId(int nameShortId) {
        this.nameShortId = nameShortId;
    }


    public int getState() {
        return state;
    }

    public String getName() {
        return name;
    }

    public String getNameShort() {
        return nameShort;
    }

    public String getMessage() {
        return message;
    }

    public boolean isErr() {
        return isErr;
    }

    public int getNameId() {
        return nameId;
    }

    public int getNameShortId() {
        return nameShortId;
    }

    public int getMessageId() {
        return messageId;
    }

    public String getName(Context context) {
        return context.getString(nameId);
    }

    /**
     * Example: if the name resource resolves to Overcharge and the short id to OC, this returns
     * Overcharge(OC). With a short id of 0 or -1 the parentheses stay empty: Overcharge().
     */
    public String getAllName(Context context) {
        return getName(context) + "(" + getNameShort(context) + ")";
    }

    public String getNameShort(Context context) {
        if (nameShortId == 0 || nameShortId == -1) return "";
        return context.getString(nameShortId);
    }
}
