/*
 * Starts the app through its launcher screen and checks the main screen's bottom tabs, pager and
 * back-key handling. startApp is shared with the other tests. It waits out the splash, confirms
 * that the launcher asked for IndexAct and finished itself, and builds IndexAct from that same
 * intent.
 */
package yep.blue.cat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;

import androidx.viewpager.widget.ViewPager;

import com.ixreno.lib_base.view.widget.tab.bottom.TabBottomInfo;
import com.ixreno.lib_base.view.widget.tab.bottom.TabBottomLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import yep.blue.cat.view.activity.IndexAct;
import yep.blue.cat.view.activity.MainActivity;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    /** Starts the launcher, waits out the splash and returns the IndexAct it opened. */
    public static IndexAct startApp() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Advances the looper 2.5 seconds, so the splash's delayed start of the next screen runs.
        ShadowLooper.idleMainLooper(2500, TimeUnit.MILLISECONDS);
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(IndexAct.class.getName(), next.getComponent().getClassName());
        assertTrue(main.isFinishing());
        // Building from the captured intent gives IndexAct the same extras the launcher sent.
        return Robolectric.buildActivity(IndexAct.class, next).setup().get();
    }

    public static List<String> tabLabels(IndexAct index) {
        List<String> labels = new ArrayList<>();
        // Labels are read from the tab layout's info list, in its order.
        for (TabBottomInfo info : ((TabBottomLayout) index.findViewById(R.id.id_index_bottom_group)).tabInfos) {
            labels.add(info.text);
        }
        return labels;
    }

    @Test
    public void launcherOpensIndexWithFourTabs() {
        IndexAct index = startApp();
        assertEquals(Arrays.asList("Bluetooth", "Overview", "Details", "Parameters"), tabLabels(index));
        ViewPager pager = index.findViewById(R.id.id_index_pager);
        assertEquals(4, pager.getAdapter().getCount());
        assertEquals(0, pager.getCurrentItem());
    }

    @Test
    public void tabTapMovesPageAndBackReturnsThenExits() {
        IndexAct index = startApp();
        ViewPager pager = index.findViewById(R.id.id_index_pager);
        TabBottomLayout tabs = index.findViewById(R.id.id_index_bottom_group);
        // The app's own listener is kept and called from the wrapper, so taps still move the pager
        // while they are recorded.
        TabBottomLayout.OnTabChangeListener app = tabs.onChangeListener;
        List<Integer> selected = new ArrayList<>();
        tabs.setOnChangeListener(position -> {
            selected.add(position);
            app.onTabSelected(position);
        });
        // Clicking the third tab's view goes through the layout's own click handling rather than
        // calling the listener directly.
        tabs.tabContainer.getChildAt(2).performClick();
        assertEquals(2, pager.getCurrentItem());
        // once for the tap, once more as the pager's page change selects the tab again
        assertEquals(Arrays.asList(2, 2), selected);

        // From a page other than 0, back returns to page 0 and keeps the activity open.
        index.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(0, pager.getCurrentItem());
        assertFalse(index.isFinishing());

        // With the static exit flag set to false, the first back press on page 0 only shows the
        // toast, and the second finishes IndexAct.
        IndexAct.setPressExit(false);
        index.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals("Press back again to exit", ShadowToast.getTextOfLatestToast());
        assertFalse(index.isFinishing());
        index.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(index.isFinishing());
    }
}
