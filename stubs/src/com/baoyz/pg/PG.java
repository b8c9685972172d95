package com.baoyz.pg;

import android.os.Parcelable;

import java.lang.reflect.Constructor;

/**
 * Stand-in for ParcelableGenerator's PG (com.baoyz.pg, not served): wraps a model in its generated
 * {@code <Class>$$Parcelable} subclass so it can travel as an intent extra.
 */
public class PG {

    public static Parcelable convertParcelable(Object object) {
        if (object == null || object instanceof Parcelable) {
            return (Parcelable) object;
        }
        try {
            Class<?> parcelable = Class.forName(object.getClass().getName() + "$$Parcelable");
            for (Constructor<?> constructor : parcelable.getConstructors()) {
                Class<?>[] types = constructor.getParameterTypes();
                if (types.length == 1 && types[0].isInstance(object)) {
                    return (Parcelable) constructor.newInstance(object);
                }
            }
            throw new IllegalArgumentException("No copy constructor in " + parcelable.getName());
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException(object.getClass().getName() + " has no $$Parcelable", e);
        }
    }
}
