/* Stand-in for the Firebase realtime database: a snapshot of the value at a reference. */
package com.google.firebase.database;

import org.json.JSONArray;
import org.json.JSONObject;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class DataSnapshot {
    private final Object value;

    DataSnapshot(Object value) {
        this.value = value;
    }

    /** The children, in the order the data holds them. */
    public Iterable<DataSnapshot> getChildren() {
        List<DataSnapshot> children = new ArrayList<>();
        if (value instanceof JSONObject) {
            JSONObject object = (JSONObject) value;
            for (Iterator<String> keys = object.keys(); keys.hasNext(); ) {
                children.add(new DataSnapshot(object.opt(keys.next())));
            }
        } else if (value instanceof JSONArray) {
            JSONArray array = (JSONArray) value;
            for (int i = 0; i < array.length(); i++) {
                if (!array.isNull(i)) {
                    children.add(new DataSnapshot(array.opt(i)));
                }
            }
        }
        return children;
    }

    /** The value as a new instance of type, each JSON key set on the field of that name. */
    public <T> T getValue(Class<T> type) {
        // Only a JSON object converts here; any other value, such as a string read with
        // String.class, gives null in this stub, unlike Firebase, which returns the value itself.
        if (!(value instanceof JSONObject)) {
            return null;
        }
        JSONObject object = (JSONObject) value;
        try {
            T instance = type.getDeclaredConstructor().newInstance();
            // Only public fields of String, int, long, double or boolean type are set, and other
            // fields keep their defaults, whereas Firebase also fills nested objects and uses
            // setters.
            for (Field field : type.getFields()) {
                if (Modifier.isStatic(field.getModifiers()) || !object.has(field.getName())) {
                    continue;
                }
                Class<?> fieldType = field.getType();
                if (fieldType == String.class) {
                    field.set(instance, object.getString(field.getName()));
                } else if (fieldType == int.class) {
                    field.setInt(instance, object.getInt(field.getName()));
                } else if (fieldType == long.class) {
                    field.setLong(instance, object.getLong(field.getName()));
                } else if (fieldType == double.class) {
                    field.setDouble(instance, object.getDouble(field.getName()));
                } else if (fieldType == boolean.class) {
                    field.setBoolean(instance, object.getBoolean(field.getName()));
                }
            }
            return instance;
        } catch (Exception e) {
            throw new IllegalStateException("Cannot convert to " + type.getName(), e);
        }
    }
}
