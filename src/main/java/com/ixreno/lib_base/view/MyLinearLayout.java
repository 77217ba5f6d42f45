/*
 * Abstract LinearLayout that inflates the subclass's layout into itself in the constructor, then
 * calls initView and initAttributes in that order.
 */
package com.ixreno.lib_base.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

public abstract class MyLinearLayout extends LinearLayout {
    public Context context;
    public MyLinearLayout(Context context) {
        this(context, null);
    }

    public MyLinearLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;

        // These calls run inside the superclass constructor, so subclass field initializers have
        // not run yet; attrs is null when the one-argument constructor is used.
        LayoutInflater.from(context).inflate(getLayout(), this);
        initView();
        initAttributes(attrs);
    }

    public abstract void initView();

    public abstract void initAttributes(AttributeSet attrs);

    public abstract int getLayout();

}
