/*
 * Supplies IndexAct's pager with four fragments that are created once along with the adapter, so
 * each getItem call for a given position returns the same instance.
 */
package yep.blue.cat.view.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import yep.blue.cat.view.fragment.FmBleList;
import yep.blue.cat.view.fragment.FmDetail;
import yep.blue.cat.view.fragment.FmParameters;
import yep.blue.cat.view.fragment.FmVoltage;

/** IndexAct's pages, in the order of its tabs. */
public class AdapterIndex extends FragmentPagerAdapter {
    public final Fragment[] pages = {new FmBleList(), new FmDetail(), new FmVoltage(), new FmParameters()};

    public AdapterIndex(FragmentManager fm) {
        // With this behaviour only the page on screen is resumed, and the others are held at
        // STARTED.
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
    }

    @Override
    public Fragment getItem(int position) {
        return pages[position];
    }

    @Override
    public int getCount() {
        return pages.length;
    }
}
