// Stand-in for Realm (io.realm): a query over one stored class.
package io.realm;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.function.Predicate;

public class RealmQuery<E extends RealmObject> {
    private final Realm realm;
    private final Class<E> clazz;
    private Predicate<E> filter = row -> true;

    RealmQuery(Realm realm, Class<E> clazz) {
        this.realm = realm;
        this.clazz = clazz;
    }

    public RealmQuery<E> equalTo(String field, Object value) {
        Predicate<E> previous = filter;
        // An unknown field name fails only when rows are read, not here as in Realm.
        filter = row -> previous.test(row) && Objects.equals(RealmObject.fieldValue(row, field), value);
        return this;
    }

    @SuppressWarnings("unchecked")
    List<E> rows() {
        List<E> rows = new ArrayList<>();
        for (RealmObject row : realm.table(clazz)) {
            if (filter.test((E) row)) {
                rows.add((E) row);
            }
        }
        return rows;
    }

    public E findFirst() {
        List<E> rows = rows();
        return rows.isEmpty() ? null : rows.get(0);
    }

    public RealmResults<E> findAll() {
        return new RealmResults<>(realm, this::rows);
    }
}
