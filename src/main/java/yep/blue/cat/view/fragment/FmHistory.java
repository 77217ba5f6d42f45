/*
 * Shows history pages in a ViewPager beneath a tab strip with two labels and keeps the two in
 * step. While the pager scrolls, its position and fraction are passed to the tab strip's
 * setOffset. A tap on a tab calls selectPage, which switches the pager. The adapter's pages are
 * managed by this fragment's child fragment manager.
 */
package yep.blue.cat.view.fragment;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.ixreno.lib_base.view.widget.TitleView;

import app.ble.util.LogUtil;

import yep.blue.cat.R;
import yep.blue.cat.view.BaseFm;
import yep.blue.cat.view.adapter.AdapterHistory;
import yep.blue.cat.view.widget.TopTabView;

public class FmHistory extends BaseFm {
  @BindView(R.id.id_history_title)
  TitleView mTitle;
  @BindView(R.id.id_history_top)
  TopTabView mTop;
  @BindView(R.id.id_history_pager)
  ViewPager mPager;
  public AdapterHistory adapter;

  @Override
  public int getLayoutId() {
    return R.layout.fm_history;
  }

  @Override
  public void initViews() {
    mTop.setData(getString(R.string.str_battery_history), getString(R.string.str_battery_event));
    adapter = new AdapterHistory(getChildFragmentManager());
    mPager.setAdapter(adapter);
    mPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
      @Override
      public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // Logs every scroll frame at error level with the position and offset.
        LogUtil.logError("=====>" + position + "  " + positionOffset);
        // position is the page on the left and positionOffset the fraction moved toward the next;
        // halfway between the first and second page gives 0 and 0.5.
        mTop.setOffset(position, positionOffset);
      }

      @Override
      public void onPageSelected(int position) {

      }

      @Override
      public void onPageScrollStateChanged(int state) {

      }
    });
    mTop.setListener((pos) -> selectPage(pos));
  }

  private void selectPage(int pos) {
    mPager.setCurrentItem(pos);
  }


}
