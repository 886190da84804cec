// Stand-in for the backend server (the /api/<name>, /combine and /upload endpoints the app calls).
package cn.brivovia.stub.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

/**
 * A small HTTP server on 127.0.0.1 that answers the app's API calls from in-memory state loaded
 * from the seed file (system property star.seed, else stubs/seed.json, else seed.json on the
 * class path). A request is a JSON post {ucid, params, page{page,size}} to /api/<name>, or
 * {ucid, requests:[{api, key, params, page}]} to /combine; every reply is {code, msg, data},
 * code 200 on success, and /combine answers each sub-request under its key.
 */
public class StarServer {
    public static final int OK = 200;
    public static final int NOT_LOGGED_IN = 5000001;
    public static final int NOT_FOUND = 5000002;
    public static final int BAD_PARAMS = 5000003;
    public static final int UNKNOWN_API = 5000004;
    public static final int NO_FLOWERS = 5000030;
    public static final int BASKET_FULL = 5000031;
    public static final int NOT_ENOUGH_COINS = 5000032;
    public static final int ALREADY_SIGNED = 5004001;
    public static final int ALREADY_LIKED = 5005001;
    public static final int NAME_TAKEN = 5005002;
    static final long HOUR = 3600000L;
    static final long DAY = 24 * HOUR;

    final JSONObject state;
    final Map<String, byte[]> files = new HashMap<>();
    private int uploads;
    final FlowerApi flowers = new FlowerApi(this);
    final ClubApi club = new ClubApi(this);
    final ExpectApi expect = new ExpectApi(this);
    private HttpServer server;

    public StarServer() {
        this.state = loadSeed();
        seedPictures(this.state);
    }

    public static void main(String[] args) throws IOException {
        StarServer server = new StarServer();
        server.start(args.length > 0 ? Integer.parseInt(args[0]) : 8090);
        System.out.println("star backend stand-in on http://127.0.0.1:" + server.getPort());
    }

    /** Listens on 127.0.0.1 at the port (0: a free one). */
    public void start(int port) throws IOException {
        this.server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        this.server.createContext("/", this::handle);
        this.server.start();
    }

    public void stop() {
        this.server.stop(0);
    }

    public int getPort() {
        return this.server.getAddress().getPort();
    }

    public String getBaseUrl() {
        return "http://127.0.0.1:" + getPort();
    }

    /** The whole state (users, stars, gifts, expectations, notifications, ...), for tests to read. */
    public JSONObject state() {
        return this.state;
    }

    /** Gives a user gold coins; only tests call this, the API has no way to get coins. */
    public synchronized void giveCoins(long ucid, int coins) {
        JSONObject user = user(ucid);
        user.put("goldCoin", user.getIntValue("goldCoin") + coins);
    }

    /** A user's flowers in hand now (refilled up to the time of the call). */
    public synchronized int userFlowers(long ucid) {
        return this.flowers.refill(user(ucid)).getIntValue("flowerCount");
    }

    /** All flowers a star has received. */
    public synchronized int starFlowers(long starUcid) {
        return this.flowers.starTotals(6, 0).getOrDefault(starUcid, 0);
    }

    private static JSONObject loadSeed() {
        try {
            File file = new File(System.getProperty("star.seed", "stubs/seed.json"));
            byte[] bytes;
            if (file.exists()) {
                bytes = Files.readAllBytes(file.toPath());
            } else {
                InputStream in = StarServer.class.getResourceAsStream("/seed.json");
                if (in == null) {
                    throw new IOException("no seed file: " + file.getAbsolutePath());
                }
                bytes = readAll(in);
            }
            JSONObject seed = JSON.parseObject(new String(bytes, StandardCharsets.UTF_8));
            long now = System.currentTimeMillis();
            JSONArray gifts = new JSONArray();
            for (Object item : seed.getJSONArray("gifts")) {
                JSONArray gift = (JSONArray) item;
                gifts.add(new JSONObject().fluentPut("from", gift.getLong(0)).fluentPut("star", gift.getLong(1))
                        .fluentPut("count", gift.getIntValue(2)).fluentPut("time", now - gift.getLongValue(3) * HOUR));
            }
            seed.put("gifts", gifts);
            for (String list : new String[]{"expectations", "notifications"}) {
                for (Object item : seed.getJSONArray(list)) {
                    ((JSONObject) item).put("createTime", now - ((JSONObject) item).getLongValue("hoursAgo") * HOUR);
                }
            }
            JSONArray signins = new JSONArray();
            for (Object item : seed.getJSONArray("signins")) {
                JSONArray signin = (JSONArray) item;
                signins.add(new JSONObject().fluentPut("boardId", signin.getLong(0)).fluentPut("ucid", signin.getLong(1))
                        .fluentPut("days", signin.getIntValue(2)).fluentPut("lastDay", today() - signin.getLongValue(3)));
            }
            seed.put("signins", signins);
            for (Object user : seed.getJSONArray("users")) {
                ((JSONObject) user).put("refillFrom", now);
            }
            return seed;
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        byte[] body = readAll(exchange.getRequestBody());
        byte[] reply;
        String type = "application/json; charset=utf-8";
        int status = HttpURLConnection.HTTP_OK;
        if (path.startsWith("/files/") && this.files.containsKey(path.substring(7))) {
            reply = this.files.get(path.substring(7));
            type = "application/octet-stream";
        } else if (path.equals("/upload")) {
            reply = upload(exchange.getRequestURI().getQuery(), body).toJSONString().getBytes(StandardCharsets.UTF_8);
        } else if (path.equals("/combine") || path.startsWith("/api/")) {
            JSONObject request = JSON.parseObject(new String(body, StandardCharsets.UTF_8));
            JSONObject answer = path.equals("/combine") ? combine(request) : call(path.substring(5), request);
            reply = absoluteUrls(answer).toString().getBytes(StandardCharsets.UTF_8);
        } else {
            reply = ("no such path: " + path).getBytes(StandardCharsets.UTF_8);
            status = HttpURLConnection.HTTP_NOT_FOUND;
        }
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, reply.length);
        OutputStream out = exchange.getResponseBody();
        out.write(reply);
        out.close();
    }

    private JSONObject combine(JSONObject request) {
        JSONObject data = new JSONObject();
        for (Object item : request.getJSONArray("requests")) {
            JSONObject sub = (JSONObject) item;
            sub.put("ucid", request.getLongValue("ucid"));
            data.put(sub.getString("key"), call(sub.getString("api"), sub));
        }
        return reply(OK, "ok", data);
    }

    /** Answers one API call: {ucid, params, page}. */
    synchronized JSONObject call(String api, JSONObject request) {
        Call call = new Call(request);
        try {
            Object data = this.flowers.call(api, call);
            if (data == null) {
                data = this.club.call(api, call);
            }
            if (data == null) {
                data = this.expect.call(api, call);
            }
            if (data == null) {
                throw new ApiException(UNKNOWN_API, "unknown api " + api);
            }
            return reply(OK, "ok", data);
        } catch (ApiException e) {
            return reply(e.code, e.getMessage(), null);
        }
    }

    private synchronized JSONObject upload(String query, byte[] bytes) {
        String ext = "bin";
        long ucid = 0;
        for (String pair : query == null ? new String[0] : query.split("&")) {
            String[] kv = pair.split("=", 2);
            if (kv[0].equals("ext") && kv.length > 1) {
                ext = kv[1];
            } else if (kv[0].equals("ucid") && kv.length > 1) {
                ucid = Long.parseLong(kv[1]);
            }
        }
        if (ucid <= 0) {
            return reply(NOT_LOGGED_IN, "not logged in", null);
        }
        if (bytes.length == 0) {
            return reply(BAD_PARAMS, "empty file", null);
        }
        String name = "up" + (++this.uploads) + "." + ext;
        this.files.put(name, bytes);
        return reply(OK, "ok", new JSONObject().fluentPut("url", getBaseUrl() + "/files/" + name));
    }

    static JSONObject reply(int code, String msg, Object data) {
        return new JSONObject().fluentPut("code", code).fluentPut("msg", msg).fluentPut("data", data);
    }

    /** Seed paths of files ("/files/..", "/web/..") become URLs on this server. */
    private Object absoluteUrls(Object value) {
        if (value instanceof JSONObject) {
            JSONObject copy = new JSONObject();
            ((JSONObject) value).forEach((k, v) -> copy.put(k, absoluteUrls(v)));
            return copy;
        }
        if (value instanceof List) {
            List<Object> copy = new ArrayList<>();
            ((List<?>) value).forEach(v -> copy.add(absoluteUrls(v)));
            return copy;
        }
        if (value instanceof String && (((String) value).startsWith("/files/") || ((String) value).startsWith("/web/"))) {
            return getBaseUrl() + value;
        }
        return value;
    }

    /** A small picture of one plain colour for each file the seed names, so the app's images show. */
    private void seedPictures(Object value) {
        if (value instanceof JSONObject) {
            ((JSONObject) value).values().forEach(this::seedPictures);
        } else if (value instanceof List) {
            ((List<?>) value).forEach(this::seedPictures);
        } else if (value instanceof String && ((String) value).startsWith("/files/")) {
            String name = ((String) value).substring(7);
            BufferedImage picture = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
            Graphics2D graphics = picture.createGraphics();
            graphics.setColor(new Color(name.hashCode() & 0xffffff));
            graphics.fillRect(0, 0, 64, 64);
            graphics.dispose();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            try {
                ImageIO.write(picture, "png", out);
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            this.files.put(name, out.toByteArray());
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    // ---- helpers shared by the API areas ----

    List<JSONObject> list(String name) {
        return this.state.getJSONArray(name).toJavaList(JSONObject.class);
    }

    JSONObject find(String list, String field, long id) {
        for (Object item : this.state.getJSONArray(list)) {
            if (((JSONObject) item).getLongValue(field) == id) {
                return (JSONObject) item;
            }
        }
        return null;
    }

    JSONObject user(long ucid) {
        JSONObject user = find("users", "ucid", ucid);
        if (user == null) {
            throw new ApiException(NOT_FOUND, "no user " + ucid);
        }
        return user;
    }

    JSONObject star(long ucid) {
        JSONObject star = find("stars", "ucid", ucid);
        if (star == null) {
            throw new ApiException(NOT_FOUND, "no star " + ucid);
        }
        return star;
    }

    /** A person (fan or star) by ucid, or null. */
    JSONObject person(long ucid) {
        JSONObject user = find("users", "ucid", ucid);
        return user != null ? user : find("stars", "ucid", ucid);
    }

    /** 1 when the user follows the target, else 0. */
    int followStatus(long ucid, long target) {
        for (Object item : this.state.getJSONArray("follows")) {
            JSONArray pair = (JSONArray) item;
            if (pair.getLongValue(0) == ucid && pair.getLongValue(1) == target) {
                return 1;
            }
        }
        return 0;
    }

    static long today() {
        return java.time.LocalDate.now().toEpochDay();
    }

    /** The ids ordered by their count, highest first (ties: lower id first). */
    static List<Long> ranked(Map<Long, Integer> counts) {
        List<Long> ids = new ArrayList<>();
        counts.forEach((id, count) -> {
            if (count > 0) {
                ids.add(id);
            }
        });
        ids.sort((a, b) -> counts.get(a).equals(counts.get(b)) ? Long.compare(a, b) : Integer.compare(counts.get(b), counts.get(a)));
        return ids;
    }

    /** A fan on a board: {ucid, userName, photoUrl, orderNo, followStatus} as the viewer sees it. */
    JSONObject fanRow(long ucid, int orderNo, long viewer) {
        JSONObject person = person(ucid);
        return new JSONObject().fluentPut("ucid", ucid).fluentPut("userName", person.getString("userName"))
                .fluentPut("photoUrl", person.getString("photoUrl")).fluentPut("orderNo", orderNo)
                .fluentPut("followStatus", followStatus(viewer, ucid));
    }

    /** A page of a board plus the viewer's own row under currentKey (null when not on it). */
    static JSONObject board(List<JSONObject> rows, Call call, String currentKey, String idField, long id) {
        JSONObject data = page(rows, call);
        data.put(currentKey, null);
        for (JSONObject row : rows) {
            if (id > 0 && row.getLongValue(idField) == id) {
                data.put(currentKey, row);
            }
        }
        return data;
    }

    /** One page of the items: {list, pageInfo{page, size, total}}. */
    static JSONObject page(List<JSONObject> items, Call call) {
        int from = Math.min(items.size(), (call.page - 1) * call.size);
        int to = Math.min(items.size(), from + call.size);
        JSONObject pageInfo = new JSONObject().fluentPut("page", call.page).fluentPut("size", call.size).fluentPut("total", items.size());
        return new JSONObject().fluentPut("list", new ArrayList<>(items.subList(from, to))).fluentPut("pageInfo", pageInfo);
    }

    /** One API call: the user, the params and the page (default page 1 of 10). */
    static final class Call {
        final long ucid;
        final JSONObject params;
        final int page;
        final int size;

        Call(JSONObject request) {
            this.ucid = request.getLongValue("ucid");
            JSONObject params = request.getJSONObject("params");
            this.params = params != null ? params : new JSONObject();
            JSONObject page = request.getJSONObject("page");
            this.page = page != null ? Math.max(1, page.getIntValue("page")) : 1;
            this.size = page != null && page.getIntValue("size") > 0 ? page.getIntValue("size") : 10;
        }

        long login() {
            if (this.ucid <= 0) {
                throw new ApiException(NOT_LOGGED_IN, "not logged in");
            }
            return this.ucid;
        }
    }

    /** An error reply: the code and message. */
    static final class ApiException extends RuntimeException {
        final int code;

        ApiException(int code, String message) {
            super(message);
            this.code = code;
        }
    }
}
