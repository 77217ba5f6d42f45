/*
 * Drives the Bluetooth tab of IndexAct through BleTab against simulated batteries, advancing the
 * main looper to stand in for the BleService timer, scans and link setup. Each test starts from
 * the same two batteries, registered in setUp after BleTab.reset, and launches the app itself.
 * Tests check the rows shown, the pager page, BleManager's link state and saved preferences. The
 * app is closed after each test so that no link or event-bus subscriber carries over to the next
 * one.
 */
package yep.blue.cat.view.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static yep.blue.cat.view.fragment.BleTab.idle;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

import app.ble.util.PrefsUtil;
import battery.protocol.BleManager;
import battery.protocol.BlueCatProtocol;
import core.SimulatedPeripheral;
import yep.blue.cat.R;
import yep.blue.cat.view.activity.IndexAct;

/** The Bluetooth tab lists, filters, refreshes, connects and auto-connects batteries. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h800dp")
public class FmBleListTest {
    /**
     * Null until a test launches the app, so tearDown closes only what was started.
     */
    BleTab tab;

    @Before
    public void setUp() {
        BleTab.reset();
        // The expected distances grow as the RSSI falls: -55 is shown as 0.10 m, -77 as 1.26 m,
        // -65 as 0.32 m and -85 as 3.16 m.
        BleTab.battery("BC-Alpha", "AA:BB:CC:00:00:01", -55);
        BleTab.battery("BC-Beta", "AA:BB:CC:00:00:02", -77);
    }

    @After
    public void tearDown() {
        // Closing releases the BleManager link and the event-bus subscribers, which would
        // otherwise leak into the next test.
        if (tab != null) tab.close();
    }

    @Test
    public void serviceScanListsBatteriesOfferingFffaAndRescansEveryMinute() {
        // not offering the scan rule's service fffa: never listed
        SimulatedPeripheral.register(new SimulatedPeripheral("OTHER-1", "AA:BB:CC:00:00:09").addService("ffe0", "ffe1"));
        tab = BleTab.launch();
        assertEquals(Arrays.asList("BC-Alpha | MAC:AA:BB:CC:00:00:01 | Distance：0.10m",
                "BC-Beta | MAC:AA:BB:CC:00:00:02 | Distance：1.26m"), tab.rows());
        assertEquals(R.mipmap.img_rssi_4, rssiImage(tab.row("BC-Alpha")));
        assertEquals(R.mipmap.img_rssi_2, rssiImage(tab.row("BC-Beta")));

        // the service's 1 s timer scans again after 60 ticks
        BleTab.battery("BC-Gamma", "AA:BB:CC:00:00:03", -65);
        // Launch already idled 1 s after the service was created, so 58 s more stays below 60
        // ticks and Gamma is not yet listed.
        idle(58000);
        assertEquals(2, tab.rows().size());
        // Another 3 s passes the 60th tick, so the rescan picks up Gamma, shown second.
        idle(3000);
        assertEquals("BC-Gamma | MAC:AA:BB:CC:00:00:03 | Distance：0.32m", tab.rows().get(1));

        // switched off: the next scan misses it, and when that scan ends (35 s) its list (code 513)
        // replaces the shown one
        SimulatedPeripheral.unregister("AA:BB:CC:00:00:02");
        // Beta is still shown while the new scan runs, because that scan's list has not yet
        // replaced the old one.
        idle(60000);
        assertEquals(3, tab.rows().size());
        // The 40 s added here go past the 35 s scan that started during the previous 60 s, so its
        // list, without Beta, is now shown.
        idle(40000);
        assertEquals(Arrays.asList("BC-Alpha", "BC-Gamma"), names(tab.rows()));
    }

    @Test
    public void serviceIsBoundOnlyOnceTheBluetoothPermissionsAreGranted() {
        // Nothing is granted, so IndexAct asks for all seven permissions and no BleService is
        // bound.
        tab = BleTab.launchAsIs(null);
        ShadowActivity.PermissionsRequest request = shadowOf(tab.act()).getLastRequestedPermission();
        assertEquals(Arrays.asList(BleTab.BLE_PERMISSIONS), Arrays.asList(request.requestedPermissions));
        assertTrue(shadowOf(tab.act().getApplication()).getBoundServiceConnections().isEmpty());
        assertTrue(tab.rows().isEmpty());

        shadowOf(tab.act().getApplication()).grantPermissions(BleTab.BLE_PERMISSIONS);
        // A zeroed array means every permission was granted, because
        // PackageManager.PERMISSION_GRANTED is 0.
        int[] granted = new int[request.requestedPermissions.length];
        tab.act().onRequestPermissionsResult(request.requestCode, request.requestedPermissions, granted);
        assertEquals(1, shadowOf(tab.act().getApplication()).getBoundServiceConnections().size());
        // The test creates the service itself, as launchAsIs does when a connection exists,
        // because Robolectric does not create a bound service.
        tab.service.create();
        idle(1000);
        assertEquals(2, tab.rows().size());
    }

    @Test
    public void permissionAnswerOutlivesARecreationAndAnInterruptedOneBindsNothing() {
        tab = BleTab.launchAsIs(null);
        ShadowActivity.PermissionsRequest first = shadowOf(tab.act()).getLastRequestedPermission();
        // Recreating IndexAct issues a second permission request while the first one is still
        // unanswered.
        tab.index.recreate();
        ShadowActivity.PermissionsRequest second = shadowOf(tab.act()).getLastRequestedPermission();

        shadowOf(tab.act().getApplication()).grantPermissions(BleTab.BLE_PERMISSIONS);
        // The first request is answered after the recreation and still leads to one bound
        // connection.
        tab.act().onRequestPermissionsResult(first.requestCode, first.requestedPermissions, new int[first.requestedPermissions.length]);
        assertEquals(1, shadowOf(tab.act().getApplication()).getBoundServiceConnections().size());

        // the system answers an interrupted request with empty arrays
        tab.act().onRequestPermissionsResult(second.requestCode, new String[0], new int[0]);
        assertEquals(1, shadowOf(tab.act().getApplication()).getBoundServiceConnections().size());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void searchKeepsRowsWhoseNameMatches() {
        tab = BleTab.launch();
        EditText search = tab.act().findViewById(R.id.id_ble_connect_ed);
        // A lowercase query matches "BC-Alpha", so the match does not depend on letter case; an
        // empty query shows both rows again.
        search.setText("alp");
        assertEquals(Arrays.asList("BC-Alpha | MAC:AA:BB:CC:00:00:01 | Distance：0.10m"), tab.rows());
        search.setText("zz");
        assertTrue(tab.rows().isEmpty());
        search.setText("");
        assertEquals(2, tab.rows().size());
    }

    @Test
    public void refreshButtonAndPullDownResetTheLinkAndScanAgain() {
        tab = BleTab.launch();
        tab.row("BC-Alpha").performClick();
        idle(100);
        assertTrue(BleManager.isConnected("AA:BB:CC:00:00:01"));

        BleTab.battery("BC-Gamma", "AA:BB:CC:00:00:03", -65);
        // The refresh clears the list at once and drops the link to Alpha; after 100 ms Gamma is
        // found, giving three rows, and the pager is back on page 0.
        tab.act().findViewById(R.id.id_ble_list_refresh).performClick();
        assertTrue(tab.rows().isEmpty());
        idle(100);
        assertFalse(BleManager.isConnected("AA:BB:CC:00:00:01"));
        assertEquals(0, tab.page());
        assertEquals(3, tab.rows().size());

        BleTab.battery("BC-Delta", "AA:BB:CC:00:00:04", -85);
        pullDown(tab.act().findViewById(R.id.id_ble_connect_refresh));
        idle(1500);
        // The pull-down comes only 1.5 s after the button refresh, so Delta is not yet listed.
        assertEquals(3, tab.rows().size()); // within 2.5 s of the last refresh: no rescan
        FmBleList list = (FmBleList) tab.act().getSupportFragmentManager().getFragments().get(0);
        // Moving the last refresh back by 2.5 s lets the next pull-down count as outside the guard
        // window.
        list.lastRefreshTime -= 2500;
        pullDown(tab.act().findViewById(R.id.id_ble_connect_refresh));
        idle(500);
        assertEquals("BC-Delta | MAC:AA:BB:CC:00:00:04 | Distance：3.16m", tab.rows().get(3));
    }

    @Test
    public void tapConnectsFffaBatteryToOverviewAndTapAgainDisconnects() {
        tab = BleTab.launch();
        tab.row("BC-Beta").performClick();
        // The loading dialog is checked before idling because the link is only set up once the
        // looper runs.
        assertTrue(tab.act().getLoadingDialog().isShowing());
        idle(100);
        assertTrue(BleManager.isConnected("AA:BB:CC:00:00:02"));
        assertTrue(BleManager.getConnectInfo() instanceof BlueCatProtocol);
        // fffb expands to the write characteristic under the Bluetooth base UUID.
        assertEquals("0000fffb-0000-1000-8000-00805f9b34fb", BleManager.getUuidConfig().getWriteCharaUUID());
        assertEquals(1, tab.page());
        assertFalse(tab.act().getLoadingDialog().isShowing());
        assertEquals("Connected", BleTab.text(tab.row("BC-Beta"), R.id.id_adapter_ble_state));
        // The connected battery moves to the top of the list, and IndexAct is started again to
        // show the overview on page 1.
        assertEquals("BC-Beta", BleTab.text(tab.list().getChildAt(0), R.id.id_adapter_ble_name));
        assertEquals(IndexAct.class.getName(), shadowOf(tab.act()).getNextStartedActivity().getComponent().getClassName());

        tab.row("BC-Beta").performClick();
        // Tapping the connected row again empties the list right away; the rescan fills it after
        // 500 ms, with the row now "Disconnected".
        assertTrue(tab.rows().isEmpty());
        idle(100);
        assertFalse(BleManager.isConnected("AA:BB:CC:00:00:02"));
        assertEquals(0, tab.page());
        idle(500);
        assertEquals(2, tab.rows().size());
        assertEquals("Disconnected", BleTab.text(tab.row("BC-Beta"), R.id.id_adapter_ble_state));
    }

    @Test
    public void refusedConnectLeavesTheListAsItWas() {
        // The refusal is set before launch, so Beta is still listed but cannot be linked.
        SimulatedPeripheral.find("AA:BB:CC:00:00:02").setRefuseConnection(true);
        tab = BleTab.launch();
        tab.row("BC-Beta").performClick();
        idle(100);
        assertFalse(BleManager.isConnected("AA:BB:CC:00:00:02"));
        assertNull(BleManager.getConnectedBean());
        assertFalse(tab.act().getLoadingDialog().isShowing());
        assertEquals(0, tab.page());
        assertEquals(2, tab.rows().size());
        // another row can be tapped afterwards
        tab.row("BC-Alpha").performClick();
        idle(100);
        assertTrue(BleManager.isConnected("AA:BB:CC:00:00:01"));
    }

    @Test
    public void starredBatteryIsConnectedTwoSecondsAfterItIsSeenAgain() {
        tab = BleTab.launch();
        View star = tab.row("BC-Beta").findViewById(R.id.id_ble_item_auto_connect);
        star.performClick();
        // The star saves the MAC as a JSON array under "auto_connect" and changes only that row's
        // button text.
        assertEquals("[\"AA:BB:CC:00:00:02\"]", PrefsUtil.getString("auto_connect", ""));
        assertEquals("Close auto", BleTab.text(tab.row("BC-Beta"), R.id.id_ble_item_auto_connect));
        assertEquals("Auto connect", BleTab.text(tab.row("BC-Alpha"), R.id.id_ble_item_auto_connect));
        tab.close();

        tab = BleTab.launch();
        // A fresh launch restores the star from preferences; the link is not there yet right after
        // the first scan.
        assertFalse(BleManager.isConnected("AA:BB:CC:00:00:02"));
        idle(1500);
        // With launch's 1 s included, 1.5 s more passes the 2 s delay, so only the starred Beta is
        // linked.
        assertTrue(BleManager.isConnected("AA:BB:CC:00:00:02"));
        assertFalse(BleManager.isConnected("AA:BB:CC:00:00:01"));
        assertEquals(1, tab.page());
    }

    static java.util.List<String> names(java.util.List<String> rows) {
        java.util.List<String> names = new java.util.ArrayList<>();
        // Keeps the text before the first " |", which is the battery name.
        for (String row : rows) names.add(row.substring(0, row.indexOf(" |")));
        return names;
    }

    static int rssiImage(View row) {
        // Compares by the resource id the drawable was created from, since the drawables
        // themselves cannot be compared.
        return shadowOf(((ImageView) row.findViewById(R.id.id_adapter_ble_rssi)).getDrawable()).getCreatedFromResId();
    }

    /** A finger drags the list down by 600 px and lets go. */
    static void pullDown(View view) {
        // Event times are offset from one base time so that the moves arrive 50 ms apart, ending
        // with the release at 700 ms.
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 10, 0));
        // Twelve moves from y 60 to 610, after a press at y 10, drag the list down by 600 px.
        for (int y = 60; y <= 610; y += 50) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + y, MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 700, MotionEvent.ACTION_UP, 100, 610, 0));
    }
}
