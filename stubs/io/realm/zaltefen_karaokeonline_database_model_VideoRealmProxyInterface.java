// Stand-in for Realm (io.realm): the proxy interface Realm would generate for Video.
package io.realm;

/**
 * Getters only; Realm's would also declare realmSet$ setters.
 */
public interface zaltefen_karaokeonline_database_model_VideoRealmProxyInterface {
    String realmGet$Author();
    String realmGet$Duration();
    String realmGet$Id();
    boolean realmGet$IsChecked();
    boolean realmGet$IsNowPlaying();
    java.util.Date realmGet$LatestListen();
    String realmGet$ThumbnailURI();
    String realmGet$Title();
    java.util.Date realmGet$UpdatedAt();
}
