package com.ixreno.lib_base.view.widget.tab.bottom;

/** One bottom tab: its images and text colours (resource ids) when off and on, and its text. */
public class TabBottomInfo {
    public enum Type {IMG, CENTER_IMG}

    public Type type = Type.IMG;
    public int normalImageRes;
    public int selectedImageRes;
    public String text;
    public int normalTextColor;
    public int selectedTextColor;

    public TabBottomInfo(int normalImageRes, int selectedImageRes, String text, int normalTextColor, int selectedTextColor) {
        this.normalImageRes = normalImageRes;
        this.selectedImageRes = selectedImageRes;
        this.text = text;
        this.normalTextColor = normalTextColor;
        this.selectedTextColor = selectedTextColor;
    }
}
