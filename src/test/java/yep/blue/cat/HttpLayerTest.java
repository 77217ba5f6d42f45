/*
 * Drives the app's HTTP helpers against a local DeviceServer and checks both what the callbacks
 * receive and what the server recorded. Each test starts a fresh server on a temporary folder,
 * points the base URL property at it and rebuilds the client. tearDown undoes both, so later tests
 * get the default client. Requests run off the main thread and report on the main looper, so every
 * test fires its calls, spins the looper with waitUntil and only then asserts. Callback order is
 * checked through Calls, which logs success, error and finish as strings.
 */
package yep.blue.cat;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.ixreno.lib_base.http.HttpBean;
import com.ixreno.lib_base.http.HttpClientSetup;
import com.ixreno.lib_base.http.HttpRequests;
import com.ixreno.lib_base.http.ProgressCallback;
import com.ixreno.lib_base.http.ResponseCallback;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;
import java.util.function.BooleanSupplier;

import server.DeviceServer;

/** The HTTP layer (HttpRequests, HttpBean, the callbacks, HttpClientSetup) against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class HttpLayerTest {
    @Rule
    public TemporaryFolder temp = new TemporaryFolder();

    private DeviceServer server;
    private File served;

    @Before
    public void setUp() throws Exception {
        // Without this, events would also reach screens that earlier tests in the same JVM left
        // subscribed.
        TestState.resetEventBus();
        served = temp.newFolder("served");
        // The address is read back through getUrl rather than built from the port argument. Files
        // put into served are what the server hands out under /files, which the download test
        // relies on.
        server = new DeviceServer(0, new File("stubs/server/update-list.json"), served);
        // The client MyApp set up points at BrandConfig.getBaseUrl(); set it up again for this server.
        System.setProperty("bluecat.baseUrl", server.getUrl());
        // Order matters: rebuilding before the property is set would leave requests aimed at the
        // previous address.
        HttpClientSetup.initClient();
    }

    @After
    public void tearDown() {
        server.stop();
        System.clearProperty("bluecat.baseUrl");
        // Rebuilt again after the property is cleared, so the next test does not inherit a client
        // aimed at a stopped server.
        HttpClientSetup.initClient();
    }

    /** Records what a ResponseCallback is told, in order. */
    private static class Calls extends ResponseCallback {
        /**
         * Synchronized because entries may be added from a thread other than the test's; the test
         * reads the list only after waitUntil.
         */
        final List<String> seen = Collections.synchronizedList(new ArrayList<>());

        @Override
        public void onSuccess(String obj) {
            seen.add("success " + obj);
        }

        @Override
        public void onError(String ex) {
            seen.add("error " + ex);
        }

        @Override
        public void onFinish() {
            seen.add("finish");
        }
    }

    /** HTTP runs on okhttp's threads and answers on the main looper: idle it until cond holds. */
    private static void waitUntil(BooleanSupplier cond) throws InterruptedException {
        // Gives up after five seconds without failing; a timeout shows up instead as a failing
        // assertion on the recorded calls.
        long end = System.currentTimeMillis() + 5000;
        while (!cond.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // One last idle, so anything posted just as the condition became true is delivered before
        // the asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static HttpBean bean(String path, HttpBean.HttpType type) {
        HttpBean bean = new HttpBean(path);
        bean.setHttpType(type);
        return bean;
    }

    @Test
    public void eachMethodReachesTheServerUnderTheBaseUrlAndAnswersOnce() throws Exception {
        // No setHttpType call: the server later records this request as POST. The empty-string
        // value is put on purpose and is expected to be dropped from both the query and the JSON
        // body.
        HttpBean post = new HttpBean("api/device/update");
        post.put("macAddr", "AA:BB");
        post.put("soc", 85);
        post.put("empty", "");
        HttpBean get = bean("api/device/update/list", HttpBean.HttpType.GET);
        get.put("company_id", "2");
        HttpBean put = bean("api/device/update_app", HttpBean.HttpType.PUT);
        put.put("k", "v");
        HttpBean delete = bean("api/device/exception", HttpBean.HttpType.DELETE);
        delete.put("id", 7);
        Calls postCalls = new Calls(), getCalls = new Calls(), putCalls = new Calls(), deleteCalls = new Calls();

        HttpRequests.sendRequest(post, postCalls);
        HttpRequests.sendRequest(get, getCalls);
        HttpRequests.sendRequest(put, putCalls);
        HttpRequests.sendRequest(delete, deleteCalls);
        // Four requests, each with one result callback plus onFinish, make eight entries.
        waitUntil(() -> postCalls.seen.size() + getCalls.seen.size() + putCalls.seen.size() + deleteCalls.seen.size() == 8);

        String ok = "{\"status\":200,\"msg\":\"success\"}";
        assertEquals(List.of("success " + ok, "finish"), postCalls.seen);
        // GET on the list path answers with the JSON file the server was built with, passed
        // through unchanged.
        assertEquals(List.of("success " + new String(Files.readAllBytes(new File("stubs/server/update-list.json").toPath()), StandardCharsets.UTF_8), "finish"), getCalls.seen);
        assertEquals(List.of("success " + ok, "finish"), putCalls.seen);
        assertEquals(List.of("success " + ok, "finish"), deleteCalls.seen);

        // Bean paths have no leading slash, yet the server sees them under /, so they are joined
        // to the base URL as relative paths.
        DeviceServer.Received p = server.getReceived("/api/device/update").get(0);
        assertEquals("POST", p.method);
        assertEquals("{macAddr=AA:BB, soc=85}", p.params.toString());
        // Both sides pass through JSONObject, so spacing in the sent body cannot affect the
        // comparison.
        assertEquals(new JSONObject("{\"macAddr\":\"AA:BB\",\"soc\":85}").toString(), new JSONObject(p.body).toString());
        DeviceServer.Received g = server.getReceived("/api/device/update/list").get(0);
        assertEquals("GET", g.method);
        assertEquals("{company_id=2}", g.params.toString());
        // GET carries its parameters in the query string only and sends an empty body.
        assertEquals("", g.body);
        DeviceServer.Received u = server.getReceived("/api/device/update_app").get(0);
        assertEquals("PUT", u.method);
        // PUT and DELETE carry their parameters in a JSON body and put none in the query string.
        assertTrue(u.params.isEmpty());
        assertEquals("{\"k\":\"v\"}", u.body);
        DeviceServer.Received d = server.getReceived("/api/device/exception").get(0);
        assertEquals("DELETE", d.method);
        assertEquals("{\"id\":7}", d.body);
    }

    @Test
    public void downloadFileSavesWhatTheServerServesAndReportsProgress() throws Exception {
        // 200,000 bytes from a seeded Random give reproducible content, large enough for many
        // progress callbacks.
        byte[] firmware = new byte[200_000];
        new Random(8).nextBytes(firmware);
        Files.write(new File(served, "fw.bin").toPath(), firmware);
        File into = new File(temp.getRoot(), "downloads");
        List<String> states = Collections.synchronizedList(new ArrayList<>());
        List<Float> fractions = Collections.synchronizedList(new ArrayList<>());

        // The callback receives a state code and a progress value; only state 2 values are kept as
        // fractions.
        HttpRequests.downloadFile(server.getUrl() + "/files/fw.bin", into.getPath(), "fw.bin", new ProgressCallback() {
            @Override
            public void onProgress(int state, float progress) {
                states.add(state + ":" + progress);
                if (state == 2) fractions.add(progress);
            }
        });
        // Waits for either ending: 5 with 100.0 on completion, or 4 with 0.0, the failure shape
        // that the last test asserts.
        waitUntil(() -> states.contains("5:100.0") || states.contains("4:0.0"));

        System.out.println("download states: " + states.size() + " first " + states.subList(0, 3) + " last " + states.subList(states.size() - 2, states.size()));
        assertEquals("0:0.0", states.get(0));
        assertEquals("5:100.0", states.get(states.size() - 1));
        // More than ten updates for 200,000 bytes show that progress is reported during the
        // transfer, not only at the end.
        assertTrue(fractions.size() > 10);
        // In state 2, progress is a fraction that must rise strictly and end at exactly 1.0, while
        // the final state 5 reports 100.0.
        for (int i = 1; i < fractions.size(); i++) assertTrue(fractions.get(i) > fractions.get(i - 1));
        assertEquals(1.0f, fractions.get(fractions.size() - 1), 0f);
        assertArrayEquals(firmware, Files.readAllBytes(new File(into, "fw.bin").toPath()));
    }

    @Test
    public void failuresEndInOnErrorThenFinish() throws Exception {
        Calls missing = new Calls();
        HttpRequests.sendRequest(bean("api/device/nothing", HttpBean.HttpType.GET), missing);
        waitUntil(() -> missing.seen.size() == 2);
        // An HTTP error status reaches onError as the text of an IOException, and onFinish still
        // runs after it.
        assertEquals(List.of("error java.io.IOException: HTTP 404 Not Found", "finish"), missing.seen);

        // With the server stopped, the same address refuses connections, which exercises the
        // transport-failure path of both helpers.
        server.stop();
        Calls down = new Calls();
        HttpRequests.sendRequest(new HttpBean("api/device/update"), down);
        List<String> states = Collections.synchronizedList(new ArrayList<>());
        HttpRequests.downloadFile(server.getUrl() + "/files/fw.bin", temp.getRoot().getPath(), "fw.bin", new ProgressCallback() {
            @Override
            public void onProgress(int state, float progress) {
                states.add(state + ":" + progress);
            }
        });
        waitUntil(() -> down.seen.size() == 2 && states.size() == 2);
        // Only the exception class at the start of the text is asserted; the message argument
        // prints the full text if it differs.
        assertTrue(down.seen.get(0), down.seen.get(0).startsWith("error java.net.ConnectException"));
        assertEquals("finish", down.seen.get(1));
        // A failed download reports the start state and then 4 with 0.0, with no progress states
        // in between.
        assertEquals(List.of("0:0.0", "4:0.0"), states);
    }
}
