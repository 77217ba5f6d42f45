/*
 * Small stand-in for MagicIndicator's ColorTransitionPagerTitleView
 * (net.lucode.hackware.magicindicator.buildins.commonnavigator.titles), written from this
 * project's callers. It holds only the members the project uses.
 */
package net.lucode.hackware.magicindicator.buildins.commonnavigator.titles;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

/**
 * A title whose text colour blends from the normal colour to the selected colour as its page
 * comes in, and back as the page goes out.
 */
public class ColorTransitionPagerTitleView extends TextView implements IPagerTitleView {

    public int normalColor;
    public int selectedColor;

    public ColorTransitionPagerTitleView(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        setSingleLine();
    }

    /**
     * color is a color int. Also applied at once, so the title shows it before any page event.
     */
    public void setNormalColor(int color) {
        this.normalColor = color;
        setTextColor(color);
    }

    /**
     * color is a color int.
     */
    public void setSelectedColor(int color) {
        this.selectedColor = color;
    }

    @Override
    public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {
        setTextColor(blend(normalColor, selectedColor, enterPercent));
    }

    @Override
    public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {
        setTextColor(blend(selectedColor, normalColor, leavePercent));
    }

    /**
     * Mixes each ARGB channel: fraction 0 gives from, 1 gives to.
     */
    public static int blend(int from, int to, float fraction) {
        float f = Math.max(0f, Math.min(1f, fraction));
        int a = channel(from >>> 24, to >>> 24, f);
        int r = channel((from >> 16) & 0xff, (to >> 16) & 0xff, f);
        int g = channel((from >> 8) & 0xff, (to >> 8) & 0xff, f);
        int b = channel(from & 0xff, to & 0xff, f);
        return (a << 24) | (r << 16) | (g << 8) | b;
    }

    public static int channel(int from, int to, float fraction) {
        return Math.round(from + (to - from) * fraction);
    }
}
