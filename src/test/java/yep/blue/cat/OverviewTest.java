/*
 * Checks that the Overview page shows the simulated battery's answer and updates when that answer
 * changes. The test resets app statics and connects a SimBlueCat through the real start flow. It
 * then reads the page's views after idling the main looper long enough for polls and their answers
 * to arrive.
 */
package yep.blue.cat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixreno.lib_base.view.widget.SwitchView;
import com.ixreno.lib_base.view.widget.TitleView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import app.ble.util.HexUtil;

import yep.blue.cat.view.activity.IndexAct;
import yep.blue.cat.view.widget.DetailCenterItemView;
import yep.blue.cat.view.widget.SOCView;

@RunWith(RobolectricTestRunner.class)
public class OverviewTest {
    SimBlueCat battery;

    @Before
    public void setUp() {
        SimBlueCat.reset();
        battery = new SimBlueCat();
    }

    static String value(View page, int id) {
        // Reads the value half of a DetailCenterItemView as plain text.
        return ((DetailCenterItemView) page.findViewById(id)).valueView.getText().toString();
    }

    /** A status row: its name, and its switch on or off. */
    static void assertStatusRow(RecyclerView grid, int i, String name, boolean on) {
        // A view holder exists only for rows the RecyclerView has laid out, so i must be a bound
        // position.
        View row = grid.findViewHolderForAdapterPosition(i).itemView;
        assertEquals(name, ((TextView) row.findViewById(R.id.id_adapter_protect_key)).getText().toString());
        SwitchView sw = row.findViewById(R.id.id_adapter_protect_switch);
        assertEquals(View.VISIBLE, sw.getVisibility());
        assertEquals(on, sw.checked);
    }

    @Test
    public void overviewShowsTheAnswerAndFollowsTheNext() {
        IndexAct index = battery.startAndConnect();
        View page = SimBlueCat.page(index, 1).getView();
        SimBlueCat.idle(Duration.ofSeconds(1));   // SOC ring animation
        // The first frame the app wrote after connecting is the poll that the battery answers.
        assertEquals(SimBlueCat.POLL, HexUtil.toHex(battery.peripheral.getWritten().get(0)).toUpperCase());

        assertEquals(SimBlueCat.NAME, ((TitleView) page.findViewById(R.id.id_detail_title)).titleText.getText().toString());
        assertEquals("76", ((TextView) page.findViewById(R.id.id_detail_soc)).getText().toString());
        // SOC percent times 3.6 gives the ring's degrees: 76 becomes 273.6.
        assertEquals(76 * 3.6f, ((SOCView) page.findViewById(R.id.id_detail_soc_bg2)).sweepAngle, 0.01f);
        assertEquals("52.12", value(page, R.id.id_detail_voltage));
        assertEquals("-10.50", value(page, R.id.id_detail_current));
        // Power is voltage times the magnitude of the current: 52.12 V × 10.50 A = 547.26, shown
        // as 547.3.
        assertEquals("547.3", value(page, R.id.id_detail_power));
        // Capacity shows the full value, 10000 in 0.01 Ah.
        assertEquals("100.0", value(page, R.id.id_detail_capacity));
        assertEquals("123", value(page, R.id.id_detail_cycles));
        DetailCenterItemView time = page.findViewById(R.id.id_detail_charge_time);
        assertEquals(View.VISIBLE, time.getVisibility());
        // Negative current means discharging, so the time row is titled for the discharge MOS.
        assertEquals("Discharge mos", time.titleView.getText().toString());
        assertEquals("07:14", time.valueView.getText().toString());   // 76.0 Ah / 10.5 A
        // Status 0x0600 sets bits 9 and 10, so both MOS switches are on.
        assertTrue(((SwitchView) page.findViewById(R.id.id_detail_charge_switch)).checked);
        assertTrue(((SwitchView) page.findViewById(R.id.id_detail_discharge_switch)).checked);
        View spinner = page.findViewById(R.id.id_detail_soc_bg1);
        assertEquals(View.VISIBLE, spinner.getVisibility());
        assertNotNull(spinner.getAnimation());
        RecyclerView status = page.findViewById(R.id.id_cell_fault_recycler);
        assertEquals(6, status.getAdapter().getItemCount());
        assertStatusRow(status, 0, "Blue cat charging limiter", false);
        assertStatusRow(status, 1, "Blue cat charging mosfet", true);
        assertStatusRow(status, 2, "Blue cat discharging mosfet", true);

        battery.answer.current = 500;
        battery.answer.soc = 80;
        battery.answer.status = 0x0200;
        // Idling lets the next poll pick up the changed answer.
        SimBlueCat.idle(Duration.ofSeconds(4));
        assertEquals("80", ((TextView) page.findViewById(R.id.id_detail_soc)).getText().toString());
        assertEquals("5.00", value(page, R.id.id_detail_current));
        // Positive current switches the row to charging: 24.0 Ah / 5 A = 4.8 h, which is 4 h 48
        // min. Residual stays at 7600, so the new SOC of 80 does not enter the time.
        assertEquals("Charge mos", time.titleView.getText().toString());
        assertEquals("04:48", time.valueView.getText().toString());   // (100.0 - 76.0) Ah / 5 A
        assertTrue(((SwitchView) page.findViewById(R.id.id_detail_charge_switch)).checked);
        // 0x0200 keeps only bit 9, so the discharge switch and the discharging-mosfet row both go
        // off.
        assertFalse(((SwitchView) page.findViewById(R.id.id_detail_discharge_switch)).checked);
        assertStatusRow(status, 2, "Blue cat discharging mosfet", false);

        battery.answer.current = 0;               // no current: no time row, no spinning
        SimBlueCat.idle(Duration.ofSeconds(3));
        assertEquals(View.GONE, time.getVisibility());
        assertEquals(View.GONE, spinner.getVisibility());
    }
}
