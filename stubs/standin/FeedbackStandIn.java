// Stand-in for the feedback service that SharedFeedback sends to (not reachable here). It serves
// HTTPS on this machine (127.0.0.1) with the certificate in feedback.p12; install() makes the run
// trust that certificate and points the client at it through the system property feedback.base.
// It stores each submission and answers POST /feedback and GET /feedback/{id}/receipt with the
// statuses the client handles: 201, 200 for a repeated Idempotency-Key, 409 when that key comes
// with other content, 422 for content out of bounds, 429 with Retry-After past the rate limit,
// and 401 for a wrong app key or receipt token.
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class FeedbackStandIn {
    private static final String PASSWORD = "standin";
    private final HttpsServer server;
    private final File trustStore;
    private final String appKey;
    /** Submissions by id: the request, its receipt token, status and public reply. */
    public final Map<String, JSONObject> submissions = new LinkedHashMap<>();
    private final Map<String, String> byIdempotencyKey = new LinkedHashMap<>();
    private final List<Long> recent = new ArrayList<>();
    /** Submissions allowed per minute before 429. */
    public volatile int perMinute = 5;
    public volatile int retryAfterSeconds = 120;

    /** appKey: the write key the app ships in app-feedback-config.json. */
    public FeedbackStandIn(String appKey) throws Exception {
        this.appKey = appKey;
        KeyStore keys = KeyStore.getInstance("PKCS12");
        byte[] store;
        try (InputStream in = FeedbackStandIn.class.getResourceAsStream("feedback.p12")) {
            store = in.readAllBytes();
        }
        keys.load(new java.io.ByteArrayInputStream(store), PASSWORD.toCharArray());
        trustStore = File.createTempFile("feedback-trust", ".p12");
        Files.write(trustStore.toPath(), store);
        KeyManagerFactory factory = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        factory.init(keys, PASSWORD.toCharArray());
        SSLContext tls = SSLContext.getInstance("TLS");
        tls.init(factory.getKeyManagers(), null, new SecureRandom());
        server = HttpsServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(tls));
        server.createContext("/", this::handle);
        server.start();
    }

    public FeedbackStandIn install() {
        System.setProperty("javax.net.ssl.trustStore", trustStore.getAbsolutePath());
        System.setProperty("javax.net.ssl.trustStorePassword", PASSWORD);
        System.setProperty("javax.net.ssl.trustStoreType", "PKCS12");
        System.setProperty("feedback.base", "https://localhost:" + server.getAddress().getPort() + "/api/feedback/v1");
        return this;
    }

    public void stop() {
        server.stop(0);
        System.clearProperty("feedback.base");
        System.clearProperty("javax.net.ssl.trustStore");
        System.clearProperty("javax.net.ssl.trustStorePassword");
        System.clearProperty("javax.net.ssl.trustStoreType");
        trustStore.delete();
    }

    /** What the developers answer: the status and the public reply a receipt then shows. */
    public synchronized void reply(String id, String status, String publicReply) throws Exception {
        submissions.get(id).put("status", status).put("public_reply", publicReply);
    }

    private synchronized void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        try {
            if (exchange.getRequestMethod().equals("POST") && path.endsWith("/feedback")) {
                JSONObject request = new JSONObject(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
                if (!appKey.equals(exchange.getRequestHeaders().getFirst("X-App-Key"))) {
                    send(exchange, 401, new JSONObject().put("error", "unauthorized"));
                    return;
                }
                String key = exchange.getRequestHeaders().getFirst("Idempotency-Key");
                String known = key == null ? null : byIdempotencyKey.get(key);
                if (known != null) {
                    JSONObject earlier = submissions.get(known);
                    if (earlier.getJSONObject("request").optString("content").equals(request.optString("content"))) {
                        send(exchange, 200, receipt(earlier));
                    } else {
                        send(exchange, 409, new JSONObject().put("error", "idempotency_conflict"));
                    }
                    return;
                }
                int length = request.optString("content").trim().length();
                if (length < 3 || length > 5000 || request.optString("contact").length() > 200) {
                    send(exchange, 422, new JSONObject().put("error", "invalid_content"));
                    return;
                }
                long now = System.currentTimeMillis();
                recent.removeIf(time -> now - time > 60_000);
                if (recent.size() >= perMinute) {
                    exchange.getResponseHeaders().set("Retry-After", String.valueOf(retryAfterSeconds));
                    send(exchange, 429, new JSONObject().put("error", "rate_limited"));
                    return;
                }
                recent.add(now);
                String id = UUID.randomUUID().toString();
                StringBuilder token = new StringBuilder();
                SecureRandom random = new SecureRandom();
                while (token.length() < 64) token.append(Integer.toHexString(random.nextInt(16)));
                JSONObject stored = new JSONObject().put("id", id).put("receiptToken", token.toString())
                        .put("status", "new").put("public_reply", "").put("request", request);
                submissions.put(id, stored);
                if (key != null) byIdempotencyKey.put(key, id);
                send(exchange, 201, receipt(stored));
            } else if (exchange.getRequestMethod().equals("GET") && path.matches(".*/feedback/[^/]+/receipt")) {
                String id = path.replaceAll(".*/feedback/([^/]+)/receipt", "$1");
                JSONObject stored = submissions.get(id);
                if (stored == null) {
                    send(exchange, 404, new JSONObject().put("error", "not_found"));
                } else if (!stored.getString("receiptToken").equals(exchange.getRequestHeaders().getFirst("X-Receipt-Token"))) {
                    send(exchange, 401, new JSONObject().put("error", "unauthorized"));
                } else {
                    send(exchange, 200, new JSONObject().put("id", id).put("status", stored.getString("status"))
                            .put("public_reply", stored.getString("public_reply")));
                }
            } else {
                send(exchange, 404, new JSONObject().put("error", "not_found"));
            }
        } catch (org.json.JSONException e) {
            exchange.sendResponseHeaders(400, -1);
            exchange.close();
        }
    }

    private static JSONObject receipt(JSONObject stored) throws org.json.JSONException {
        return new JSONObject().put("id", stored.getString("id")).put("receiptToken", stored.getString("receiptToken"))
                .put("status", stored.getString("status"));
    }

    private static void send(HttpExchange exchange, int status, JSONObject body) throws IOException {
        byte[] bytes = body.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.getResponseHeaders().set("X-Request-ID", UUID.randomUUID().toString());
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
