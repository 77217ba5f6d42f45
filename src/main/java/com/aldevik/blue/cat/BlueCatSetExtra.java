/*
 * Serializable options passed to BlueCatSetAct through the intent: which settings group to show
 * (default voltage), whether dark title styling is used, and whether items can be edited (default
 * true).
 */
package com.aldevik.blue.cat;

import java.io.Serializable;

public class BlueCatSetExtra implements Serializable {
    /**
     * These values match the branches in BlueCatSetAct.buildQueryCommands; any other value
     * produces no queries and no title.
     */
    public final static int Type_Voltage = 0;
    public final static int Type_Current = 1;
    public final static int Type_Temp = 2;
    public final static int Type_Other = 3;
    public final static int Type_Modify = 4;

    private int ShowType = Type_Voltage;
    private boolean showDark = false;
    private boolean canChange = true;

    public int getShowType() {
        return ShowType;
    }

    public void setShowType(int showType) {
        ShowType = showType;
    }

    public boolean isCanChange() {
        return canChange;
    }

    public void setCanChange(boolean canChange) {
        this.canChange = canChange;
    }

    public boolean isShowDark() {
        return showDark;
    }

    public void setShowDark(boolean showDark) {
        this.showDark = showDark;
    }
}
