// Stand-in for the device server the app reports to (http://server.example and
// http://203.0.113.1 in the code), which can't be had here. It runs on this machine with the JDK's
// com.sun.net.httpserver, keeps every request it receives, and answers the endpoints the code calls:
//   POST /api/device/update       live data            -> {"status":200,"msg":"success"}
//   POST /api/device/exception    error log batch      -> {"status":200,"msg":"success"}
//   POST /api/device/update_app   a setting written    -> {"status":200,"msg":"success"}
//   GET  /api/device/update/list  the update list, read from a data file on every request
//   GET  /files/<name>            a file of the files folder (for downloads), with its length
// Any other path is kept too and answered 404.
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

public class DeviceServer {

    /** One request as it arrived. */
    public static class Received {
        public final String method;
        public final String path;
        /** Query parameters, decoded. */
        public final Map<String, String> params;
        public final String body;

        Received(String method, String path, Map<String, String> params, String body) {
            this.method = method;
            this.path = path;
            this.params = params;
            this.body = body;
        }

        @Override
        public String toString() {
            return method + " " + path + " " + params + " " + body;
        }
    }

    private static final List<String> ENDPOINTS = Arrays.asList(
            "/api/device/update", "/api/device/exception", "/api/device/update_app");
    private static final String OK = "{\"status\":200,\"msg\":\"success\"}";

    private final HttpServer http;
    private final File updateListFile;
    private final File filesDir;
    private final List<Received> received = Collections.synchronizedList(new ArrayList<>());
    private volatile boolean echo;

    /** Listens on 127.0.0.1:port; port 0 takes a free one. */
    public DeviceServer(int port, File updateListFile, File filesDir) throws IOException {
        this.updateListFile = updateListFile;
        this.filesDir = filesDir;
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this::handle);
        http.setExecutor(Executors.newCachedThreadPool());
        http.start();
    }

    public int getPort() {
        return http.getAddress().getPort();
    }

    /** The base URL to give the app, e.g. http://127.0.0.1:8080 (no trailing slash). */
    public String getUrl() {
        return "http://127.0.0.1:" + getPort();
    }

    /** Every request so far, oldest first. */
    public List<Received> getReceived() {
        synchronized (received) {
            return new ArrayList<>(received);
        }
    }

    /** The requests so far to one path. */
    public List<Received> getReceived(String path) {
        List<Received> list = new ArrayList<>();
        for (Received r : getReceived()) {
            if (r.path.equals(path)) list.add(r);
        }
        return list;
    }

    /** Waits up to timeoutMillis until count requests to path have arrived; returns them. */
    public List<Received> await(String path, int count, long timeoutMillis) throws InterruptedException {
        long end = System.nanoTime() + timeoutMillis * 1_000_000L;
        List<Received> list = getReceived(path);
        while (list.size() < count && System.nanoTime() < end) {
            Thread.sleep(10);
            list = getReceived(path);
        }
        return list;
    }

    public void clear() {
        received.clear();
    }

    public void stop() {
        http.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String method = exchange.getRequestMethod();
            String path = exchange.getRequestURI().getRawPath();
            Received r = new Received(method, path, parseQuery(exchange.getRequestURI().getRawQuery()),
                    new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8));
            received.add(r);
            if (echo) {
                System.out.println("DeviceServer <- " + r);
            }
            if ("/api/device/update/list".equals(path) && "GET".equals(method)) {
                if (updateListFile == null || !updateListFile.isFile()) {
                    send(exchange, 404, "application/json", "{\"status\":404,\"msg\":\"no update list\"}".getBytes(StandardCharsets.UTF_8));
                } else {
                    send(exchange, 200, "application/json", Files.readAllBytes(updateListFile.toPath()));
                }
            } else if (ENDPOINTS.contains(path)) {
                send(exchange, 200, "application/json", OK.getBytes(StandardCharsets.UTF_8));
            } else if (path.startsWith("/files/") && "GET".equals(method) && filesDir != null) {
                File file = new File(filesDir, path.substring("/files/".length()));
                boolean inside = file.getCanonicalPath().startsWith(filesDir.getCanonicalPath() + File.separator);
                if (inside && file.isFile()) {
                    send(exchange, 200, "application/octet-stream", Files.readAllBytes(file.toPath()));
                } else {
                    send(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
                }
            } else {
                send(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            }
        } finally {
            exchange.close();
        }
    }

    private static void send(HttpExchange exchange, int code, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    private static Map<String, String> parseQuery(String raw) {
        Map<String, String> params = new LinkedHashMap<>();
        if (raw == null || raw.isEmpty()) return params;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            params.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
        return params;
    }

    /**
     * java -cp target/classes server.DeviceServer [port [update-list file [files folder]]]
     * Defaults: 8080, stubs/server/update-list.json, stubs/server/files. Prints each request.
     */
    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        File list = new File(args.length > 1 ? args[1] : "stubs/server/update-list.json");
        File files = new File(args.length > 2 ? args[2] : "stubs/server/files");
        DeviceServer server = new DeviceServer(port, list, files);
        server.echo = true;
        System.out.println("DeviceServer on " + server.getUrl() + " (update list " + list + ", files " + files + ")");
    }
}
