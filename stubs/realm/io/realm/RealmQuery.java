/* Stand-in for the Realm Java runtime (io.realm): a query over the stored objects of one class. */
package io.realm;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class RealmQuery<E extends RealmObject> {
    private final Realm realm;
    private final Class<E> clazz;
    private final List<RealmObject> objects;

    RealmQuery(Realm realm, Class<E> clazz, List<RealmObject> objects) {
        this.realm = realm;
        this.clazz = clazz;
        this.objects = objects;
    }

    /**
     * Filters the list at once, while Realm holds conditions until a find call; Realm also checks
     * that it is open and on its own thread, which this stub skips.
     */
    public RealmQuery<E> equalTo(String fieldName, String value) {
        Field field = field(fieldName);
        List<RealmObject> kept = new ArrayList<>();
        try {
            for (RealmObject object : objects) {
                if (Objects.equals(field.get(object), value)) kept.add(object);
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        return new RealmQuery<>(realm, clazz, kept);
    }

    /** The object found belongs to the Realm that found it, as in Realm. */
    public E findFirst() {
        if (objects.isEmpty()) return null;
        objects.get(0).realm = realm;
        return clazz.cast(objects.get(0));
    }

    private Field field(String name) {
        for (Class<?> c = clazz; c != null; c = c.getSuperclass()) {
            try {
                Field field = c.getDeclaredField(name);
                field.setAccessible(true);
                return field;
            } catch (NoSuchFieldException ignored) {
            }
        }
        throw new IllegalArgumentException("Field '" + name + "' does not exist in " + clazz.getSimpleName());
    }
}
