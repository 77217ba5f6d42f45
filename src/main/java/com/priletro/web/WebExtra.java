/*
 * Serializable bundle of options for WebAct, passed whole as the intent extra "web". Every int
 * field is a colour or resource value where 0 means not set, and WebAct applies only the non-zero
 * ones. The bottom line defaults to shown and the status bar flag to off.
 */
package com.priletro.web;

import java.io.Serializable;

public class WebExtra implements Serializable {

    /**
     * When true, WebAct calls setStatusBarEnabled(true).
     */
    private boolean stateShowBlack = false;

    /**
     * title的颜色
     */
    private int titleColorRes;

    /**
     * 标题栏背景颜色
     */
    private int backgroundColorRes;

    /**
     * 标题栏背景图片
     */
    private int backgroundDraw;

    /**
     * A raw colour value, unlike backgroundColorRes, which holds a resource id; WebAct applies it
     * last, so it overrides the other backgrounds.
     */
    private int backgroundColor;

    private int backImgRes;

    private String title;

    private String url;

    private boolean showBottomLine = true;

    /**
     * Private, so outside code must build each instance through a constructor that takes a URL, or
     * through getOnColor.
     */
    private WebExtra() {
    }

    public WebExtra(String url) {
        this.url = url;
    }

    public boolean isStateShowBlack() {
        return stateShowBlack;
    }

    public void setStateShowBlack(boolean stateShowBlack) {
        this.stateShowBlack = stateShowBlack;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getTitleColorRes() {
        return titleColorRes;
    }

    public void setTitleColorRes(int titleColorRes) {
        this.titleColorRes = titleColorRes;
    }

    public int getBackImgRes() {
        return backImgRes;
    }

    public void setBackImgRes(int backImgRes) {
        this.backImgRes = backImgRes;
    }

    public int getBackgroundColorRes() {
        return backgroundColorRes;
    }

    public void setBackgroundColorRes(int backgroundColorRes) {
        this.backgroundColorRes = backgroundColorRes;
    }

    public int getBackgroundDraw() {
        return backgroundDraw;
    }

    public void setBackgroundDraw(int backgroundDraw) {
        this.backgroundDraw = backgroundDraw;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public boolean isShowBottomLine() {
        return showBottomLine;
    }

    public void setShowBottomLine(boolean showBottomLine) {
        this.showBottomLine = showBottomLine;
    }

    public WebExtra(String url, int backgroundDraw) {
        this.url = url;
        this.backgroundDraw = backgroundDraw;
    }

    /**
     * The color argument is stored as a colour resource id, not a raw colour, so WebAct resolves
     * it through ContextCompat.getColor.
     */
    public static WebExtra getOnColor(String url, int color) {
        WebExtra webExtra = new WebExtra(url);
        webExtra.setBackgroundColorRes(color);
        return webExtra;
    }

    public int getBackgroundColor() {
        return backgroundColor;
    }

    public void setBackgroundColor(int backgroundColor) {
        this.backgroundColor = backgroundColor;
    }
}
