// Part of the stand-ins for the app's own servers (TemplateServer, PromoServer), which can't be had:
// an HTTP server on this machine's loopback that answers from data files in one folder and serves that
// folder's files/ (thumbnails, preview videos, template packages, icons) under /files/.
package appserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

public abstract class LoopbackServer {
    /** The folder of the data files shipped with the stand-ins, from the project's root. */
    public static final File DATA_DIR = new File("stubs/appserver");

    final File dataDir;
    private final HttpServer http;

    /** Starts serving on 127.0.0.1 at the given port, or at a free one for 0. */
    LoopbackServer(File dataDir, int port) throws IOException {
        this.dataDir = dataDir;
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/files/", this::serveFile);
        addContexts(http);
        http.start();
    }

    abstract void addContexts(HttpServer http);

    public int port() {
        return http.getAddress().getPort();
    }

    /** The address of a path on this server, e.g. url("token/"). */
    public String url(String path) {
        return "http://127.0.0.1:" + port() + "/" + path;
    }

    public void stop() {
        http.stop(0);
    }

    private void serveFile(HttpExchange exchange) throws IOException {
        String name = exchange.getRequestURI().getPath().substring("/files/".length());
        File file = new File(new File(dataDir, "files"), name);
        if (name.contains("..") || !file.isFile()) {
            send(exchange, 404, "text/plain", "Not found".getBytes(StandardCharsets.UTF_8));
            return;
        }
        String type = name.endsWith(".png") ? "image/png" : name.endsWith(".mp4") ? "video/mp4"
                : name.endsWith(".wav") ? "audio/wav" : "application/zip";
        send(exchange, 200, type, Files.readAllBytes(file.toPath()));
    }

    JsonObject readData(String fileName) throws IOException {
        try (Reader reader = new InputStreamReader(Files.newInputStream(new File(dataDir, fileName).toPath()), StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(reader).getAsJsonObject();
        }
    }

    /** A copy of a data file's entry whose file fields ("files/...") become addresses on this server. */
    JsonObject withUrls(JsonElement entry, String... fileFields) {
        JsonObject copy = entry.getAsJsonObject().deepCopy();
        for (String field : fileFields) {
            if (copy.has(field)) {
                copy.addProperty(field, url(copy.get(field).getAsString()));
            }
        }
        return copy;
    }

    static String readBody(HttpExchange exchange) throws IOException {
        return new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
    }

    static void sendJson(HttpExchange exchange, int code, JsonObject body) throws IOException {
        send(exchange, code, "application/json; charset=utf-8", body.toString().getBytes(StandardCharsets.UTF_8));
    }

    static void send(HttpExchange exchange, int code, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
