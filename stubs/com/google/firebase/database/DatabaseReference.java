package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;

/**
 * Stand-in for a Firebase location: delivers the node at its path once, on the main thread.
 */
public class DatabaseReference {
    private final String path;

    DatabaseReference(String path) {
        this.path = path;
    }

    public void addListenerForSingleValueEvent(ValueEventListener listener) {
        Handler main = new Handler(Looper.getMainLooper());
        try {
            Object node = FirebaseDatabase.readTree();
            for (String part : path.split("/")) {
                node = node instanceof JSONObject ? ((JSONObject) node).opt(part) : null;
            }
            // Firebase keys a snapshot by the last part of its path, while this stub keys it by
            // the whole path.
            DataSnapshot snapshot = new DataSnapshot(path, node);
            main.post(() -> listener.onDataChange(snapshot));
        } catch (Exception e) {
            DatabaseError error = new DatabaseError(e.toString());
            main.post(() -> listener.onCancelled(error));
        }
    }
}
