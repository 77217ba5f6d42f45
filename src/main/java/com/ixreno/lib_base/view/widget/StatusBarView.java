/*
 * Measures to the status-bar height while keeping the width the parent allows, so it reserves that
 * strip in a layout. The constructor's context must be an Activity because getStatusBarHeight
 * casts it.
 */
package com.ixreno.lib_base.view.widget;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import ui.ActivityUtils;

import app.ble.util.AutoSizeHelper;

public class StatusBarView extends View {
    public Context hostContext;

    public StatusBarView(Context context) {
        this(context, null);
    }

    public StatusBarView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.hostContext = context;
    }

    /**
     * Heights below 54 px fall back to the system status_bar_height dimen, then to 54 pt converted
     * by AutoSizeHelper. For example, an Activity reading of 0 with a dimen of 63 returns 63.
     */
    public int getStatusBarHeight(Context context) {
        int statusBarHeight = ActivityUtils.getActivityStatusHeight((Activity) hostContext);
        if (statusBarHeight < 54) {
            int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
            if (resourceId > 0) {
                statusBarHeight = context.getResources().getDimensionPixelSize(resourceId);
            }
            if (statusBarHeight < 54) {
                statusBarHeight = (int) AutoSizeHelper.ptToPx(context, 54.0F);
            }
        }
        return statusBarHeight;
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        setMeasuredDimension(getMeasuredWidth(), getStatusBarHeight(hostContext));
    }
}
