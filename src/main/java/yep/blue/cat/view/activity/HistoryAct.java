/*
 * Screen with a two-tab header above a swipeable pager of history pages, kept in step in both
 * directions. Pager scroll progress is passed to the header's setOffset so its indicator follows
 * the swipe, and a tap on a header tab moves the pager to that index. Any context can open it
 * through start.
 */
package yep.blue.cat.view.activity;

import android.content.Context;
import android.content.Intent;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.ixreno.lib_base.view.widget.TitleView;

import app.ble.util.LogUtil;

import yep.blue.cat.R;
import yep.blue.cat.view.BaseAct;
import yep.blue.cat.view.adapter.AdapterHistory;
import yep.blue.cat.view.widget.TopTabView;

public class HistoryAct extends BaseAct {
    public AdapterHistory historyAdapter;
    @BindView(R.id.id_history_title)
    TitleView mTitle;
    @BindView(R.id.id_history_top)
    TopTabView mTop;
    @BindView(R.id.id_history_pager)
    ViewPager mPager;


    private void setPagerItem(int i) {
        mPager.setCurrentItem(i);
    }


    public static void start(Context context) {
        context.startActivity(new Intent(context, HistoryAct.class));
    }

    @Override
    public int getLayoutId() {
        return R.layout.fm_history;
    }

    @Override
    public void init() {
        // Labels are given in tab order, so index 0 is battery history and index 1 is battery
        // events, the same indices used by setOffset and the tab listener.
        mTop.setData(getString(R.string.str_battery_history), getString(R.string.str_battery_event));
        historyAdapter = new AdapterHistory(getSupportFragmentManager());
        mPager.setAdapter(historyAdapter);
        mPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float offset, int offsetPixels) {
                LogUtil.logError("=====>" + position + "  " + offset);
                // The offset runs from 0 to 1 toward page position + 1, so halfway between the two
                // pages gives position 0 and offset 0.5.
                mTop.setOffset(position, offset);
            }

            @Override
            public void onPageSelected(int position) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        mTop.setListener(i -> setPagerItem(i));
    }
}
