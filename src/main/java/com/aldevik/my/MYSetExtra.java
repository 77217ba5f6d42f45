/*
 * Serializable options passed as the "extra" intent value to the settings and log screens: which
 * group to show and whether the title uses dark colours. ShowType defaults to 0, Type_Voltage, and
 * MYSetAct builds a read only for types 0 to 4.
 */
package com.aldevik.my;

import java.io.Serializable;

public class MYSetExtra implements Serializable {
  public static final int Type_Voltage = 0;
  public static final int Type_Temp = 1;
  public static final int Type_Current = 2;
  public static final int Type_Balance = 3;
  public static final int Type_Battery = 4;
  public static final int Type_System = 5;
  public static final int Type_Manufacturer = 6;
  public static final int Type_Other = 7;

  private int ShowType = 0;
  private boolean showDark = false;

  public int getShowType() {
    return ShowType;
  }

  public boolean isShowDark() {
    return showDark;
  }

  public void setShowDark(boolean showDark) {
    this.showDark = showDark;
  }

  public void setShowType(int showType) {
    ShowType = showType;
  }

}
