/*
 * Supplies a pager with a fixed list of fragments, taking the page count and each page straight
 * from the list given to the constructor, in its order.
 */
package com.aldevik.adv.set.setting;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

public class PageAdapter extends FragmentPagerAdapter {

    public List<Fragment> fragments;

    /**
     * 构造函数，初始化Fragment列表。
     */
    public PageAdapter(FragmentManager fm, List<Fragment> fragments) {
        // Only the visible page is resumed and the others stop at STARTED; the list is kept by
        // reference, not copied.
        super(fm, FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.fragments = fragments;
    }

    /**
     * 返回Fragment数量。
     */
    @Override
    public int getCount() {
        return fragments.size();
    }

    /**
     * 获取指定位置的Fragment。
     */
    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }
}
