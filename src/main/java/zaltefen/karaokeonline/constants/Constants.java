/*
 * Fixed names and service addresses. Each is computed once, from system properties, when the class
 * loads, so setting a property afterwards changes nothing.
 */
package zaltefen.karaokeonline.constants;

import java.net.URI;

/**
 * The app's constants and the addresses of the services it talks to. Each address is the app's
 * own unless the system property "karaoke.services" names a base (for example
 * http://127.0.0.1:8089), which points them all at that server.
 */
public class Constants {
    public static final String APP_NAME = "KaraokeOnline";

    /**
     * Declared before the fields that call service, because static fields initialise in text order
     * and service would otherwise see null.
     */
    private static final String SERVICES = System.getProperty("karaoke.services");

    public static final String IP_API_URL = service("http://ip-api.com/json", "/ip-api/json");
    public static final String FREEGEOIP_URL = service("http://freegeoip.net/json/", "/freegeoip/json/");
    public static final String APPS_CATALOG_URL = service("https://apps-catalog.example/apps.json", "/apps.json");
    public static final String SONGS_RELAY_URL = service("https://api.songs-relay.example/", "/relay/");
    public static final String SUGGEST_URL = service("https://suggestqueries.google.com/complete/search", "/complete/search");
    public static final String CONFIG_URL = service("https://api.songs-relay.example/config/", "/config/");
    /**
     * URI.create throws on a malformed base, which makes class loading fail, and gives a null host
     * for a base that has none.
     */
    public static final String NETWORK_CHECK_HOST = SERVICES == null ? "google.com" : URI.create(SERVICES).getHost();
    public static final String MONGODB_URI = System.getProperty("karaoke.mongodb", "mongodb://localhost:27017/?serverSelectionTimeoutMS=3000");

    private static String service(String own, String path) {
        // With base B, service(own, "/apps.json") gives B followed by /apps.json, so a base ending
        // in a slash yields two slashes.
        return SERVICES == null ? own : SERVICES + path;
    }
}
