// Stand-in for Realm (io.realm): the proxy interface Realm would generate for LocalUIConfig.
package io.realm;

public interface as {
    String realmGet$Config();
}
