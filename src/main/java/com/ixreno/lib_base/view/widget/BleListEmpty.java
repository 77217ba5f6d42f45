/*
 * Shows an empty-state layout for a bluetooth device list, with a search icon that spins
 * continuously. The spin starts during construction, is cancelled when the view leaves the window
 * and starts again when the view is reattached.
 */
package com.ixreno.lib_base.view.widget;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import yep.blue.cat.R;

/**
 * 名称：蓝牙列表为查询到结果
 */
public class BleListEmpty extends LinearLayout {

    public ImageView searchImage;

    /**
     * Kept in a field so the attach and detach callbacks control the same animator that init
     * created.
     */
    private ObjectAnimator rotationAnimator;

    public BleListEmpty(Context context) {
        this(context, null);
    }

    public BleListEmpty(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        this.init();
    }

    public final void init() {
        LayoutInflater.from(this.getContext()).inflate(R.layout.view_ble_list_empty, this);

        this.searchImage = this.findViewById(R.id.id_ble_list_img_search);

        this.startRotation();
    }

    public final void startRotation() {
        // Rotates from 0 to 359 degrees over 2000 ms, repeats without end and uses linear timing,
        // so each turn runs at a constant speed.
        ObjectAnimator animator = ObjectAnimator.ofFloat(this.searchImage, "rotation", 0f, 359f);
        animator.setDuration(2 * 1000);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setInterpolator(new LinearInterpolator());
        animator.start();
        this.rotationAnimator = animator;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Restarts the spin after a detach cancelled it; the isStarted check avoids restarting the
        // animator begun in init.
        if (this.rotationAnimator != null && !this.rotationAnimator.isStarted()) {
            this.rotationAnimator.start();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        if (this.rotationAnimator != null) {
            // Cancelled on detach so the infinite animator stops driving the view while it is off
            // screen.
            this.rotationAnimator.cancel();
        }
        super.onDetachedFromWindow();
    }
}
