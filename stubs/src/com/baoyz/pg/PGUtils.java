package com.baoyz.pg;

import android.os.Parcel;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

/**
 * Stand-in for ParcelableGenerator's PGUtils (com.baoyz.pg, not served): copies a model's own
 * instance fields (String, int, boolean, byte[]) by reflection, in the order of their names, for
 * the generated $$Parcelable classes.
 */
public class PGUtils {

    public static void clone(Object source, Object target) {
        try {
            for (Field field : fields(source.getClass())) {
                field.set(target, field.get(source));
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    public static void write(Object object, Parcel out) {
        try {
            for (Field field : fields(object.getClass())) {
                Class<?> type = field.getType();
                if (type == int.class) {
                    out.writeInt(field.getInt(object));
                } else if (type == boolean.class) {
                    out.writeInt(field.getBoolean(object) ? 1 : 0);
                } else if (type == byte[].class) {
                    out.writeByteArray((byte[]) field.get(object));
                } else if (type == String.class) {
                    out.writeString((String) field.get(object));
                }
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    public static void read(Object object, Parcel in) {
        try {
            for (Field field : fields(object.getClass())) {
                Class<?> type = field.getType();
                if (type == int.class) {
                    field.setInt(object, in.readInt());
                } else if (type == boolean.class) {
                    field.setBoolean(object, in.readInt() != 0);
                } else if (type == byte[].class) {
                    field.set(object, in.createByteArray());
                } else if (type == String.class) {
                    field.set(object, in.readString());
                }
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The non-static fields of the class and its superclasses, sorted by class then name. */
    private static List<Field> fields(Class<?> clazz) {
        List<Field> fields = new ArrayList<>();
        for (Class<?> c = clazz; c != null && c != Object.class; c = c.getSuperclass()) {
            Field[] declared = c.getDeclaredFields();
            Arrays.sort(declared, Comparator.comparing(Field::getName));
            for (Field field : declared) {
                if (!Modifier.isStatic(field.getModifiers())) {
                    field.setAccessible(true);
                    fields.add(field);
                }
            }
        }
        return fields;
    }
}
