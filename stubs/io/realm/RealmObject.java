// Stand-in for Realm (io.realm): the base of stored models.
package io.realm;

import java.lang.reflect.Field;
import java.util.List;

public abstract class RealmObject {
    transient Realm realm;

    public final void deleteFromRealm() {
        // An unmanaged object is silently ignored here, where Realm throws.
        if (realm != null) {
            realm.remove(this);
            realm = null;
        }
    }

    /** Drops links from this object's lists and fields to a deleted object. */
    void unlink(RealmObject deleted) {
        for (Class<?> c = getClass(); c != RealmObject.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                try {
                    field.setAccessible(true);
                    Object value = field.get(this);
                    if (value == deleted) {
                        field.set(this, null);
                    } else if (value instanceof RealmList) {
                        ((List<?>) value).remove(deleted);
                    }
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
    }

    static Object fieldValue(Object object, String name) {
        for (Class<?> c = object.getClass(); c != null; c = c.getSuperclass()) {
            try {
                Field field = c.getDeclaredField(name);
                field.setAccessible(true);
                return field.get(object);
            } catch (NoSuchFieldException e) {
                // look in the superclass
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
        throw new IllegalArgumentException("No field " + name + " in " + object.getClass());
    }
}
