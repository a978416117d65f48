/*
 * Stand-in for the YouTube Data API v3, which can't be reached here: a small HTTP server on
 * 127.0.0.1 over the videos and channels of stubs/youtube-data.tsv. It answers search and videos
 * in the API's JSON shape, each answer computed from the data and the request, and serves the one
 * plain placeholder image stubs/thumbnail.png for every thumbnail URL that it hands out.
 */
package youtube;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class DataApiServer {
    private static final Locale TURKISH = Locale.forLanguageTag("tr");

    private final List<String[]> rows = new ArrayList<>();
    private final Map<String, String> channelTitles = new HashMap<>();
    private final byte[] thumbnail;
    private final HttpServer server;
    private final String base;

    public DataApiServer() throws IOException {
        // Each row: kind, id, title, channel id, description.
        for (String line : Files.readAllLines(Paths.get("stubs/youtube-data.tsv"), StandardCharsets.UTF_8)) {
            if (line.startsWith("#") || line.isEmpty())
                continue;
            String[] row = line.split("\t");
            rows.add(row);
            if (row[0].equals("channel"))
                channelTitles.put(row[1], row[2]);
        }
        thumbnail = Files.readAllBytes(Paths.get("stubs/thumbnail.png"));
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        base = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        // No API key or part parameter is checked, unlike the real API, which rejects requests
        // that lack them, and every item here carries the snippet part.
        server.createContext("/youtube/v3/search", exchange -> json(exchange, () -> search(query(exchange))));
        server.createContext("/youtube/v3/videos", exchange -> json(exchange, () -> videos(query(exchange))));
        server.createContext("/vi/", exchange -> send(exchange, "image/png", thumbnail));
        server.start();
    }

    /** The address to give YouTubeHelper.ApiUrl. */
    public String getApiUrl() {
        return base + "youtube/v3/";
    }

    private JSONObject search(Map<String, String> query) throws JSONException {
        String type = query.get("type");
        String channelId = query.get("channelId");
        String q = query.getOrDefault("q", "").toLowerCase(TURKISH);
        int maxResults = Integer.parseInt(query.getOrDefault("maxResults", "5"));
        JSONArray items = new JSONArray();
        for (String[] row : rows) {
            if (items.length() == maxResults)
                break;
            // Rows match only by a case-insensitive substring of the title and come back in file
            // order, while the real API ranks search results by relevance.
            if ((type == null || type.equals(row[0]))
                    && (channelId == null || channelId.equals(row[3]))
                    && row[2].toLowerCase(TURKISH).contains(q)) {
                JSONObject id = new JSONObject().put("kind", "youtube#" + row[0])
                        .put(row[0] + "Id", row[1]);
                items.put(item("youtube#searchResult", id, row));
            }
        }
        return list("youtube#searchListResponse", items);
    }

    private JSONObject videos(Map<String, String> query) throws JSONException {
        List<String> ids = List.of(query.getOrDefault("id", "").split(","));
        JSONArray items = new JSONArray();
        for (String[] row : rows) {
            if (row[0].equals("video") && ids.contains(row[1]))
                items.put(item("youtube#video", row[1], row));
        }
        return list("youtube#videoListResponse", items);
    }

    private JSONObject item(String kind, Object id, String[] row) throws JSONException {
        JSONObject thumbnailDefault = new JSONObject().put("url", base + "vi/" + row[1] + "/default.png")
                .put("width", 120).put("height", 90);
        JSONObject snippet = new JSONObject()
                .put("channelId", row[3])
                .put("title", row[2])
                .put("description", row[4])
                .put("thumbnails", new JSONObject().put("default", thumbnailDefault))
                .put("channelTitle", channelTitles.get(row[3]));
        return new JSONObject().put("kind", kind).put("id", id).put("snippet", snippet);
    }

    private static JSONObject list(String kind, JSONArray items) throws JSONException {
        // totalResults is only the count on this page and no nextPageToken is given, unlike the
        // real API, which reports all matches and pages through them.
        JSONObject pageInfo = new JSONObject().put("totalResults", items.length())
                .put("resultsPerPage", items.length());
        return new JSONObject().put("kind", kind).put("pageInfo", pageInfo).put("items", items);
    }

    private static Map<String, String> query(HttpExchange exchange) {
        Map<String, String> query = new HashMap<>();
        String raw = exchange.getRequestURI().getRawQuery();
        for (String pair : raw == null ? new String[0] : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0)
                query.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
        return query;
    }

    private interface Answer {
        JSONObject get() throws JSONException;
    }

    private static void json(HttpExchange exchange, Answer answer) throws IOException {
        try {
            send(exchange, "application/json; charset=UTF-8", answer.get().toString().getBytes(StandardCharsets.UTF_8));
        } catch (JSONException e) {
            throw new IOException(e);
        }
    }

    private static void send(HttpExchange exchange, String contentType, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", contentType);
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
