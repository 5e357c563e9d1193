/* Stand-in for the ad services' server (ad config, ads, reports, files): answers from data.json on a loopback port. */
package adserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

/**
 * Routes are the keys of data.json, "METHOD /path" with optional "?k=v&k2=v2" conditions that the
 * request's query or JSON / form body must hold; the most specific match answers with its JSON
 * value, or with the bytes of files/NAME for a value {"file":"NAME"}. Every request is recorded.
 */
public final class AdServer {
    /** One request as received. */
    public static final class Request {
        public final String method;
        public final String path;
        public final String query;
        public final String body;

        Request(String method, String path, String query, String body) {
            this.method = method;
            this.path = path;
            this.query = query;
            this.body = body;
        }

        @Override
        public String toString() {
            return method + " " + path + (query == null ? "" : "?" + query) + (body.isEmpty() ? "" : " " + body);
        }
    }

    private final File dir;
    private final JSONObject routes;
    private final HttpServer server;
    private final List<Request> requests = Collections.synchronizedList(new ArrayList<>());

    private AdServer(File dir) throws IOException {
        this.dir = dir;
        routes = JSON.parseObject(new String(Files.readAllBytes(new File(dir, "data.json").toPath()), StandardCharsets.UTF_8));
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::handle);
        server.setExecutor(Executors.newCachedThreadPool());
        server.start();
    }

    /** Starts the server on a free loopback port and points the SDKs' address settings at it. */
    public static AdServer start() throws IOException {
        AdServer adServer = new AdServer(new File(System.getProperty("adserver.dir", "stubs/adserver")));
        System.setProperty("sydavik.adserver", adServer.url());
        System.setProperty("norvabex.adserver", adServer.url());
        return adServer;
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public List<Request> requests() {
        synchronized (requests) {
            return new ArrayList<>(requests);
        }
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        String method = exchange.getRequestMethod();
        String path = exchange.getRequestURI().getPath();
        String query = exchange.getRequestURI().getRawQuery();
        requests.add(new Request(method, path, query, body));
        Map<String, String> params = new HashMap<>();
        putPairs(params, query);
        if (body.trim().startsWith("{")) {
            try {
                for (Map.Entry<String, Object> entry : JSON.parseObject(body).entrySet()) {
                    params.put(entry.getKey(), String.valueOf(entry.getValue()));
                }
            } catch (RuntimeException notJson) {
                // answered by path alone
            }
        } else {
            putPairs(params, body);
        }
        Object answer = null;
        int best = -1;
        for (String key : routes.keySet()) {
            int space = key.indexOf(' ');
            int mark = key.indexOf('?');
            String routePath = mark < 0 ? key.substring(space + 1) : key.substring(space + 1, mark);
            if (!key.substring(0, space).equals(method) || !routePath.equals(path)) {
                continue;
            }
            Map<String, String> conditions = new HashMap<>();
            putPairs(conditions, mark < 0 ? null : key.substring(mark + 1));
            if (params.entrySet().containsAll(conditions.entrySet()) && conditions.size() > best) {
                best = conditions.size();
                answer = routes.get(key);
            }
        }
        byte[] bytes;
        int status = 200;
        if (answer == null) {
            status = 404;
            bytes = "{\"code\":404,\"msg\":\"not found\"}".getBytes(StandardCharsets.UTF_8);
        } else if (answer instanceof JSONObject && ((JSONObject) answer).size() == 1 && ((JSONObject) answer).containsKey("file")) {
            bytes = Files.readAllBytes(new File(new File(dir, "files"), ((JSONObject) answer).getString("file")).toPath());
        } else {
            bytes = (answer instanceof String ? (String) answer : JSON.toJSONString(answer)).getBytes(StandardCharsets.UTF_8);
        }
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static void putPairs(Map<String, String> into, String pairs) throws IOException {
        if (pairs == null || pairs.isEmpty()) {
            return;
        }
        for (String pair : pairs.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                into.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
    }
}
