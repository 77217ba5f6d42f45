/*
 * Runs a full scan through BleManager with a simulated tyre sensor and checks that its
 * advertisement becomes exactly one EventMessage carrying a CarPressureItemBean. The test class
 * subscribes to EventBus itself and collects every message. setUp and tearDown clear the simulated
 * peripherals, CarDataDispatcher.carKeys and BleManager's static scan and auto-connect state, so
 * nothing carries over between tests.
 */
package app.car;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.ixreno.lib_base.bean.BleBean;
import com.ixreno.lib_base.bean.EventMessage;
import com.ixreno.lib_base.car.CarPressureItemBean;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import app.ble.util.HexUtil;
import app.ble.util.PrefsUtil;
import battery.protocol.BleManager;
import core.SimulatedPeripheral;
import yep.blue.cat.view.activity.MainActivity;

@RunWith(RobolectricTestRunner.class)
public class CarDataDispatcherTest {
    public final List<EventMessage> events = new ArrayList<>();

    @Subscribe
    public void onEvent(EventMessage message) {
        events.add(message);
    }

    @Before
    public void setUp() {
        SimulatedPeripheral.clear();
        CarDataDispatcher.carKeys = null;
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
        BleManager.autoConnect = false;
        BleManager.setTargetBean(null);
        BleManager.stopBleScan();
        CarDataDispatcher.carKeys = null;
        SimulatedPeripheral.clear();
    }

    @Test
    public void tyreSensorAdvertPostsItsPressure() {
        // The launcher sets the scan rule (fffa service) and initialises BleManager.
        Robolectric.buildActivity(MainActivity.class).setup();
        // Saves the car keys in the preference store. carKeys is reset to null around each test,
        // so no value left by another test is in place when this one runs.
        PrefsUtil.putValue(CarDataDispatcher.carKey, "tpms1==tpms2==tpms3==tpms4");
        BleManager.setTargetBean(new BleBean().add("BMS-1", "11:22:33:44:55:66", -60));
        // Sets a target other than the sensor to auto-connect; the last assertion relies on this
        // to check that adverts are then not added to the scan list.
        BleManager.autoConnect = true;

        // Flags, 16-bit service fffa, manufacturer data (company 0001, sensor id, pressure
        // 250000 and temperature 2534 low byte first, battery 0x5B, no leak), then the name.
        String record = "020106" + "0303FAFF" + "13FF0001" + "80EACA108A78" + "90D00300" + "E6090000"
                + "5B" + "00" + "0B09" + HexUtil.toHex("TPMS2_10EA".getBytes());
        // The sensor id inside the manufacturer data repeats the MAC's six bytes. The name matches
        // the 0x0B-length name record, which is 10 characters plus the type byte.
        SimulatedPeripheral.register(new SimulatedPeripheral("TPMS2_10EA", "80:EA:CA:10:8A:78")
                .addService("fffa").setScanRecord(HexUtil.hexToBytes(record)));

        BleManager.startScan();
        // Runs every task queued on the main looper so the scan results are handled before the
        // assertions.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, events.size());
        assertEquals(530, events.get(0).getCode());
        CarPressureItemBean tyre = (CarPressureItemBean) events.get(0).getData();
        assertEquals("TPMS2_10EA", tyre.getName());
        assertEquals(record, tyre.getData());
        // The little-endian fields 90D00300 and E6090000 are 250000 and 2534. The test expects
        // them shown as 36.3 and 25.34, and battery byte 0x5B as 91.
        assertEquals("36.3", tyre.getPressure());
        assertEquals("25.34", tyre.getTemp());
        assertEquals("91", tyre.getElectricity());
        assertFalse(tyre.isLeakage());
        // While a target is auto-connected, adverts are not listed as devices.
        assertEquals(0, BleManager.getScanBeans().size());
    }
}
