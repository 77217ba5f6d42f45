package com.ixreno.lib_base.language;

import java.io.Serializable;

/**
 * One choosable language: the name shown in the list and its code (state), such as "de" or
 * "zh_CN". The code is what gets saved and what the "language" string of that locale holds.
 */
public class LanguageBean implements Serializable {
    private String name;
    private String state;

    public LanguageBean(String name, String state) {
        this.name = name;
        this.state = state;
    }

    public String getName() {
        return name;
    }

    public String getState() {
        return state;
    }
}
