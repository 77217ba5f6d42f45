/*
 * Drives the MY battery screens against a simulated peripheral and a local device server, checking
 * both the frames each screen writes and what it then shows. setUp clears shared static state,
 * starts the server and points DeviceUpdateApi at its URL, selects the MY protocol, gives the
 * battery its poll answer, connects, and then empties the written log. Tests script replies
 * through battery.answers, keyed by the exact frame written, or through battery.otherwise, a
 * function that gets a written frame and returns a reply or null. They then advance the clock and
 * compare battery.written() in order, and for the settings and update screens they also read the
 * report the server recorded.
 */
package yep.blue.cat.my;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.aldevik.my.MYLogAct;
import com.aldevik.my.MYSetAct;
import com.aldevik.my.MYSetExtra;
import com.aldevik.my.UpdateAct;
import com.ixreno.lib_base.view.activity.ProtectingHistoryActivity;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import app.device.DeviceUpdateApi;
import battery.protocol.BatteryStateStore;
import battery.protocol.BleManager;
import battery.protocol.GattUuidSelector;
import core.SimulatedPeripheral;
import server.DeviceServer;
import yep.blue.cat.R;
import yep.blue.cat.TestState;

/**
 * The MY family's library screens, each started from its own intent while a simulated MY
 * battery is connected (MyBatteryProtocol, chosen by GattUuidSelector for service ffe0).
 */
@RunWith(RobolectricTestRunner.class)
public class MyScreensTest {
    /**
     * Whole frames compared as strings against battery.written(). LOGIN then READ_VOLTAGE is what
     * opening the voltage settings screen sends, SAVE follows each accepted setting write, and
     * POLL is the key for the detail answer the battery gives while it is connected.
     */
    private static final String POLL = "7EA1010000BE1855AA55";
    private static final String LOGIN = "7EA1236A010C3132333435363738396162632062AA55";
    private static final String READ_VOLTAGE = "7EA10200003499B6AA55";
    private static final String SAVE = "7EA15107000038E4AA55";

    private DeviceServer server;
    private MyBattery battery;

    @Before
    public void setUp() throws Exception {
        // These stores are static and would otherwise carry over from the previous test, so they
        // are cleared before anything connects.
        TestState.resetEventBus();
        SimulatedPeripheral.clear();
        BatteryStateStore.clearAll();
        // The server serves update-list.json, and its own URL becomes the API base, so both
        // update-list and update_app requests land here and can be read back.
        server = new DeviceServer(0, new File("stubs/server/update-list.json"), null);
        DeviceUpdateApi.baseUrl = server.getUrl();
        // What the app hosting these screens sets up before it connects.
        BleManager.init(RuntimeEnvironment.getApplication());
        GattUuidSelector.setUserNewState(true);
        GattUuidSelector.stepDelayMillis = 300;
        MyBattery.selectMyProtocol();
        battery = new MyBattery();
        battery.answers.put(POLL, MyBattery.detailFrame(new int[]{3312, 3315, 3308, 3320},
                new int[]{25, 27}, 1320, -125, 85, 100, 85, 3550));
        battery.connect();
        // Connecting writes frames of its own, and clearing them here makes each test's written()
        // list start with what its screen sends.
        battery.peripheral.clearWritten();
    }

    @After
    public void tearDown() {
        server.stop();
        // hasFfe0Last is a static flag, so it is reset to false for the next test's protocol
        // choice.
        GattUuidSelector.hasFfe0Last = false;
    }

    /** The voltage group (read 7EA1 02 0000 34): 26 two-byte values, little-endian, then 6 more bytes. */
    private static String voltageGroup(int[] values) {
        StringBuilder d = new StringBuilder();
        for (int v : values) d.append(MyBattery.le(v, 2));
        d.append("000000000000");
        return MyBattery.frame("02", "0000", d.toString());
    }

    /**
     * findViewHolderForAdapterPosition only finds holders that are already laid out, so callers
     * first idle until the list has bound that position.
     */
    private static View row(RecyclerView recycler, int position) {
        return recycler.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /**
     * Blocks until the server has seen count requests on path, passing 3000 as await's limit, then
     * advances the clock another 100 ms.
     */
    private static void waitFor(DeviceServer server, String path, int count) throws InterruptedException {
        server.await(path, count, 3000);
        MyBattery.idle(Duration.ofMillis(100));
    }

    @Test
    public void settingsListGroupWriteSaveRereadAndReport() throws Exception {
        // 3.600 V cell over-voltage, 3.400 V its recovery, ... 58.4 V pack over-voltage, ...
        int[] voltages = {3600, 3400, 3650, 3450, 584, 552, 2500, 2800, 2300, 2600, 400, 448, 500, 300,
                0, 0, 3550, 3400, 568, 544, 2800, 3000, 448, 480, 400, 300};
        // The same array is later changed by the otherwise function, so the read answer can be
        // rebuilt from it.
        battery.answers.put(READ_VOLTAGE, voltageGroup(voltages));
        // The battery keeps what it is written (7EA1 22 address 02 value) and reads it back.
        battery.otherwise = frame -> {
            if (!frame.startsWith("7EA122")) return null;
            // Address and value are little-endian hex. Address 0000 gives 0, which is array index
            // 0, and value digits 42 0E are swapped to 0E42 = 3650, shown as 3.650V.
            int address = Integer.parseInt(frame.substring(8, 10) + frame.substring(6, 8), 16);
            voltages[address / 2] = Integer.parseInt(frame.substring(14, 16) + frame.substring(12, 14), 16);
            battery.answers.put(READ_VOLTAGE, voltageGroup(voltages));
            return MyBattery.ACCEPTED;
        };
        MYSetExtra extra = new MYSetExtra();
        extra.setShowType(MYSetExtra.Type_Voltage);
        MYSetAct act = Robolectric.buildActivity(MYSetAct.class,
                new Intent(RuntimeEnvironment.getApplication(), MYSetAct.class).putExtra("extra", extra)).setup().get();
        // Two seconds let the login and the group read finish before the list is checked.
        MyBattery.idle(Duration.ofSeconds(2));

        // Opening the voltage screen logs in and reads the group exactly once.
        assertEquals(List.of(LOGIN, READ_VOLTAGE), battery.written());
        assertEquals(24, act.items.size());
        View first = row(act.recycler, 0);
        assertEquals(act.getString(R.string.str_my_cell_ov_protect), text(first, R.id.id_adapter_my_set_name));
        assertEquals("3.600V", text(first, R.id.id_adapter_my_set_value));
        assertEquals("3.400V", text(row(act.recycler, 1), R.id.id_adapter_my_set_value));
        // Pack values are in tenths of a volt, so the 584 read for item 4 shows as 58.4V.
        assertEquals("58.4V", act.items.get(4).getValueUnit());

        ((EditText) first.findViewById(R.id.id_adapter_my_set_change)).setText("3.650");
        // The row's set button sends the typed value: 3.650 scales to 3650, written as 420E. The
        // loading dialog stays up until the reply comes.
        first.findViewById(R.id.id_adapter_my_set).performClick();
        assertTrue(act.loadingDialog.isShowing());
        MyBattery.idle(Duration.ofSeconds(2));

        List<String> written = battery.written();
        String write = MyBattery.frame("22", "0000", "420E");
        // An accepted write is followed by SAVE, then a fresh login and reread, which now returns
        // 3650 from the rebuilt answer.
        assertEquals(List.of(LOGIN, READ_VOLTAGE, write, SAVE, LOGIN, READ_VOLTAGE), written);
        assertEquals("Success", ShadowToast.getTextOfLatestToast());
        assertFalse(act.loadingDialog.isShowing());
        assertEquals("3.650V", text(row(act.recycler, 0), R.id.id_adapter_my_set_value));

        // The change is reported to update_app with the battery's MAC, its Bluetooth name,
        // company_id 2, and the changed key with its displayed value.
        waitFor(server, "/api/device/update_app", 1);
        DeviceServer.Received report = server.getReceived("/api/device/update_app").get(0);
        JSONObject body = new JSONObject(report.body);
        assertEquals(MyBattery.MAC, body.getString("macAddr"));
        assertEquals(MyBattery.NAME, body.getString("bluetoothName"));
        assertEquals("2", body.getString("company_id"));
        assertEquals("{\"deivceVoltageParam\":{\"CELL_OV_Protect\":\"3.650V\"}}", body.getJSONObject("data").toString());
    }

    @Test
    public void refusedSettingShowsErrorAndKeepsTheStoredValue() throws Exception {
        int[] voltages = {3600, 3400, 3650, 3450, 584, 552, 2500, 2800, 2300, 2600, 400, 448, 500, 300,
                0, 0, 3550, 3400, 568, 544, 2800, 3000, 448, 480, 400, 300};
        battery.answers.put(READ_VOLTAGE, voltageGroup(voltages));
        // Every setting write is answered REFUSED and voltages never changes, so any reread still
        // gives 3600.
        battery.otherwise = frame -> frame.startsWith("7EA122") ? MyBattery.REFUSED : null;
        MYSetExtra extra = new MYSetExtra();
        MYSetAct act = Robolectric.buildActivity(MYSetAct.class,
                new Intent(RuntimeEnvironment.getApplication(), MYSetAct.class).putExtra("extra", extra)).setup().get();
        MyBattery.idle(Duration.ofSeconds(2));

        View first = row(act.recycler, 0);
        ((EditText) first.findViewById(R.id.id_adapter_my_set_change)).setText("9.999");
        first.findViewById(R.id.id_adapter_my_set).performClick();
        MyBattery.idle(Duration.ofSeconds(2));

        assertEquals(MyBattery.frame("22", "0000", "0F27"), battery.written().get(2));
        assertEquals("Error", ShadowToast.getTextOfLatestToast());
        assertFalse(act.loadingDialog.isShowing());
        // After the Error toast the row keeps the value it read, 3.600V.
        assertEquals("3.600V", text(row(act.recycler, 0), R.id.id_adapter_my_set_value));
    }

    /** Slot s answers: 2 bytes, field count, fault code, seconds (LE), then fields [code, 0, value LE]. */
    private static String logSlot(int slot, int fault, long seconds, int[][] fields) {
        StringBuilder d = new StringBuilder("0000").append(MyBattery.le(fields.length, 1)).append(MyBattery.le(fault, 1))
                .append(MyBattery.le(seconds, 4));
        for (int[] f : fields) d.append(MyBattery.le(f[0], 1)).append("00").append(MyBattery.le(f[1], 2));
        return MyBattery.frame("03", MyBattery.le(slot, 1) + "00", d.toString());
    }

    @Test
    public void logsReadTwentySlotsAndListTheFilledOnes() throws Exception {
        List<String> reads = new ArrayList<>();
        // Each of the 20 slots needs an answer. Empty slots carry fault 0, zero seconds and no
        // fields.
        for (int slot = 0; slot < 20; slot++) {
            String read = MyBattery.frame("03", MyBattery.le(slot, 1) + "00", "");
            reads.add(read);
            battery.answers.put(read, logSlot(slot, 0, 0, new int[0][]));
        }
        // Only slots 0 and 7 are given a fault and fields.
        battery.answers.put(reads.get(0), logSlot(0, 2, 3725, new int[][]{{1, 5320}, {3, 85}}));
        battery.answers.put(reads.get(7), logSlot(7, 6, 90000, new int[][]{{2, 125}}));

        MYLogAct act = Robolectric.buildActivity(MYLogAct.class,
                new Intent(RuntimeEnvironment.getApplication(), MYLogAct.class).putExtra("extra", new MYSetExtra())).setup().get();
        // The reads go out one slot after another, so the clock is advanced 8 s before the written
        // list is compared with reads in slot order.
        MyBattery.idle(Duration.ofSeconds(8));

        assertEquals(reads, battery.written());
        // Only the two slots holding a fault become entries, listed in slot order.
        assertEquals(2, act.logs.size());
        View entry = row(act.recycler, 0);
        // Seconds show as hours:minutes:seconds: 3725 = 1 h 2 min 5 s, and 90000 gives 25:00:00,
        // so hours do not wrap at 24.
        assertEquals("01:02:05", text(entry, R.id.id_adapter_system_log_time));
        // The fault code picks the entry's title and each field code picks the label before its
        // value: faults 2 and 6 and field codes 1, 3 and 2 each give the text asserted here.
        assertEquals("单体过压保护", text(entry, R.id.id_adapter_system_log_title));
        RecyclerView fields = entry.findViewById(R.id.id_adapter_system_log_recycler);
        assertEquals(2, fields.getAdapter().getItemCount());
        assertEquals("总压: 5320", text(row(fields, 0), R.id.id_adapter_system_log_item_name));
        assertEquals("SOC: 85", text(row(fields, 1), R.id.id_adapter_system_log_item_name));
        View second = row(act.recycler, 1);
        assertEquals("25:00:00", text(second, R.id.id_adapter_system_log_time));
        assertEquals("总压过压保护", text(second, R.id.id_adapter_system_log_title));
        assertEquals("电流: 125", text(row(second.findViewById(R.id.id_adapter_system_log_recycler), 0), R.id.id_adapter_system_log_item_name));
    }

    /**
     * Idles so the latest dialog is showing, taps its positive button, then idles again so the
     * click's work runs.
     */
    private static void confirm() {
        MyBattery.idle(Duration.ofMillis(50));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        MyBattery.idle(Duration.ofMillis(50));
    }

    @Test
    public void updatesOfferServerGroupsAndApplyThemFrameByFrame() throws Exception {
        // The two frames the update screen should build for the group's keys. One is accepted and
        // one refused, so both outcomes are checked.
        String ovProtect = MyBattery.frame("22", "0000", "420E");   // CELL_OV_Protect 3.650 V
        String ovRecover = MyBattery.frame("22", "0200", "480D");   // CELL_OV_Recover 3.400 V
        battery.answers.put(ovProtect, MyBattery.ACCEPTED);
        battery.answers.put(ovRecover, MyBattery.REFUSED);
        // The answer for the fixed frame row 0 sends.
        battery.answers.put("7EA1223401022300A580AA55", MyBattery.ACCEPTED);

        UpdateAct act = Robolectric.buildActivity(UpdateAct.class).setup().get();
        // The list arrives from the server asynchronously, so the test waits until all eight
        // entries are present.
        MyBattery.waitUntil(() -> act.items.size() == 8);
        // The list request carries company_id=2 as its only parameter.
        assertEquals("{company_id=2}", server.getReceived("/api/device/update/list").get(0).params.toString());
        List<String> names = new ArrayList<>();
        for (int i = 0; i < act.items.size(); i++) names.add(text(row(act.recycler, i), R.id.id_adapter_update_name));
        assertEquals(List.of("Starting Current", "SOC Upgrade", "StaticCur", "Auto OFF Time", "NoCurautoSleepTime",
                "Pre-charge OFF", "Cell over-voltage", "Pack over-voltage"), names);

        // A fixed one-shot write: confirmed, sent, answered.
        row(act.recycler, 0).performClick();
        confirm();
        MyBattery.idle(Duration.ofSeconds(1));
        // The fixed frame is also followed by SAVE, and the battery's acceptance shows the Success
        // toast.
        assertEquals(List.of("7EA1223401022300A580AA55", SAVE), battery.written());
        assertEquals("Success", ShadowToast.getTextOfLatestToast());

        // A server group: confirmed, listed, then its frames go one at a time.
        battery.peripheral.clearWritten();
        row(act.recycler, 6).performClick();
        // The first confirm opens a second dialog naming the group's keys one per line. Its
        // positive button starts the writes.
        confirm();
        assertEquals("CELL_OV_Protect\nCELL_OV_Recover", String.valueOf(
                ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText()));
        confirm();
        // After 1 s only the first key's write and its SAVE have gone out, and the success toast
        // names that key.
        MyBattery.idle(Duration.ofSeconds(1));
        assertEquals(List.of(ovProtect, SAVE), battery.written());
        assertEquals("CELL_OV_Protect", ShadowToast.getTextOfLatestToast());
        // Two more seconds let the second write go out and be refused. keyValues is empty once the
        // group has been worked through.
        MyBattery.idle(Duration.ofSeconds(2));
        assertEquals(List.of(ovProtect, SAVE, ovRecover, SAVE), battery.written());
        assertTrue(act.keyValues.isEmpty());

        // Only the accepted write is reported; the refused one (576) is dropped.
        waitFor(server, "/api/device/update_app", 1);
        // The extra 300 ms gives any second report time to arrive, so a count of one shows the
        // refused write was not reported.
        Thread.sleep(300);
        List<DeviceServer.Received> reports = server.getReceived("/api/device/update_app");
        assertEquals(1, reports.size());
        JSONObject body = new JSONObject(reports.get(0).body);
        assertEquals(MyBattery.MAC, body.getString("macAddr"));
        assertEquals("{\"deivceVoltageParam\":{\"CELL_OV_Protect\":\"3.650V\"}}", body.getJSONObject("data").toString());
    }

    @Test
    public void protectionRecordShowsTheTwentyCounters() throws Exception {
        // Twenty little-endian words where counter i holds i*3, except counter 14, which holds
        // 4660. So row 1 shows 3 and counter 19 shows 57.
        StringBuilder words = new StringBuilder();
        for (int i = 0; i < 20; i++) words.append(MyBattery.le(i == 14 ? 4660 : i * 3, 2));
        battery.answers.put("7EA105000028990BAA55", MyBattery.frame("05", "0000", words.toString()));

        ProtectingHistoryActivity act = Robolectric.buildActivity(ProtectingHistoryActivity.class).setup().get();
        MyBattery.idle(Duration.ofSeconds(1));

        // Opening the record screen sends this one read frame and nothing else.
        assertEquals(List.of("7EA105000028990BAA55"), battery.written());
        assertEquals("Cell Over-Voltage", text(row(act.recyclerView, 0), R.id.id_adapter_advanced_setting_key));
        assertEquals("0", text(row(act.recyclerView, 0), R.id.id_adapter_advanced_setting_value));
        assertEquals("3", text(row(act.recyclerView, 1), R.id.id_adapter_advanced_setting_value));
        // Counter 14 is labelled as the cycle count and is shown as its plain number, not as a
        // times count.
        assertEquals("Battery cycle number", act.advancedBeans.get(14).getKey());
        assertEquals("4660", act.advancedBeans.get(14).getValue());
        assertEquals("57", act.advancedBeans.get(19).getValue());
    }
}
