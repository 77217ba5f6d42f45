/*
 * Builds BlueCat live-data answers as hex and serves them from a SimulatedPeripheral that replies
 * only to the fixed poll command. It checks what DeviceDataUploader and ErrorLogUploader post to a
 * local DeviceServer. setUp resets the event bus, the peripherals and BatteryStateStore, points
 * both uploaders at the server and clears their static state. tearDown stops the server and turns
 * error logging off, because these static fields outlive each test. Upload windows are opened by
 * moving DeviceDataUploader.lastUploadTime back 10 000 ms rather than by waiting.
 */
package yep.blue.cat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.ixreno.lib_base.bean.BleBean;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.List;

import app.ble.util.Checksum;
import app.ble.util.HexUtil;
import app.device.DeviceDataUploader;
import app.device.ErrorLogUploader;
import battery.protocol.BatteryStateStore;
import battery.protocol.BleManager;
import config.BrandConfig;
import core.SimulatedPeripheral;
import server.DeviceServer;
import yep.blue.cat.my.MyBattery;
import yep.blue.cat.view.activity.IndexAct;
import yep.blue.cat.view.adapter.AdapterIndex;
import yep.blue.cat.view.widget.DetailCenterItemView;

/**
 * Live data and error logs reach the stand-in server. The app is started
 * from its launcher and connected to a simulated BlueCat battery (service fffa), which its own
 * flags select.
 */
@RunWith(RobolectricTestRunner.class)
public class DeviceUploadTest {
    private static final String MAC = "C8:47:8C:10:20:30";
    private static final String NAME = "BlueCat-12V";
    /**
     * The exact poll bytes as hex. A write is matched against this after upper-casing, so the case
     * of the hex does not matter.
     */
    private static final String POLL = "A5A5000300000048442D";

    private DeviceServer server;
    private SimulatedPeripheral battery;
    /** What the battery answers to the live-data poll. */
    private String answer;

    @Before
    public void setUp() throws Exception {
        TestState.resetEventBus();
        SimulatedPeripheral.clear();
        BatteryStateStore.clearAll();
        server = new DeviceServer(0, null, null);
        DeviceDataUploader.saveUrl = server.getUrl() + "/api/device/update";
        // Zero marks the last upload as long ago, so the throttle does not hold back the first
        // window.
        DeviceDataUploader.lastUploadTime = 0;
        ErrorLogUploader.uploadUrl = server.getUrl() + "/api/device/exception";
        ErrorLogUploader.errorLogArray = null;
        ErrorLogUploader.enabled = false;
        ErrorLogUploader.ownerId = "";
        battery = new SimulatedPeripheral(NAME, MAC).addService("fffa", "fffb", "fffc")
                .setResponder(bytes -> POLL.equals(HexUtil.toHex(bytes).toUpperCase()) ? HexUtil.hexToBytes(answer) : null);
        SimulatedPeripheral.register(battery);
    }

    @After
    public void tearDown() {
        server.stop();
        ErrorLogUploader.enabled = false;
        ErrorLogUploader.ownerId = "";
    }

    /**
     * The mask keeps the low bytes × 8 bits, so negative values come out in two's complement with
     * bytes × 2 digits. For example, hex(-1250, 4) is "FFFFFB1E" and hex(2, 2) is "0002".
     */
    private static String hex(long value, int bytes) {
        return String.format("%0" + (bytes * 2) + "X", value & ((1L << (bytes * 8)) - 1));
    }

    /**
     * A BlueCat live-data answer: A5A5, 0003, length, then current (10 mA), total voltage (10 mV),
     * SOC, SOH, remaining / full / rated capacity (10 mAh), cycles, alarm words (charge and
     * discharge MOS on), 4 cells (mV) and 2 temperatures (0.1 K), big-endian; CRC at the end.
     */
    private static String detail(int current10mA, int voltage10mV, int soc, int remaining10mAh, int... cellsMv) {
        StringBuilder d = new StringBuilder();
        // Current and voltage take four bytes each, and SOC and SOH two each. SOH is fixed at 98.
        d.append(hex(current10mA, 4)).append(hex(voltage10mV, 4)).append(hex(soc, 2)).append(hex(98, 2));
        // Full and rated capacity are both 10000, in 10 mAh units, and the cycle count is 35.
        d.append(hex(remaining10mAh, 4)).append(hex(10000, 4)).append(hex(10000, 4)).append(hex(35, 2));
        // 0x0600 sets bits 9 and 10, the word that switches on both charge and discharge MOS.
        d.append("0000").append("0000").append("0000").append("0600").append("00000000");
        d.append(hex(cellsMv.length, 2));
        StringBuilder cells = new StringBuilder();
        for (int mv : cellsMv) cells.append(hex(mv, 2));
        while (cells.length() < 64) cells.append("0000");
        d.append(cells).append("0000000000000000");
        // The substring supplies 32 zero digits, that is 16 zero bytes, after the first two
        // temperature values.
        d.append(hex(2, 2)).append(hex(2980, 2)).append(hex(3000, 2)).append("0000000000000000000000000000000000000000000000000000000000000000".substring(0, 32));
        d.append(hex(3030, 2)).append(hex(2990, 2));
        // The length byte counts the data bytes that follow it. With four cells that is 106 bytes,
        // written "6A". The checksum covers the body only, not the A5A5 header.
        String body = "0003" + hex(d.length() / 2, 1) + d;
        return "A5A5" + body + Checksum.computeChecksum(body).toUpperCase();
    }

    /** Starts the app from its launcher and connects it to the battery, as the Bluetooth list does. */
    private IndexAct startConnected() {
        IndexAct index = StartTest.startApp();
        BleManager.connectByMac(new BleBean().add(NAME, MAC, -60), false);
        // Two seconds of idling let the connection steps and the first answer finish before the
        // caller polls.
        MyBattery.idle(Duration.ofSeconds(2));
        return index;
    }

    /** BleService's tick: poll the battery again and let the answer reach the Overview. */
    private static void poll() {
        BleManager.enqueueBatteryWrites();
        MyBattery.idle(Duration.ofSeconds(2));
    }

    private static String shown(IndexAct index, int id) {
        // Page 1 of the index pager is the Overview. Its DetailCenterItemViews keep the number in
        // valueView, while other ids are plain TextViews.
        View page = ((AdapterIndex) ((ViewPager) index.findViewById(R.id.id_index_pager)).getAdapter()).getItem(1).getView();
        View view = page.findViewById(id);
        return String.valueOf(view instanceof DetailCenterItemView ? ((DetailCenterItemView) view).valueView.getText() : ((TextView) view).getText());
    }

    @Test
    public void overviewUpdatesUploadLiveDataOncePer10s() throws Exception {
        answer = detail(-1250, 1320, 85, 8500, 3312, 3315, 3308, 3320);
        IndexAct index = startConnected();
        // The first Overview update opens a window before any cell voltages are known, so that
        // window uploads nothing; the next one does, once, whatever the number of updates in it.
        DeviceDataUploader.lastUploadTime -= 10_000;
        poll();
        poll();
        poll();
        // The test waits up to 3 s for one post, then sleeps a little longer to show that the
        // three polls did not add a second post.
        List<DeviceServer.Received> got = server.await("/api/device/update", 1, 3000);
        Thread.sleep(300);
        assertEquals(1, server.getReceived("/api/device/update").size());
        JSONObject body = new JSONObject(got.get(0).body);
        assertEquals(MAC, body.getString("macAddr"));
        assertEquals("8", body.getString("company_id"));
        JSONObject live = body.getJSONObject("data").getJSONObject("deivceRealtimeInfo");
        System.out.println("first upload: " + live);
        assertEquals("85", shown(index, R.id.id_detail_soc));
        assertEquals("85", live.getString("soc"));
        assertEquals("13.20", shown(index, R.id.id_detail_voltage));
        assertEquals("13.20", live.getString("totalVoltage"));
        // Current, power and cycles are compared with what the Overview shows, so the upload and
        // the screen must agree on formatting.
        assertEquals(shown(index, R.id.id_detail_current), live.getString("electricity"));
        assertEquals(shown(index, R.id.id_detail_power), live.getString("power"));
        assertEquals(shown(index, R.id.id_detail_cycles), live.getString("cycleIndex"));
        // Cell millivolts are sent as volt strings with three decimals, so 3312 becomes "3.312",
        // in cell order.
        assertEquals("[\"3.312\",\"3.315\",\"3.308\",\"3.320\"]", live.getJSONArray("voltageSeries").toString());

        // The battery now reports 84 %; the Overview follows, and the next 10 s window uploads it.
        answer = detail(-1000, 1324, 84, 8400, 3310, 3311, 3309, 3312);
        poll();
        assertEquals("84", shown(index, R.id.id_detail_soc));
        // Still one post: the 84 % update fell inside the window the first upload had opened.
        assertEquals(1, server.getReceived("/api/device/update").size());
        DeviceDataUploader.lastUploadTime -= 10_000;
        poll();
        got = server.await("/api/device/update", 2, 3000);
        assertEquals(2, got.size());
        live = new JSONObject(got.get(1).body).getJSONObject("data").getJSONObject("deivceRealtimeInfo");
        System.out.println("second upload: " + live);
        assertEquals("84", live.getString("soc"));
        assertEquals(shown(index, R.id.id_detail_voltage), live.getString("totalVoltage"));
        assertEquals(shown(index, R.id.id_detail_current), live.getString("electricity"));
    }

    @Test
    public void serverStoppedOverviewKeepsUpdating() throws Exception {
        // The server is stopped before connecting, so every upload fails. The Overview must keep
        // updating and the activity must not finish.
        server.stop();
        answer = detail(-1250, 1320, 85, 8500, 3312, 3315, 3308, 3320);
        IndexAct index = startConnected();
        Thread.sleep(500);
        answer = detail(-1000, 1324, 84, 8400, 3310, 3311, 3309, 3312);
        DeviceDataUploader.lastUploadTime -= 10_000;
        poll();
        Thread.sleep(500);
        MyBattery.idle(Duration.ofSeconds(1));
        assertFalse(index.isFinishing());
        assertEquals("84", shown(index, R.id.id_detail_soc));
        // Nothing was recorded, so no request reached the stopped server.
        assertTrue(server.getReceived().isEmpty());
    }

    @Test
    public void errorLogLinesArePostedInBatchesWhenEnabledForTheBrand() throws Exception {
        answer = detail(-1250, 1320, 85, 8500, 3312, 3315, 3308, 3320);
        StartTest.startApp();
        // Logging is enabled before connecting, so the lines for this connection's exchanges are
        // recorded for upload.
        ErrorLogUploader.enabled = true;
        ErrorLogUploader.ownerId = BrandConfig.getBrandCode();
        BleManager.connectByMac(new BleBean().add(NAME, MAC, -60), false);
        MyBattery.idle(Duration.ofSeconds(2));
        for (int i = 0; i < 10; i++) poll();
        List<DeviceServer.Received> got = server.await("/api/device/exception", 1, 3000);
        assertEquals(1, got.size());
        JSONObject body = new JSONObject(got.get(0).body);
        System.out.println("error log upload: " + body);
        // macAddr joins the owner id, MAC and name with two spaces, while deviceName holds the
        // name alone.
        assertEquals("8  " + MAC + "  " + NAME, body.getString("macAddr"));
        assertEquals(NAME, body.getString("deviceName"));
        JSONArray lines = new JSONArray(body.getString("content"));
        // Ten polls yield more than one batch of lines, and the first batch posted holds exactly
        // 30.
        assertEquals(30, lines.length());
        // Received-data lines carry the raw answer hex after their prefix.
        assertTrue(body.getString("content").contains("接收数据--->" + answer));
    }

    @Test
    public void errorLogStaysLocalUnlessEnabledAndOwnedByTheBrand() throws Exception {
        StartTest.startApp();
        // A batch size of 2 makes every pair of recordLog calls a full batch, so each pair below
        // would be posted if allowed.
        ErrorLogUploader.batchSize = 2;
        // Three pairs are tried, and none is posted: logging disabled with the brand owner,
        // enabled with an empty owner, and enabled with owner "7".
        ErrorLogUploader.enabled = false;
        ErrorLogUploader.ownerId = BrandConfig.getBrandCode();
        ErrorLogUploader.recordLog("a");
        ErrorLogUploader.recordLog("b");
        ErrorLogUploader.enabled = true;
        ErrorLogUploader.ownerId = "";
        ErrorLogUploader.recordLog("c");
        ErrorLogUploader.recordLog("d");
        ErrorLogUploader.ownerId = "7";
        ErrorLogUploader.recordLog("e");
        ErrorLogUploader.recordLog("f");
        // The sleep gives any background post time to arrive before the server is checked as
        // empty.
        Thread.sleep(500);
        assertTrue(server.getReceived().isEmpty());

        ErrorLogUploader.ownerId = "8";
        ErrorLogUploader.recordLog("g");
        ErrorLogUploader.recordLog("h");
        List<DeviceServer.Received> got = server.await("/api/device/exception", 1, 3000);
        JSONArray lines = new JSONArray(new JSONObject(got.get(0).body).getString("content"));
        // Only g and h arrive, so the six lines refused earlier were not kept for later sending.
        assertEquals(2, lines.length());
        // endsWith is used because each recorded line has a prefix in front of the message.
        assertTrue(lines.getString(0).endsWith("g"));
        assertTrue(lines.getString(1).endsWith("h"));
    }
}
