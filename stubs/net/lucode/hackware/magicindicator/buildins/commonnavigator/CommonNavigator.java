/*
 * Small stand-in for MagicIndicator's CommonNavigator
 * (net.lucode.hackware.magicindicator.buildins.commonnavigator), written from this project's
 * callers. It holds only the members the project uses.
 */
package net.lucode.hackware.magicindicator.buildins.commonnavigator;

import android.content.Context;
import android.graphics.Rect;
import android.text.Layout;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import app.indicator.IndicatorHelper;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

/**
 * A row of titles with an optional indicator laid over them, both taken from the adapter. The
 * selection and scroll progress of each title are worked out by app.indicator.IndicatorHelper.
 */
public class CommonNavigator extends FrameLayout {

    /**
     * true gives every title the same width and fills the row; false lets each title take its
     * own width from the left.
     */
    public boolean adjustMode;
    public CommonNavigatorAdapter adapter;
    public LinearLayout titleContainer;
    public final List<IPagerTitleView> titles = new ArrayList<>();
    public IPagerIndicator indicator;
    public final IndicatorHelper helper = new IndicatorHelper();

    public CommonNavigator(Context context) {
        super(context);
        helper.setListener(new IndicatorHelper.IndicatorListener() {
            // IndicatorHelper marks the current index "deselected" and reports the incoming
            // title's progress through onDeselectProgress, so its names are swapped here.
            @Override
            public void onSelected(int index, int totalCount) {
            }

            @Override
            public void onSelectProgress(int index, int totalCount, float progress, boolean leftToRight) {
                if (index < titles.size()) {
                    titles.get(index).onLeave(index, totalCount, progress, leftToRight);
                }
            }

            @Override
            public void onDeselectProgress(int index, int totalCount, float progress, boolean leftToRight) {
                if (index < titles.size()) {
                    titles.get(index).onEnter(index, totalCount, progress, leftToRight);
                }
            }

            @Override
            public void onDeselected(int index, int totalCount) {
            }
        });
    }

    public void setAdjustMode(boolean adjustMode) {
        this.adjustMode = adjustMode;
    }

    /**
     * Read when the navigator is given to MagicIndicator.setNavigator.
     */
    public void setAdapter(CommonNavigatorAdapter adapter) {
        this.adapter = adapter;
    }

    /**
     * Builds the titles and the indicator from the adapter and selects the first page. Called
     * by MagicIndicator.setNavigator.
     */
    public void build() {
        removeAllViews();
        titles.clear();
        indicator = null;
        titleContainer = new LinearLayout(getContext());
        titleContainer.setOrientation(LinearLayout.HORIZONTAL);
        addView(titleContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        int count = adapter == null ? 0 : adapter.getCount();
        helper.setTotalCount(count);
        for (int i = 0; i < count; i++) {
            IPagerTitleView title = adapter.getTitleView(getContext(), i);
            titles.add(title);
            LinearLayout.LayoutParams params = adjustMode
                    ? new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1f)
                    : new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
            titleContainer.addView((View) title, params);
        }
        if (adapter != null) {
            indicator = adapter.getIndicator(getContext());
            if (indicator != null) {
                addView((View) indicator, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            }
        }
        if (count > 0) {
            onPageSelected(0);
            onPageScrolled(0, 0f, 0);
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (indicator != null) {
            providePositions();
        }
    }

    /**
     * Gives the indicator every title's bounds and the bounds of its text. For a TextView the
     * text bounds are its widest line, centred in the padded area; for any other title they are
     * the whole title.
     */
    public void providePositions() {
        List<Rect> titleBounds = new ArrayList<>();
        List<Rect> contentBounds = new ArrayList<>();
        for (IPagerTitleView title : titles) {
            View view = (View) title;
            int left = titleContainer.getLeft() + view.getLeft();
            int right = titleContainer.getLeft() + view.getRight();
            int top = titleContainer.getTop() + view.getTop();
            int bottom = titleContainer.getTop() + view.getBottom();
            Rect bounds = new Rect(left, top, right, bottom);
            titleBounds.add(bounds);
            Rect content = new Rect(bounds);
            if (view instanceof TextView && ((TextView) view).getLayout() != null) {
                Layout layout = ((TextView) view).getLayout();
                float textWidth = 0;
                for (int i = 0; i < layout.getLineCount(); i++) {
                    textWidth = Math.max(textWidth, layout.getLineWidth(i));
                }
                int innerLeft = left + view.getPaddingLeft();
                int innerWidth = view.getWidth() - view.getPaddingLeft() - view.getPaddingRight();
                int width = (int) Math.min(textWidth, innerWidth);
                content.left = innerLeft + (innerWidth - width) / 2;
                content.right = content.left + width;
            }
            contentBounds.add(content);
        }
        indicator.onPositionDataProvide(titleBounds, contentBounds);
    }

    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        helper.onPageScrolled(position, positionOffset, positionOffsetPixels);
        if (indicator != null) {
            indicator.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
    }

    public void onPageSelected(int position) {
        helper.onPageSelected(position);
    }

    public void onPageScrollStateChanged(int state) {
        helper.setScrollState(state);
    }
}
