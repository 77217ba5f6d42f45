/*
 * Supplies the two pages of the history pager: the left history fragment at position 0 and the
 * right one at position 1.
 */
package yep.blue.cat.view.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import yep.blue.cat.view.fragment.FmHistoryLeft;
import yep.blue.cat.view.fragment.FmHistoryRight;

public class AdapterHistory extends FragmentPagerAdapter {

    public AdapterHistory(@NonNull FragmentManager fm) {
        // With this behavior only the page on screen reaches RESUMED; the other page is held at
        // STARTED.
        super(fm, FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
    }

    @Override
    public int getCount() {
        return 2;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        // getCount() returns 2, so the pager asks only for positions 0 and 1, and each case
        // creates a new fragment through newInstance().
        switch (position) {
            case 0:
                return FmHistoryLeft.newInstance();
            case 1:
                return FmHistoryRight.newInstance();
        }
        return null;
    }
}
