/*
 * Stand-in for the servers the app calls (PLAN.md, stubs/server): one small HTTP server on
 * 127.0.0.1 that serves the files under stubs/server/data/files with HTTP Range. The program
 * reaches the ".example" hosts through it as an HTTP proxy (http.proxyHost/http.proxyPort).
 */
package com.cyveto.standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StandInServer {

    private static final Pattern RANGE = Pattern.compile("bytes=(\\d+)-(\\d*)");

    private final HttpServer server;
    private final File data;

    private StandInServer(File data) throws IOException {
        this.data = data;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/files/", this::file);
        server.start();
    }

    /** Starts the server on a free port, serving stubs/server/data of the working directory. */
    public static StandInServer start() throws IOException {
        return new StandInServer(new File("stubs/server/data"));
    }

    /** Points the JVM's HTTP proxy at this server, so the program's ".example" URLs reach it. */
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

    public void stop() {
        server.stop(0);
    }

    private void file(HttpExchange exchange) throws IOException {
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

    private static void send(HttpExchange exchange, int status, String text) throws IOException {
        byte[] body = text.getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
