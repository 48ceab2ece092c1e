/*
 * STAND-IN for the news app's backend server, which cannot be had here.
 * A small HTTP server on a loopback port (JDK com.sun.net.httpserver, no Android classes) serving the
 * 28 news endpoints of NewsApiService, the 2 special-subject endpoints of UrlsApi, the article H5 page
 * and placeholder images, from the data files in System.getProperty("tm.backend.data", "stubs/backend").
 * It answers from each request: pages, filters, search, and keeps likes, stars, comments, reports,
 * hidden articles and history in memory while it runs. Start: NewsBackend.start(port) or main [port].
 */
package com.pelnelix.ventures.backend;

import com.google.gson.*;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.*;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.security.MessageDigest;
import java.util.*;
import java.util.function.Function;
import java.util.stream.Collectors;
import java.util.zip.*;

import javax.crypto.Cipher;
import javax.crypto.spec.*;

public final class NewsBackend {

    /** Keys whose value the app's beans declare as String holding JSON: sent as JSON text. */
    private static final Set<String> JSON_STRINGS = Set.of("thumbnail", "content", "nonativeInfo", "nativeInfo",
            "param", "list_show_info", "top_site_one", "top_site_two", "top_site_three");
    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    private static final int SPECIAL_PAGE_SIZE = 5;
    private static final Comparator<JsonObject> NEWEST = Comparator
            .comparingInt((JsonObject a) -> -i(a, "top_time")).thenComparingInt(a -> -i(a, "publish_time"))
            .thenComparingInt(a -> i(a, "article_id"));

    /** An error reply: the envelope's code and msg (HTTP status stays 200, as the app reads the body). */
    static final class Fail extends RuntimeException {
        private static final long serialVersionUID = 1L;
        final int code;

        Fail(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    private final HttpServer server;
    private final String host;          // http://127.0.0.1:PORT, no trailing slash (like TMServerConfig.BASE_URL)
    private final Path dir;
    private final int t0 = (int) (System.currentTimeMillis() / 1000);
    private boolean log;

    // data (wire form once loaded)
    private JsonObject config;
    private JsonArray banners;
    private final Map<Integer, JsonObject> columns = new LinkedHashMap<>();
    private final Map<Integer, JsonObject> articles = new LinkedHashMap<>();
    private final Map<Integer, JsonObject> subjects = new LinkedHashMap<>();
    private final List<String> sensitive = new ArrayList<>();
    private final Map<String, JsonObject> membersByToken = new HashMap<>();
    private final Map<Integer, JsonObject> membersById = new HashMap<>();

    // state kept while it runs
    private final Map<Integer, JsonObject> comments = new LinkedHashMap<>();
    private final Map<String, Integer> words = new LinkedHashMap<>();
    private final Set<String> articleLikes = new HashSet<>();   // "member:article"
    private final Set<String> commentLikes = new HashSet<>();   // "member:comment"
    private final Map<Integer, JsonObject> stars = new LinkedHashMap<>();
    private final Map<Integer, Set<Integer>> hidden = new HashMap<>();
    private final Map<Integer, Integer> reports = new HashMap<>();
    private final Map<Integer, Integer> shares = new HashMap<>();
    private final List<JsonObject> history = new ArrayList<>();
    private final Map<String, byte[]> images = new HashMap<>();
    private int nextComment, nextStar = 1, nextMember = 5001;

    private NewsBackend(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        host = "http://127.0.0.1:" + server.getAddress().getPort();
        dir = Paths.get(System.getProperty("tm.backend.data", "stubs/backend"));
        try {
            load();
        } catch (IOException | RuntimeException e) {
            server.stop(0);   // frees the port
            throw new IOException("bad or missing data in " + dir.toAbsolutePath() + ": " + e, e);
        }
        server.createContext("/", this::handle);
        server.start();
    }

    /** Starts a server on 127.0.0.1:port (0 = a free port) serving the data directory. */
    public static NewsBackend start(int port) {
        try {
            return new NewsBackend(port);
        } catch (IOException e) {
            throw new IllegalStateException("backend stand-in could not start on port " + port, e);
        }
    }

    public int port() {
        return server.getAddress().getPort();
    }

    /** "http://127.0.0.1:PORT/". */
    public String baseUrl() {
        return host + "/";
    }

    public void stop() {
        server.stop(0);
    }

    public static void main(String[] args) {
        NewsBackend b = start(args.length > 0 ? Integer.parseInt(args[0]) : 8090);
        b.log = true;
        System.out.println(b.baseUrl());
    }

    // ------------------------------------------------------------------ loading

    private JsonElement read(String name) throws IOException {
        String text = new String(Files.readAllBytes(dir.resolve(name)), StandardCharsets.UTF_8).replace("$BASE", host);
        return JsonParser.parseReader(new StringReader(text));   // lenient: the files start with a // comment
    }

    private void load() throws IOException {
        JsonObject site = read("config.json").getAsJsonObject();
        config = site.getAsJsonObject("config");
        encode(config);
        banners = site.getAsJsonArray("banners");
        for (JsonElement b : banners) encode(b.getAsJsonObject());
        for (JsonElement m : site.getAsJsonArray("members")) {
            JsonObject o = m.getAsJsonObject();
            membersById.put(i(o, "member_id"), o);
            if (o.has("token")) membersByToken.put(o.remove("token").getAsString(), o);
        }
        int rank = 1000;
        for (JsonElement w : site.getAsJsonArray("hot_words")) words.put(w.getAsString(), rank--);
        for (JsonElement w : site.getAsJsonArray("sensitive_words")) sensitive.add(w.getAsString());
        for (JsonElement s : site.getAsJsonArray("subjects")) subjects.put(i(s.getAsJsonObject(), "id"), s.getAsJsonObject());
        for (JsonElement c : read("columns.json").getAsJsonArray()) {
            JsonObject o = c.getAsJsonObject();
            if (o.has("items")) for (JsonElement it : o.getAsJsonArray("items")) articleDefaults(it.getAsJsonObject(), o);
            encode(o);
            columns.put(i(o, "type_id"), o);
        }
        for (JsonElement a : read("articles.json").getAsJsonArray()) {
            JsonObject o = a.getAsJsonObject();
            articleDefaults(o, columns.get(i(o, "type_id")));
            encode(o);
            articles.put(i(o, "article_id"), o);
        }
        for (JsonElement c : read("comments.json").getAsJsonArray()) {
            JsonObject o = c.getAsJsonObject();
            o.addProperty("create_time", t0 - 60 * i(o, "minutes_ago"));
            o.remove("minutes_ago");
            o.addProperty("status", 2);
            comments.put(i(o, "comment_id"), o);
            nextComment = Math.max(nextComment, i(o, "comment_id"));
        }
    }

    /** Fills what the data leaves out, so the files stay short: times, counts, images, content by mode. */
    private void articleDefaults(JsonObject a, JsonObject column) {
        int id = i(a, "article_id"), mode = i(a, "article_mode");
        String title = s(a, "title");
        def(a, "author", "本台记者");
        def(a, "source", "新闻中心");
        def(a, "editor", "值班编辑");
        def(a, "label", "");
        def(a, "other_title", "");
        def(a, "original_url", "");
        def(a, "type_name", column == null ? "" : s(column, "type_name"));
        for (String k : new String[]{"is_comment", "top_time", "is_show_float", "like_num"}) def(a, k, 0);
        def(a, "read_num", 100 + id * 37 % 900);
        def(a, "publish_time", t0 - 3600 * id);
        def(a, "create_time", i(a, "publish_time"));
        def(a, "update_time", i(a, "publish_time"));
        if (!a.has("thumbnail")) {
            JsonArray t = new JsonArray();
            for (int n = 1; n <= 3; n++) t.add(host + "/img/a" + id + "-" + n + ".png");
            a.add("thumbnail", t);
        }
        if (mode == 2) {
            boolean portrait = a.has("portrait") && a.remove("portrait").getAsBoolean();
            def(a, "video_time", 60 + id % 90);
            if (!a.has("content")) {
                JsonObject v = new JsonObject();
                v.addProperty("video_url", host + "/video/" + id + ".mp4");
                v.addProperty("video_name", title);
                v.addProperty("video_time", i(a, "video_time"));
                v.addProperty("video_width", portrait ? 720 : 1280);
                v.addProperty("video_height", portrait ? 1280 : 720);
                a.add("content", v);
            }
        } else if (mode == 3 && !a.has("content")) {
            JsonArray g = new JsonArray();
            for (int n = 1; n <= 4; n++) {
                JsonObject img = new JsonObject();
                img.addProperty("img_url", host + "/img/g" + id + "-" + n + ".png");
                img.addProperty("img_describe", title + "（" + n + "/4）");
                g.add(img);
            }
            a.add("content", g);
        } else if (!a.has("content")) {
            a.addProperty("content", "<p>" + title + "</p><p>这是一篇示例正文。</p>");
        }
        if (mode == 3) {
            def(a, "img_length", a.get("content").getAsJsonArray().size());
            def(a, "image_length", i(a, "img_length"));
        }
    }

    /** Turns the JSON-string keys into JSON text, inner ones first; an external link's (mode 5) content keeps objects inside. */
    private static void encode(JsonObject o) {
        boolean outUrl = i(o, "article_mode") == 5;
        for (String k : new ArrayList<>(o.keySet())) {
            JsonElement v = o.get(k);
            if (!(outUrl && k.equals("content"))) encodeInner(v);
            if (JSON_STRINGS.contains(k) && (v.isJsonObject() || v.isJsonArray())) o.addProperty(k, GSON.toJson(v));
        }
    }

    private static void encodeInner(JsonElement v) {
        if (v.isJsonObject()) encode(v.getAsJsonObject());
        else if (v.isJsonArray()) for (JsonElement e : v.getAsJsonArray()) encodeInner(e);
    }

    // ------------------------------------------------------------------ HTTP

    private synchronized void handle(HttpExchange ex) throws IOException {
        try {
            String raw = ex.getRequestURI().toString().replaceFirst("^[a-zA-Z]+://[^/]*", "").replaceAll("[?#].*$", "");
            String path = URLDecoder.decode(raw, StandardCharsets.UTF_8).replaceAll("/{2,}", "/");   // "//x" too
            if (path.length() > 1 && path.endsWith("/")) path = path.substring(0, path.length() - 1);
            if (log) System.out.println(ex.getRequestMethod() + " " + ex.getRequestURI());
            String lower = path.toLowerCase(Locale.ROOT);
            if (lower.endsWith(".html") || path.equals("/")) {
                send(ex, 200, "text/html; charset=utf-8", Files.readAllBytes(dir.resolve("index.html")));
            } else if (lower.startsWith("/img/") || lower.startsWith("/upload/") || lower.matches(".*\\.(png|jpe?g|gif)")) {
                send(ex, 200, "image/png", images.computeIfAbsent(path, NewsBackend::png));
            } else if (Boolean.getBoolean("tm.down")) {   // System property tm.down=true: every API call fails (HTTP 503)
                send(ex, 503, "text/plain; charset=utf-8", new byte[0]);
            } else {
                JsonObject reply;
                try {
                    JsonObject p = params(ex);
                    String token = ex.getRequestHeaders().getFirst("token");
                    if (token == null || token.isEmpty()) token = s(p, "token");
                    reply = route(path, p, token);
                } catch (Fail f) {
                    reply = envelope(f.code, f.getMessage(), path.startsWith("/special/") ? special(List.of(), "", 1) : new JsonObject());
                }
                send(ex, i(reply, "code") == 404 ? 404 : 200, "application/json; charset=utf-8",
                        GSON.toJson(reply).getBytes(StandardCharsets.UTF_8));
            }
        } catch (RuntimeException | IOException e) {
            send(ex, 500, "text/plain; charset=utf-8", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    /** Query parameters, then the body (JSON or form); an encrypted body {timestamp, param, sign} is checked and decrypted. */
    private static JsonObject params(HttpExchange ex) throws IOException {
        JsonObject p = new JsonObject();
        form(ex.getRequestURI().getRawQuery(), p);
        String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).trim();
        JsonObject b = parseBody(body);
        if (b.has("sign") && b.has("param")) b = parseBody(decrypt(s(b, "timestamp"), s(b, "param"), s(b, "sign")));
        for (String k : b.keySet()) p.add(k, b.get(k));
        return p;
    }

    private static JsonObject parseBody(String body) {
        JsonObject o = new JsonObject();
        if (body.startsWith("{")) {
            try {
                return JsonParser.parseString(body).getAsJsonObject();
            } catch (RuntimeException e) {
                throw new Fail(500, "请求体不是有效的JSON");
            }
        }
        form(body, o);
        return o;
    }

    private static void form(String text, JsonObject into) {
        if (text == null || text.isEmpty()) return;
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            String k = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
            into.addProperty(k, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
    }

    /**
     * The inverse of the app's EncryptionUtils.encrypt: sign = MD5("encryption_key_"+param+"_"+timestamp);
     * key = iv = MD5("secret_key_"+timestamp)[8..24); param = Base64(AES/CBC/PKCS5(Base64(content))).
     */
    static String decrypt(String timestamp, String param, String sign) {
        if (timestamp == null || !md5("encryption_key_" + param + "_" + timestamp).equals(sign)) {
            throw new Fail(500, "签名校验失败");
        }
        try {
            byte[] key = md5("secret_key_" + timestamp).substring(8, 24).getBytes(StandardCharsets.UTF_8);
            Cipher c = Cipher.getInstance("AES/CBC/PKCS5Padding");
            c.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key, "AES"), new IvParameterSpec(key));
            String inner = new String(c.doFinal(Base64.getDecoder().decode(param)), StandardCharsets.UTF_8);
            return new String(Base64.getDecoder().decode(inner), StandardCharsets.UTF_8);
        } catch (Exception e) {
            throw new Fail(500, "请求解密失败");
        }
    }

    static String md5(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** A solid light placeholder PNG (160x90), its colour taken from the path so images tell apart. */
    private static byte[] png(String path) {
        int w = 160, h = 90, hash = path.hashCode();
        byte[] px = {(byte) (150 + (hash & 63)), (byte) (150 + (hash >> 6 & 63)), (byte) (150 + (hash >> 12 & 63))};
        try {
            ByteArrayOutputStream raw = new ByteArrayOutputStream();
            try (DeflaterOutputStream z = new DeflaterOutputStream(raw)) {
                for (int y = 0; y < h; y++) {
                    z.write(0);
                    for (int x = 0; x < w; x++) z.write(px);
                }
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            out.write(new byte[]{(byte) 137, 80, 78, 71, 13, 10, 26, 10});
            chunk(out, "IHDR", new byte[]{0, 0, 0, (byte) w, 0, 0, 0, (byte) h, 8, 2, 0, 0, 0});
            chunk(out, "IDAT", raw.toByteArray());
            chunk(out, "IEND", new byte[0]);
            return out.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
        out.write(int4(data.length));
        byte[] t = type.getBytes(StandardCharsets.US_ASCII);
        out.write(t);
        out.write(data);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        out.write(int4((int) crc.getValue()));
    }

    private static byte[] int4(int v) {
        return new byte[]{(byte) (v >>> 24), (byte) (v >>> 16), (byte) (v >>> 8), (byte) v};
    }

    // ------------------------------------------------------------------ endpoints

    private JsonObject route(String path, JsonObject p, String token) {
        JsonObject me = member(token);
        switch (path) {
            case "/newsapi_sample/Types/getTypeList":
            case "/newsapi_sample/Types/getOneTypeList":   // System property tm.no_columns=true: a site with no columns yet
                return ok(obj("list", Boolean.getBoolean("tm.no_columns") ? new JsonArray() : topColumns()));
            case "/newsapi_sample/Types/getConfigList":
                return ok(config(s(p, "app_style")));
            case "/newsapi_sample/Article/getArticleList":
            case "/newsapi_sample/Article/getIndexAndSearchV3":
                return ok(searchList(p, me));
            case "/newsapi_sample/Article/getArticleListV2": {
                String modes = s(p, "article_modes");
                return ok(page(byModes(sorted(articles.values()), modes == null ? "1,2,3,4" : modes), p, a -> view(a, me)));
            }
            case "/newsapi_sample/Article/getTypeArticleListV3":
                return ok(typeList(p, me));
            case "/newsapi_sample/Article/getRecommendListV3":
                return ok(obj("list", toArray(homeFeed(), a -> view(a, me))));
            case "/newsapi_sample/Article/getArticleOne":
            case "/newsapi_sample/Article/getArticleVideoOne":
                return ok(detail(article(p, "article_id"), me));
            case "/newsapi_sample/Article/hideArticle": {
                need(me);
                hidden.computeIfAbsent(id(me), k -> new HashSet<>()).add(i(article(p, "article_id"), "article_id"));
                return ok(new JsonObject());
            }
            case "/newsapi_sample/Articlelike/likeArticle":
            case "/newsapi_sample/Articlelike/noLikeArticle":
                return ok(like(articleLikes, need(me), article(p, "article_id"), "article_id", path.endsWith("/likeArticle")));
            case "/newsapi_sample/Articlelike/getLikeNum":
                return ok(obj("like_num", new JsonPrimitive(i(article(p, "article_id"), "like_num"))));
            case "/newsapi_sample/Articleshare/shareArticle": {
                int n = shares.merge(i(article(p, "article_id"), "article_id"), 1, Integer::sum);
                return ok(obj("share_num", new JsonPrimitive(n)));
            }
            case "/newsapi_sample/Hotwords/getWordsList": {
                List<JsonObject> list = words.entrySet().stream().sorted(Map.Entry.<String, Integer>comparingByValue().reversed())
                        .map(e -> obj("words", new JsonPrimitive(e.getKey()))).collect(Collectors.toList());
                return ok(page(list, p, w -> w));
            }
            case "/api/Sensitivewords/getWordsIsCorrect":
                checkWords(s(p, "content"));
                return ok(new JsonObject());
            case "/newsapi_sample/Banner/getBannerList":
                return ok(banners.deepCopy());
            case "/newsapi_sample/Comment/getCommentList":
                return ok(commentList(p, me));
            case "/newsapi_sample/Comment/addComment":
                return ok(obj("comment_id", new JsonPrimitive(addComment(p, need(me)))));
            case "/newsapi_sample/Comment/likeComment":
            case "/newsapi_sample/Comment/noLikeComment":
                return ok(like(commentLikes, need(me), comment(p), "comment_id", path.endsWith("/likeComment")));
            case "/newsapi_sample/Comment/reportComment":
                need(me);
                reports.merge(i(comment(p), "comment_id"), 1, Integer::sum);
                return ok(new JsonObject());
            case "/newsapi_sample/Comment/deleteComment": {
                need(me);
                JsonObject c = comment(p);
                if (i(c, "member_id") != id(me)) throw new Fail(500, "只能删除自己的评论");
                c.addProperty("status", 0);
                return ok(new JsonObject());
            }
            case "/member/Memberfootprint/addFootprint": {
                JsonObject h = obj("member_id", new JsonPrimitive(id(need(me))));
                JsonObject a = article(p, "article_id");
                h.addProperty("article_id", i(a, "article_id"));
                h.addProperty("title", s(a, "title"));
                h.addProperty("time", now());
                history.add(h);
                return ok(new JsonObject());
            }
            case "/member/Memberstar/checkIsStar": {
                JsonObject star = me == null ? null : findStar(id(me), i(article(p, "article_id"), "article_id"));
                return ok(star == null ? new JsonObject() : obj("star_id", star.get("star_id")));
            }
            case "/member/Memberstar/addStar": {
                need(me);
                int aid = i(article(p, "article_id"), "article_id");
                JsonObject star = findStar(id(me), aid);
                if (star == null) {
                    star = obj("star_id", new JsonPrimitive(nextStar++));
                    star.addProperty("member_id", id(me));
                    star.addProperty("article_id", aid);
                    star.addProperty("title", s(p, "title"));
                    star.addProperty("extend", s(p, "extend"));
                    star.addProperty("pic", s(p, "pic"));
                    stars.put(i(star, "star_id"), star);
                }
                return ok(obj("star_id", star.get("star_id")));
            }
            case "/member/Memberstar/deleteStar": {
                need(me);
                Integer sid = num(p, "star_id");
                JsonObject star = sid == null ? null : stars.get(sid);
                if (star == null || i(star, "member_id") != id(me)) throw new Fail(500, "收藏不存在");
                stars.remove(sid);
                return ok(new JsonObject());
            }
            case "/special/Subject/getSubjectList": {
                JsonArray list = new JsonArray();
                subjects.values().forEach(sj -> {
                    JsonObject o = obj("id", sj.get("id"));
                    o.add("subject_name", sj.get("subject_name"));
                    list.add(o);
                });
                return specialOk(list);
            }
            case "/special/Subject/getSubjectDetail": {
                Integer sid = num(p, "id");
                JsonObject sj = sid == null ? null : subjects.get(sid);
                if (sj == null) throw new Fail(500, "专题不存在");
                List<JsonObject> arts = new ArrayList<>();
                for (JsonElement e : sj.getAsJsonArray("article_ids")) {
                    if (articles.containsKey(e.getAsInt())) arts.add(articles.get(e.getAsInt()));
                }
                return specialOk(special(arts, s(sj, "subject_thumb"), Math.max(1, num(p, "page", 1))));
            }
            default:
                throw new Fail(404, "没有这个接口: " + path);
        }
    }

    /** The config; app_style from the query (?app_style=2), else System property tm.app_style, else the data ("1"). */
    private JsonObject config(String queryStyle) {
        JsonObject c = config.deepCopy();
        String style = queryStyle != null ? queryStyle : System.getProperty("tm.app_style");
        if (style != null && !style.isEmpty()) c.addProperty("app_style", style);
        String sites = System.getProperty("tm.top_sites");   // e.g. "3,1,6": the types of the left, centre, right slots
        if (sites != null && !sites.isEmpty()) {
            String[] t = sites.split(",");
            String[] keys = {"top_site_one", "top_site_two", "top_site_three"};
            for (int n = 0; n < 3; n++) {
                c.addProperty(keys[n], n < t.length && !t[n].trim().isEmpty() ? "{\"type\":" + GSON.toJson(t[n].trim()) + "}" : "");
            }
        }
        return c;
    }

    // --------------------------------------------------------------- columns and article lists

    private JsonArray topColumns() {
        return toArray(columns.values().stream().filter(c -> i(c, "pid") == 0)
                .sorted(Comparator.comparingInt(c -> i(c, "sort"))).collect(Collectors.toList()), this::columnView);
    }

    private JsonObject columnView(JsonObject col) {
        JsonObject o = col.deepCopy();
        o.remove("article_ids");
        o.remove("items");
        JsonArray rel = new JsonArray();
        if (o.has("relation_ids")) {
            for (JsonElement e : o.remove("relation_ids").getAsJsonArray()) {
                if (columns.containsKey(e.getAsInt())) rel.add(columnView(columns.get(e.getAsInt())));
            }
        }
        o.add("relation_type_list", rel);
        return o;
    }

    /** A column's articles: its "items" (app tiles), its "article_ids" in that order, or the articles of its type_id. */
    private List<JsonObject> articlesOf(JsonObject col) {
        List<JsonObject> out = new ArrayList<>();
        if (col.has("items")) {
            for (JsonElement e : col.getAsJsonArray("items")) out.add(e.getAsJsonObject());
        } else if (col.has("article_ids")) {
            for (JsonElement e : col.getAsJsonArray("article_ids")) {
                if (articles.containsKey(e.getAsInt())) out.add(articles.get(e.getAsInt()));
            }
        } else {
            int id = i(col, "type_id");
            out = sorted(articles.values().stream().filter(a -> i(a, "type_id") == id).collect(Collectors.toList()));
        }
        return out;
    }

    /**
     * getTypeArticleListV3. type_id -1 or empty: every article. A column with blocks (columns whose pid is
     * its type_id), asked without is_two_type "2": {"type":"type"} with one block per row, each carrying the
     * first page_num (or all) of its articles as article_list. Otherwise {"type":"article"}, its articles.
     */
    private JsonObject typeList(JsonObject p, JsonObject me) {
        String typeId = s(p, "type_id"), modes = s(p, "article_modes");
        if (typeId == null || typeId.isEmpty() || typeId.equals("-1")) {
            return page(byModes(sorted(articles.values()), modes), p, a -> view(a, me));
        }
        Integer tid = num(p, "type_id");
        JsonObject col = tid == null ? null : columns.get(tid);
        if (col == null) throw new Fail(500, "栏目不存在");
        List<JsonObject> blocks = columns.values().stream().filter(c -> i(c, "pid") == tid)
                .sorted(Comparator.comparingInt(c -> i(c, "sort"))).collect(Collectors.toList());
        if (blocks.isEmpty() || "2".equals(s(p, "is_two_type"))) {
            return page(byModes(articlesOf(col), modes), p, a -> view(a, me));
        }
        List<JsonObject> filled = new ArrayList<>();
        for (JsonObject b : blocks) {
            List<JsonObject> arts = byModes(articlesOf(b), modes);
            if (arts.isEmpty()) continue;
            int n = i(b, "page_num") > 0 ? Math.min(i(b, "page_num"), arts.size()) : arts.size();
            JsonObject o = columnView(b);
            JsonObject lead = arts.get(0);
            for (String k : new String[]{"article_id", "article_mode", "title", "author", "publish_time", "read_num", "thumbnail", "thumbnail_style"}) {
                if (!o.has(k)) o.add(k, lead.get(k));
            }
            o.add("article_list", toArray(arts.subList(0, n), a -> view(a, me)));
            filled.add(o);
        }
        JsonObject d = page(filled, p, o -> o);
        d.addProperty("type", "type");
        return d;
    }

    /** getIndexAndSearchV3 / getArticleList: by type_id, by title search (input), the home feed (is_index 2), or all. */
    private JsonObject searchList(JsonObject p, JsonObject me) {
        String input = s(p, "input"), typeId = s(p, "type_id");
        List<JsonObject> src;
        if (typeId != null && !typeId.isEmpty() && !typeId.equals("-1")) {
            Integer tid = num(p, "type_id");
            if (tid == null || !columns.containsKey(tid)) throw new Fail(500, "栏目不存在");
            src = articlesOf(columns.get(tid));
        } else if (input != null && !input.trim().isEmpty()) {
            String q = input.trim().toLowerCase(Locale.ROOT);
            if (num(p, "index", 1) <= 1) words.merge(input.trim(), 1, Integer::sum);   // a search counts towards the hot words
            src = sorted(articles.values().stream().filter(a -> (s(a, "title") + " " + s(a, "other_title"))
                    .toLowerCase(Locale.ROOT).contains(q)).collect(Collectors.toList()));
        } else if ("2".equals(s(p, "is_index"))) {
            src = homeFeed();
        } else {
            src = sorted(articles.values());
        }
        Set<Integer> hide = me == null ? Set.of() : hidden.getOrDefault(id(me), Set.of());
        src = src.stream().filter(a -> !hide.contains(i(a, "article_id"))).collect(Collectors.toList());
        return page(byModes(src, s(p, "article_modes")), p, a -> view(a, me));
    }

    private List<JsonObject> homeFeed() {
        return sorted(articles.values().stream().filter(a -> i(a, "is_index") == 2).collect(Collectors.toList()));
    }

    private static List<JsonObject> sorted(Collection<JsonObject> list) {
        return list.stream().sorted(NEWEST).collect(Collectors.toList());
    }

    /** Keeps the articles whose article_mode is in the comma list (no filter when it is null or empty). */
    private static List<JsonObject> byModes(List<JsonObject> list, String modes) {
        if (modes == null || modes.trim().isEmpty()) return list;
        Set<String> m = Set.of(modes.replace(" ", "").split(","));
        return list.stream().filter(a -> m.contains(String.valueOf(i(a, "article_mode")))).collect(Collectors.toList());
    }

    /** One page (index from 1; 0 counts as 1; page_size default 10): {"list","total","totalPage","type":"article"}. */
    private static JsonObject page(List<JsonObject> all, JsonObject p, Function<JsonObject, JsonObject> view) {
        int size = num(p, "page_size", 10);
        if (size <= 0) size = 10;
        int from = Math.min(all.size(), (Math.max(1, num(p, "index", 1)) - 1) * size);
        JsonObject d = obj("list", toArray(all.subList(from, Math.min(all.size(), from + size)), view));
        d.addProperty("total", all.size());
        d.addProperty("totalPage", (all.size() + size - 1) / size);
        d.addProperty("type", "article");
        return d;
    }

    /** An article as lists show it: live comment count, likes and whether this user likes it. */
    private JsonObject view(JsonObject a, JsonObject me) {
        JsonObject o = a.deepCopy();
        int id = i(a, "article_id");
        o.addProperty("comment_num", comments.values().stream().filter(c -> visible(c) && i(c, "article_id") == id).count());
        o.addProperty("is_like", me != null && articleLikes.contains(id(me) + ":" + id));
        return o;
    }

    /** getArticleOne: counts a read, adds recommend_list (one of modes 1, 2, 3 first) and the subject's articles. */
    private JsonObject detail(JsonObject a, JsonObject me) {
        a.addProperty("read_num", i(a, "read_num") + 1);
        JsonObject o = view(a, me);
        int self = i(a, "article_id");
        List<JsonObject> feed = homeFeed(), rec = new ArrayList<>();
        for (int mode = 1; mode <= 3; mode++) {
            for (JsonObject r : feed) {
                if (i(r, "article_mode") == mode && i(r, "article_id") != self) {
                    rec.add(r);
                    break;
                }
            }
        }
        for (JsonObject r : feed) if (rec.size() < 4 && !rec.contains(r) && i(r, "article_id") != self) rec.add(r);
        o.add("recommend_list", toArray(rec, r -> view(r, me)));
        if (o.has("subject_content")) {
            for (JsonElement e : o.getAsJsonArray("subject_content")) {
                JsonObject part = e.getAsJsonObject();
                JsonArray list = new JsonArray();
                for (String sid : s(part, "article_ids").split(",")) {
                    JsonObject r = articles.get(Integer.valueOf(sid.trim()));
                    if (r != null) list.add(view(r, me));
                }
                part.add("article_content", list);
            }
        }
        return o;
    }

    private JsonObject article(JsonObject p, String key) {
        Integer id = num(p, key);
        JsonObject a = id == null ? null : articles.get(id);
        if (a == null) throw new Fail(500, "文章不存在");
        return a;
    }

    /** like / unlike an article or a comment: keeps the user's mark and the like_num. */
    private JsonObject like(Set<String> marks, JsonObject me, JsonObject target, String idKey, boolean on) {
        String mark = id(me) + ":" + i(target, idKey);
        if (on ? marks.add(mark) : marks.remove(mark)) target.addProperty("like_num", Math.max(0, i(target, "like_num") + (on ? 1 : -1)));
        JsonObject d = obj("like_num", target.get("like_num"));
        d.addProperty("is_like", on);
        return d;
    }

    private JsonObject findStar(int member, int articleId) {
        for (JsonObject s : stars.values()) if (i(s, "member_id") == member && i(s, "article_id") == articleId) return s;
        return null;
    }

    private void checkWords(String text) {
        for (String w : sensitive) {
            if (text != null && text.toLowerCase(Locale.ROOT).contains(w.toLowerCase(Locale.ROOT))) {
                throw new Fail(500, "内容包含敏感词：" + w);
            }
        }
    }

    // ------------------------------------------------------------------ comments

    private static boolean visible(JsonObject c) {
        return i(c, "status") == 2;
    }

    private JsonObject comment(JsonObject p) {
        Integer id = num(p, "comment_id");
        JsonObject c = id == null ? null : comments.get(id);
        if (c == null || !visible(c)) throw new Fail(500, "评论不存在");
        return c;
    }

    /** The visible replies under a comment, at any depth, oldest first. */
    private List<JsonObject> replies(int id) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject c : comments.values()) {
            if (visible(c) && i(c, "parent_comment_id") == id) {
                out.add(c);
                out.addAll(replies(i(c, "comment_id")));
            }
        }
        out.sort(Comparator.comparingInt((JsonObject c) -> i(c, "create_time")).thenComparingInt(c -> i(c, "comment_id")));
        return out;
    }

    private boolean hot(JsonObject c) {
        return i(c, "is_hot") == 2 || replies(i(c, "comment_id")).size() >= 3;
    }

    /** getCommentList: the article's comments newest first, or the thread under comment "type"; article_type "2" = hot only. */
    private JsonObject commentList(JsonObject p, JsonObject me) {
        int aid = i(article(p, "article_id"), "article_id");
        Integer parent = num(p, "type");
        List<JsonObject> list;
        if (parent != null && parent > 0) {
            JsonObject root = comments.get(parent);
            if (root == null || !visible(root) || i(root, "article_id") != aid) throw new Fail(500, "评论不存在");
            list = replies(parent);
        } else {
            list = comments.values().stream().filter(c -> visible(c) && i(c, "article_id") == aid)
                    .sorted(Comparator.comparingInt((JsonObject c) -> -i(c, "create_time")).thenComparingInt(c -> -i(c, "comment_id")))
                    .collect(Collectors.toList());
        }
        if ("2".equals(s(p, "article_type"))) list = list.stream().filter(this::hot).collect(Collectors.toList());
        return page(list, p, c -> commentView(c, me));
    }

    private JsonObject commentView(JsonObject c, JsonObject me) {
        int id = i(c, "comment_id");
        JsonObject o = new JsonObject();
        for (String k : new String[]{"comment_id", "article_id", "member_id", "content", "create_time", "status", "like_num"}) {
            o.add(k, c.has(k) ? c.get(k) : new JsonPrimitive(0));
        }
        o.addProperty("comment_num", replies(id).size());
        o.addProperty("is_hot", hot(c) ? 2 : 1);
        o.addProperty("is_like", me != null && commentLikes.contains(id(me) + ":" + id));
        o.add("member", memberView(i(c, "member_id")));
        JsonObject parent = comments.get(i(c, "parent_comment_id"));
        if (parent == null) {
            o.addProperty("parent", "");
        } else {
            JsonObject q = new JsonObject();
            for (String k : new String[]{"comment_id", "content", "create_time", "status"}) q.add(k, parent.get(k));
            q.add("member", memberView(i(parent, "member_id")));
            o.add("parent", q);
        }
        return o;
    }

    private int addComment(JsonObject p, JsonObject me) {
        JsonObject a = article(p, "article_id");
        if (i(a, "is_comment") == 1) throw new Fail(500, "该文章已关闭评论");
        String text = s(p, "content") == null ? "" : s(p, "content").trim();
        if (text.isEmpty()) throw new Fail(500, "评论内容不能为空");
        checkWords(text);
        Integer parent = num(p, "parent_comment_id");
        if (parent != null && parent > 0) {
            JsonObject pc = comments.get(parent);
            if (pc == null || !visible(pc) || i(pc, "article_id") != i(a, "article_id")) throw new Fail(500, "回复的评论不存在");
        }
        JsonObject c = obj("comment_id", new JsonPrimitive(++nextComment));
        c.addProperty("article_id", i(a, "article_id"));
        c.addProperty("member_id", id(me));
        c.addProperty("content", text);
        c.addProperty("parent_comment_id", parent == null ? 0 : parent);
        c.addProperty("create_time", now());
        c.addProperty("status", 2);
        c.addProperty("like_num", 0);
        comments.put(nextComment, c);
        return nextComment;
    }

    // ------------------------------------------------------------------ members

    /** The user a token stands for: a member of the data, or a new one made for an unknown token; null without a token. */
    private JsonObject member(String token) {
        if (token == null || token.trim().isEmpty()) return null;
        return membersByToken.computeIfAbsent(token.trim(), t -> {
            int id = nextMember++;
            JsonObject m = obj("member_id", new JsonPrimitive(id));
            m.addProperty("member_code", "M" + id);
            m.addProperty("member_nickname", "用户" + id);
            m.addProperty("member_name", "user" + id);
            m.addProperty("head_pic", "/img/u" + id + ".png");
            membersById.put(id, m);
            return m;
        });
    }

    /** A write needs a signed-in user: 501 without a token. */
    private static JsonObject need(JsonObject me) {
        if (me == null) throw new Fail(501, "用户信息过期，请重新登录");
        return me;
    }

    private JsonObject memberView(int id) {
        JsonObject m = membersById.get(id);
        JsonObject o = new JsonObject();
        o.addProperty("member_id", id);
        o.addProperty("member_nickname", m == null ? "用户" + id : s(m, "member_nickname"));
        o.addProperty("member_name", m == null ? "user" + id : s(m, "member_name"));
        o.addProperty("head_pic", m == null ? "/img/u.png" : s(m, "head_pic"));
        return o;
    }

    // ------------------------------------------------------------------ special subjects (success code 1)

    private JsonObject special(List<JsonObject> arts, String thumb, int page) {
        JsonArray list = new JsonArray();
        for (int n = (page - 1) * SPECIAL_PAGE_SIZE; n < Math.min(arts.size(), page * SPECIAL_PAGE_SIZE); n++) {
            JsonObject a = arts.get(n);
            JsonObject o = obj("id", a.get("article_id"));
            o.add("title", a.get("title"));
            JsonElement t = JsonParser.parseString(s(a, "thumbnail") == null ? "" : s(a, "thumbnail"));
            boolean has = t.isJsonArray() && t.getAsJsonArray().size() > 0;
            o.addProperty("thumb", has ? t.getAsJsonArray().get(0).getAsString() : "/img/blank.png");
            o.add("browse", a.get("read_num"));
            o.addProperty("create_at", String.valueOf(i(a, "publish_time")));
            list.add(o);
        }
        JsonObject d = obj("subject_thumb", new JsonPrimitive(thumb == null ? "" : thumb));
        d.add("article", list);
        return d;
    }

    private static JsonObject specialOk(JsonElement data) {
        return envelope(1, "", data);
    }

    // ------------------------------------------------------------------ small helpers

    private static JsonObject ok(JsonElement data) {
        return envelope(200, "ok", data);
    }

    /** {"code","msg","data"}: success is 200 for the news API, 1 for the special subjects; msg is always a string. */
    private static JsonObject envelope(int code, String msg, JsonElement data) {
        JsonObject o = obj("code", new JsonPrimitive(code));
        o.addProperty("msg", msg);
        o.add("data", data);
        return o;
    }

    private static JsonObject obj(String k, JsonElement v) {
        JsonObject o = new JsonObject();
        o.add(k, v);
        return o;
    }

    private static JsonArray toArray(List<JsonObject> list, Function<JsonObject, JsonObject> view) {
        JsonArray a = new JsonArray();
        for (JsonObject o : list) a.add(view.apply(o));
        return a;
    }

    private int now() {
        return (int) (System.currentTimeMillis() / 1000);
    }

    private static int id(JsonObject member) {
        return i(member, "member_id");
    }

    private static void def(JsonObject o, String k, Object v) {
        if (!o.has(k) || o.get(k).isJsonNull()) {
            if (v instanceof Number) o.addProperty(k, (Number) v);
            else o.addProperty(k, String.valueOf(v));
        }
    }

    /** A value as text: null when absent or JSON null. */
    private static String s(JsonObject o, String k) {
        JsonElement e = o.get(k);
        if (e == null || e.isJsonNull()) return null;
        return e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    /** A number or numeric text as int; null when absent, empty or not a number. */
    private static Integer num(JsonObject o, String k) {
        String v = s(o, k);
        if (v == null || v.trim().isEmpty()) return null;
        try {
            return (int) Double.parseDouble(v.trim());
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private static int num(JsonObject o, String k, int def) {
        Integer v = num(o, k);
        return v == null ? def : v;
    }

    private static int i(JsonObject o, String k) {
        return num(o, k, 0);
    }
}
