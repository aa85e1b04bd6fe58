// Stand-in for the app's remote services (songs relay, suggestions, geo-IP, app catalogue, UI configs,
// images) and its MongoDB server, which cannot be reached here.
package local.services;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.mongodb.client.MongoClient;
import com.mongodb.client.MongoClients;
import com.sun.net.httpserver.HttpServer;

import de.bwaldvogel.mongo.MongoServer;
import de.bwaldvogel.mongo.backend.memory.MemoryBackend;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import org.bson.Document;

/**
 * Stand-in for the remote services the app talks to, which cannot be reached here: the songs relay
 * (YouTube Data API v3 search and videos), search suggestions, the two geo-IP lookups, the app
 * catalogue, the UI config documents and the images, served on 127.0.0.1 at the base that the
 * "karaoke.services" property names, from the data files in stubs/data; and, for the MongoDB server,
 * an in-memory mongo-java-server on the port of the "karaoke.mongodb" connection string, holding
 * the week's plays so far from top_tracks.tsv.
 */
public final class StandInServices {
    private static final File DATA = new File("stubs/data");
    private static final int DEFAULT_PAGE_SIZE = 5;
    private static boolean started;

    private static final class Video {
        String id, title, channel, duration;
        boolean embeddable;
        Set<String> words;
    }

    private static List<Video> videos;
    private static final Map<String, String> published = new HashMap<>();

    /**
     * Unlike the real services, everything here lives in memory: published configs and the MongoDB
     * data vanish when the process ends, and a BindException is taken to mean they are already
     * running.
     */
    public static synchronized void start() throws IOException {
        if (started) return;
        videos = readVideos();
        String base = System.getProperty("karaoke.services");
        try {
            HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", URI.create(base).getPort()), 0);
            server.createContext("/relay/", exchange -> send(exchange, relay(query(exchange))));
            server.createContext("/complete/search", exchange -> send(exchange, suggestions(query(exchange).get("q"))));
            server.createContext("/ip-api/json", exchange -> send(exchange, ipApi(exchange)));
            server.createContext("/freegeoip/json/", exchange -> send(exchange, freeGeoIp(exchange)));
            server.createContext("/apps.json", exchange -> send(exchange, read("apps.json").replace("{base}", base)));
            server.createContext("/config/", exchange -> config(exchange));
            server.createContext("/images/", exchange -> send(exchange, 200, "image/png",
                    Files.readAllBytes(new File(DATA, "placeholder.png").toPath())));
            server.start();
            new MongoServer(new MemoryBackend()).bind("127.0.0.1",
                    URI.create(System.getProperty("karaoke.mongodb")).getPort());
            seedTopTracks();
        } catch (BindException e) {
            // Another class loader of this process has started them already.
        }
        started = true;
    }

    private static List<String[]> rows(String name) throws IOException {
        List<String[]> rows = new ArrayList<>();
        for (String line : read(name).split("\n")) {
            if (!line.isEmpty() && !line.startsWith("#")) rows.add(line.split("\t"));
        }
        return rows;
    }

    private static List<Video> readVideos() throws IOException {
        List<Video> list = new ArrayList<>();
        for (String[] cells : rows("videos.tsv")) {
            Video video = new Video();
            video.id = cells[0];
            video.title = cells[1];
            video.channel = cells[2];
            video.duration = cells[3];
            video.embeddable = Boolean.parseBoolean(cells[4]);
            video.words = words(video.title);
            list.add(video);
        }
        return list;
    }

    /** The plays of this week that the MongoDB server holds before the app adds its own. */
    private static void seedTopTracks() throws IOException {
        Calendar calendar = Calendar.getInstance();
        String week = calendar.getWeekYear() + "-" + calendar.get(Calendar.WEEK_OF_YEAR);
        List<Document> plays = new ArrayList<>();
        for (String[] cells : rows("top_tracks.tsv")) {
            for (Video video : videos) {
                if (video.id.equals(cells[1])) {
                    plays.add(new Document("country", cells[0]).append("week", week).append("videoId", video.id)
                            .append("count", Integer.parseInt(cells[2])).append("title", video.title)
                            .append("author", video.channel).append("duration", video.duration)
                            .append("thumbnail", thumbnail(video)));
                }
            }
        }
        try (MongoClient client = MongoClients.create(System.getProperty("karaoke.mongodb"))) {
            client.getDatabase("karaoke").getCollection("top_tracks").insertMany(plays);
        }
    }

    private static Set<String> words(String text) {
        Set<String> words = new HashSet<>(Arrays.asList(text.toLowerCase(Locale.ROOT).split("[^\\p{L}\\p{N}']+")));
        words.remove("");
        return words;
    }

    private static int shared(Set<String> a, Set<String> b) {
        Set<String> both = new HashSet<>(a);
        both.retainAll(b);
        return both.size();
    }

    /** The relay: "search" by query words or related video, "videos" by id list, a page at a time. */
    private static String relay(Map<String, String> query) {
        String api = query.get("api");
        List<Video> found = new ArrayList<>();
        if ("videos".equals(api)) {
            for (String id : query.getOrDefault("id", "").split(",")) {
                for (Video video : videos) if (video.id.equals(id)) found.add(video);
            }
        } else if ("search".equals(api)) {
            Map<Video, Integer> scores = new HashMap<>();
            Video related = null;
            for (Video video : videos) if (video.id.equals(query.get("relatedToVideoId"))) related = video;
            for (Video video : videos) {
                int score;
                if (related != null) {
                    // Ranking differs from YouTube's: with relatedToVideoId a video scores its
                    // shared title words plus one for the same channel, and the related video
                    // itself is left out; otherwise it scores the words it shares with q, and
                    // scores of zero are dropped.
                    score = video == related ? 0 : shared(video.words, related.words) + (video.channel.equals(related.channel) ? 1 : 0);
                } else {
                    score = shared(video.words, words(query.getOrDefault("q", "")));
                }
                if (score > 0) {
                    scores.put(video, score);
                    found.add(video);
                }
            }
            found.sort(Comparator.comparing(video -> -scores.get(video)));
        } else {
            return null;
        }
        int size = query.containsKey("maxResults") ? Integer.parseInt(query.get("maxResults")) : DEFAULT_PAGE_SIZE;
        // Page tokens here are plain decimal offsets, not YouTube's opaque tokens: a token of 5
        // with maxResults 5 gives items 5 to 9.
        int from = query.containsKey("pageToken") ? Integer.parseInt(query.get("pageToken")) : 0;
        int to = Math.min(found.size(), from + size);
        JsonObject response = new JsonObject();
        response.addProperty("kind", "youtube#" + api + "ListResponse");
        if (to < found.size()) response.addProperty("nextPageToken", String.valueOf(to));
        JsonArray items = new JsonArray();
        List<String> parts = Arrays.asList(query.getOrDefault("part", "").split(","));
        for (Video video : found.subList(Math.min(from, to), to)) items.add(item(video, api, parts));
        response.add("items", items);
        return response.toString();
    }

    private static String thumbnail(Video video) {
        return System.getProperty("karaoke.services") + "/images/" + video.id + ".png";
    }

    /** An item with the id and only the parts asked for, as the Data API answers. */
    private static JsonObject item(Video video, String api, List<String> parts) {
        String thumbnail = thumbnail(video);
        JsonObject thumbnails = new JsonObject();
        for (String size : new String[]{"medium", "high"}) {
            JsonObject image = new JsonObject();
            image.addProperty("url", thumbnail);
            thumbnails.add(size, image);
        }
        JsonObject snippet = new JsonObject();
        snippet.addProperty("title", video.title);
        snippet.addProperty("channelId", "channel-" + video.channel.toLowerCase(Locale.ROOT).replace(' ', '-'));
        snippet.addProperty("channelTitle", video.channel);
        snippet.add("thumbnails", thumbnails);
        JsonObject item = new JsonObject();
        if (parts.contains("snippet")) item.add("snippet", snippet);
        if ("videos".equals(api)) {
            item.addProperty("kind", "youtube#video");
            item.addProperty("id", video.id);
            JsonObject details = new JsonObject();
            details.addProperty("duration", video.duration);
            if (parts.contains("contentDetails")) item.add("contentDetails", details);
            JsonObject status = new JsonObject();
            status.addProperty("embeddable", video.embeddable);
            if (parts.contains("status")) item.add("status", status);
        } else {
            item.addProperty("kind", "youtube#searchResult");
            JsonObject id = new JsonObject();
            id.addProperty("kind", "youtube#video");
            id.addProperty("videoId", video.id);
            item.add("id", id);
        }
        return item;
    }

    /** ["text", [titles containing the text]]. */
    private static String suggestions(String text) {
        JsonArray titles = new JsonArray();
        String wanted = text == null ? "" : text.toLowerCase(Locale.ROOT);
        for (Video video : videos) {
            // A plain substring match over titles in file order, capped at ten, not a ranked
            // suggestion list.
            if (video.title.toLowerCase(Locale.ROOT).contains(wanted) && titles.size() < 10) titles.add(video.title);
        }
        JsonArray response = new JsonArray();
        response.add(text);
        response.add(titles);
        return response.toString();
    }

    /** The row of geo.tsv whose range holds the caller's address: code and name, or null. */
    private static String[] country(HttpExchange exchange) throws IOException {
        // The lookup uses the connecting address, which is the loopback for a local client, not
        // the public address the real services see; only dotted IPv4 parses.
        long address = number(exchange.getRemoteAddress().getAddress().getHostAddress());
        for (String[] cells : rows("geo.tsv")) {
            if (number(cells[0]) <= address && address <= number(cells[1])) return new String[]{cells[2], cells[3]};
        }
        return null;
    }

    private static long number(String address) {
        long value = 0;
        for (String part : address.split("\\.")) value = value * 256 + Integer.parseInt(part);
        return value;
    }

    private static String ipApi(HttpExchange exchange) throws IOException {
        String[] country = country(exchange);
        JsonObject response = new JsonObject();
        response.addProperty("query", exchange.getRemoteAddress().getAddress().getHostAddress());
        response.addProperty("status", country == null ? "fail" : "success");
        if (country != null) {
            response.addProperty("countryCode", country[0]);
            response.addProperty("country", country[1]);
        }
        return response.toString();
    }

    private static String freeGeoIp(HttpExchange exchange) throws IOException {
        String[] country = country(exchange);
        JsonObject response = new JsonObject();
        response.addProperty("ip", exchange.getRemoteAddress().getAddress().getHostAddress());
        response.addProperty("country_code", country == null ? "" : country[0]);
        response.addProperty("country_name", country == null ? "" : country[1]);
        return response.toString();
    }

    /**
     * /config/{file}?package={package}: the document published for that package (PUT publishes
     * one), else the one in stubs/data/config, or 404.
     */
    private static void config(HttpExchange exchange) throws IOException {
        String file = new File(exchange.getRequestURI().getPath()).getName();
        String packageName = new File(query(exchange).getOrDefault("package", "-")).getName();
        if ("PUT".equals(exchange.getRequestMethod())) {
            // PUT bodies are kept in memory for the life of the process and take precedence over
            // stubs/data/config.
            published.put(packageName + "/" + file, new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
        }
        File document = new File(new File(new File(DATA, "config"), packageName), file);
        if (published.containsKey(packageName + "/" + file)) {
            send(exchange, published.get(packageName + "/" + file));
        } else if (document.isFile()) {
            send(exchange, new String(Files.readAllBytes(document.toPath()), StandardCharsets.UTF_8));
        } else {
            send(exchange, null);
        }
    }

    private static Map<String, String> query(HttpExchange exchange) {
        Map<String, String> query = new HashMap<>();
        String raw = exchange.getRequestURI().getRawQuery();
        if (raw == null) return query;
        for (String pair : raw.split("&")) {
            int equals = pair.indexOf('=');
            if (equals > 0) {
                query.put(URLDecoder.decode(pair.substring(0, equals), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(equals + 1), StandardCharsets.UTF_8));
            }
        }
        return query;
    }

    private static String read(String name) throws IOException {
        return new String(Files.readAllBytes(new File(DATA, name).toPath()), StandardCharsets.UTF_8);
    }

    private static void send(HttpExchange exchange, String json) throws IOException {
        if (json == null) {
            send(exchange, 404, "text/plain", "Not found".getBytes(StandardCharsets.UTF_8));
        } else {
            send(exchange, 200, "application/json; charset=utf-8", json.getBytes(StandardCharsets.UTF_8));
        }
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
