/*
 * Supplies the two pages of the parameter pager. Position 0 is an FmParameter of type 0 and
 * position 1 is one of type 1.
 */
package com.aldevik.sp;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

public class AdapterPagerParameter extends FragmentPagerAdapter {

    public AdapterPagerParameter(@NonNull FragmentManager fm) {
        // With this behavior only the page on screen reaches the resumed state, and the other page
        // stays at started.
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
    }

    @Override
    public int getCount() {
        return 2;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        switch (position) {
            case 0:
            return FmParameter.newInstance(0);

            case 1:
            return FmParameter.newInstance(1);
        }

        return null;
    }
}
