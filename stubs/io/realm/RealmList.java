// Stand-in for Realm (io.realm): a list field of a stored object, live like results.
package io.realm;

import java.util.ArrayList;
import java.util.List;

public class RealmList<E> extends ArrayList<E> implements Realm.LiveCollection {
    private final List<OrderedRealmCollectionChangeListener<RealmList<E>>> listeners = new ArrayList<>();

    public RealmList() {
        Realm.getDefaultInstance().register(this);
    }

    public RealmResults<E> sort(String field, Sort sort) {
        return new RealmResults<E>(Realm.getDefaultInstance(), () -> new ArrayList<>(this)).sort(field, sort);
    }

    public boolean load() {
        return true;
    }

    public void addChangeListener(OrderedRealmCollectionChangeListener<RealmList<E>> listener) {
        listeners.add(listener);
    }

    public void removeChangeListener(OrderedRealmCollectionChangeListener<RealmList<E>> listener) {
        listeners.remove(listener);
    }

    /**
     * Unlike Realm, listeners fire after every transaction, changed or not, with an empty change
     * set.
     */
    @Override
    public void refresh() {
        OrderedCollectionChangeSet changeSet = new OrderedCollectionChangeSet();
        for (OrderedRealmCollectionChangeListener<RealmList<E>> listener : new ArrayList<>(listeners)) {
            listener.onChange(this, changeSet);
        }
    }
}
