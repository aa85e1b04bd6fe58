// Stand-in for Realm (io.realm), an in-memory object store.
package io.realm;

public interface RealmChangeListener<T> {
    void onChange(T t);
}
