package com.google.firebase.database;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;

/**
 * Stand-in for a Firebase snapshot: one node of the JSON tree.
 */
public class DataSnapshot {
    private final String key;
    private final Object value;

    DataSnapshot(String key, Object value) {
        this.key = key;
        this.value = value;
    }

    public Iterable<DataSnapshot> getChildren() {
        List<DataSnapshot> children = new ArrayList<>();
        // Firebase gives children in key order, while here they come in the JSONObject's own key
        // order.
        if (value instanceof JSONObject) {
            JSONObject node = (JSONObject) value;
            for (Iterator<String> keys = node.keys(); keys.hasNext(); ) {
                String child = keys.next();
                children.add(new DataSnapshot(child, node.opt(child)));
            }
        }
        return children;
    }

    /** Maps the node's keys onto the same-named fields of a new instance; other keys are ignored. */
    public <T> T getValue(Class<T> type) {
        if (!(value instanceof JSONObject)) {
            return null;
        }
        try {
            T result = type.getDeclaredConstructor().newInstance();
            JSONObject node = (JSONObject) value;
            for (Iterator<String> keys = node.keys(); keys.hasNext(); ) {
                String name = keys.next();
                for (Field field : type.getDeclaredFields()) {
                    if (field.getName().equals(name)) {
                        field.setAccessible(true);
                        Object item = node.get(name);
                        // Firebase throws when, say, a number meets a String field, while this
                        // stub stores its text, so 5 becomes "5".
                        field.set(result, field.getType() == String.class ? String.valueOf(item) : item);
                    }
                }
            }
            return result;
        } catch (ReflectiveOperationException | org.json.JSONException e) {
            throw new IllegalStateException("Cannot map " + key + " onto " + type.getName(), e);
        }
    }
}
