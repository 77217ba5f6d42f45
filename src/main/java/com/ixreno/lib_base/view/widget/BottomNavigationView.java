/*
 * A single bottom navigation tab: an icon and a title, inflated from a layout and switched between
 * checked and unchecked resources and colours. The owning bar calls setStyle and then setCheck,
 * which updates the icon and the title colour. In zoom style a newly checked icon plays the zoom
 * animator, and the previously checked icon plays the rotate animator. The icon resources, colour
 * resources and both animator sets are public fields that callers fill in before setCheck runs.
 */
package com.ixreno.lib_base.view.widget;

import android.animation.AnimatorSet;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import yep.blue.cat.R;

/**
 * 名称：底部导航
 */
public class BottomNavigationView extends RelativeLayout {

    public boolean checked = false;
    /**
     * Neither animator is created here. The start methods dereference them, so zoom style needs
     * both assigned before a selection change.
     */
    public AnimatorSet zoomAnimator;
    public AnimatorSet rotateAnimator;

    public ImageView icon;
    public TextView titleView;

    public Context context;

    public int checkedIconRes;
    public int uncheckedIconRes;
    public boolean textColorEnabled = true;

    /**
     * These hold colour resource ids, resolved with ContextCompat.getColor when applied, not ARGB
     * colour values.
     */
    public int checkedColor;
    public int uncheckedColor;

    /**
     * Null until setStyle is called; with a null style, updateIcon changes nothing.
     */
    public BottomNavigationBar.Style style;

    public BottomNavigationView(Context context) {
        super(context);

        this.init(context);
    }

    public BottomNavigationView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        this.init(context);
    }

    public final void init(Context context) {
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.view_bottom_navigation, this);
        this.icon = findViewById(R.id.view_navigation_img);
        this.titleView = findViewById(R.id.view_navigation_te);
    }

    public void setColor(int checkedColor, int uncheckedColor) {
        this.uncheckedColor = uncheckedColor;
        this.checkedColor = checkedColor;
    }

    public void setStyle(BottomNavigationBar.Style style) {
        this.style = style;
    }

    public final void updateIcon(boolean isCheck, boolean isLastCheck) {
        // In zoom style a checked icon zooms, and an unchecked icon rotates only if it was the
        // previously selected item. Normal style only swaps the drawables.
        if (this.style == BottomNavigationBar.Style.zoom) {

            if (isCheck) {
                this.icon.setImageResource(this.checkedIconRes);
                this.startZoomAnimation(this.icon);
            } else {
                this.icon.setImageResource(this.uncheckedIconRes);
                if (isLastCheck) {
                    this.startRotateAnimation(this.icon);
                }
            }
        } else if (this.style == BottomNavigationBar.Style.normal) {
            if (isCheck) {
                this.icon.setImageResource(this.checkedIconRes);
            } else {
                this.icon.setImageResource(this.uncheckedIconRes);
            }
        }
    }

    public final void startRotateAnimation(ImageView target) {
        // The target is set again on each call so the shared animator set is aimed at this icon
        // before it starts.
        this.rotateAnimator.setTarget(target);
        this.rotateAnimator.setInterpolator(new LinearInterpolator());
        this.rotateAnimator.start();
    }

    public final void startZoomAnimation(ImageView target) {
        this.zoomAnimator.setTarget(target);
        this.zoomAnimator.start();
    }

    public void setCheck(boolean check, boolean isLastCheck) {
        this.checked = check;

        updateIcon(this.checked, isLastCheck);

        // When textColorEnabled is false, the title colour is left unchanged.
        if (textColorEnabled) {
            if (this.checked) {
                this.titleView.setTextColor(ContextCompat.getColor(this.context, this.checkedColor));
            } else {
                this.titleView.setTextColor(ContextCompat.getColor(this.context, this.uncheckedColor));
            }
        }
    }
}
