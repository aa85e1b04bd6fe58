// Stand-in for Realm (io.realm), an in-memory object store.
package io.realm;

public interface OrderedRealmCollectionChangeListener<T> {
    void onChange(T t, OrderedCollectionChangeSet changeSet);
}
