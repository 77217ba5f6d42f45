/*
 * Wraps a MagicIndicator, inflated from magiv_indicator_view, in a RelativeLayout and fills it
 * with one line indicator and one colour-fading title per string. Callers set the style fields
 * through the setters, then call a setData overload. That overload stores the titles, and
 * optionally the pager, and runs initIndicator to build a fresh CommonNavigator. The adapter reads
 * the titles, colours, size, bold flag and line mode each time it creates a view, so style changes
 * belong before setData. With a ViewPager, tapping a title turns to its page and the indicator and
 * pager go to IndicatorPagerBinder.bindPager.
 */
package com.ixreno.lib_base.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;

import yep.blue.cat.R;

import net.lucode.hackware.magicindicator.buildins.UIUtil;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

public class MagicIndicatorView extends RelativeLayout {
    // viewPager的绑定
    public ViewPager viewPager;
    // 页数标签
    public List<String> titles;
    public Context context;
    /**
     * These are colour resource ids, not colour values. Each one is resolved with
     * ContextCompat.getColor every time the adapter builds a view.
     */
    public int normalColorId = R.color.color_text_fff;
    public int selectedColorId = R.color.color_text_blue;

    /**
     * The size is applied with COMPLEX_UNIT_MM, so the number is read as millimetres on screen,
     * not sp; the default is 30.
     */
    public int textSize=30;
    public boolean textBold=false;
    /**
     * Values 0, 1 and 2 go straight to LinePagerIndicator.setMode, and any other value leaves the
     * indicator's default mode. xOffset, given in dp, is used only in mode 0.
     */
    public int lineMode = 1;
    public int xOffset=0;

    public MagicIndicator magicIndicator;

    public MagicIndicatorView(Context context) {
        super(context);
        initView(context);
    }

    public MagicIndicatorView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public final void initView(Context context) {
        this.context = context;
        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflating with this view as the root attaches the layout's children here, so the
        // findViewById below can reach magic_indicator.
        inflater.inflate(R.layout.magiv_indicator_view, this);
        magicIndicator = findViewById(R.id.magic_indicator);
    }

    /**
     * 初始化指示器
     */

    public void initIndicator() {
        CommonNavigator commonNavigator = new CommonNavigator(context);
        // 是否相等分布item
        commonNavigator.setAdjustMode(true);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // A null titles list gives zero tabs instead of throwing.
                return titles == null ? 0 : titles.size();
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                if(lineMode == 0){
                    indicator.setMode(0);
                    // dip2px turns dp into pixels for the current screen. For example, an xOffset
                    // of 10 on a density-3 screen gives 30 px.
                    indicator.setXOffset(UIUtil.dip2px(MagicIndicatorView.this.context,xOffset));
                }else if(lineMode == 1) {
                    indicator.setMode(1);
                }else if(lineMode == 2) {

                    indicator.setMode(2);
                }
                // The line has a fixed look: 5 dp high, 28 dp wide, a 4 dp corner radius, and the
                // selected colour. The accelerate and decelerate pair make its two ends move at
                // different speeds while it slides.
                indicator.setLineHeight(UIUtil.dip2px(MagicIndicatorView.this.context,5));
                indicator.setLineWidth(UIUtil.dip2px(MagicIndicatorView.this.context,28));
                indicator.setRoundRadius(UIUtil.dip2px(MagicIndicatorView.this.context,4));
                indicator.setStartInterpolator(new AccelerateInterpolator());
                indicator.setEndInterpolator(new DecelerateInterpolator(1.2f));
                indicator.setColors(ContextCompat.getColor(MagicIndicatorView.this.context,selectedColorId));
                return indicator;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int position) {
                ColorTransitionPagerTitleView simplePagerTitleView = new ColorTransitionPagerTitleView(context);
                simplePagerTitleView.setNormalColor(ContextCompat.getColor(MagicIndicatorView.this.context,normalColorId));
                simplePagerTitleView.setSelectedColor(ContextCompat.getColor(MagicIndicatorView.this.context,selectedColorId));
                simplePagerTitleView.setText(titles.get(position));
                simplePagerTitleView.setSingleLine(false);
                simplePagerTitleView.setGravity(Gravity.CENTER);
                simplePagerTitleView.setTextSize(TypedValue.COMPLEX_UNIT_MM, textSize);
                simplePagerTitleView.getPaint().setFakeBoldText(textBold);
                simplePagerTitleView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Each title captures its own position, so a tap selects that page. After
                        // the titles-only setData the pager can be null, and then taps do nothing.
                        if (viewPager != null) viewPager.setCurrentItem(position);
                    }
                });

                return simplePagerTitleView;
            }
        });
        // Every call installs a new navigator in place of the earlier one, so calling setData
        // again rebuilds all tabs from the current field values.
        magicIndicator.setNavigator(commonNavigator);
        if (viewPager != null)
            app.indicator.IndicatorPagerBinder.bindPager(magicIndicator, viewPager);
    }

    /**
     * selectedColorId becomes the selected color. Call this before setData so the built views use the new
     * ids.
     */
    public void setColorId(int normalColorId, int selectedColorId) {
        this.normalColorId = normalColorId;
        this.selectedColorId = selectedColorId;
    }

    public void setCurrentItem(int index) {
        magicIndicator.c(index);
    }

    /**
     * Both fields are stored before initIndicator runs, because the adapter, the click listeners
     * and the binding read them.
     */
    public void setData(ViewPager viewPager, List<String> titles) {
        this.viewPager = viewPager;
        this.titles = titles;
        initIndicator();
    }

    /**
     * The viewPager set by an earlier call is kept, not cleared, so clicks and binding still use
     * it.
     */
    public void setData(List<String> titles) {
        this.titles = titles;
        initIndicator();
    }

    public MagicIndicator getMagicIndicator() {
        return magicIndicator;
    }

    public void setLineMode(int lineMode) {
        this.lineMode = lineMode;
    }
    public void setxOffSet(int xOffSet) {
        this.xOffset = xOffSet;
    }
    public void setTextBold(boolean bold){
        this.textBold=bold;
    }
    public void setTextSizeAuto(int textSize){
        this.textSize=textSize;
    }
}
