package yep.blue.cat;

import androidx.viewpager.widget.ViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import yep.blue.cat.view.activity.IndexAct;
import yep.blue.cat.view.adapter.AdapterIndex;

/**
 * Not a test: README's start command. Starts the app from its launcher under Robolectric and
 * prints what IndexAct shows.
 */
@RunWith(RobolectricTestRunner.class)
public class RunApp {

    @Test
    public void run() {
        IndexAct index = StartTest.startApp();
        ViewPager pager = index.findViewById(R.id.id_index_pager);
        System.out.println("IndexAct tabs: " + StartTest.tabLabels(index));
        System.out.println("Page on show: " + pager.getCurrentItem() + " ("
                + ((AdapterIndex) pager.getAdapter()).getItem(pager.getCurrentItem()).getClass().getSimpleName() + ")");
    }
}
