// Stand-in for the app's web API, written for this project: the real server can't be had here.
// It answers the update check from a data file of app entries, records registrations and answers
// the revenue check from the same entries. The README's start command and the tests run it.
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ApiServer {
    /** Every request, in arrival order, as its form fields. */
    public final List<Map<String, String>> requests = Collections.synchronizedList(new ArrayList<>());

    private final HttpServer server;
    private final Path dataFile;

    /**
     * Listens on the port of the URL the app is pointed at (system property "app.api.url").
     */
    public ApiServer(Path dataFile) throws IOException {
        this.dataFile = dataFile;
        int port = URI.create(System.getProperty("app.api.url", "http://localhost:8089/")).getPort();
        server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    /** The requests that carried the given field. */
    public List<Map<String, String>> requestsWith(String field) {
        List<Map<String, String>> found = new ArrayList<>();
        synchronized (requests) {
            for (Map<String, String> request : requests) {
                if (request.containsKey(field)) {
                    found.add(request);
                }
            }
        }
        return found;
    }

    private void handle(HttpExchange exchange) throws IOException {
        Map<String, String> form = new HashMap<>();
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        for (String pair : body.split("&")) {
            int equals = pair.indexOf('=');
            if (equals > 0) {
                form.put(URLDecoder.decode(pair.substring(0, equals), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(equals + 1), StandardCharsets.UTF_8));
            }
        }
        requests.add(form);
        int status = 200;
        String answer;
        try {
            if (form.containsKey("update_app_id")) {
                answer = new JSONObject().put("app_update", entriesFor(form.get("update_app_id"))).toString();
            } else if (form.containsKey("register_app_id")) {
                answer = new JSONObject().put("registered", form.get("register_app_id")).toString();
            } else if (form.containsKey("revenue_app_id")) {
                JSONArray entries = entriesFor(form.get("revenue_app_id"));
                answer = new JSONObject().put("add_on_off", entries.length() > 0 ? entries.getJSONObject(0).optString("add_on_off", "0") : "0").toString();
            } else {
                status = 400;
                answer = "{\"error\":\"unknown request\"}";
            }
        } catch (Exception e) {
            status = 500;
            answer = "{\"error\":\"" + e.getMessage() + "\"}";
        }
        byte[] bytes = answer.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** The data file's entries whose update_app_id is the given id, read anew for each request. */
    private JSONArray entriesFor(String appId) throws Exception {
        JSONArray all = new JSONObject(new String(Files.readAllBytes(dataFile), StandardCharsets.UTF_8)).getJSONArray("app_update");
        JSONArray matching = new JSONArray();
        for (int i = 0; i < all.length(); i++) {
            if (appId.equals(all.getJSONObject(i).optString("update_app_id"))) {
                matching.put(all.getJSONObject(i));
            }
        }
        return matching;
    }
}
