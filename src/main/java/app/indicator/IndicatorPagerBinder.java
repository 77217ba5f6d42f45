/*
 * Registers one listener on the pager that passes each scroll state change, scroll offset and page
 * selection straight to the indicator, with the same arguments.
 */
package app.indicator;

import androidx.viewpager.widget.ViewPager;

import net.lucode.hackware.magicindicator.MagicIndicator;

/**
 * 将 ViewPager 的翻页事件转发给 MagicIndicator。
 */

public class IndicatorPagerBinder {

    /**
     * Every call adds another listener, so binding the same pager twice delivers each event to the
     * indicator twice.
     */
    public static void bindPager(final MagicIndicator indicator, ViewPager pager) {
        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {
                //onPageScrollStateChanged 在三种状态下变化 ，0 ~ 2
                indicator.onPageScrollStateChanged(state);
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                //positionOffset 0 ~ 1
                indicator.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                indicator.onPageSelected(position);
            }
        });
    }
}
