// Stand-in for Realm (io.realm): a live, ordered result set that re-reads the store after each
// transaction.
package io.realm;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.function.Supplier;

public class RealmResults<E> extends AbstractList<E> implements Realm.LiveCollection {
    private final Realm realm;
    private final Supplier<List<E>> source;
    private List<E> rows;
    private final List<RealmChangeListener<RealmResults<E>>> listeners = new ArrayList<>();
    private final List<OrderedRealmCollectionChangeListener<RealmResults<E>>> collectionListeners = new ArrayList<>();

    RealmResults(Realm realm, Supplier<List<E>> source) {
        this.realm = realm;
        this.source = source;
        this.rows = source.get();
        realm.register(this);
    }

    static <E> Comparator<E> comparator(String field, Sort sort) {
        Comparator<E> comparator = (a, b) -> {
            Comparable x = (Comparable) RealmObject.fieldValue(a, field);
            Comparable y = (Comparable) RealmObject.fieldValue(b, field);
            if (x == null || y == null) {
                return x == y ? 0 : (x == null ? -1 : 1);
            }
            return x.compareTo(y);
        };
        return sort == Sort.DESCENDING ? comparator.reversed() : comparator;
    }

    public RealmResults<E> sort(String field, Sort sort) {
        return new RealmResults<>(realm, () -> {
            List<E> sorted = new ArrayList<>(source.get());
            sorted.sort(comparator(field, sort));
            return sorted;
        });
    }

    public boolean load() {
        return true;
    }

    /**
     * Always true here, where Realm gives false once its instance is closed.
     */
    public boolean isValid() {
        return true;
    }

    public void addChangeListener(RealmChangeListener<RealmResults<E>> listener) {
        listeners.add(listener);
    }

    public void addChangeListener(OrderedRealmCollectionChangeListener<RealmResults<E>> listener) {
        collectionListeners.add(listener);
    }

    public void removeAllChangeListeners() {
        listeners.clear();
        collectionListeners.clear();
    }

    /**
     * Listeners fire after every transaction, even one that changed nothing, and the change set is
     * always empty, unlike Realm.
     */
    @Override
    public void refresh() {
        rows = source.get();
        for (RealmChangeListener<RealmResults<E>> listener : new ArrayList<>(listeners)) {
            listener.onChange(this);
        }
        OrderedCollectionChangeSet changeSet = new OrderedCollectionChangeSet();
        for (OrderedRealmCollectionChangeListener<RealmResults<E>> listener : new ArrayList<>(collectionListeners)) {
            listener.onChange(this, changeSet);
        }
    }

    @Override
    public E get(int index) {
        return rows.get(index);
    }

    @Override
    public int size() {
        return rows.size();
    }
}
