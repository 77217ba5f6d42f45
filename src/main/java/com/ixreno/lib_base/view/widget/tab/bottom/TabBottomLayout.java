/*
 * Hosts a row of bottom tabs inside an inflated layout that holds a background view, a tab
 * container and a navigation-bar spacer. initTabs builds one TabBottomView per TabBottomInfo and
 * selects the first. Clicks and selectTab both go through updateSelection, which tells each tab
 * view the old and new selection, stores selectedInfo and reports the new index to the listener.
 * initView runs from the constructor because every other method reads the views it looks up.
 */
package com.ixreno.lib_base.view.widget.tab.bottom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;

import java.util.List;

import yep.blue.cat.R;

public class TabBottomLayout extends RelativeLayout {
    public List<TabBottomInfo> tabInfos;
    public Context context;
    public OnTabChangeListener onChangeListener;
    public TabBottomInfo selectedInfo;
    public RelativeLayout bottomLayoutGroup;

    public View bgView;
    public LinearLayout tabContainer;
    public NavigationBarView navigationBar;

    /**
     * When false, updateSelection ignores any non-null tab, including the first selection that
     * initTabs makes.
     */
    public boolean switchable = true; //默认允许切换

    public interface OnTabChangeListener {
        void onTabSelected(int position);
    }

    public TabBottomLayout(Context context) {
        this(context, null);
    }

    public TabBottomLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public void setSwitchable(boolean isSwitchable) {
        this.switchable = isSwitchable;
    }


    public TabBottomLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.initView();
    }

    public void initTabs(List<TabBottomInfo> tabs) {
        // An empty list leaves the existing tab views and tabInfos unchanged.
        if (tabs.isEmpty()) {
            return;
        }
        this.tabInfos = tabs;

        tabContainer.removeAllViews();

        for (int i = 0; i < tabInfos.size(); i++) {
            TabBottomInfo info = tabInfos.get(i);
            TabBottomView tabView = new TabBottomView(context);
            tabView.setTabBottomInfo(info);
            tabView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    updateSelection(info);
                }
            });
            // Zero width with weight 1 gives every tab an equal share of the row.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1.0f);
            tabView.setLayoutParams(layoutParams);
            tabContainer.addView(tabView);
        }
        // This reports position 0 to the listener, so a listener set before initTabs receives the
        // initial selection.
        updateSelection(tabInfos.get(0));
    }

    public final void initView() {
        context = getContext();
        LayoutInflater.from(context).inflate(R.layout.tab_bottom_layout, this);
        bottomLayoutGroup = findViewById(R.id.id_tob_bottom_layout_group);
        bgView = findViewById(R.id.id_tob_bottom_layout_bg);
        tabContainer = findViewById(R.id.id_tob_bottom_layout);
        navigationBar = findViewById(R.id.id_tob_bottom_navigation);
    }

    /**
     * 手动切换
     *
     * @param index 选择的index
     */
    public void selectTab(int index) {
        if (tabInfos == null || tabInfos.size() == 0) {
            return;
        }
        // The index must be within tabInfos, since List.get throws otherwise.
        updateSelection(tabInfos.get(index));
    }

    public void updateSelection(TabBottomInfo nextInfo) {
        if (!switchable) {
            if (nextInfo != null) {
                return;
            }
        }
        for (int i = 0; i < tabContainer.getChildCount(); i++) {
            View child = tabContainer.getChildAt(i);
            if (child instanceof TabBottomView) {
                TabBottomView tabView = (TabBottomView) child;
                // indexOf returns -1 for a null info or one not in the list.
                tabView.onSelectionChanged(tabInfos.indexOf(nextInfo), selectedInfo, nextInfo);
            }
        }

        selectedInfo = nextInfo;
        if (this.onChangeListener != null) {
            // Choosing the current tab again still reports it here, while the tab views do nothing
            // because the old and new info match.
            this.onChangeListener.onTabSelected(tabInfos.indexOf(nextInfo));
        }
    }

    public void setBackground(int resId) {
        bgView.setBackgroundResource(resId);
    }

    @Override
    public void setBackgroundColor(int color) {
        // Overrides the View method so the colour goes to the tab row and the navigation spacer
        // rather than to this layout itself.
        tabContainer.setBackgroundColor(color);
        navigationBar.setBackgroundColor(color);
    }

    public void setOnChangeListener(OnTabChangeListener listener) {
        this.onChangeListener = listener;
    }


    public void setReBackgroundImg(int resId) {
        bottomLayoutGroup.setBackgroundResource(resId);
    }

}
