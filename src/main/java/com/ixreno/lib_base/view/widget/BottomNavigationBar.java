/*
 * Bottom navigation container that holds an array of BottomNavigationView items and tracks which
 * one is selected. setCheckIndex records the previous and new index, then pushes the current style
 * and checked state to every item, so the newly selected item and the one it replaced can animate
 * differently. The background overrides send colour and resource calls to inner views of the
 * inflated layout rather than to this layout's own background.
 */
package com.ixreno.lib_base.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;

import yep.blue.cat.R;

/**
 * 名称：底部导航栏
 */
public class BottomNavigationBar extends RelativeLayout {
    public enum Style {
        zoom,
        normal;

        public static Style[] getAll() {
            return new Style[]{zoom, normal};
        }
    }

    public View background;
    public View groupBackground;
    public LinearLayout navigationGroup;

    public Context context;

    public Style style = Style.zoom;
    /**
     * -1 means nothing is selected yet, so a first setCheckIndex(0) is not ignored as a repeat.
     */
    public int checkIndex = -1;
    public int lastCheckIndex = 0;
    public int normalColor;
    public int selectedColor;
    /**
     * Assigned from outside. While it is null, setCheckIndex only updates the two indices and no
     * item changes.
     */
    public BottomNavigationView[] items;

    public BottomNavigationBar(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.init(context);
    }

    public final void init(Context context) {
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.view_bottom_navigation_bar, this);

        this.navigationGroup = findViewById(R.id.view_navigation_group);
        this.groupBackground = findViewById(R.id.view_navigation_bg_group);
        this.background = findViewById(R.id.view_navigation_bg);
    }

    public void setColor(int selectedColor, int normalColor) {
        this.normalColor = normalColor;
        this.selectedColor = selectedColor;
    }

    public void setStyle(Style style) {
        this.style = style;
    }

    public void setListener(BarListener listener) {

    }

    public void setCheckIndex(int index) {
        // Selecting the current index again returns early, so no item replays its animation.
        if (this.checkIndex == index)
            return;

        this.lastCheckIndex = this.checkIndex;
        this.checkIndex = index;

        if (this.items == null)
            return;

        // Example: moving from index 1 to 2 with three items calls setCheck(true,false) on item 2,
        // setCheck(false,true) on item 1 and setCheck(false,false) on item 0, so only item 1 gets
        // the previously-selected treatment.
        for (int i = 0; i < this.items.length; i++) {
            BottomNavigationView item = this.items[i];
            item.setStyle(this.style);

            if (this.checkIndex == i)
                item.setCheck(true, false);
            else {
                item.setCheck(false, this.lastCheckIndex == i);
            }
        }
    }

    public void setReBackgroundResource(int resId) {
        // Sets the background of the group view, which is a different view from the one the
        // overridden setters below target.
        this.groupBackground.setBackgroundResource(resId);
    }

    @Override
    public void setBackgroundColor(int color) {
        // Sets the colour on the inner background view, not on this layout.
        this.background.setBackgroundColor(color);
    }

    @Override
    public void setBackgroundResource(int resid) {
        this.background.setBackgroundResource(resid);
    }

    public interface BarListener {

    }
}
