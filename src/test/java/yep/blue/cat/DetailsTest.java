/*
 * Drives the Details page, which is page 2 of IndexAct, while connected to a SimBlueCat. It checks
 * cell voltages with their balance dots, the voltage summary, temperatures in both units, and the
 * alarm and protection lists. Flipping the temperature switch sets the static
 * TempUnitConfig.isFahrenheit, and every temperature text re-renders. The next answer, which
 * arrives after idling 4 s, replaces the cells and warnings while Fahrenheit stays on. The helpers
 * read rows by adapter position, so a row must already be laid out for its holder to exist.
 */
package yep.blue.cat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.ixreno.lib_base.view.widget.CirclePointView;
import com.ixreno.lib_base.view.widget.SwitchView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import config.TempUnitConfig;
import yep.blue.cat.view.activity.IndexAct;

@RunWith(RobolectricTestRunner.class)
public class DetailsTest {
    SimBlueCat battery;

    @Before
    public void setUp() {
        SimBlueCat.reset();
        battery = new SimBlueCat();
    }

    static String text(View page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    static String cell(RecyclerView grid, int i) {
        return text(grid.findViewHolderForAdapterPosition(i).itemView, R.id.id_cell_item);
    }

    /**
     * This reads the fill colour of a cell's CirclePointView. Red marks a cell whose balance bit
     * is set, and any other cell uses the navigation colour.
     */
    static int dot(RecyclerView grid, int i) {
        View row = grid.findViewHolderForAdapterPosition(i).itemView;
        return ((CirclePointView) row.findViewById(R.id.id_cell_item_circle)).paint.getColor();
    }

    @Test
    public void detailsShowCellsTemperaturesAndAlarmsInCelsiusOrFahrenheit() {
        IndexAct index = battery.startAndConnect();
        View page = SimBlueCat.page(index, 2).getView();
        int red = ContextCompat.getColor(index, R.color.color_red);
        int plain = ContextCompat.getColor(index, R.color.color_navigation_on);

        RecyclerView cells = page.findViewById(R.id.id_cell_recycler);
        // The default answer carries 16 cells, running from 3.250 V to 3.270 V.
        assertEquals(16, cells.getAdapter().getItemCount());
        assertEquals("3.250", cell(cells, 0));
        assertEquals("3.270", cell(cells, 15));
        assertEquals(red, dot(cells, 0));      // balance bits 0 and 2
        assertEquals(plain, dot(cells, 1));
        assertEquals(red, dot(cells, 2));
        // The difference is the highest cell minus the lowest: 3.270 − 3.250 = 0.020 V.
        assertEquals("3.258V", text(page, R.id.id_voltage_top_ave));
        assertEquals("0.020V", text(page, R.id.id_voltage_top_dif));
        assertEquals("3.270V", text(page, R.id.id_voltage_top_hi));
        assertEquals("3.250V", text(page, R.id.id_voltage_top_lo));
        assertEquals("MOS:30.0℃", text(page, R.id.id_voltage_mos_temp));
        assertEquals("Environment temp:22.5℃", text(page, R.id.id_voltage_ave_temp));
        // The large readout shows the environment temperature, with its unit held in a separate
        // view.
        assertEquals("22.5", text(page, R.id.id_voltage_temp));
        assertEquals("℃", text(page, R.id.id_voltage_temp_state));
        // Cell temperatures are shown two to a line, each followed by two spaces.
        assertEquals("Cell temp1:25.0℃  Cell temp2:26.5℃  \nCell temp3:24.0℃  ", text(page, R.id.id_voltage_temp_5));
        RecyclerView alarms = page.findViewById(R.id.id_cell_warn_recycler);
        assertEquals(1, alarms.getAdapter().getItemCount());
        assertEquals("Blue cat battery cell overvoltage alarm",
                text(alarms.findViewHolderForAdapterPosition(0).itemView, R.id.id_adapter_protect_key));

        // One click both sets the global unit flag and checks the switch, and the texts on the
        // page redraw at once.
        page.findViewById(R.id.id_voltage_temp_switch).performClick();
        assertTrue(TempUnitConfig.isFahrenheit);
        assertTrue(((SwitchView) page.findViewById(R.id.id_voltage_temp_switch)).checked);
        // Fahrenheit is C × 9/5 + 32. So 30.0 gives 86.0, 22.5 gives 72.5 and 26.5 gives 79.7, all
        // rounded to one decimal.
        assertEquals("MOS:86.0℉", text(page, R.id.id_voltage_mos_temp));
        assertEquals("Environment temp:72.5℉", text(page, R.id.id_voltage_ave_temp));
        assertEquals("72.5", text(page, R.id.id_voltage_temp));
        assertEquals("℉", text(page, R.id.id_voltage_temp_state));
        assertEquals("Cell temp1:77.0℉  Cell temp2:79.7℉  \nCell temp3:75.2℉  ", text(page, R.id.id_voltage_temp_5));

        // the next answer: other cells, a short-circuit protection instead of the alarm
        battery.answer.cells = new int[]{3300, 3310, 3320, 3330};
        // The balance value 0x0008 sets bit 3 only, so just the fourth cell turns red.
        battery.answer.balance = 0x0008;
        battery.answer.warning = 0;
        battery.answer.protection = 0x0040;
        // The MOS temperature is in tenths of a degree: 350 is 35.0 ℃, which is 95.0 ℉.
        battery.answer.mos = 350;
        // Four seconds of idling let the next poll's answer reach the page.
        SimBlueCat.idle(Duration.ofSeconds(4));
        // The cell list shrinks to the four cells sent, not keeping 16 with stale values.
        assertEquals(4, cells.getAdapter().getItemCount());
        assertEquals("3.330", cell(cells, 3));
        assertEquals(plain, dot(cells, 0));
        assertEquals(red, dot(cells, 3));
        assertEquals("3.330V", text(page, R.id.id_voltage_top_hi));
        assertEquals("MOS:95.0℉", text(page, R.id.id_voltage_mos_temp));
        // With the warning word at 0, the alarm list is emptied, not left showing the earlier
        // alarm.
        assertEquals(0, alarms.getAdapter().getItemCount());
        page.findViewById(R.id.id_voltage_open_protection).performClick();
        RecyclerView protections = page.findViewById(R.id.id_cell_protection_recycler);
        // The protection list is filled only after it is opened, and the short idle lets it lay
        // out its row.
        SimBlueCat.idle(Duration.ofMillis(100));
        assertEquals(1, protections.getAdapter().getItemCount());
        assertEquals("Blue cat short circuit protection",
                text(protections.findViewHolderForAdapterPosition(0).itemView, R.id.id_adapter_protect_key));
    }
}
