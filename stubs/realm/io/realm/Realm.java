/* Stand-in for the Realm Java runtime (io.realm): objects are kept in memory, a list per class and per Realm name, for the
   process's lifetime; queries read fields by reflection. */
package io.realm;

import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Realm {
    private static final Map<String, Map<Class<?>, List<RealmObject>>> STORES = new HashMap<>();
    final Map<Class<?>, List<RealmObject>> store;
    private boolean inTransaction;

    private Realm(Map<Class<?>, List<RealmObject>> store) {
        this.store = store;
    }

    public static void init(Context context) {
    }

    public static synchronized Realm getInstance(RealmConfiguration configuration) {
        Map<Class<?>, List<RealmObject>> store = STORES.get(configuration.getRealmFileName());
        if (store == null) STORES.put(configuration.getRealmFileName(), store = new HashMap<>());
        return new Realm(store);
    }

    public <E extends RealmObject> RealmQuery<E> where(Class<E> clazz) {
        synchronized (store) {
            List<RealmObject> objects = store.get(clazz);
            // Copies the list now, so later inserts don't show, unlike Realm's live results.
            return new RealmQuery<>(this, clazz, objects == null ? new ArrayList<>() : new ArrayList<>(objects));
        }
    }

    public void beginTransaction() {
        inTransaction = true;
    }

    public void commitTransaction() {
        checkInTransaction();
        inTransaction = false;
    }

    public void insert(RealmObject object) {
        checkInTransaction();
        synchronized (store) {
            List<RealmObject> objects = store.get(object.getClass());
            if (objects == null) store.put(object.getClass(), objects = new ArrayList<>());
            objects.add(object);
            // Realm's insert leaves the object unmanaged; this stub links it to this Realm.
            object.realm = this;
        }
    }

    void checkInTransaction() {
        if (!inTransaction) throw new IllegalStateException("Changing Realm data can only be done from inside a transaction.");
    }

    public void close() {
    }
}
