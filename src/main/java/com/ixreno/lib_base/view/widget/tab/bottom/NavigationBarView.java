/*
 * A spacer view whose measured height equals the system navigation bar height and whose measured
 * width is kept. onMeasure asks getNavigationBarHeight for the height, which returns 0 when the
 * bar is absent or disabled.
 */
package com.ixreno.lib_base.view.widget.tab.bottom;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import ui.ActivityUtils;

public class NavigationBarView extends View {
    public Context context;

    public NavigationBarView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    /**
     * 获取底部导航栏高度
     */
    public final int getNavigationBarHeight(Context context) {
        // The context is cast directly, so this view must be created with an Activity context.
        Activity activity = (Activity) context;
        if (ActivityUtils.hasNavigationBar(activity) && ActivityUtils.isNavigationBarEnabled(activity)) {
            return ActivityUtils.getNavigationBarHeight(activity);
        }
        return 0;
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int measureHeight = getNavigationBarHeight(context);
        setMeasuredDimension(getMeasuredWidth(), measureHeight);

    }


}
