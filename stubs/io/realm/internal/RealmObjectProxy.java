// Stand-in for Realm (io.realm), an in-memory object store: the interface of generated proxies.
package io.realm.internal;

public interface RealmObjectProxy {
    void realm$injectObjectContext();
}
