package yep.blue.cat.view.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.ixreno.lib_base.utils.ble.BleService;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowLooper;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import androidx.fragment.app.Fragment;

import app.ble.util.AutoConnectManager;
import app.ble.util.EventBusUtil;
import battery.protocol.BleManager;
import core.SimulatedPeripheral;
import yep.blue.cat.R;
import yep.blue.cat.view.activity.IndexAct;
import yep.blue.cat.view.activity.MainActivity;

/**
 * Not a test: starts the app from its launcher with the Bluetooth permissions granted, the way
 * StartTest.startApp does, and plays the system's part in binding BleService (Robolectric creates
 * no bound service by itself). Keeps the controllers so a test can close the app again.
 */
class BleTab {
    static final String[] BLE_PERMISSIONS = {"android.permission.BLUETOOTH", "android.permission.BLUETOOTH_ADMIN",
            "android.permission.BLUETOOTH_SCAN", "android.permission.BLUETOOTH_ADVERTISE",
            "android.permission.BLUETOOTH_CONNECT", "android.permission.ACCESS_FINE_LOCATION",
            "android.permission.ACCESS_COARSE_LOCATION"};

    ActivityController<IndexAct> index;
    ServiceController<BleService> service;

    static void reset() {
        SimulatedPeripheral.clear();
        AutoConnectManager.autoConnectList = null;
    }

    static SimulatedPeripheral battery(String name, String mac, int rssi) {
        SimulatedPeripheral p = new SimulatedPeripheral(name, mac).setRssi(rssi).addService("fffa", "fffb", "fffc");
        SimulatedPeripheral.register(p);
        return p;
    }

    /** Launcher -> splash -> IndexAct; the bound BleService is created and its first scan runs. */
    static BleTab launch() {
        return launch(null);
    }

    /** As launch(), with the intent that starts MainActivity (null: the launcher's). */
    static BleTab launch(Intent mainIntent) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(BLE_PERMISSIONS);
        return launchAsIs(mainIntent);
    }

    /** As launch(intent), leaving the permissions as they are. */
    static BleTab launchAsIs(Intent mainIntent) {
        Application app = RuntimeEnvironment.getApplication();
        BleTab tab = new BleTab();
        tab.service = Robolectric.buildService(BleService.class);
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, BleService.class),
                tab.service.get().onBind(new Intent(app, BleService.class)));
        MainActivity main = Robolectric.buildActivity(MainActivity.class, mainIntent).setup().get();
        ShadowLooper.idleMainLooper(2500, TimeUnit.MILLISECONDS);
        Intent next = shadowOf(main).getNextStartedActivity();
        tab.index = Robolectric.buildActivity(IndexAct.class, next).setup();
        // the system creates a service once something binds it
        if (!shadowOf(app).getBoundServiceConnections().isEmpty()) tab.service.create();
        idle(1000);
        return tab;
    }

    /**
     * Closes the app the way IndexAct.onDestroy does (release the link, leave the event bus)
     * without destroying the views: RecyclerView's detach needs androidx core-ktx, which is not on
     * the class path.
     */
    void close() {
        index.pause().stop();
        BleManager.release();
        for (Fragment f : act().getSupportFragmentManager().getFragments()) {
            EventBusUtil.unregisterSubscriber(f);
        }
        EventBusUtil.unregisterSubscriber(act());
        if (service.get().timer != null) service.destroy();
        idle(0);
    }

    IndexAct act() {
        return index.get();
    }

    static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    int page() {
        return ((ViewPager) act().findViewById(R.id.id_index_pager)).getCurrentItem();
    }

    RecyclerView list() {
        RecyclerView rv = act().findViewById(R.id.id_ble_connect_recycler);
        // lays the rows out now, at the list's own size, instead of waiting for the next frame
        rv.measure(View.MeasureSpec.makeMeasureSpec(rv.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(rv.getHeight(), View.MeasureSpec.EXACTLY));
        rv.layout(rv.getLeft(), rv.getTop(), rv.getRight(), rv.getBottom());
        return rv;
    }

    /** Each shown row as "name | MAC:… | Distance：…m". */
    List<String> rows() {
        RecyclerView rv = list();
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < rv.getChildCount(); i++) {
            View row = rv.getChildAt(i);
            rows.add(text(row, R.id.id_adapter_ble_name) + " | " + text(row, R.id.id_adapter_ble_mac)
                    + " | " + text(row, R.id.id_adapter_ble_distance));
        }
        assertEquals(rv.getAdapter().getItemCount(), rows.size());
        return rows;
    }

    View row(String name) {
        RecyclerView rv = list();
        for (int i = 0; i < rv.getChildCount(); i++) {
            if (name.equals(text(rv.getChildAt(i), R.id.id_adapter_ble_name))) return rv.getChildAt(i);
        }
        throw new AssertionError("no row " + name + " in " + rows());
    }

    static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }
}
