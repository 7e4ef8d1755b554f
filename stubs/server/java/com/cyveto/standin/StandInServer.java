/*
 * Stand-in for the servers the app calls: one small HTTP server on
 * 127.0.0.1 that serves the files under stubs/server/data/files with HTTP Range, and the game
 * center (/app) from the catalogue stubs/server/data/gamecenter.json, and the content server's
 * detail pages, main tabs, content pages, search and app lists from stubs/server/data/content,
 * the report and feedback endpoints (/report/..., /feedback), which keep what they receive, and
 * the player SDK's web list (/minfo.php) and crack (/crack.php) from stubs/server/data/player, and
 * the glasses shop's page (/glasses) from stubs/server/data/shop. The program reaches the
 * ".example" hosts through it as an HTTP proxy (http.proxyHost/http.proxyPort).
 */
package com.cyveto.standin;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Function;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StandInServer {

    private static final Pattern RANGE = Pattern.compile("bytes=(\\d+)-(\\d*)");

    private final HttpServer server;
    private final List<String> reports = new CopyOnWriteArrayList<>();
    private final File data;
    private boolean filesHeld;

    private StandInServer(File data) throws IOException {
        this.data = data;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/files/", this::file);
        server.createContext("/app", this::gameCenter);
        server.createContext("/game/detail", exchange -> detail(exchange, "game"));
        server.createContext("/panorama/detail", exchange -> detail(exchange, "panorama"));
        server.createContext("/main/tabs", exchange -> content(exchange, c -> c.get("tabs")));
        server.createContext("/content/page", exchange -> {
            String id = params(exchange).get("id");
            content(exchange, c -> c.getAsJsonObject("pages").has(id) ? c.getAsJsonObject("pages").get(id) : new JsonArray());
        });
        server.createContext("/app/list", exchange -> {
            String category = params(exchange).get("category");
            content(exchange, c -> c.getAsJsonObject("lists").has(category) ? c.getAsJsonObject("lists").get(category) : new JsonArray());
        });
        server.createContext("/search", this::search);
        server.createContext("/report/", this::report);
        server.createContext("/feedback", this::report);
        server.createContext("/minfo.php", this::webList);
        server.createContext("/crack.php", this::crack);
        server.createContext("/glasses", this::shop);
        server.start();
    }

    /** Starts the server on a free port, serving stubs/server/data of the working directory. */
    public static StandInServer start() throws IOException {
        return new StandInServer(new File("stubs/server/data"));
    }

    /** Points the JVM's HTTP proxy at this server, so the program's ".example" URLs reach it, until stop. */
    public StandInServer asProxy() {
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(port()));
        return this;
    }

    public int port() {
        return server.getAddress().getPort();
    }

    /** The URL of path on this server, e.g. url("/files/sample.bin"). */
    public String url(String path) {
        return "http://127.0.0.1:" + port() + path;
    }

    /** The report and feedback bodies received so far, each as "path body". */
    public List<String> reports() {
        return reports;
    }

    /** While held, file replies wait, as over a slow network, so that a download is still in flight. */
    public synchronized void holdFiles(boolean hold) {
        filesHeld = hold;
        notifyAll();
    }

    public void stop() {
        holdFiles(false);
        String port = String.valueOf(port());
        server.stop(0);
        if (port.equals(System.getProperty("http.proxyPort"))) {
            System.clearProperty("http.proxyHost");
            System.clearProperty("http.proxyPort");
        }
    }

    private void file(HttpExchange exchange) throws IOException {
        synchronized (this) {
            while (filesHeld) {
                try {
                    wait();
                } catch (InterruptedException e) {
                    return;
                }
            }
        }
        File file = new File(data, exchange.getRequestURI().getPath());
        if (!file.isFile() || !file.getCanonicalPath().startsWith(data.getCanonicalPath())) {
            send(exchange, 404, "not found");
            return;
        }
        long length = file.length();
        long start = 0;
        long end = length - 1;
        int status = 200;
        String range = exchange.getRequestHeaders().getFirst("Range");
        if (range != null) {
            Matcher m = RANGE.matcher(range.trim());
            // Only one "bytes=first-" or "bytes=first-last" range is read. A suffix range such as
            // bytes=-500 fails the match and gets 416, whereas HTTP lets a server answer it with
            // the file's last 500 bytes.
            if (!m.matches() || Long.parseLong(m.group(1)) >= length) {
                exchange.getResponseHeaders().set("Content-Range", "bytes */" + length);
                send(exchange, 416, "range not satisfiable");
                return;
            }
            start = Long.parseLong(m.group(1));
            if (!m.group(2).isEmpty()) {
                end = Math.min(end, Long.parseLong(m.group(2)));
            }
            status = 206;
            exchange.getResponseHeaders().set("Content-Range", "bytes " + start + "-" + end + "/" + length);
        }
        exchange.getResponseHeaders().set("Accept-Ranges", "bytes");
        exchange.getResponseHeaders().set("Content-Type", "application/octet-stream");
        exchange.sendResponseHeaders(status, end - start + 1);
        try (RandomAccessFile in = new RandomAccessFile(file, "r"); OutputStream out = exchange.getResponseBody()) {
            in.seek(start);
            byte[] buffer = new byte[8192];
            long left = end - start + 1;
            int n;
            while (left > 0 && (n = in.read(buffer, 0, (int) Math.min(buffer.length, left))) > 0) {
                out.write(buffer, 0, n);
                left -= n;
            }
        } catch (IOException closedByClient) {
            // a paused download closes its connection mid-body
        }
    }

    /** Query and form parameters of a request. */
    private static Map<String, String> params(HttpExchange exchange) throws IOException {
        Map<String, String> params = new HashMap<>();
        String query = exchange.getRequestURI().getRawQuery();
        byte[] body;
        try (InputStream in = exchange.getRequestBody()) {
            body = in.readAllBytes();
        }
        String all = (query == null ? "" : query) + "&" + new String(body, StandardCharsets.UTF_8);
        for (String pair : all.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                params.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return params;
    }

    private JsonElement read(String name) throws IOException {
        try (InputStreamReader in = new InputStreamReader(new FileInputStream(new File(data, name)), StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(in);
        }
    }

    private JsonArray catalogue() throws IOException {
        return read("gamecenter.json").getAsJsonArray();
    }

    /** The game center: "findappbypackage" answers the apps whose catalogue version is newer, "info" one app. */
    private void gameCenter(HttpExchange exchange) throws IOException {
        Map<String, String> params = params(exchange);
        JsonObject reply = new JsonObject();
        String service = params.get("service");
        if ("findappbypackage".equals(service)) {
            JsonArray newer = new JsonArray();
            for (JsonElement posted : JsonParser.parseString(params.getOrDefault("data", "[]")).getAsJsonArray()) {
                JsonObject installed = posted.getAsJsonObject();
                for (JsonElement app : catalogue()) {
                    JsonObject a = app.getAsJsonObject();
                    if (a.get("packageName").getAsString().equals(installed.get("packageName").getAsString())
                            && a.get("versionCode").getAsInt() > installed.get("versionCode").getAsInt()) {
                        newer.add(a);
                    }
                }
            }
            reply.addProperty("code", 1);
            reply.add("data", newer);
        } else if ("info".equals(service)) {
            for (JsonElement app : catalogue()) {
                if (app.getAsJsonObject().get("id").getAsString().equals(params.get("id"))) {
                    JsonObject a = app.getAsJsonObject().deepCopy();
                    long size = new File(data, "files/" + a.get("downloadUri").getAsString().replaceAll(".*/", "")).length();
                    a.addProperty("size", String.format(java.util.Locale.ROOT, "%.2fM", size / 1000000.0));
                    reply.add("data", a);
                }
            }
            reply.addProperty("code", reply.has("data") ? 1 : 0);
        } else {
            reply.addProperty("code", 0);
        }
        if (reply.get("code").getAsInt() != 1) {
            reply.addProperty("msg", "unknown service or app");
        }
        json(exchange, reply);
    }

    /** The detail of one resource of a kind ("game", "panorama"), found by its id. */
    private void detail(HttpExchange exchange, String kind) throws IOException {
        String id = params(exchange).get("id");
        JsonObject reply = new JsonObject();
        for (JsonElement item : read("content/details.json").getAsJsonObject().getAsJsonArray(kind)) {
            if (item.getAsJsonObject().get("id").getAsString().equals(id)) {
                reply.add("data", item);
            }
        }
        reply.addProperty("status", reply.has("data") ? 0 : 1);
        json(exchange, reply);
    }

    /** A content-server reply: status 0 with the part of content/content.json that pick chooses. */
    private void content(HttpExchange exchange, Function<JsonObject, JsonElement> pick) throws IOException {
        JsonObject reply = new JsonObject();
        reply.addProperty("status", 0);
        reply.add("data", pick.apply(read("content/content.json").getAsJsonObject()));
        json(exchange, reply);
    }

    /** The searchable items whose title holds the keyword, of the given res_id when one is given. */
    private void search(HttpExchange exchange) throws IOException {
        Map<String, String> params = params(exchange);
        String keyword = params.getOrDefault("keyword", "");
        String resId = params.get("res_id");
        content(exchange, c -> {
            JsonArray found = new JsonArray();
            for (JsonElement item : c.getAsJsonArray("items")) {
                JsonObject i = item.getAsJsonObject();
                if (i.get("title").getAsString().contains(keyword)
                        && (resId == null || resId.isEmpty() || i.get("res_id").getAsString().equals(resId))) {
                    found.add(i);
                }
            }
            return found;
        });
    }

    private void report(HttpExchange exchange) throws IOException {
        try (InputStream in = exchange.getRequestBody()) {
            reports.add(exchange.getRequestURI().getPath() + " " + new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
        JsonObject reply = new JsonObject();
        reply.addProperty("status", 0);
        json(exchange, reply);
    }

    /** The sites that have the video aid-seq, each with its play urls (crack urls by definition). */
    private void webList(HttpExchange exchange) throws IOException {
        Map<String, String> params = params(exchange);
        String video = params.get("aid") + "-" + params.get("seq");
        JsonObject videos = read("player/videos.json").getAsJsonObject();
        JsonObject reply = new JsonObject();
        if (!videos.has(video)) {
            reply.addProperty("status", 1);
            reply.addProperty("msg", "no such video");
            json(exchange, reply);
            return;
        }
        JsonArray sites = new JsonArray();
        for (String site : videos.getAsJsonObject(video).getAsJsonObject("sites").keySet()) {
            JsonObject item = new JsonObject();
            item.addProperty("site", site);
            item.addProperty("aid", params.get("aid"));
            item.addProperty("seq", Integer.parseInt(params.get("seq")));
            item.addProperty("title", videos.getAsJsonObject(video).get("title").getAsString());
            String crack = "http://search.app.example/crack.php?aid=" + params.get("aid") + "&seq=" + params.get("seq") + "&site=" + site;
            item.addProperty("hMp4Url", crack + "&def=h");
            item.addProperty("lMp4Url", crack + "&def=l");
            sites.add(item);
        }
        reply.addProperty("status", 0);
        reply.add("data", sites);
        json(exchange, reply);
    }

    /** The segments of the video aid-seq on a site. */
    private void crack(HttpExchange exchange) throws IOException {
        Map<String, String> params = params(exchange);
        JsonObject video = read("player/videos.json").getAsJsonObject().getAsJsonObject(params.get("aid") + "-" + params.get("seq"));
        JsonObject reply = new JsonObject();
        JsonObject sites = video == null ? new JsonObject() : video.getAsJsonObject("sites");
        reply.addProperty("status", sites.has(params.get("site")) ? 0 : 1);
        if (sites.has(params.get("site"))) {
            reply.add("data", sites.get(params.get("site")));
        }
        json(exchange, reply);
    }

    private void shop(HttpExchange exchange) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
        send(exchange, 200, new String(Files.readAllBytes(new File(data, "shop/glasses.html").toPath()), StandardCharsets.UTF_8));
    }

    private static void json(HttpExchange exchange, JsonObject reply) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        send(exchange, 200, new Gson().toJson(reply));
    }

    private static void send(HttpExchange exchange, int status, String text) throws IOException {
        byte[] body = text.getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
