// Stand-in for Realm (io.realm): the proxy interface Realm would generate for Playlist.
package io.realm;

/**
 * Getters only; Realm's would also declare realmSet$ setters.
 */
public interface zaltefen_karaokeonline_database_model_PlaylistRealmProxyInterface {
    String realmGet$Id();
    io.realm.RealmList realmGet$ListVideo();
    String realmGet$Title();
    int realmGet$Type();
}
