// Stand-in for Realm (io.realm): the proxy interface Realm would generate for RecordedFile.
package io.realm;

/**
 * Getters only; Realm's would also declare realmSet$ setters.
 */
public interface zaltefen_karaokeonline_database_model_RecordedFileRealmProxyInterface {
    String realmGet$Id();
    String realmGet$Path();
    java.util.Date realmGet$RecordedDate();
    zaltefen.karaokeonline.database.model.Video realmGet$Video();
}
