/*
 * Serves a one-link HTML page from a JDK HttpServer on loopback and opens it in WebAct from the
 * launched IndexAct. The test then checks the WebView's URL, its user-agent suffix, JavaScript and
 * the title. Next it hands the page's PDF link to the WebView client and checks that a second
 * WebAct loads the bundled pdf.html asset with the PDF address as its query. A new server is
 * started before each test and stopped after it. open() checks that an intent targets WebAct and
 * then runs that activity through its full setup.
 */
package com.priletro.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import yep.blue.cat.R;
import yep.blue.cat.StartTest;
import yep.blue.cat.view.activity.IndexAct;

@RunWith(RobolectricTestRunner.class)
public class WebActTest {
    private HttpServer server;
    private String base;

    @Before
    public void serve() throws Exception {
        // Port 0 asks the operating system for any free port, and a backlog of 0 takes the system
        // default. The port that was really bound is read back below to build base.
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/manual.html", exchange -> {
            byte[] page = "<html><body><a href=\"/docs/manual.pdf\">Manual</a></body></html>"
                    .getBytes(StandardCharsets.UTF_8);
            // The length given is the exact byte count, so the response is sent with a fixed
            // Content-Length and not chunked.
            exchange.sendResponseHeaders(200, page.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(page);
            }
        });
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort();
    }

    @After
    public void stop() {
        // A delay of 0 stops the server at once, without waiting for open exchanges to finish.
        server.stop(0);
    }

    private static WebAct open(Intent intent) {
        assertEquals(WebAct.class.getName(), intent.getComponent().getClassName());
        // setup() takes the activity through create, start and resume, so its views and WebView
        // exist before they are read.
        return Robolectric.buildActivity(WebAct.class, intent).setup().get();
    }

    @Test
    public void loadsPageWithTagAndPdfLinkOpensPdfPage() throws Exception {
        IndexAct index = StartTest.startApp();
        WebExtra extra = new WebExtra(base + "/manual.html");
        extra.setTitle("Manual");
        WebAct.start(index, extra);
        WebAct web = open(shadowOf(index).getNextStartedActivity());

        WebView webView = web.findViewById(R.id.id_web);
        assertEquals(base + "/manual.html", shadowOf(webView).getLastLoadedUrl());
        assertTrue(webView.getSettings().getUserAgentString().endsWith(";BlueCat"));
        assertTrue(webView.getSettings().getJavaScriptEnabled());
        assertEquals("Manual", web.titleView.getTitleStr());

        // The served page's link, tapped: the WebView asks its client with a request.
        String page;
        // The page is fetched over HTTP, not copied from the literal, so the link under test is
        // whatever the server actually sends.
        try (InputStream in = new URL(base + "/manual.html").openStream()) {
            page = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        // This captures the first double-quoted href value, here "/docs/manual.pdf". It is
        // relative, which is why base is put in front of it.
        Matcher href = Pattern.compile("href=\"([^\"]+)\"").matcher(page);
        assertTrue(href.find());
        String pdf = base + href.group(1);
        // A true result means the client handled the navigation itself instead of letting the
        // WebView load the PDF. The activity it starts is read next.
        assertTrue(shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, request(pdf)));

        WebAct pdfAct = open(shadowOf(web).getNextStartedActivity());
        WebView pdfView = pdfAct.findViewById(R.id.id_web);
        // The PDF address is appended raw after "?", without encoding, so pdf.html gets it as its
        // query string.
        assertEquals("file:///android_asset/pdf.html?" + base + "/docs/manual.pdf",
                shadowOf(pdfView).getLastLoadedUrl());
        // The check is only that the asset reads location.search, where the query appended above
        // is found.
        try (InputStream in = pdfAct.getAssets().open("pdf.html")) {
            assertTrue(new String(in.readAllBytes(), StandardCharsets.UTF_8).contains("location.search"));
        }
    }

    /**
     * Only getUrl carries test data. The rest describes a plain main-frame GET that follows a user
     * gesture and has no headers.
     */
    private static WebResourceRequest request(String url) {
        return new WebResourceRequest() {
            public Uri getUrl() { return Uri.parse(url); }
            public boolean isForMainFrame() { return true; }
            public boolean isRedirect() { return false; }
            public boolean hasGesture() { return true; }
            public String getMethod() { return "GET"; }
            public Map<String, String> getRequestHeaders() { return Collections.emptyMap(); }
        };
    }
}
