/*
 * Main screen with a four-tab bottom bar over a four-page pager. Tab taps move the pager and page
 * changes reselect the tab, so both stay on the same index, and TempUnitConfig.onOverviewTab
 * follows whether page 1 is shown. Event-bus messages can jump between pages. The back key first
 * returns to page 0 and then needs a second press within two seconds to close the screen.
 * Destroying the screen releases BleManager and clears TempUnitConfig.lastRoute.
 */
package yep.blue.cat.view.activity;

import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;

import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.ixreno.lib_base.bean.EventMessage;
import com.ixreno.lib_base.view.widget.NoScrollViewPager;
import com.ixreno.lib_base.view.widget.tab.bottom.TabBottomInfo;
import com.ixreno.lib_base.view.widget.tab.bottom.TabBottomLayout;

import config.TempUnitConfig;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import app.ble.util.ToastUtils;

import battery.protocol.BleManager;

import yep.blue.cat.R;
import yep.blue.cat.view.BaseAct;
import yep.blue.cat.view.adapter.AdapterIndex;

public class IndexAct extends BaseAct {
    /**
     * The flag is static so the timer task can reset it through setPressExit. True means one back
     * press was seen in the last two seconds.
     */
    public static Boolean pressExit = false;

    public static void setPressExit(Boolean pressExit) {
        IndexAct.pressExit = pressExit;
    }

    @BindView(R.id.id_index_bottom_group)
    TabBottomLayout mTabBottom;
    @BindView(R.id.id_index_pager)
    NoScrollViewPager mPager;
    public AdapterIndex indexAdapter;

    public static void start(Context context) {
        context.startActivity(new Intent(context, IndexAct.class));
    }

    @Override
    public int getLayoutId() {
        return R.layout.act_index;
    }

    @Override
    public void init() {
        initTabLayout();
        initViewPager();
        initData();
    }

    @Override
    public boolean isEventBusEnabled() {
        return true;
    }

    @Override
    public void onMessage(EventMessage msg) {
        super.onMessage(msg);
        // Code 515 shows page 1, and code 517 returns to page 0 and sets TempUnitConfig.connected
        // to false. Any other code gets only the base class handling.
        switch (msg.getCode()) {
            case 515:
                mPager.setCurrentItem(1);
                break;
            case 517:
                mPager.setCurrentItem(0);
                TempUnitConfig.connected = false;
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // BleManager is initialized in MainActivity just before this screen opens, so its lifetime
        // ends with this screen.
        BleManager.release();
        TempUnitConfig.lastRoute = "";//重置
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Other keys keep their default handling. The back key is always consumed, so the system
        // never closes the screen on its own.
        if (keyCode != KeyEvent.KEYCODE_BACK) {
            return super.onKeyDown(keyCode, event);
        }
            if (mPager.getCurrentItem() != 0) {
                // Back from any page other than 0 goes to page 0 instead of exiting, and tab 0 is
                // also selected directly on the bottom bar.
                mPager.setCurrentItem(0);
                mTabBottom.selectTab(0);
            } else {
                confirmExit();
            }
        return true;
    }

    // First press shows a hint, a second press within two seconds closes the screen
    public final void confirmExit() {
        if (!pressExit) {
            pressExit = true;
            ToastUtils.showToastRes(context, R.string.str_finish_app);
            // Each first press starts its own timer. After 2000 ms it clears the flag from the
            // timer's thread and cancels itself so that thread ends.
            final Timer exitTimer = new Timer();
            exitTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    IndexAct.setPressExit(Boolean.FALSE);
                    exitTimer.cancel();
                }
            }, 2000L);
        } else {
            finish();
        }
    }

    public final void initTabLayout() {
        // Tabs are added in pager order: bluetooth 0, overview 1, details 2, parameters 3.
        // Overview at index 1 is why onPageSelected checks position 1.
        List<TabBottomInfo> list = new ArrayList<>();
        list.add(new TabBottomInfo(R.mipmap.img_navigation_1_off, R.mipmap.img_navigation_1_on,
                getString(R.string.str_bluetooth), R.color.color_navigation_off, R.color.color_navigation_on));
        list.add(new TabBottomInfo(R.mipmap.img_navigation_2_off, R.mipmap.img_navigation_2_on,
                getString(R.string.str_overview), R.color.color_navigation_off, R.color.color_navigation_on));
        list.add(new TabBottomInfo(R.mipmap.img_navigation_3_off, R.mipmap.img_navigation_3_on,
                getString(R.string.str_details), R.color.color_navigation_off, R.color.color_navigation_on));
        list.add(new TabBottomInfo(R.mipmap.img_navigation_4_off, R.mipmap.img_navigation_4_on,
                getString(R.string.str_parameters), R.color.color_navigation_off, R.color.color_navigation_on));
        mTabBottom.initTabs(list);
        mTabBottom.setBackgroundColor(ContextCompat.getColor(context, R.color.color_navigation_bg));
        mTabBottom.setOnChangeListener(new TabBottomLayout.OnTabChangeListener() {
            @Override
            public void onTabSelected(int index) {
                mPager.setCurrentItem(index);
            }
        });
        mTabBottom.setSwitchable(true);
    }

    public final void initViewPager() {
        indexAdapter = new AdapterIndex(getSupportFragmentManager());
        mPager.setAdapter(indexAdapter);
        // With four pages, a limit of 3 keeps every page within reach of any current one, for
        // example all of 1, 2 and 3 when page 0 is shown, so no page is torn down on a tab switch.
        mPager.setOffscreenPageLimit(3);
        mPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                mTabBottom.selectTab(position);
                // TempUnitConfig.onOverviewTab is true only while page 1 is selected and is reset
                // on every other selection.
                if (position == 1) {
                    TempUnitConfig.onOverviewTab = true;
                } else {
                    TempUnitConfig.onOverviewTab = false;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

    }

    public final void initData() {}
}
