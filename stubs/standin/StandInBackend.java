// Stand-in for the app's servers that can't be had here: the text translation API (TransApi), the
// speech and translation back end (GatewayFeatures), the ad decision service (AdNet) and the
// feature-gate policy (TranslationFeatureGate) and the two news feeds of the older screens
// (EdNewsFragment, NewsCellFragment), paged from news.json. It runs on this machine (127.0.0.1); install()
// points the app at it through the system properties translation.api, translation.gateway,
// ad.decision, translation.gate, news.education and news.headlines. Translation, recognition, speech and OCR can't be rebuilt: it
// translates word by word from the small list in words.tsv, recognises from the audio's length,
// speaks a tone as long as the text and reads a picture by its size. Ad placements come from
// placements.tsv and the gate's policy from gate-policy.json.
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Loads the word list, ad placements, gate policy and news items from resources in the
 * constructor, then starts an HTTP server on a free loopback port whose single handler appends
 * each request path to requests and dispatches on the path's ending. Tests call install() after
 * construction so the app's clients read this server's address from system properties, and stop()
 * shuts the server down and clears those properties. A nonzero failWith answers before any
 * dispatch, and runtime or JSON errors inside a route become a 500 carrying the exception text.
 * The education feed's feedCursor persists across calls, so consecutive requests page onward and
 * wrap past the last item. The requests and events lists are filled under their own locks, since
 * requests arrive on the server's threads.
 */
public class StandInBackend {
    /** Chinese word → {English, phonetic, word type}. */
    private final Map<String, String[]> words = new LinkedHashMap<>();
    private final HttpServer server;
    /** When set, every request is answered with this HTTP status. */
    public volatile int failWith;
    public final List<String> requests = new ArrayList<>();
    /** adType → {platform, posId, openAppId}. */
    private final Map<String, String[]> placements = new LinkedHashMap<>();
    /** The ad kill switch: decisions answer code -1, "no ad2". */
    public volatile boolean noAds;
    /** The feature gate's policy; null answers the gate with a server error. */
    public volatile JSONObject policy;
    /** The news items, and the education feed's cursor: each call answers the next page, from the start again after the last. */
    private final JSONArray news;
    private int feedCursor;
    /** The ad events received, in order. */
    public final List<JSONObject> events = new ArrayList<>();

    public StandInBackend() throws IOException {
        for (String line : resource("words.tsv").split("\n")) {
            if (line.isBlank() || line.startsWith("#")) continue;
            String[] f = line.split("\t");
            words.put(f[0], new String[]{f[1], f[2], f[3]});
        }
        for (String line : resource("placements.tsv").split("\n")) {
            if (line.isBlank() || line.startsWith("#")) continue;
            String[] f = line.split("\t");
            placements.put(f[0], new String[]{f[1], f[2], f[3]});
        }
        try {
            policy = new JSONObject(resource("gate-policy.json"));
        } catch (org.json.JSONException e) {
            throw new IOException(e);
        }
        try {
            news = new JSONArray(resource("news.json"));
        } catch (org.json.JSONException e) {
            throw new IOException(e);
        }
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    private static String resource(String name) throws IOException {
        try (InputStream in = StandInBackend.class.getResourceAsStream(name)) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /** Points the app's clients at this server. */
    public StandInBackend install() {
        String base = "http://127.0.0.1:" + server.getAddress().getPort();
        System.setProperty("translation.api", base + "/api/trans/vip/translate");
        System.setProperty("translation.gateway", base + "/app/v1");
        System.setProperty("translation.gate", base + "/app/feature-gate/v1");
        System.setProperty("ad.decision", base + "/app/pos/v3");
        System.setProperty("news.education", base + "/sdkv2/list");
        System.setProperty("news.headlines", base + "/toutiao/index");
        return this;
    }

    public void stop() {
        server.stop(0);
        System.clearProperty("translation.api");
        System.clearProperty("translation.gateway");
        System.clearProperty("translation.gate");
        System.clearProperty("ad.decision");
        System.clearProperty("news.education");
        System.clearProperty("news.headlines");
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Map<String, String> query = form(exchange.getRequestURI().getRawQuery());
        byte[] body = exchange.getRequestBody().readAllBytes();
        synchronized (requests) {
            requests.add(path);
        }
        try {
            if (failWith != 0) {
                send(exchange, failWith, "text/plain", "unavailable".getBytes(StandardCharsets.UTF_8));
            } else if (path.endsWith("/app/pos/v3")) {
                String[] slot = placements.get(query.get("adType"));
                JSONObject reply = new JSONObject().put("decisionId", java.util.UUID.randomUUID().toString());
                if (noAds) {
                    reply.put("code", -1).put("msg", "no ad2");
                } else if (slot == null) {
                    reply.put("code", 0).put("reason", "no_placement");
                } else {
                    reply.put("code", 0).put("data", new JSONObject().put("mainPosId", new JSONObject()
                            .put("platform", Integer.parseInt(slot[0])).put("posId", slot[1]).put("openAppId", slot[2])));
                }
                json(exchange, reply);
            } else if (path.endsWith("/app/pos/v3/events")) {
                synchronized (events) {
                    events.add(new JSONObject(new String(body, StandardCharsets.UTF_8)));
                }
                json(exchange, new JSONObject().put("code", 0).put("accepted", true));
            } else if (path.endsWith("/app/feature-gate/v1")) {
                JSONObject current = policy;
                if (current == null) send(exchange, 503, "text/plain", new byte[0]);
                else json(exchange, new JSONObject().put("code", 0).put("data", current));
            } else if (path.endsWith("/sdkv2/list")) {
                int size = Integer.parseInt(query.getOrDefault("n", "10"));
                JSONArray res = new JSONArray();
                for (int i = 0; i < size; i++, feedCursor = (feedCursor + 1) % news.length()) {
                    JSONObject item = news.getJSONObject(feedCursor);
                    res.put(new JSONObject().put("t", item.getString("title")).put("u", item.getString("url"))
                            .put("i", "").put("p", String.valueOf(item.getLong("time"))).put("s", item.getString("author")));
                }
                json(exchange, new JSONObject().put("data", new JSONObject().put("res", res)));
            } else if (path.endsWith("/toutiao/index")) {
                int page = Integer.parseInt(query.getOrDefault("page", "0"));
                int size = Integer.parseInt(query.getOrDefault("page_size", "12"));
                JSONArray data = new JSONArray();
                for (int i = page * size; i < Math.min(news.length(), (page + 1) * size); i++) {
                    JSONObject item = news.getJSONObject(i);
                    data.put(new JSONObject().put("title", item.getString("title")).put("date", item.getString("date"))
                            .put("category", item.getString("category")).put("url", item.getString("url"))
                            .put("author_name", item.getString("author")).put("thumbnail_pic_s", ""));
                }
                json(exchange, new JSONObject().put("result", new JSONObject().put("data", data)));
            } else if (path.endsWith("/api/trans/vip/translate")) {
                Map<String, String> f = form(new String(body, StandardCharsets.UTF_8));
                JSONObject reply;
                if (f.get("q") == null || f.get("sign") == null || f.get("appid") == null || f.get("salt") == null) {
                    reply = new JSONObject().put("error_code", "54000").put("error_msg", "PARAM_MISSING");
                } else {
                    JSONArray segments = new JSONArray();
                    for (String line : f.get("q").split("\n")) {
                        segments.put(new JSONObject().put("src", line).put("dst", translate(line, f.get("from"), f.get("to"))));
                    }
                    reply = new JSONObject().put("from", f.get("from")).put("to", f.get("to")).put("trans_result", segments);
                }
                json(exchange, reply);
            } else if (path.endsWith("/app/v1/voice")) {
                // 16 kHz, 16-bit mono: one word of the list per started second of speech.
                int seconds = Math.max(1, (int) Math.ceil(body.length / 32000.0));
                String from = query.getOrDefault("from", "zh");
                List<String> heard = new ArrayList<>();
                int i = 0;
                for (Map.Entry<String, String[]> e : words.entrySet()) {
                    if (i++ >= seconds) break;
                    heard.add(from.equals("zh") ? e.getKey() : e.getValue()[0]);
                }
                String original = String.join(from.equals("zh") ? "" : " ", heard);
                json(exchange, new JSONObject().put("original", original)
                        .put("translation", translate(original, from, query.getOrDefault("to", "en"))));
            } else if (path.endsWith("/app/v1/tts")) {
                JSONObject request = new JSONObject(new String(body, StandardCharsets.UTF_8));
                send(exchange, 200, "audio/wav", tone(request.optString("text").length()));
            } else if (path.endsWith("/app/v1/vocabulary")) {
                JSONObject request = new JSONObject(new String(body, StandardCharsets.UTF_8));
                String text = request.optString("text");
                JSONArray items = new JSONArray();
                for (Map.Entry<String, String[]> e : words.entrySet()) {
                    boolean zh = text.contains(e.getKey());
                    if (zh || text.toLowerCase().contains(e.getValue()[0].toLowerCase())) {
                        items.put(new JSONObject().put("word", zh ? e.getKey() : e.getValue()[0])
                                .put("translation", zh ? e.getValue()[0] : e.getKey())
                                .put("phonetic", e.getValue()[1]).put("word_language", zh ? "zh" : "en")
                                .put("example", text).put("exampleTranslation", translate(text, zh ? "zh" : "en", zh ? "en" : "zh")));
                    }
                }
                json(exchange, new JSONObject().put("vocabulary", items));
            } else if (path.endsWith("/app/v1/photo")) {
                int[] size = jpegSize(body);
                if (size == null) {
                    json(exchange, new JSONObject());
                    return;
                }
                List<String> keys = new ArrayList<>(words.keySet());
                String key = keys.get((size[0] * 31 + size[1]) % keys.size());
                String[] w = words.get(key);
                String to = query.getOrDefault("to", "zh");
                if ("word".equals(query.get("mode"))) {
                    String source = to.equals("zh") ? w[0] : key;
                    json(exchange, new JSONObject().put("source_word", source).put("target_word", to.equals("zh") ? key : w[0])
                            .put("phonetic", w[1]).put("word_type", w[2])
                            .put("example1_original", source).put("example1_translation", to.equals("zh") ? key : w[0]));
                } else {
                    String original = size[0] + "x" + size[1] + " " + w[0];
                    json(exchange, new JSONObject().put("original_text", original)
                            .put("translated_text", translate(original, "en", to)));
                }
            } else {
                send(exchange, 404, "text/plain", new byte[0]);
            }
        } catch (RuntimeException | org.json.JSONException e) {
            send(exchange, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    /** Word by word from the list; what the list lacks stays as it was. */
    public String translate(String text, String from, String to) {
        if (from.equals(to)) return text;
        StringBuilder out = new StringBuilder();
        if (from.equals("zh")) {
            int i = 0;
            while (i < text.length()) {
                String match = null;
                for (String key : words.keySet()) {
                    if (text.startsWith(key, i) && (match == null || key.length() > match.length())) match = key;
                }
                if (match == null) {
                    out.append(text.charAt(i++));
                } else {
                    if (out.length() > 0 && !Character.isWhitespace(out.charAt(out.length() - 1))) out.append(' ');
                    out.append(words.get(match)[0]);
                    i += match.length();
                }
            }
            return out.toString().replaceAll(" +", " ").trim();
        }
        String[] tokens = text.trim().split("\\s+");
        for (int i = 0; i < tokens.length; ) {
            String found = null;
            int used = 1;
            for (int n = Math.min(3, tokens.length - i); n >= 1 && found == null; n--) {
                String phrase = String.join(" ", java.util.Arrays.copyOfRange(tokens, i, i + n));
                for (Map.Entry<String, String[]> e : words.entrySet()) {
                    if (e.getValue()[0].equalsIgnoreCase(phrase)) {
                        found = e.getKey();
                        used = n;
                    }
                }
            }
            out.append(found == null ? tokens[i] : found).append(to.equals("zh") && found != null ? "" : " ");
            i += used;
        }
        return out.toString().trim();
    }

    /** A 440 Hz tone, 0.1 s per character, as 8 kHz 16-bit mono WAV. */
    static byte[] tone(int characters) {
        int samples = 800 * Math.max(1, characters);
        ByteBuffer wav = ByteBuffer.allocate(44 + samples * 2).order(ByteOrder.LITTLE_ENDIAN);
        wav.put("RIFF".getBytes()).putInt(36 + samples * 2).put("WAVEfmt ".getBytes()).putInt(16)
                .putShort((short) 1).putShort((short) 1).putInt(8000).putInt(16000).putShort((short) 2).putShort((short) 16)
                .put("data".getBytes()).putInt(samples * 2);
        for (int i = 0; i < samples; i++) wav.putShort((short) (Math.sin(2 * Math.PI * 440 * i / 8000) * 8000));
        return wav.array();
    }

    /** Width and height from a JPEG's start-of-frame marker. */
    static int[] jpegSize(byte[] jpeg) {
        int i = 2;
        while (i + 9 < jpeg.length) {
            if ((jpeg[i] & 0xFF) != 0xFF) return null;
            int marker = jpeg[i + 1] & 0xFF;
            int length = ((jpeg[i + 2] & 0xFF) << 8) | (jpeg[i + 3] & 0xFF);
            if (marker >= 0xC0 && marker <= 0xC2) {
                return new int[]{((jpeg[i + 7] & 0xFF) << 8) | (jpeg[i + 8] & 0xFF), ((jpeg[i + 5] & 0xFF) << 8) | (jpeg[i + 6] & 0xFF)};
            }
            i += 2 + length;
        }
        return null;
    }

    private static Map<String, String> form(String raw) {
        Map<String, String> map = new LinkedHashMap<>();
        if (raw == null || raw.isEmpty()) return map;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) map.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                    URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
        return map;
    }

    private static void json(HttpExchange exchange, JSONObject body) throws IOException {
        send(exchange, 200, "application/json; charset=utf-8", body.toString().getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
