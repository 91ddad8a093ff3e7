/*
 * Stand-in for the app's API server, which can't be had here. Plain Java on the JDK's
 * com.sun.net.httpserver, bound to 127.0.0.1. Every API request is "/?method=<name>&...&sign=...",
 * signed as the app's CountSign signs it; each method has one handler that works from what the
 * app sends, with in-memory state and the seed data in data.json beside this file. Answers are the
 * envelope the app's HttpUtil reads: {"code": "0", "msg": ..., "data": ...}, or a non-zero code
 * and its message. Image URLs it hands out point back at itself (/img/<name>.png).
 *
 * Run on its own: java stubserver.ApiServer [port]
 */
package stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

public class ApiServer {

    /** A refusal: the app gets this code and message through onFail. */
    public static class ApiError extends RuntimeException {
        final String code;

        public ApiError(String code, String message) {
            super(message);
            this.code = code;
        }
    }

    /** One API method. */
    public interface Method {
        Object handle(Req req);
    }

    /** The parameters of one request, and the uploaded files of a multipart one. */
    public static class Req {
        public final Map<String, String> params = new TreeMap<>();
        public final Map<String, byte[]> files = new HashMap<>();

        public String get(String name) {
            String v = params.get(name);
            return v == null ? "" : v;
        }

        public int getInt(String name, int def) {
            try {
                return Integer.parseInt(get(name).trim());
            } catch (NumberFormatException e) {
                return def;
            }
        }

        public String need(String name, String message) {
            String v = get(name);
            if (v.isEmpty()) {
                throw new ApiError("1001", message);
            }
            return v;
        }
    }

    public final JSONObject data;
    public final Map<String, Method> methods = new HashMap<>();
    /** The methods asked for, in order. */
    public final List<String> requests = new CopyOnWriteArrayList<>();
    public final Users users;
    /** Uploaded pictures by path ("/upload/<n>.png"), served back as they came. */
    public final Map<String, byte[]> uploads = new HashMap<>();
    private final HttpServer server;
    private final String appKey;
    private final String appSecret;

    public ApiServer(int port) throws IOException {
        data = JSON.parseObject(read(ApiServer.class.getResourceAsStream("data.json")));
        appKey = data.getString("app_key");
        appSecret = data.getString("app_secret");
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::serve);
        on("itaoke.app.launch", r -> data.getJSONObject("launch"));
        on("itaoke.app.cat.get", r -> data.getJSONArray("categories"));
        users = new Users(this);
        new Goods(this, server);
        new Money(this);
        new Points(this);
        new Posts(this);
    }

    public void on(String method, Method handler) {
        methods.put(method, handler);
    }

    public ApiServer start() {
        server.start();
        return this;
    }

    public void stop() {
        server.stop(0);
    }

    /** scheme://host:port of this server, the value of the app's "itaoke.host" setting. */
    public String host() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public static void main(String[] args) throws IOException {
        ApiServer s = new ApiServer(args.length > 0 ? Integer.parseInt(args[0]) : 0).start();
        System.out.println("stand-in API server on " + s.host());
    }

    private void serve(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            Req req = new Req();
            parse(ex.getRequestURI().getRawQuery(), req.params);
            if (path.startsWith("/img/")) {
                reply(ex, 200, "image/png", png(path.hashCode()));
                return;
            }
            if (uploads.containsKey(path)) {
                reply(ex, 200, "image/png", uploads.get(path));
                return;
            }
            if (!"/".equals(path)) {
                reply(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
                return;
            }
            readBody(ex, req);
            JSONObject answer = new JSONObject(true);
            try {
                requests.add(String.valueOf(req.params.get("method")));
                checkSign(req.params);
                Method m = methods.get(req.params.get("method"));
                if (m == null) {
                    throw new ApiError("1004", "未知接口 " + req.params.get("method"));
                }
                Object result = m.handle(req);
                answer.put("code", "0");
                answer.put("msg", "成功");
                answer.put("data", result);
            } catch (ApiError e) {
                answer.put("code", e.code);
                answer.put("msg", e.getMessage());
                answer.put("data", null);
            }
            String text = JSON.toJSONString(answer, SerializerFeature.WriteMapNullValue, SerializerFeature.DisableCircularReferenceDetect)
                    .replace("{host}", host());
            reply(ex, 200, "application/json; charset=utf-8", text.getBytes(StandardCharsets.UTF_8));
        } catch (RuntimeException e) {
            e.printStackTrace();
            reply(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    private void checkSign(Map<String, String> params) {
        if (!appKey.equals(params.get("app_key"))) {
            throw new ApiError("1002", "app_key 无效");
        }
        StringBuilder sign = new StringBuilder(appSecret);
        for (Map.Entry<String, String> e : params.entrySet()) {
            if (!e.getKey().equals("sign")) {
                sign.append(e.getKey()).append(e.getValue());
            }
        }
        sign.append(appSecret);
        if (!md5(sign.toString()).equalsIgnoreCase(params.get("sign"))) {
            throw new ApiError("1003", "签名错误");
        }
    }

    private static void readBody(HttpExchange ex, Req req) throws IOException {
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        byte[] body = readBytes(ex.getRequestBody());
        if (type == null || body.length == 0) {
            return;
        }
        if (type.startsWith("application/x-www-form-urlencoded")) {
            parse(new String(body, StandardCharsets.UTF_8), req.params);
        } else if (type.startsWith("multipart/form-data")) {
            Multipart.parse(type, body, req);
        }
    }

    static void parse(String query, Map<String, String> into) {
        if (query == null) {
            return;
        }
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                try {
                    into.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
                } catch (IOException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
    }

    static void reply(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length);
        OutputStream out = ex.getResponseBody();
        out.write(body);
        out.close();
    }

    static String md5(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    static byte[] readBytes(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    static String read(InputStream in) throws IOException {
        return new String(readBytes(in), StandardCharsets.UTF_8);
    }

    /**
     * A 16x16 PNG of one solid light colour, picked from the name, for the image URLs it hands
     * out: text and codes drawn over it stay readable.
     */
    static byte[] png(int seed) throws IOException {
        int rgb = 0xc0c0c0 | (seed & 0x3f3f3f);
        ByteArrayOutputStream raw = new ByteArrayOutputStream();
        for (int y = 0; y < 16; y++) {
            raw.write(0);
            for (int x = 0; x < 16; x++) {
                raw.write(rgb >> 16);
                raw.write(rgb >> 8);
                raw.write(rgb);
            }
        }
        Deflater deflater = new Deflater();
        deflater.setInput(raw.toByteArray());
        deflater.finish();
        byte[] buf = new byte[4096];
        int len = deflater.deflate(buf);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
        chunk(out, "IHDR", new byte[]{0, 0, 0, 16, 0, 0, 0, 16, 8, 2, 0, 0, 0});
        chunk(out, "IDAT", java.util.Arrays.copyOf(buf, len));
        chunk(out, "IEND", new byte[0]);
        return out.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] body) throws IOException {
        out.write(new byte[]{(byte) (body.length >> 24), (byte) (body.length >> 16), (byte) (body.length >> 8), (byte) body.length});
        byte[] t = type.getBytes(StandardCharsets.US_ASCII);
        out.write(t);
        out.write(body);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(body);
        long c = crc.getValue();
        out.write(new byte[]{(byte) (c >> 24), (byte) (c >> 16), (byte) (c >> 8), (byte) c});
    }

    /** Helper for handlers: a JSON array of the given list. */
    static JSONArray array(Iterable<?> items) {
        JSONArray a = new JSONArray();
        for (Object o : items) {
            a.add(o);
        }
        return a;
    }
}
