/*
 * Stand-in for the app's two API servers, https://api2.recordguide.example/api/v0 and
 * https://api.catalog.example/api/v0 (HTTPS on 127.0.0.1:443, told apart by the Host header), and
 * for the Aliyun hosts the app reaches over plain HTTP on 127.0.0.1:80: the image host
 * hifiimg.img-cn-hangzhou.aliyuncs.com and the OSS upload endpoint oss-cn-hangzhou.aliyuncs.com
 * (bucket hifiimg, addressed by the SDK as the virtual host hifiimg.oss-cn-hangzhou.aliyuncs.com).
 * stubs/hosts points the API hosts, the image host and that virtual host at this machine; the TLS
 * key is target/stub-tls.p12, made by build/aapt.sh.
 *
 * State lives in memory for the run and is seeded from stubs/server/seed.json (paths relative to
 * the project root). Start it with ApiStubServer.start(); a second start in the same JVM reuses
 * the running server, also from another Robolectric sandbox (the calls go to the copy of this
 * class that the system class loader holds).
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.lang.reflect.Method;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.Executors;
import java.util.function.Predicate;

import javax.imageio.ImageIO;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public final class ApiStubServer {

    static final String API2_HOST = "api2.recordguide.example";
    static final String CATALOG_HOST = "api.catalog.example";
    static final String IMG_HOST = "hifiimg.img-cn-hangzhou.aliyuncs.com";
    static final String OSS_HOST = "oss-cn-hangzhou.aliyuncs.com";
    static final String SEED = "stubs/server/seed.json";
    static final String KEYSTORE = "target/stub-tls.p12";
    static final String DENIED = "Authorization has been denied for this request.";

    private static ApiStubServer running;

    private final SecureRandom random = new SecureRandom();
    private HttpsServer https;
    private HttpServer http;

    // State (guarded by this)
    private String version;
    private JsonObject oss;
    private List<JsonObject> users, publishers, musicians, records, tunes, billboards, videos,
            articles, banners, timeline, comments, notifications, feedback;
    private final Map<String, Integer> tokens = new HashMap<>();
    private final Map<String, String> smsCodes = new HashMap<>();
    private final Map<String, byte[]> objects = new HashMap<>();
    private final Map<String, String> objectTypes = new HashMap<>();
    private int nextImageId = 1;

    private ApiStubServer() {
    }

    // ---------------------------------------------------------------- public entry points

    /** Starts both listeners once per JVM; later calls return at once. */
    public static void start() {
        if (delegated()) {
            callHome("start", new Class<?>[0]);
            return;
        }
        synchronized (ApiStubServer.class) {
            if (running != null) return;
            ApiStubServer s = new ApiStubServer();
            s.seed();
            s.listen();
            running = s;
        }
    }

    /** The last SMS code issued for this phone number and not used yet (null if none). */
    public static String lastSmsCode(String phone) {
        if (delegated()) return (String) callHome("lastSmsCode", new Class<?>[]{String.class}, phone);
        ApiStubServer s = server();
        synchronized (s) {
            return s.smsCodes.get(phone);
        }
    }

    /** Bytes stored under bucket/key (an OSS upload or a seeded image), or null. */
    public static byte[] storedObject(String bucket, String key) {
        if (delegated()) return (byte[]) callHome("storedObject", new Class<?>[]{String.class, String.class}, bucket, key);
        ApiStubServer s = server();
        synchronized (s) {
            return s.objects.get(bucket + "/" + key);
        }
    }

    /** The feedback stored so far, as JSON text (an array). */
    public static String feedbackJson() {
        if (delegated()) return (String) callHome("feedbackJson", new Class<?>[0]);
        ApiStubServer s = server();
        synchronized (s) {
            JsonArray arr = new JsonArray();
            for (JsonObject f : s.feedback) arr.add(f);
            return arr.toString();
        }
    }

    /** Drops every change since the start (and every token and code) and reloads the seed. */
    public static void reset() {
        if (delegated()) {
            callHome("reset", new Class<?>[0]);
            return;
        }
        ApiStubServer s = server();
        synchronized (s) {
            s.seed();
        }
    }

    private static ApiStubServer server() {
        synchronized (ApiStubServer.class) {
            if (running == null) throw new IllegalStateException("ApiStubServer is not started");
            return running;
        }
    }

    /** Robolectric loads a copy of this class per sandbox; the server lives in the system class loader's copy. */
    private static Class<?> home() {
        try {
            return Class.forName(ApiStubServer.class.getName(), true, ClassLoader.getSystemClassLoader());
        } catch (ClassNotFoundException e) {
            return ApiStubServer.class;
        }
    }

    private static boolean delegated() {
        return home() != ApiStubServer.class;
    }

    private static Object callHome(String name, Class<?>[] types, Object... args) {
        try {
            Method m = home().getMethod(name, types);
            return m.invoke(null, args);
        } catch (java.lang.reflect.InvocationTargetException e) {
            Throwable t = e.getCause();
            throw t instanceof RuntimeException ? (RuntimeException) t : new IllegalStateException(t);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    // ---------------------------------------------------------------- listeners

    private void listen() {
        try {
            File ks = new File(KEYSTORE);
            if (!ks.isFile()) throw new IllegalStateException(KEYSTORE + " is missing: build/aapt.sh makes it");
            KeyStore store = KeyStore.getInstance("PKCS12");
            try (InputStream in = new FileInputStream(ks)) {
                store.load(in, "changeit".toCharArray());
            }
            KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            kmf.init(store, "changeit".toCharArray());
            SSLContext ctx = SSLContext.getInstance("TLS");
            ctx.init(kmf.getKeyManagers(), null, null);
            // Builds the TLS engine's tables now: Robolectric later puts Conscrypt first among the
            // JVM's providers, and the JDK engine cannot set them up with Conscrypt's EC parameters.
            ctx.createSSLEngine();

            https = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
            https.setHttpsConfigurator(new HttpsConfigurator(ctx));
            https.createContext("/", ex -> exchange(ex, true));
            http = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
            http.createContext("/", ex -> exchange(ex, false));
            https.setExecutor(Executors.newCachedThreadPool(ApiStubServer::daemon));
            http.setExecutor(Executors.newCachedThreadPool(ApiStubServer::daemon));
            https.start();
            http.start();
        } catch (Exception e) {
            if (https != null) https.stop(0);
            throw new IllegalStateException("ApiStubServer cannot listen on 127.0.0.1:443/80: " + e, e);
        }
    }

    private static Thread daemon(Runnable r) {
        Thread t = new Thread(r, "api-stub-server");
        t.setDaemon(true);
        return t;
    }

    private void exchange(HttpExchange ex, boolean tls) {
        try {
            String host = ex.getRequestHeaders().getFirst("Host");
            host = host == null ? "" : host.replaceFirst(":\\d+$", "").toLowerCase(Locale.ROOT);
            byte[] body = readAll(ex.getRequestBody());
            if (tls) {
                Reply r;
                synchronized (this) {
                    r = api(host, ex.getRequestMethod(), ex.getRequestURI(),
                            ex.getRequestHeaders().getFirst("Authorization"), body);
                }
                sendJson(ex, r);
            } else {
                synchronized (this) {
                    objectHost(ex, host, body);
                }
            }
        } catch (Throwable t) {
            t.printStackTrace();
            try {
                sendJson(ex, error(500, String.valueOf(t)));
            } catch (Exception ignored) {
            }
        } finally {
            ex.close();
        }
    }

    private static byte[] readAll(InputStream in) throws java.io.IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    private static void send(HttpExchange ex, int status, String type, byte[] data) throws java.io.IOException {
        if (type != null) ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, data.length == 0 ? -1 : data.length);
        if (data.length > 0) {
            try (OutputStream out = ex.getResponseBody()) {
                out.write(data);
            }
        }
    }

    private static void sendJson(HttpExchange ex, Reply r) throws java.io.IOException {
        send(ex, r.status, "application/json; charset=utf-8", r.body.toString().getBytes(StandardCharsets.UTF_8));
    }

    // ---------------------------------------------------------------- seed

    private void seed() {
        JsonObject s;
        try (InputStreamReader in = new InputStreamReader(new FileInputStream(SEED), StandardCharsets.UTF_8)) {
            s = JsonParser.parseReader(in).getAsJsonObject();
        } catch (Exception e) {
            throw new IllegalStateException("cannot read " + SEED + ": " + e, e);
        }
        version = s.get("version").getAsString();
        oss = s.getAsJsonObject("oss");
        users = list(s, "users");
        publishers = list(s, "publishers");
        musicians = list(s, "musicians");
        records = list(s, "records");
        tunes = list(s, "tunes");
        billboards = list(s, "billboards");
        videos = list(s, "videos");
        articles = list(s, "articles");
        banners = list(s, "banners");
        timeline = list(s, "timeline");
        comments = list(s, "comments");
        notifications = list(s, "notifications");
        feedback = new ArrayList<>();
        tokens.clear();
        smsCodes.clear();
        objects.clear();
        objectTypes.clear();
        for (Map.Entry<String, JsonElement> e : s.getAsJsonObject("images").entrySet()) {
            objects.put("hifiimg/" + e.getKey(), png(e.getValue().getAsString()));
            objectTypes.put("hifiimg/" + e.getKey(), "image/png");
        }
        nextImageId = 1;
        for (JsonObject r : records) {
            // A seeded record shows its cover as its one image.
            JsonArray imgs = new JsonArray();
            if (!str(r, "cover_url").isEmpty()) imgs.add(image(str(r, "cover_url"), 0, str(r, "create_timestamp")));
            r.add("images", imgs);
        }
    }

    private static List<JsonObject> list(JsonObject s, String key) {
        List<JsonObject> out = new ArrayList<>();
        if (s.has(key)) for (JsonElement e : s.getAsJsonArray(key)) out.add(e.getAsJsonObject());
        return out;
    }

    /** A small square cover: the seed's colour with a lighter disc, as PNG. */
    private static byte[] png(String colour) {
        try {
            BufferedImage img = new BufferedImage(120, 120, BufferedImage.TYPE_INT_RGB);
            Graphics2D g = img.createGraphics();
            Color c = Color.decode(colour);
            g.setColor(c);
            g.fillRect(0, 0, 120, 120);
            g.setColor(c.brighter().brighter());
            g.fillOval(20, 20, 80, 80);
            g.setColor(c);
            g.fillOval(54, 54, 12, 12);
            g.dispose();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(img, "png", out);
            return out.toByteArray();
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private JsonObject image(String url, int order, String time) {
        JsonObject i = new JsonObject();
        i.addProperty("id", nextImageId++);
        i.addProperty("url", url);
        i.addProperty("type", 0);
        i.addProperty("order", order);
        i.addProperty("recommend_level", 0);
        i.addProperty("is_recommend", false);
        i.addProperty("create_timestamp", time);
        return i;
    }

    // ---------------------------------------------------------------- the object hosts (port 80)

    private void objectHost(HttpExchange ex, String host, byte[] body) throws Exception {
        String method = ex.getRequestMethod();
        String path = ex.getRequestURI().getPath();
        path = path.startsWith("/") ? path.substring(1) : path;
        String bucket;
        String key;
        boolean imageService = false;
        if (host.equals(IMG_HOST)) {
            // The image service: the key may carry an image-processing style, "key@!diskCover".
            bucket = "hifiimg";
            int at = path.indexOf("@!");
            // The image-processing style after "@!" is dropped in this stub, so the stored bytes
            // come back unchanged, unlike the OSS image service, which returns the image as
            // processed by that style.
            key = at >= 0 ? path.substring(0, at) : path;
            imageService = true;
        } else if (host.endsWith("." + OSS_HOST)) {
            bucket = host.substring(0, host.length() - OSS_HOST.length() - 1);
            key = path;
        } else {
            ossError(ex, 404, "NoSuchHost", "Unknown host " + host);
            return;
        }
        if (!bucket.equals("hifiimg")) {
            ossError(ex, 404, "NoSuchBucket", "The specified bucket does not exist.");
            return;
        }
        String id = bucket + "/" + key;
        if (method.equals("GET") && !key.isEmpty()) {
            byte[] data = objects.get(id);
            if (data == null) {
                ossError(ex, 404, "NoSuchKey", "The specified key does not exist.");
                return;
            }
            ex.getResponseHeaders().set("ETag", etag(data));
            send(ex, 200, objectTypes.get(id), data);
        } else if (method.equals("PUT") && !imageService && !key.isEmpty()) {
            // PutObject, signed with the access id that GET /oss/img handed out.
            String auth = ex.getRequestHeaders().getFirst("Authorization");
            String accessId = oss.get("accessid").getAsString();
            // Only the access id before the colon is checked in this stub; the signature after it
            // is never verified, unlike Alibaba Cloud OSS, which rejects a PutObject whose
            // signature does not match the access key secret.
            if (auth == null || !auth.startsWith("OSS " + accessId + ":")) {
                ossError(ex, 403, "InvalidAccessKeyId", "The OSS Access Key Id you provided does not exist in our records.");
                return;
            }
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            objects.put(id, body);
            objectTypes.put(id, type == null ? "application/octet-stream" : type);
            ex.getResponseHeaders().set("ETag", etag(body));
            ex.getResponseHeaders().set("x-oss-request-id", hexId().toUpperCase(Locale.ROOT));
            send(ex, 200, null, new byte[0]);
        } else {
            // Every other request gets 405 in this stub, including a DELETE of an object and a GET
            // on the bucket itself (empty key), which OSS answers by deleting the object and by
            // listing the bucket's objects.
            ossError(ex, 405, "MethodNotAllowed", "The specified method is not allowed against this resource.");
        }
    }

    private static String etag(byte[] data) throws Exception {
        StringBuilder sb = new StringBuilder("\"");
        for (byte b : MessageDigest.getInstance("MD5").digest(data)) sb.append(String.format("%02X", b));
        return sb.append('"').toString();
    }

    /** A random UUID as 32 lower-case hex digits. */
    private static String hexId() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    private static void ossError(HttpExchange ex, int status, String code, String message) throws java.io.IOException {
        String id = hexId().toUpperCase(Locale.ROOT);
        ex.getResponseHeaders().set("x-oss-request-id", id);
        String xml = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<Error>\n  <Code>" + code + "</Code>\n  <Message>"
                + message + "</Message>\n  <RequestId>" + id + "</RequestId>\n  <HostId>" + OSS_HOST + "</HostId>\n</Error>\n";
        send(ex, status, "application/xml", xml.getBytes(StandardCharsets.UTF_8));
    }

    // ---------------------------------------------------------------- API plumbing

    static final class Reply {
        final int status;
        final JsonObject body;

        Reply(int status, JsonObject body) {
            this.status = status;
            this.body = body;
        }
    }

    static final class ApiError extends RuntimeException {
        final int status;

        ApiError(int status, String message) {
            super(message);
            this.status = status;
        }
    }

    /** A failed login: HTTP 200 with the status in the body, the only error JsonBodyRequest reads. */
    static final class LoginError extends RuntimeException {
        LoginError(String message) {
            super(message);
        }
    }

    final class Req {
        final String method;
        final String[] segs;
        final Map<String, String> query = new HashMap<>();
        final String token;
        final byte[] raw;
        JsonObject body;
        List<String> vars = new ArrayList<>();

        Req(String method, URI uri, String auth, byte[] raw) {
            this.method = method;
            this.raw = raw;
            String path = uri.getPath().substring("/api/v0/".length());
            if (path.endsWith("/")) path = path.substring(0, path.length() - 1);
            this.segs = path.split("/");
            String q = uri.getRawQuery();
            if (q != null) {
                for (String pair : q.split("&")) {
                    if (pair.isEmpty()) continue;
                    int eq = pair.indexOf('=');
                    try {
                        String k = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
                        String v = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
                        query.put(k, v);
                    } catch (Exception e) {
                        throw new ApiError(400, "Malformed query string.");
                    }
                }
            }
            String t = auth == null ? null : auth.trim();
            if (t != null && t.regionMatches(true, 0, "bearer ", 0, 7)) t = t.substring(7).trim();
            this.token = t == null || t.isEmpty() ? null : t;
        }

        boolean is(String m, String pattern) {
            if (!method.equals(m)) return false;
            String[] p = pattern.split("/");
            if (p.length != segs.length) return false;
            List<String> v = new ArrayList<>();
            for (int i = 0; i < p.length; i++) {
                if (p[i].equals("*")) v.add(segs[i]);
                else if (!p[i].equals(segs[i])) return false;
            }
            vars = v;
            return true;
        }

        int id(int i) {
            try {
                return Integer.parseInt(vars.get(i));
            } catch (NumberFormatException e) {
                throw new ApiError(404, "Not found.");
            }
        }

        String q(String k) {
            String v = query.get(k);
            return v == null ? "" : v.trim();
        }

        int qInt(String k, int def) {
            String v = q(k);
            if (v.isEmpty()) return def;
            try {
                return Integer.parseInt(v);
            } catch (NumberFormatException e) {
                throw new ApiError(400, "The parameter " + k + " must be a number.");
            }
        }

        JsonObject body() {
            if (body == null) {
                String text = new String(raw, StandardCharsets.UTF_8).trim();
                try {
                    body = text.isEmpty() ? new JsonObject() : JsonParser.parseString(text).getAsJsonObject();
                } catch (RuntimeException e) {
                    throw new ApiError(400, "The request body is not a JSON object.");
                }
            }
            return body;
        }

        String b(String k) {
            JsonElement e = body().get(k);
            return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString().trim() : e.toString();
        }

        /** The caller, or null when no known token came. */
        JsonObject user() {
            Integer id = token == null ? null : tokens.get(token);
            return id == null ? null : find(users, id);
        }

        JsonObject me() {
            JsonObject u = user();
            if (u == null) throw new ApiError(401, DENIED);
            return u;
        }
    }

    private Reply api(String host, String method, URI uri, String auth, byte[] raw) {
        try {
            if (!host.equals(API2_HOST) && !host.equals(CATALOG_HOST)) throw new ApiError(404, "Unknown host " + host + ".");
            if (!uri.getPath().startsWith("/api/v0/")) throw new ApiError(404, "Not found.");
            Req r = new Req(method, uri, auth, raw);
            Reply reply = host.equals(API2_HOST) ? api2(r) : catalog(r);
            if (reply == null) throw new ApiError(404, "No such endpoint: " + method + " " + uri.getPath());
            return reply;
        } catch (LoginError e) {
            JsonObject o = error(400, e.getMessage()).body;
            o.addProperty("status_code", 400);
            return new Reply(200, o);
        } catch (ApiError e) {
            return error(e.status, e.getMessage());
        }
    }

    private static Reply error(int status, String message) {
        JsonObject o = new JsonObject();
        o.addProperty("message", message);
        JsonObject err = new JsonObject();
        err.addProperty("message", message);
        o.add("error", err);
        return new Reply(status, o);
    }

    private static Reply ok(JsonElement result) {
        JsonObject o = new JsonObject();
        o.add("result", result == null ? JsonNull.INSTANCE : result);
        return new Reply(200, o);
    }

    private static Reply ok(String result) {
        return ok(new JsonPrimitive(result));
    }

    private static Reply done() {
        return ok("ok");
    }

    private static Reply login(int code, JsonObject user) {
        JsonObject o = new JsonObject();
        o.addProperty("status_code", code);
        o.add("result", user);
        return new Reply(200, o);
    }

    /** One page of items: {"result":{"dataList"|"DataList":[...],"total"|"TotalCount":n,"page":p,"pageSize":s}}. */
    private Reply page(Req r, List<JsonObject> items, boolean pascal) {
        int page = r.qInt("page", 1);
        int size = r.qInt("pageSize", 10);
        if (page < 1 || size < 1) throw new ApiError(400, "page and pageSize must be positive.");
        JsonArray arr = new JsonArray();
        long from = (long) (page - 1) * size;
        for (long i = from; i < Math.min(items.size(), from + size); i++) arr.add(items.get((int) i));
        JsonObject res = new JsonObject();
        res.add(pascal ? "DataList" : "dataList", arr);
        res.addProperty(pascal ? "TotalCount" : "total", items.size());
        res.addProperty("page", page);
        res.addProperty("pageSize", size);
        return ok(res);
    }

    private static Reply whole(List<JsonObject> items) {
        JsonArray arr = new JsonArray();
        for (JsonObject o : items) arr.add(o);
        JsonObject res = new JsonObject();
        res.add("dataList", arr);
        return ok(res);
    }

    // ---------------------------------------------------------------- api2.recordguide.example

    private Reply api2(Req r) {
        if (r.is("GET", "app/android/version")) return ok(version);
        if (r.is("GET", "sms")) return sms(r);
        if (r.is("PUT", "user/binding/account")) return bindSocial(r);
        if (r.is("GET", "subject/list")) return whole(map(sorted(banners, r), this::banner));
        if (r.is("GET", "record/top/list")) {
            String media = r.q("mediatype");
            return page(r, map(byWeight(filter(records, x -> media.isEmpty() || str(x, "medium_type").equalsIgnoreCase(media))), this::record), false);
        }
        if (r.is("GET", "artist/top/list")) return page(r, map(byWeight(filter(musicians, musicianType(r.q("type")))), this::musician), false);
        if (r.is("GET", "wxarticle/list")) return page(r, map(sorted(articles, r), JsonObject::deepCopy), false);
        if (r.is("GET", "publisher/top/list")) return page(r, map(byWeight(publishers), this::publisher), false);
        if (r.is("GET", "billboard/top/list") || r.is("GET", "billboard/list")) return page(r, map(byWeight(billboards), this::billboard), false);
        if (r.is("GET", "billboard/*/records")) {
            JsonObject b = need(billboards, r.id(0), "Billboard");
            List<JsonObject> out = new ArrayList<>();
            for (JsonElement e : b.getAsJsonArray("record_ids")) {
                JsonObject rec = find(records, e.getAsInt());
                if (rec != null) out.add(record(rec));
            }
            return page(r, out, false);
        }
        if (r.is("GET", "publisher/*/records")) {
            int id = need(publishers, r.id(0), "Publisher").get("id").getAsInt();
            return page(r, map(filter(records, x -> num(x, "publisher_id") == id), this::record), false);
        }
        if (r.is("GET", "notifications")) {
            int me = uid(r.me());
            List<JsonObject> mine = filter(notifications, n -> num(n, "user_id") == me);
            mine.sort(newestFirst("timestamp"));
            return page(r, map(mine, this::notification), false);
        }
        if (r.is("GET", "comment/list")) {
            List<JsonObject> mine = commentsToMe(uid(r.me()));
            mine.sort(newestFirst("create_timestamp"));
            return page(r, map(mine, c -> comment(c, true)), false);
        }
        if (r.is("PUT", "read/notification/*")) {
            int me = uid(r.me());
            JsonObject n = need(notifications, r.id(0), "Notification");
            if (num(n, "user_id") != me) throw new ApiError(404, "Notification not found.");
            n.addProperty("readed", true);
            return done();
        }
        if (r.is("PUT", "read/comment/*")) {
            JsonObject c = need(comments, r.id(0), "Comment");
            if (!commentsToMe(uid(r.me())).contains(c)) throw new ApiError(404, "Comment not found.");
            c.addProperty("readed", true);
            return done();
        }
        if (r.is("GET", "unread/message/count")) {
            int me = uid(r.me());
            int n = 0;
            for (JsonObject x : notifications) if (num(x, "user_id") == me && !bool(x, "readed")) n++;
            for (JsonObject c : commentsToMe(me)) if (!bool(c, "readed")) n++;
            return ok(new JsonPrimitive(n));
        }
        if (r.is("POST", "record")) return publish(r);
        if (r.is("GET", "timeline/list")) {
            List<JsonObject> all = new ArrayList<>(timeline);
            all.sort(newestFirst("create_timestamp"));
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject t : all) {
                JsonObject rec = find(records, num(t, "record_id"));
                if (rec == null) continue;
                JsonObject o = new JsonObject();
                o.addProperty("id", num(t, "id"));
                o.add("record", record(rec));
                o.add("creator", creatorOf(num(t, "creator_id")));
                o.addProperty("create_timestamp", str(t, "create_timestamp"));
                out.add(o);
            }
            return page(r, out, false);
        }
        if (r.is("GET", "record/*/comment")) {
            int rid = need(records, r.id(0), "Record").get("id").getAsInt();
            List<JsonObject> list = filter(comments, c -> num(c, "record_id") == rid);
            list.sort(newestFirst("create_timestamp"));
            return page(r, map(list, c -> comment(c, false)), false);
        }
        if (r.is("POST", "record/*/comment")) return addComment(r);
        if (r.is("DELETE", "comment/*")) {
            int me = uid(r.me());
            JsonObject c = need(comments, r.id(0), "Comment");
            if (num(c, "creator_id") != me) throw new ApiError(403, "Only the author can delete a comment.");
            comments.remove(c);
            return done();
        }
        if (r.is("GET", "record/*")) return ok(record(need(records, r.id(0), "Record")));
        return null;
    }

    private Reply sms(Req r) {
        String phone = r.q("phonenumber");
        checkPhone(phone);
        String code = String.format("%06d", random.nextInt(1000000));
        smsCodes.put(phone, code);
        System.out.println("[ApiStubServer] SMS code for " + phone + ": " + code);
        JsonObject o = new JsonObject();
        o.addProperty("success", true);
        return ok(o);
    }

    private static void checkPhone(String phone) {
        if (!phone.matches("1\\d{10}")) throw new ApiError(400, "Invalid phone number.");
    }

    private static void checkPassword(String password) {
        if (password.length() < 6) throw new ApiError(400, "The password must have at least 6 characters.");
    }

    /** Uses up the code sent to this phone; false when it is not the last code issued. */
    private boolean takeCode(String phone, String code) {
        if (code.isEmpty() || !code.equals(smsCodes.get(phone))) return false;
        smsCodes.remove(phone);
        return true;
    }

    private Reply bindSocial(Req r) {
        JsonObject me = r.me();
        String type = r.q("type");
        if (!type.equals("weixin") && !type.equals("sina")) throw new ApiError(400, "Unsupported binding type.");
        String uid = r.b("token");
        if (uid.isEmpty()) throw new ApiError(400, "The token is required.");
        JsonObject other = byThirdParty(type, uid);
        if (other != null && other != me) throw new ApiError(409, "This account is bound to another user.");
        if (!me.has("third_party")) me.add("third_party", new JsonObject());
        me.getAsJsonObject("third_party").addProperty(type, uid);
        JsonArray b = me.getAsJsonArray("bindings");
        if (!b.contains(new JsonPrimitive(type))) b.add(type);
        return done();
    }

    private Reply publish(Req r) {
        JsonObject me = r.me();
        String titleCn = r.b("title_cn");
        String media = r.b("medium_type").toUpperCase(Locale.ROOT);
        String serial = r.b("serial_number");
        int publisher;
        try {
            publisher = Integer.parseInt(r.b("publisher_id"));
        } catch (NumberFormatException e) {
            throw new ApiError(400, "publisher_id must be a number.");
        }
        JsonArray images = r.body().has("images") && r.body().get("images").isJsonArray() ? r.body().getAsJsonArray("images") : new JsonArray();
        if (titleCn.isEmpty()) throw new ApiError(400, "title_cn is required.");
        if (!media.equals("LP") && !media.equals("CD")) throw new ApiError(400, "medium_type must be LP or CD.");
        if (serial.isEmpty()) throw new ApiError(400, "serial_number is required.");
        if (find(publishers, publisher) == null) throw new ApiError(400, "Unknown publisher.");
        if (images.size() == 0) throw new ApiError(400, "At least one image is required.");
        String now = now();
        JsonObject rec = new JsonObject();
        rec.addProperty("id", nextId(records));
        rec.addProperty("title_cn", titleCn);
        rec.addProperty("title_en", r.b("title_en"));
        rec.addProperty("medium_type", media);
        rec.addProperty("serial_number", serial);
        rec.addProperty("publisher_id", publisher);
        rec.addProperty("published_year", 0);
        rec.addProperty("published_region", "");
        for (String k : new String[]{"composer_ids", "artist_ids", "conductor_ids", "band_ids", "intro_en"}) rec.addProperty(k, "");
        rec.addProperty("intro_cn", r.b("intro_cn"));
        JsonArray style = new JsonArray();
        JsonElement st = r.body().get("style");
        if (st != null && st.isJsonArray()) for (JsonElement e : st.getAsJsonArray()) if (e.isJsonPrimitive()) style.add(e.getAsInt());
        rec.add("style", style);
        rec.addProperty("recommend_level", 0);
        rec.addProperty("creator_id", uid(me));
        JsonArray imgs = new JsonArray();
        for (JsonElement e : images) {
            String url = e.isJsonObject() && e.getAsJsonObject().has("url") ? e.getAsJsonObject().get("url").getAsString() : "";
            if (url.isEmpty()) throw new ApiError(400, "Every image needs a url.");
            imgs.add(image(url, imgs.size(), now));
        }
        rec.add("images", imgs);
        rec.addProperty("cover_url", imgs.get(0).getAsJsonObject().get("url").getAsString());
        rec.addProperty("create_timestamp", now);
        records.add(rec);

        // Review passes at once: the record is listed straight away, the timeline shows it and the
        // publisher is told.
        JsonObject t = new JsonObject();
        t.addProperty("id", nextId(timeline));
        t.addProperty("record_id", num(rec, "id"));
        t.addProperty("creator_id", uid(me));
        t.addProperty("create_timestamp", now);
        timeline.add(t);
        JsonObject n = new JsonObject();
        n.addProperty("id", nextId(notifications));
        n.addProperty("user_id", uid(me));
        n.addProperty("type", 2);
        n.addProperty("timestamp", now);
        n.addProperty("readed", false);
        JsonObject content = new JsonObject();
        content.addProperty("object_type", "record");
        content.addProperty("object_id", num(rec, "id"));
        content.addProperty("object_title", titleCn);
        content.addProperty("judgment", 1);
        content.addProperty("passed", true);
        n.add("content", content);
        notifications.add(n);
        return ok(record(rec));
    }

    private Reply addComment(Req r) {
        JsonObject me = r.me();
        JsonObject rec = need(records, r.id(0), "Record");
        String content = r.b("content");
        if (content.isEmpty()) throw new ApiError(400, "The comment is empty.");
        JsonObject c = new JsonObject();
        c.addProperty("id", nextId(comments));
        c.addProperty("record_id", num(rec, "id"));
        c.addProperty("creator_id", uid(me));
        c.addProperty("content", content);
        if (!r.b("replied_on").isEmpty()) {
            JsonObject parent;
            try {
                parent = find(comments, Integer.parseInt(r.b("replied_on")));
            } catch (NumberFormatException e) {
                parent = null;
            }
            if (parent == null || num(parent, "record_id") != num(rec, "id")) throw new ApiError(400, "replied_on is not a comment on this record.");
            c.addProperty("replied_on_id", num(parent, "id"));
        }
        c.addProperty("create_timestamp", now());
        // Comments on one's own record are never unread for oneself.
        c.addProperty("readed", num(rec, "creator_id") == uid(me));
        comments.add(c);
        return ok(comment(c, false));
    }

    private List<JsonObject> commentsToMe(int me) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject c : comments) {
            JsonObject rec = find(records, num(c, "record_id"));
            if (rec != null && num(rec, "creator_id") == me && num(c, "creator_id") != me) out.add(c);
        }
        return out;
    }

    // ---------------------------------------------------------------- api.catalog.example

    private Reply catalog(Req r) {
        if (r.is("POST", "login")) return login(r);
        if (r.is("POST", "logout")) {
            r.me();
            tokens.remove(r.token);
            return done();
        }
        if (r.is("GET", "user/info")) return ok(self(r.me(), r.token));
        if (r.is("PUT", "user/info")) return updateInfo(r);
        if (r.is("GET", "users/item/*")) {
            r.me();
            return ok(person(need(users, r.id(0), "User"), true));
        }
        if (r.is("POST", "register")) return register(r);
        if (r.is("PUT", "user/binding/account")) return bindPhone(r);
        if (r.is("PUT", "user/password/reset")) {
            String phone = r.b("phone_number");
            JsonObject u = byPhone(phone);
            if (u == null) throw new ApiError(404, "The phone number is not registered.");
            checkPassword(r.b("password"));
            if (!takeCode(phone, r.b("code"))) throw new ApiError(400, "The verification code is incorrect.");
            u.addProperty("password", r.b("password"));
            return done();
        }
        if (r.is("PUT", "user/password")) {
            JsonObject me = r.me();
            String now = str(me, "password");
            if (now.isEmpty() || !now.equals(r.b("old_password")) || r.b("new_password").length() < 6) {
                throw new ApiError(400, "The current password is incorrect or the new password is invalid.");
            }
            me.addProperty("password", r.b("new_password"));
            return done();
        }
        if (r.is("GET", "users/*/followings")) {
            JsonObject u = need(users, r.id(0), "User");
            List<JsonObject> out = new ArrayList<>();
            for (JsonElement e : u.getAsJsonArray("followings")) {
                JsonObject f = find(users, e.getAsInt());
                if (f != null) out.add(person(f, true));
            }
            return page(r, out, false);
        }
        if (r.is("GET", "users/*/followers")) {
            int id = uid(need(users, r.id(0), "User"));
            return page(r, map(filter(users, x -> x.getAsJsonArray("followings").contains(new JsonPrimitive(id))), x -> person(x, true)), false);
        }
        if (r.is("GET", "users/recommends")) {
            JsonObject me = r.me();
            List<JsonObject> out = filter(users, x -> x != me && !me.getAsJsonArray("followings").contains(new JsonPrimitive(uid(x))));
            out.sort(Comparator.comparingInt((JsonObject x) -> -postCount(uid(x))).thenComparingInt(this::uid));
            return page(r, map(out, x -> person(x, true)), true);
        }
        if (r.is("GET", "user/*/postrecords")) {
            int id = uid(need(users, r.id(0), "User"));
            List<JsonObject> out = filter(records, x -> num(x, "creator_id") == id);
            Collections.reverse(out);
            return page(r, map(out, this::record), false);
        }
        if (r.is("GET", "user/*/favorecords") || r.is("GET", "user/*/hasrecords")) {
            JsonObject u = need(users, r.id(0), "User");
            List<JsonObject> out = new ArrayList<>();
            for (JsonElement e : u.getAsJsonArray(r.segs[2].equals("favorecords") ? "favo_records" : "has_records")) {
                JsonObject rec = find(records, e.getAsInt());
                if (rec != null) out.add(0, record(rec));
            }
            return page(r, out, false);
        }
        if (r.is("GET", "oss/img")) return ok(oss.deepCopy());
        if (r.is("POST", "feedback")) {
            if (r.b("content").isEmpty()) throw new ApiError(400, "The feedback is empty.");
            JsonObject f = new JsonObject();
            f.addProperty("id", nextId(feedback));
            JsonObject u = r.user();
            if (u != null) f.addProperty("user_id", uid(u));
            f.addProperty("title", r.b("title"));
            f.addProperty("content", r.b("content"));
            f.addProperty("email", r.b("email"));
            f.addProperty("create_timestamp", now());
            feedback.add(f);
            return ok(f.deepCopy());
        }
        if (r.is("GET", "phone/exists")) {
            String phone = r.q("phone_number");
            if (phone.isEmpty()) throw new ApiError(400, "phone_number is required.");
            return ok(new JsonPrimitive(byPhone(phone) != null));
        }
        // Search
        if (r.is("GET", "artist/list")) {
            String kw = r.q("keyword");
            return page(r, map(filter(musicians, musicianType(r.q("type")).and(x -> matches(kw, x, "name_cn", "first_name_en", "last_name_en")
                    || contains(str(x, "first_name_en") + " " + str(x, "last_name_en"), kw))), this::musician), false);
        }
        if (r.is("GET", "record/list")) {
            String kw = r.q("keyword");
            String media = r.q("mediatype");
            String type = r.q("type");
            if (!type.isEmpty() && !type.equals("title")) throw new ApiError(400, "Unsupported search type " + type + ".");
            List<JsonObject> out = filter(records, x -> matches(kw, x, "title_cn", "title_en")
                    && (media.isEmpty() || str(x, "medium_type").equalsIgnoreCase(media)));
            return page(r, map(sorted(out, r), this::record), false);
        }
        if (r.is("GET", "record/search")) return advancedSearch(r);
        if (r.is("GET", "tune/list")) {
            String kw = r.q("keyword");
            return page(r, map(filter(tunes, x -> matches(kw, x, "title_cn", "title_en")), this::tune), false);
        }
        if (r.is("GET", "publisher/list")) {
            String kw = r.q("keyword");
            return page(r, map(filter(publishers, x -> matches(kw, x, "title_en", "title_cn")), this::publisher), false);
        }
        if (r.is("GET", "suggest")) return suggest(r);
        if (r.is("GET", "HiFiSearch/search")) {
            if (!r.q("searchtype").equals("UserType")) throw new ApiError(400, "Unsupported searchtype.");
            String kw = r.q("keyword");
            return page(r, map(filter(users, x -> matches(kw, x, "nickname")), x -> person(x, true)), true);
        }
        if (r.is("GET", "video/list")) {
            String kw = r.q("keyword");
            return page(r, map(sorted(filter(videos, x -> matches(kw, x, "title")), r), JsonObject::deepCopy), false);
        }
        if (r.is("GET", "video/basic/*")) return ok(need(videos, r.id(0), "Video").deepCopy());
        return null;
    }

    private Reply login(Req r) {
        String type = r.q("type");
        if (type.isEmpty()) {
            String name = r.b("username");
            String password = r.b("password");
            JsonObject u = null;
            for (JsonObject x : users) {
                if (!name.isEmpty() && (name.equals(str(x, "phone_number")) || name.equalsIgnoreCase(str(x, "email")))) u = x;
            }
            if (u == null || str(u, "password").isEmpty() || !str(u, "password").equals(password)) {
                throw new LoginError("The user name or password is incorrect.");
            }
            return login(200, self(u, issueToken(u)));
        }
        if (type.equals("sms")) {
            String phone = r.b("phone_number");
            if (!takeCode(phone, r.b("code"))) throw new LoginError("The verification code is incorrect.");
            JsonObject u = byPhone(phone);
            if (u == null) u = newUser(phone, "", "phone");
            return login(200, self(u, issueToken(u)));
        }
        if (type.equals("weixin") || type.equals("sina") || type.equals("qq")) {
            String uid = r.b("token");
            if (uid.isEmpty()) throw new LoginError("The platform token is required.");
            JsonObject u = byThirdParty(type, uid);
            // 201: a known account (the app keeps its profile); 200: a new one (the app then sends
            // the platform's avatar and nickname).
            int code = 201;
            if (u == null) {
                u = newUser("", r.b("nickname"), type.equals("sina") ? "weibo" : type);
                JsonObject tp = new JsonObject();
                tp.addProperty(type, uid);
                u.add("third_party", tp);
                u.getAsJsonArray("bindings").add(type);
                code = 200;
            }
            return login(code, self(u, issueToken(u)));
        }
        throw new LoginError("Unsupported login type " + type + ".");
    }

    private Reply register(Req r) {
        if (!r.q("type").equals("phone")) throw new ApiError(400, "Unsupported register type.");
        String phone = r.b("phone_number");
        checkPhone(phone);
        checkPassword(r.b("password"));
        if (byPhone(phone) != null) throw new ApiError(409, "The phone number is already registered.");
        if (!takeCode(phone, r.b("code"))) throw new ApiError(400, "The verification code is incorrect.");
        JsonObject u = newUser(phone, "", "phone");
        u.addProperty("password", r.b("password"));
        JsonObject o = new JsonObject();
        o.addProperty("id", uid(u));
        o.addProperty("phone_number", phone);
        return ok(o);
    }

    private Reply bindPhone(Req r) {
        JsonObject me = r.me();
        String phone = r.b("phone_number");
        checkPhone(phone);
        JsonObject other = byPhone(phone);
        if (other != null && other != me) throw new ApiError(409, "The phone number is already registered.");
        String password = r.b("password");
        if (!password.isEmpty()) checkPassword(password);
        if (!takeCode(phone, r.b("params"))) throw new ApiError(400, "The verification code is incorrect.");
        me.addProperty("phone_number", phone);
        if (!password.isEmpty()) me.addProperty("password", password);
        return done();
    }

    private Reply updateInfo(Req r) {
        JsonObject me = r.me();
        JsonObject b = r.body();
        if (b.has("gender")) {
            String g = r.b("gender");
            if (!g.equals("0") && !g.equals("1")) throw new ApiError(400, "gender must be 0 or 1.");
            me.addProperty("gender", g);
        }
        if (b.has("phonenumber")) {
            String phone = r.b("phonenumber");
            checkPhone(phone);
            JsonObject other = byPhone(phone);
            if (other != null && other != me) throw new ApiError(409, "The phone number is already registered.");
            me.addProperty("phone_number", phone);
        }
        if (b.has("nickname")) {
            if (r.b("nickname").isEmpty()) throw new ApiError(400, "The nickname is empty.");
            me.addProperty("nickname", r.b("nickname"));
        }
        if (b.has("avatar")) me.addProperty("avatar", r.b("avatar"));
        return ok(self(me, r.token));
    }

    private Reply advancedSearch(Req r) {
        String kw = r.q("keyword");
        int style = r.qInt("style", -1);
        int year = r.qInt("year", -1);
        int publisher = r.qInt("publisher_id", -1);
        String composer = r.q("composer_id");
        String artist = r.q("artist_id");
        String media = r.q("medium_type");
        List<JsonObject> out = filter(records, x -> matches(kw, x, "title_cn", "title_en")
                && (style < 0 || x.getAsJsonArray("style").contains(new JsonPrimitive(style)))
                && (year < 0 || num(x, "published_year") == year)
                && (publisher < 0 || num(x, "publisher_id") == publisher)
                && (composer.isEmpty() || csvHas(str(x, "composer_ids"), composer))
                && (artist.isEmpty() || csvHas(str(x, "artist_ids"), artist) || csvHas(str(x, "conductor_ids"), artist) || csvHas(str(x, "band_ids"), artist))
                && (media.isEmpty() || str(x, "medium_type").equalsIgnoreCase(media)));
        return page(r, map(byWeight(out), this::record), false);
    }

    private Reply suggest(Req r) {
        String kw = r.q("keyword").toLowerCase(Locale.ROOT);
        String kind = r.q("suggest");
        List<String> names = new ArrayList<>();
        if (kind.equals("record")) {
            for (JsonObject x : byWeight(records)) {
                names.add(str(x, "title_cn"));
                names.add(str(x, "title_en"));
            }
        } else if (kind.equals("artist")) {
            for (JsonObject x : byWeight(musicians)) {
                names.add(str(x, "name_cn"));
                names.add((str(x, "first_name_en") + " " + str(x, "last_name_en")).trim());
            }
        } else {
            throw new ApiError(400, "suggest must be record or artist.");
        }
        // A name is suggested when it, or one of its words, begins with the keyword.
        Set<String> hits = new LinkedHashSet<>();
        for (String n : names) {
            if (kw.isEmpty() || n.isEmpty() || hits.size() >= 10) continue;
            String low = n.toLowerCase(Locale.ROOT);
            boolean hit = low.startsWith(kw);
            for (String w : low.split("[\\s,.:;()\\-]+")) hit |= w.startsWith(kw);
            if (hit) hits.add(n);
        }
        JsonArray arr = new JsonArray();
        for (String h : hits) {
            JsonObject o = new JsonObject();
            o.addProperty("suggestion", h);
            arr.add(o);
        }
        return ok(arr);
    }

    // ---------------------------------------------------------------- users

    private JsonObject byPhone(String phone) {
        if (phone.isEmpty()) return null;
        for (JsonObject u : users) if (phone.equals(str(u, "phone_number"))) return u;
        return null;
    }

    private JsonObject byThirdParty(String type, String uid) {
        for (JsonObject u : users) {
            if (u.has("third_party") && uid.equals(str(u.getAsJsonObject("third_party"), type))) return u;
        }
        return null;
    }

    private JsonObject newUser(String phone, String nickname, String platform) {
        JsonObject u = new JsonObject();
        int id = nextId(users);
        u.addProperty("id", id);
        u.addProperty("nickname", !nickname.isEmpty() ? nickname
                : "用户" + (phone.length() >= 4 ? phone.substring(phone.length() - 4) : String.valueOf(id)));
        u.addProperty("phone_number", phone);
        u.addProperty("email", "");
        u.add("password", JsonNull.INSTANCE);
        u.addProperty("avatar", "");
        u.addProperty("gender", "1");
        u.addProperty("origin_platform", platform);
        u.add("bindings", new JsonArray());
        u.add("favo_records", new JsonArray());
        u.add("has_records", new JsonArray());
        u.add("followings", new JsonArray());
        users.add(u);
        return u;
    }

    private String issueToken(JsonObject u) {
        String t = hexId();
        tokens.put(t, uid(u));
        return t;
    }

    private int postCount(int user) {
        return filter(records, x -> num(x, "creator_id") == user).size();
    }

    /** The caller's own UserM (with the token it came with). */
    private JsonObject self(JsonObject u, String token) {
        JsonObject o = person(u, true);
        o.addProperty("username", !str(u, "phone_number").isEmpty() ? str(u, "phone_number") : str(u, "email"));
        o.addProperty("phone_number", str(u, "phone_number"));
        o.addProperty("email", str(u, "email"));
        o.addProperty("origin_platform", str(u, "origin_platform"));
        o.add("bindings", u.getAsJsonArray("bindings").deepCopy());
        o.addProperty("token", token);
        return o;
    }

    /** What others see of a user; the short form is the creator embedded in other objects. */
    private JsonObject person(JsonObject u, boolean full) {
        JsonObject o = new JsonObject();
        if (u == null) return o;
        o.addProperty("id", uid(u));
        o.addProperty("nickname", str(u, "nickname"));
        o.addProperty("avatar", str(u, "avatar"));
        if (full) {
            o.addProperty("gender", str(u, "gender"));
            o.addProperty("post_record_count", postCount(uid(u)));
            o.addProperty("favo_record_count", u.getAsJsonArray("favo_records").size());
            o.addProperty("has_record_count", u.getAsJsonArray("has_records").size());
        }
        return o;
    }

    // ---------------------------------------------------------------- views

    private JsonObject creatorOf(int userId) {
        return person(find(users, userId), false);
    }

    private JsonObject record(JsonObject rec) {
        JsonObject o = rec.deepCopy();
        o.add("creator", creatorOf(num(rec, "creator_id")));
        o.addProperty("is_draft", false);
        o.addProperty("is_deleted", false);
        o.addProperty("last_modify_timestamp", str(rec, "create_timestamp"));
        return o;
    }

    private JsonObject musician(JsonObject m) {
        JsonObject o = m.deepCopy();
        o.addProperty("types", artistType(m));
        o.addProperty("is_band", bool(m, "is_band"));
        return o;
    }

    /** ArtistType: "0" composer, "1" artist. */
    private static String artistType(JsonObject m) {
        return bool(m, "is_composer") ? "0" : "1";
    }

    private JsonObject publisher(JsonObject p) {
        JsonObject o = p.deepCopy();
        int id = num(p, "id");
        o.addProperty("recordCount", filter(records, x -> num(x, "publisher_id") == id).size());
        return o;
    }

    private JsonObject billboard(JsonObject b) {
        JsonObject o = b.deepCopy();
        o.remove("record_ids");
        int n = 0;
        for (JsonElement e : b.getAsJsonArray("record_ids")) if (find(records, e.getAsInt()) != null) n++;
        o.addProperty("recordCount", n);
        return o;
    }

    private JsonObject tune(JsonObject t) {
        JsonObject o = t.deepCopy();
        o.remove("artist_id");
        JsonObject m = find(musicians, num(t, "artist_id"));
        if (m != null) {
            JsonObject a = new JsonObject();
            for (String k : new String[]{"id", "name_cn", "first_name_en", "last_name_en"}) a.add(k, m.get(k));
            a.addProperty("types", artistType(m));
            o.add("artist", a);
        }
        if (!o.has("serial_numbers")) o.add("serial_numbers", new JsonArray());
        if (!o.has("movements")) o.add("movements", new JsonArray());
        for (String k : new String[]{"intro_cn", "intro_en"}) if (!o.has(k)) o.addProperty(k, "");
        return o;
    }

    private JsonObject banner(JsonObject b) {
        JsonObject o = b.deepCopy();
        o.remove("video_id");
        o.remove("tune_id");
        JsonObject v = find(videos, num(b, "video_id"));
        if (num(b, "content_type") == 2 && v != null) o.add("video", v.deepCopy());
        JsonObject t = find(tunes, num(b, "tune_id"));
        if (num(b, "content_type") == 3 && t != null) o.add("tune", tune(t));
        return o;
    }

    private JsonObject comment(JsonObject c, boolean withRecord) {
        JsonObject o = c.deepCopy();
        o.add("creator", creatorOf(num(c, "creator_id")));
        o.addProperty("is_approved", true);
        o.addProperty("is_draft", false);
        o.addProperty("is_deleted", false);
        JsonObject parent = c.has("replied_on_id") ? find(comments, num(c, "replied_on_id")) : null;
        if (parent != null) {
            JsonObject p = parent.deepCopy();
            p.add("creator", creatorOf(num(parent, "creator_id")));
            p.remove("readed");
            o.add("replied_on", p);
        } else {
            o.add("replied_on", JsonNull.INSTANCE);
        }
        if (withRecord) {
            JsonObject rec = find(records, num(c, "record_id"));
            if (rec != null) o.add("record", record(rec));
        }
        return o;
    }

    private JsonObject notification(JsonObject n) {
        JsonObject o = n.deepCopy();
        o.remove("user_id");
        JsonObject content = o.getAsJsonObject("content");
        JsonObject rec = find(records, num(content, "object_id"));
        if (num(n, "type") == 2 && rec != null) content.add("record", record(rec));
        return o;
    }

    // ---------------------------------------------------------------- helpers

    private static String str(JsonObject o, String k) {
        JsonElement e = o == null ? null : o.get(k);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    private static int num(JsonObject o, String k) {
        JsonElement e = o == null ? null : o.get(k);
        return e == null || e.isJsonNull() ? 0 : e.getAsInt();
    }

    private static boolean bool(JsonObject o, String k) {
        JsonElement e = o.get(k);
        return e != null && !e.isJsonNull() && e.getAsBoolean();
    }

    private int uid(JsonObject u) {
        return num(u, "id");
    }

    private static JsonObject find(List<JsonObject> list, int id) {
        for (JsonObject o : list) if (num(o, "id") == id) return o;
        return null;
    }

    private static JsonObject need(List<JsonObject> list, int id, String what) {
        JsonObject o = find(list, id);
        if (o == null) throw new ApiError(404, what + " not found.");
        return o;
    }

    private static int nextId(List<JsonObject> list) {
        int max = 0;
        for (JsonObject o : list) max = Math.max(max, num(o, "id"));
        return max + 1;
    }

    private static List<JsonObject> filter(List<JsonObject> list, Predicate<JsonObject> p) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : list) if (p.test(o)) out.add(o);
        return out;
    }

    private static List<JsonObject> map(List<JsonObject> list, java.util.function.Function<JsonObject, JsonObject> f) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : list) out.add(f.apply(o));
        return out;
    }

    /** Highest recommend_level first, then by id. */
    private static List<JsonObject> byWeight(List<JsonObject> list) {
        List<JsonObject> out = new ArrayList<>(list);
        out.sort(Comparator.comparingInt((JsonObject o) -> -num(o, "recommend_level")).thenComparingInt(o -> num(o, "id")));
        return out;
    }

    /** orderby=weight sorts by weight; otherwise the order is by id. */
    private static List<JsonObject> sorted(List<JsonObject> list, Req r) {
        String order = r.q("orderby");
        if (order.equals("weight")) return byWeight(list);
        if (!order.isEmpty()) throw new ApiError(400, "Unsupported orderby " + order + ".");
        List<JsonObject> out = new ArrayList<>(list);
        out.sort(Comparator.comparingInt(o -> num(o, "id")));
        return out;
    }

    private static Comparator<JsonObject> newestFirst(String field) {
        return Comparator.comparing((JsonObject o) -> str(o, field)).thenComparingInt(o -> num(o, "id")).reversed();
    }

    private static Predicate<JsonObject> musicianType(String type) {
        if (type.isEmpty()) return x -> true;
        if (type.equals("作曲家")) return x -> bool(x, "is_composer");
        if (type.equals("艺术家")) return x -> bool(x, "is_artist");
        throw new ApiError(400, "Unsupported type " + type + ".");
    }

    private static boolean contains(String hay, String needle) {
        return hay.toLowerCase(Locale.ROOT).contains(needle.toLowerCase(Locale.ROOT));
    }

    /** An empty keyword matches everything; otherwise a case-insensitive substring of one of the fields. */
    private static boolean matches(String keyword, JsonObject o, String... fields) {
        if (keyword.isEmpty()) return true;
        for (String f : fields) if (contains(str(o, f), keyword)) return true;
        return false;
    }

    private static boolean csvHas(String csv, String id) {
        for (String s : csv.split(",")) if (s.trim().equals(id)) return true;
        return false;
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US).format(new Date());
    }
}
