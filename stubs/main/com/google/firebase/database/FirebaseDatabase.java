/*
 * Stand-in for Firebase Realtime Database, which is not served to Maven: one in-memory tree shared
 * by the whole app, with only the members that the app calls.
 */
package com.google.firebase.database;

import java.util.Map;
import java.util.TreeMap;

public class FirebaseDatabase {
    private static final FirebaseDatabase instance = new FirebaseDatabase();

    // Children are kept in key order, as Firebase returns them.
    final Map<String, Object> root = new TreeMap<>();

    public static FirebaseDatabase getInstance() {
        return instance;
    }

    public DatabaseReference getReference(String path) {
        return new DatabaseReference(this, path);
    }
}
