// Stand-in for Realm (io.realm): an in-memory object store. Objects stay the instances that were
// stored; after each transaction every live list and result set is refreshed and its change
// listeners are called on the main looper.
package io.realm;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Realm {
    private static Realm instance;
    private final Map<Class<?>, List<RealmObject>> tables = new LinkedHashMap<>();
    private final List<WeakReference<LiveCollection>> live = new ArrayList<>();

    interface LiveCollection {
        void refresh();
    }

    public interface Transaction {
        void execute(Realm realm);
    }

    /**
     * The context is unused: one process-wide in-memory store, unlike Realm's file-backed
     * instances.
     */
    public static synchronized void init(Context context) {
        if (instance == null) {
            instance = new Realm();
        }
    }

    public static synchronized Realm getDefaultInstance() {
        if (instance == null) {
            throw new IllegalStateException("Call Realm.init(Context) first");
        }
        return instance;
    }

    /**
     * Unlike Realm, a throwing transaction is not rolled back; its writes stay and only the
     * refresh is skipped.
     */
    public void executeTransaction(Transaction transaction) {
        transaction.execute(this);
        notifyChanged();
    }

    /**
     * Returns the same instance rather than a managed copy, and an object already stored is not
     * added twice.
     */
    public <E extends RealmObject> E copyToRealm(E object) {
        List<RealmObject> table = table(object.getClass());
        if (!table.contains(object)) {
            table.add(object);
            object.realm = this;
        }
        return object;
    }

    public <E extends RealmObject> RealmQuery<E> where(Class<E> clazz) {
        return new RealmQuery<>(this, clazz);
    }

    void remove(RealmObject object) {
        table(object.getClass()).remove(object);
        for (List<RealmObject> rows : tables.values()) {
            for (RealmObject row : rows) {
                row.unlink(object);
            }
        }
    }

    List<RealmObject> table(Class<?> clazz) {
        List<RealmObject> table = tables.get(clazz);
        if (table == null) {
            table = new ArrayList<>();
            tables.put(clazz, table);
        }
        return table;
    }

    void register(LiveCollection collection) {
        live.add(new WeakReference<>(collection));
    }

    private void notifyChanged() {
        new Handler(Looper.getMainLooper()).post(() -> {
            for (WeakReference<LiveCollection> reference : new ArrayList<>(live)) {
                LiveCollection collection = reference.get();
                if (collection == null) {
                    live.remove(reference);
                } else {
                    collection.refresh();
                }
            }
        });
    }
}
