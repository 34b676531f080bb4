/*
 * Stand-in for the app's remote news API (RestInterface), a server that can't be had here: a small
 * HTTP server on this machine that answers, under /API, exactly the calls the app makes, from a
 * JSON data file (stubs/news-api-data.json), and records the devices that register.
 */
package newsapi;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class NewsApiServer {

    /** The breaking-news category that BreakingNews answers with. */
    static final String BREAKING_NEWS_ID = "40";

    private final HttpServer server;
    private final JsonObject data;
    private final Set<String> devices = ConcurrentHashMap.newKeySet();

    /** Port 0 takes a free one. */
    public NewsApiServer(int port, File dataFile) throws IOException {
        try (Reader reader = Files.newBufferedReader(dataFile.toPath(), StandardCharsets.UTF_8)) {
            data = new JsonParser().parse(reader).getAsJsonObject();
        }
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/API/", this::handle);
        server.start();
    }

    /** The address to set Constants.url to. */
    public String url() {
        return "http://" + server.getAddress().getAddress().getHostAddress() + ":"
                + server.getAddress().getPort() + "/API";
    }

    /** The registration ids that adddevice has recorded. */
    public Set<String> devices() {
        return devices;
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String call = exchange.getRequestURI().getPath().substring("/API/".length());
        Map<String, String> query = query(exchange.getRequestURI().getRawQuery());
        JsonElement reply;
        switch (call) {
            case "GetNews":
                reply = news(query.get("CategoryId"));
                break;
            case "BreakingNews":
                reply = news(BREAKING_NEWS_ID);
                break;
            case "maincategories":
            case "subcategories":
                reply = data.getAsJsonArray(call);
                break;
            case "adddevice":
                String id = query.get("DeviceRegistrationID");
                JsonObject message = new JsonObject();
                message.addProperty("Message", id == null || id.isEmpty() ? "No device id"
                        : devices.add(id) ? "Device registered" : "Device already registered");
                reply = message;
                break;
            default:
                reply = null;
        }
        byte[] body = reply == null ? new byte[0] : new Gson().toJson(reply).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(reply == null ? 404 : 200, reply == null ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** {"News":[...]} with the stories of one category, none for an unknown one. */
    private JsonObject news(String categoryId) {
        JsonObject reply = new JsonObject();
        JsonObject news = data.getAsJsonObject("news");
        reply.add("News", categoryId != null && news.has(categoryId) ? news.get(categoryId) : new JsonArray());
        return reply;
    }

    private static Map<String, String> query(String rawQuery) {
        Map<String, String> query = new LinkedHashMap<>();
        if (rawQuery != null) {
            for (String pair : rawQuery.split("&")) {
                String[] keyValue = pair.split("=", 2);
                query.put(URLDecoder.decode(keyValue[0], StandardCharsets.UTF_8),
                        keyValue.length > 1 ? URLDecoder.decode(keyValue[1], StandardCharsets.UTF_8) : "");
            }
        }
        return query;
    }
}
