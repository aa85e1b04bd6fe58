// Stand-in for Realm (io.realm): the proxy interface Realm would generate for LocalUIConfig.
package io.realm;

/**
 * Getters only; Realm's would also declare realmSet$ setters.
 */
public interface zaltefen_karaokeonline_database_model_LocalUIConfigRealmProxyInterface {
    String realmGet$Config();
}
