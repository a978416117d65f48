/*
 * Stand-in for Firebase's DatabaseReference: a path in FirebaseDatabase's in-memory tree.
 */
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class DatabaseReference {
    // Objects are stored from their public getters and built back through their no-arg
    // constructor and setters; a value with no setter is skipped.
    static final ObjectMapper mapper = new ObjectMapper()
            .configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);

    private final FirebaseDatabase database;
    private final List<String> path;

    DatabaseReference(FirebaseDatabase database, String key) {
        this(database, new ArrayList<String>(), key);
    }

    private DatabaseReference(FirebaseDatabase database, List<String> parent, String key) {
        this.database = database;
        this.path = new ArrayList<>(parent);
        path.add(key);
    }

    public DatabaseReference child(String pathString) {
        return new DatabaseReference(database, path, pathString);
    }

    public void setValue(Object value) {
        write(mapper.convertValue(value, Object.class));
    }

    public void removeValue() {
        write(null);
    }

    /**
     * The node is read and handed to the listener on the main thread, after the caller returns.
     */
    public void addListenerForSingleValueEvent(final ValueEventListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onDataChange(new DataSnapshot(read()));
            }
        });
    }

    @SuppressWarnings("unchecked")
    private void write(Object value) {
        Map<String, Object> node = database.root;
        for (String key : path.subList(0, path.size() - 1)) {
            node = (Map<String, Object>) node.computeIfAbsent(key, k -> new TreeMap<String, Object>());
        }
        String key = path.get(path.size() - 1);
        if (value == null)
            node.remove(key);
        else
            node.put(key, value);
    }

    private Object read() {
        Object node = database.root;
        for (String key : path) {
            node = node instanceof Map ? ((Map<?, ?>) node).get(key) : null;
        }
        return node;
    }
}
