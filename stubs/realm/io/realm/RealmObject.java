/* Stand-in for the Realm Java runtime (io.realm): the base of stored model classes. */
package io.realm;

import java.util.List;

public abstract class RealmObject {
    transient Realm realm;

    public final void deleteFromRealm() {
        if (realm == null) throw new IllegalStateException("Object not managed by Realm, so it cannot be removed.");
        realm.checkInTransaction();
        synchronized (realm.store) {
            List<RealmObject> objects = realm.store.get(getClass());
            if (objects != null) objects.remove(this);
        }
        realm = null;
    }
}
