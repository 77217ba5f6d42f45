/*
 * Opens the parameters tab, the fourth in the bottom bar, and checks that each parameter row shows
 * its title and starts BlueCatSetAct with a matching show type, and that the history row starts
 * HistoryAct.
 */
package yep.blue.cat.view.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.aldevik.blue.cat.BlueCatSetAct;
import com.aldevik.blue.cat.BlueCatSetExtra;
import com.ixreno.lib_base.view.widget.tab.bottom.TabBottomLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import yep.blue.cat.R;
import yep.blue.cat.StartTest;
import yep.blue.cat.view.activity.HistoryAct;
import yep.blue.cat.view.activity.IndexAct;
import yep.blue.cat.view.widget.AboutItemView;

@RunWith(RobolectricTestRunner.class)
public class FmParametersTest {

    @Test
    public void parameterRowsOpenTheirGroupsAndHistory() {
        IndexAct index = StartTest.startApp();
        ((TabBottomLayout) index.findViewById(R.id.id_index_bottom_group)).tabContainer.getChildAt(3).performClick();
        // Runs the tab switch that the click posted, so the fragment's rows can be found.
        ShadowLooper.idleMainLooper();
        int[] rows = {R.id.id_parameters_voltage, R.id.id_parameters_current, R.id.id_parameters_temp,
                R.id.id_parameters_other, R.id.id_parameters_correction};
        String[] titles = {"Voltage setting", "Current setting", "Temperature setting", "Other setting", "Correction"};
        int[] types = {BlueCatSetExtra.Type_Voltage, BlueCatSetExtra.Type_Current, BlueCatSetExtra.Type_Temp,
                BlueCatSetExtra.Type_Other, BlueCatSetExtra.Type_Modify};
        // rows, titles and types line up by index; each row's click is checked before the next
        // one.
        for (int i = 0; i < rows.length; i++) {
            AboutItemView row = index.findViewById(rows[i]);
            assertEquals(titles[i], row.titleView.getText().toString());
            row.performClick();
            // Robolectric removes each started intent from its queue when read, so each pass sees
            // only the intent its own click started.
            Intent next = shadowOf(index).getNextStartedActivity();
            assertEquals(BlueCatSetAct.class.getName(), next.getComponent().getClassName());
            // The show type is read from the serialized BlueCatSetExtra stored under the "extra"
            // key.
            assertEquals(types[i], ((BlueCatSetExtra) next.getSerializableExtra("extra")).getShowType());
        }
        AboutItemView history = index.findViewById(R.id.id_parameters_history);
        assertEquals("Battery history", history.titleView.getText().toString());
        history.performClick();
        assertEquals(HistoryAct.class.getName(), shadowOf(index).getNextStartedActivity().getComponent().getClassName());
    }
}
