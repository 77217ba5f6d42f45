/*
 * Checks the Overview's shutdown control. With the feature on, a click writes the shutdown frame
 * and shows a loading dialog until the next answer arrives. With it off, the row is hidden and no
 * shutdown frame is sent.
 */
package yep.blue.cat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import app.ble.util.HexUtil;
import config.TempUnitConfig;
import yep.blue.cat.view.activity.IndexAct;
import yep.blue.cat.view.fragment.FmDetail;

@RunWith(RobolectricTestRunner.class)
public class ShutdownTest {
    // A5A5 + 0010003B0001020055 + its CRC-16/MODBUS, low byte first
    static final String SHUTDOWN = "A5A50010003B00010200556F74";
    SimBlueCat battery;

    @Before
    public void setUp() {
        SimBlueCat.reset();
        battery = new SimBlueCat();
    }

    List<String> written() {
        List<String> out = new ArrayList<>();
        // Upper-case hex, so entries compare directly with SHUTDOWN.
        for (byte[] b : battery.peripheral.getWritten()) out.add(HexUtil.toHex(b).toUpperCase());
        return out;
    }

    @Test
    public void shutdownSwitchSendsTheShutdownFrame() {
        IndexAct index = battery.startAndConnect();
        FmDetail overview = (FmDetail) SimBlueCat.page(index, 1);
        View page = overview.getView();
        assertEquals(View.VISIBLE, page.findViewById(R.id.id_detail_shutdown_group).getVisibility());
        // Drops the connect-time poll, so the shutdown frame becomes the first recorded write.
        battery.peripheral.clearWritten();

        page.findViewById(R.id.id_detail_shutdown_switch).performClick();
        // The dialog is up right after the click, before the frame is written.
        assertTrue(overview.loadingDialog.isShowing());
        SimBlueCat.idle(Duration.ofMillis(500));
        assertEquals(SHUTDOWN, written().get(0));
        SimBlueCat.idle(Duration.ofSeconds(3));   // the next poll's answer closes the dialog
        assertFalse(overview.loadingDialog.isShowing());
    }

    @Test
    public void withoutShutdownTheRowIsHiddenAndSendsNothing() {
        IndexAct index = battery.startAndConnect();
        FmDetail overview = (FmDetail) SimBlueCat.page(index, 1);
        // The flag is static and onResume picks it up, so the row's visibility changes without
        // restarting the screen.
        TempUnitConfig.shutdownEnabled = false;
        overview.onResume();
        View page = overview.getView();
        assertEquals(View.INVISIBLE, page.findViewById(R.id.id_detail_shutdown_group).getVisibility());
        battery.peripheral.clearWritten();

        page.findViewById(R.id.id_detail_shutdown).performClick();
        SimBlueCat.idle(Duration.ofMillis(500));
        // Polls keep arriving during the idle, so the check is that SHUTDOWN appears nowhere, not
        // that nothing was written.
        assertFalse(written().contains(SHUTDOWN));
    }
}
