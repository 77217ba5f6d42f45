/*
 * Checks that the Overview's BatteryDetailBean rows in ObjectBox are stored at most once per
 * throttle window. It also checks that the app's HistoryAct charts and lists only the connected
 * battery's rows, and that the library's HistoryAct charts the rows and deletes them.
 * connectAndStoreTwoAnswers is the shared setup, leaving two stored rows from different answers.
 * openHistory starts HistoryAct through its own start method and lets it load. page() reaches each
 * ViewPager fragment through instantiateItem.
 */
package yep.blue.cat;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.github.aachartmodel.aainfographics.aachartcreator.AAChartModel;
import com.github.aachartmodel.aainfographics.aachartcreator.AAChartView;
import com.ixreno.lib_base.bean.BatteryDetailBean;
import com.ixreno.lib_base.view.widget.TitleView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.List;

import battery.protocol.BatteryStateStore;
import battery.protocol.GattUuidSelector;
import io.objectbox.Box;
import yep.blue.cat.view.activity.HistoryAct;
import yep.blue.cat.view.activity.IndexAct;

@RunWith(RobolectricTestRunner.class)
public class HistoryTest {
    SimBlueCat battery;
    IndexAct index;

    @Before
    public void setUp() {
        SimBlueCat.reset();
        battery = new SimBlueCat();
    }

    /**
     * Rows are read through the app's own BoxStore, the same store the Overview writes to.
     */
    static Box<BatteryDetailBean> box() {
        return MyApp.getBoxStore().boxFor(BatteryDetailBean.class);
    }

    /**
     * Connects; the first answer is stored, the next ones inside the throttle window are not.
     * The throttle reads System.currentTimeMillis, which Robolectric does not fake, so the clock
     * is advanced by moving the throttle's last-update time back past the window. The Overview
     * stores on each of its updates (532, 263, 264), and BlueCatProtocol posts 532 first, so the
     * first update past the window stores the detail the Overview holds from the answer before.
     */
    void connectAndStoreTwoAnswers() {
        index = battery.startAndConnect();
        // These fields change the next simulated answer, so the second stored row can be told
        // apart from the first.
        battery.answer.current = -800;
        battery.answer.totalVoltage = 5150;
        battery.answer.soc = 70;
        battery.answer.residual = 7000;
        battery.answer.env = 230;
        SimBlueCat.idle(Duration.ofSeconds(3));             // the second answer, same window
        assertEquals(1, box().count());
        // Moving the last update back by the whole window plus 1 ms puts it just past the window.
        // The window length comes from GattUuidSelector.idleTimeoutSeconds.
        BatteryStateStore.lastUpdateMillis -= GattUuidSelector.idleTimeoutSeconds * 1000L + 1;
        SimBlueCat.idle(Duration.ofSeconds(3));             // the next update is past the window
    }

    @Test
    public void overviewUpdatesAreStoredOncePerThrottleWindow() {
        connectAndStoreTwoAnswers();
        List<BatteryDetailBean> rows = box().getAll();
        assertEquals(2, rows.size());
        assertEquals(SimBlueCat.MAC, rows.get(0).getMac());
        // Row 0 holds the default answer, and row 1 the changed one: -800 gives "-8.00" and 5150
        // gives "51.50".
        assertEquals("-10.50", rows.get(0).getCurrent());
        assertEquals("52.12", rows.get(0).getTotalVoltage());
        assertEquals("76", rows.get(0).getResidualCapacityPercentage());
        assertEquals("-8.00", rows.get(1).getCurrent());
        assertEquals("51.50", rows.get(1).getTotalVoltage());
        assertEquals("70", rows.get(1).getResidualCapacityPercentage());
    }

    static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    HistoryAct openHistory() {
        HistoryAct.start(index);                 // as the parameters page's row does
        Intent started = shadowOf(index).getNextStartedActivity();
        assertEquals(HistoryAct.class.getName(), started.getComponent().getClassName());
        HistoryAct history = Robolectric.buildActivity(HistoryAct.class, started).setup().get();
        SimBlueCat.idle(Duration.ofMillis(100));
        return history;
    }

    static View page(HistoryAct history, int i) {
        ViewPager pager = history.findViewById(R.id.id_history_pager);
        // instantiateItem hands back the fragment for position i, whose view can then be searched
        // for page widgets.
        return ((Fragment) pager.getAdapter().instantiateItem(pager, i)).getView();
    }

    @Test
    public void historyScreenChartsAndListsTheStoredRows() {
        connectAndStoreTwoAnswers();
        List<BatteryDetailBean> rows = box().getAll();
        HistoryAct history = openHistory();

        AAChartModel voltage = ((AAChartView) page(history, 0).findViewById(R.id.id_history_chart_1)).getChartModel();
        assertEquals(2, voltage.categories.length);
        // The voltage chart has one category per stored row. Series 0 is total voltage and series
        // 1 the SOC percentage, both as floats.
        assertArrayEquals(new Object[]{52.12f, 51.5f}, voltage.series[0].data);
        assertArrayEquals(new Object[]{76.0f, 70.0f}, voltage.series[1].data);
        AAChartModel temperature = ((AAChartView) page(history, 0).findViewById(R.id.id_history_chart_2)).getChartModel();
        // The first temperature series uses the environment value, 22.5 by default and 23.0 from
        // env 230, which is in tenths.
        assertArrayEquals(new Object[]{22.5f, 23.0f}, temperature.series[0].data);
        assertArrayEquals(new Object[]{76.0f, 70.0f}, temperature.series[1].data);

        // The right tab switches the pager to the list page.
        history.findViewById(R.id.id_tap_rigth).performClick();   // the list tab
        SimBlueCat.idle(Duration.ofMillis(100));
        RecyclerView list = page(history, 1).findViewById(R.id.id_history_battery);
        assertEquals(2, list.getAdapter().getItemCount());
        for (int i = 0; i < 2; i++) {
            View row = list.findViewHolderForAdapterPosition(i).itemView;
            String at = rows.get(i).getInstDate();
            // Each row shows two slices of the stored date string, so the expected texts are cut
            // from getInstDate with the same indexes.
            assertEquals(at.substring(5, 10), text(row, R.id.id_history_battery_date));
            assertEquals(at.substring(11, 16), text(row, R.id.id_history_battery_time));
            assertEquals(i == 0 ? "-10.50A" : "-8.00A", text(row, R.id.id_history_battery_current));
            // The highest and lowest cells are shown with their 1-based cell numbers, 16 and 1.
            assertEquals("3.270V 16", text(row, R.id.id_history_battery_max_v));
            assertEquals("3.250V 1", text(row, R.id.id_history_battery_min_v));
            assertEquals("26.5℃", text(row, R.id.id_history_battery_max_cell_temp));
            assertEquals(i == 0 ? "22.5℃" : "23.0℃", text(row, R.id.id_history_battery_mos_temp));
        }
    }

    @Test
    public void withNoStoredRowsOfThisBatteryTheListIsEmpty() {
        // A row for another MAC is stored first, so an empty history shows filtering by the
        // connected battery and not an empty box.
        BatteryDetailBean other = new BatteryDetailBean();
        other.setMac("C8:47:8C:00:99:99");
        other.setMaxVoltage("3.300");
        box().put(other);
        // With no answer, the Overview stores nothing for this battery, and the other battery's
        // row is the only one in the box.
        battery.answer = null;                   // connected, but no answer yet
        index = battery.startAndConnect();
        HistoryAct history = openHistory();
        assertEquals(0, ((AAChartView) page(history, 0).findViewById(R.id.id_history_chart_1)).getChartModel().categories.length);
        history.findViewById(R.id.id_tap_rigth).performClick();
        SimBlueCat.idle(Duration.ofMillis(100));
        RecyclerView list = page(history, 1).findViewById(R.id.id_history_battery);
        assertEquals(0, list.getAdapter().getItemCount());
    }

    @Test
    public void libraryHistoryChartsTheRowsAndDeletesThem() {
        connectAndStoreTwoAnswers();
        // This is the library's activity with the same simple name, built without an intent.
        com.ixreno.lib_base.view.activity.HistoryAct history =
                Robolectric.buildActivity(com.ixreno.lib_base.view.activity.HistoryAct.class).setup().get();
        AAChartView voltage = history.findViewById(R.id.id_history_chart_1);
        AAChartView temperature = history.findViewById(R.id.id_history_chart_2);
        assertArrayEquals(new Object[]{52.12f, 51.5f}, voltage.getChartModel().series[0].data);
        assertArrayEquals(new Object[]{22.5f, 23.0f}, temperature.getChartModel().series[0].data);

        BatteryDetailBean other = new BatteryDetailBean();
        other.setMac("C8:47:8C:00:99:99");
        // Another battery's row is added just before deleting, to show that the delete removes
        // only the connected battery's rows.
        box().put(other);
        ((TitleView) history.findViewById(R.id.id_history_title)).getImgRight().performClick();
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        // The title's right image only opens a confirmation, and nothing is deleted until its
        // positive button is pressed.
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        SimBlueCat.idle(Duration.ofMillis(100));
        assertEquals(1, box().count()); // another battery's history stays
        // The charts are read from the same view objects as before, so this shows they were
        // cleared in place.
        assertEquals(0, voltage.getChartModel().categories.length);
        assertEquals(0, temperature.getChartModel().series[0].data.length);
    }
}
